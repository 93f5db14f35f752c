/*
 * Shows the PaketUmrohObject passed in the launching intent under "product". onCreate binds the
 * views and sets up an up-navigation toolbar, then populateViews fills the text blocks from the
 * package, starts the image carousel and asks for the price list. Prices come from a detail list
 * cached in MyApp. When that cache is empty, fetchPaketDetail posts to the API, and
 * parseDetailResponse stores one entry per item in the cache and calls showPaketPrices again to
 * render them. The share and contact actions build their messages from the text views as they
 * stand, so sharing before prices arrive sends the placeholder text.
 */
package com.garlaza.porsi.screen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.garlaza.porsi.R;
import com.garlaza.porsi.app.MyApp;
import com.garlaza.porsi.object.PaketDetailObject;
import com.garlaza.porsi.object.PaketUmrohImagesObject;
import com.garlaza.porsi.object.PaketUmrohObject;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.garlaza.porsi.views.AutoScrollViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.porsi.ApiClient;
import app.porsi.GlideUtils;
import app.porsi.PorsiConfig;
import app.porsi.PorsiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaketDetailActivity extends AppCompatActivity {

    /**
     * Passed as the request tag on the API call in fetchPaketDetail.
     */
    private String TAG = "PaketDetailActivity";

    private Handler handler = new Handler();

    /**
     * The pager adapter holds this same list object; showImages clears and refills it before the
     * adapter is created.
     */
    private List<String> imageUrls = new ArrayList<>();

    @BindView(R.id.cont_bottom) LinearLayout cont_bottom;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_content_top) TextView tv_content_top;
    @BindView(R.id.tv_content_paket) TextView tv_content_paket;
    @BindView(R.id.tv_content_biaya_perlengkapan) TextView tv_content_biaya_perlengkapan;
    @BindView(R.id.tv_content_jadwal) TextView tv_content_jadwal;
    @BindView(R.id.tv_content_seat) TextView tv_content_seat;
    @BindView(R.id.tv_content_jadwal_manasik) TextView tv_content_jadwal_manasik;
    @BindView(R.id.tool_bar) Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.coordinatlayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.nested) NestedScrollView nestedScrollView;
    @BindView(R.id.pager) AutoScrollViewPager pager;
    @BindView(R.id.dots_indicator) DotsIndicator dotsIndicator;

    /**
     * Read from the intent in onCreate and used by the populate, price and share methods, so it
     * must be set before setupToolbar and populateViews run.
     */
    private PaketUmrohObject paket;

    /**
     * Holds one button label and the address that openLink opens when that button is pressed.
     */
    class LinkItem{
        String title, url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * parseDetailResponse appends to this list and then hands it to MyApp as the detail cache; it
     * is not cleared here, so each parsed response adds to what is already in it.
     */
    private List<PaketDetailObject> paketDetails = new ArrayList<>();

    private PaketDetailActivity.ImagePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paket_detail);
        // Binding must follow setContentView and come before setupToolbar and populateViews,
        // because both use the bound fields.
        ButterKnife.bind(this);
        PorsiUtils.initConfig(this);

        // The caller must have put the package under the "product" key.
        paket = getIntent().getExtras().getParcelable("product");

        setupToolbar();

        populateViews();
    }

    /**
     * Builds one carousel page per image address; tapping any page opens ImageSliderActivity with
     * the full list of images, not just the tapped one.
     */
    class ImagePagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;
        List<String> images;
        public ImagePagerAdapter(Context context, List<String> images){
            this.context = context;
            this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.images = images;
        }
        @Override
        public int getCount() {
            return images.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This holds only if the root of item_carousel_home is a RelativeLayout, because
            // instantiateItem returns that root and destroyItem casts it the same way; any other
            // root type would throw ClassCastException.
            return view == ((RelativeLayout) object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String imageUrl = images.get(position);

            View itemView = inflater.inflate(R.layout.item_carousel_home, container, false);
            RelativeLayout lin_container = itemView.findViewById(R.id.lin_container);

            // The load below turns off both the memory cache and the disk cache, so each time a
            // page is instantiated its image is fetched again, with the loading placeholder shown
            // meanwhile.
            ImageView cover = itemView.findViewById(R.id.cover);

            // images are requested with the scheme given in their url
            GlideUtils.getGlide(context)
                    .load(imageUrl)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.loading)
                    .into(cover);

            lin_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PaketDetailActivity.this, ImageSliderActivity.class);
                    // The list is copied into an ArrayList because putStringArrayListExtra needs
                    // that type, whatever List the adapter was given.
                    ArrayList<String> imageList = new ArrayList<String>(images);
                    intent.putStringArrayListExtra("images", imageList);
                    startActivity(intent);
                }
            });

            // The page is added to the container and returned so the pager can match it in
            // isViewFromObject and remove it in destroyItem.
            container.addView(itemView);
            return itemView;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);

        }
    }

    /**
     * On success the raw body goes to parseDetailResponse; on failure nothing happens, so
     * tv_content_paket keeps the "Loading..." text set in populateViews.
     */
    private void fetchPaketDetail() {
        String url = PorsiConfig.siteUrl+"/api/api.php?q=detail&ver="+ PorsiConfig.appTag;
        ApiClient.getInstance(this).post(url,TAG, new ApiClient.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                parseDetailResponse(response);
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        });
    }

    /**
     * Appends the star character once per count: 3 gives three stars, and a count of zero or less
     * gives an empty string.
     */
    private String buildStars(int bintang){
        String result = "";
        for (int i=0; i<bintang;i++){
            result+="\u2605";
        }
        return result;
    }

    /**
     * Adds one full-width button per link to cont_bottom, and each listener captures its own link
     * so every button opens its own url. An empty list adds nothing.
     */
    private void addLinkButtons(List<LinkItem> links){
        if(links.size() >0){
            for (LinkItem link: links) {
                Button button = new Button(this);
                button.setText(link.getTitle());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openLink(link.getUrl());
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                button.setLayoutParams(params);
                cont_bottom.addView(button);
            }
        }
    }

    private void showImages(){
        imageUrls.clear();
        List<PaketUmrohImagesObject> images = paket.getImgs();
        for (PaketUmrohImagesObject object : images) {
            imageUrls.add(object.getImage());
        }
        // The adapter is built only after imageUrls has been refilled, and the dots indicator is
        // attached after setAdapter so the pager already has its pages.
        pager.startAutoScroll();
        pager.setInterval(5000);
        pager.setCycle(true);
        pager.setStopScrollWhenTouch(true);

        pagerAdapter = new ImagePagerAdapter(PaketDetailActivity.this,imageUrls);
        pager.setAdapter(pagerAdapter);
        dotsIndicator.setViewPager(pager);
        pager.startAutoScroll(5000);
    }

    /**
     * Finds the cached entry whose id equals idJadwal and renders its JSON list of price rows as
     * HTML in tv_content_paket. With an empty cache it only starts a fetch, and
     * parseDetailResponse calls this method again once entries exist. An id with no match leaves
     * the text unchanged.
     */
    private void showPaketPrices(String idJadwal){
        if(MyApp.getInstance().getDetailPackages().size() == 0) {
            // details not loaded yet, fetch them first
            fetchPaketDetail();
        }else{
            for (PaketDetailObject object:MyApp.getInstance().getDetailPackages()){
                if(object.getId().equals(idJadwal)){
                    try {
                        JSONArray jsonArray = new JSONArray(object.getDetail());
                        // cat holds the previous row's nama_paket, so the header with both hotels
                        // is written only when the name changes, which means rows must arrive
                        // grouped by name. For example, rows A/Quad, A/Triple and B/Quad produce
                        // header A, two price lines, then header B and one price line.
                        String cat = "";
                        String itemHarga ="<b><em>Harga paket :</em></b>";
                        for (int j = 0; j < jsonArray.length(); j++) {

                            JSONObject paketObj = jsonArray.getJSONObject(j);
                            if(!cat.equals(paketObj.getString("nama_paket"))){
                                cat = paketObj.getString("nama_paket");
                                itemHarga+="<br><br><b>"+ cat +"</b><br>";
                                //hotel
                                itemHarga+="Hotel Mekkah: <b>"+ paketObj.get("hotel_mekkah")+"</b> ("+
                                        buildStars(Integer.parseInt(paketObj.getString("bintang_mekkah")))+")<br>";
                                itemHarga+="Hotel Madinah: <b>"+paketObj.get("hotel_madinah")+"</b>("+
                                        buildStars(Integer.parseInt(paketObj.getString("bintang_madinah")))+")";
                            }
                            // harga arrives as a string and is parsed to a double for formatting.
                            // A non-numeric harga, or a non-integer star count above, throws, and
                            // the catch leaves the earlier text in place.
                            double hrg  = Double.parseDouble(paketObj.getString("harga"));
                            itemHarga+="<br>- "+paketObj.get("kamar")+" = Rp. "+PorsiUtils.formatThousands(hrg);

                        }
                        // Html.fromHtml turns the built bold, italic and br markup into styled
                        // text.
                        tv_content_paket.setText(Html.fromHtml(itemHarga));
                    }catch(Exception e){
                    }
                }
            }
        }
    }

    /**
     * This must run after binding, because getSupportActionBar returns the bar only once
     * setSupportActionBar has been given the toolbar.
     */
    private void setupToolbar(){
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    private void populateViews() {
        List<LinkItem> listLink = new ArrayList<>();
        //set title toolbar
        collapsingToolbarLayout.setTitle(""+ Html.fromHtml(paket.getJudul()));
        // The title set above is decoded from HTML and turned into a plain String by the
        // concatenation. A transparent expanded title hides it while the bar is expanded, and
        // tvTitle shows the same title in the content.
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        //set title to App Bar
        ViewCompat.setTransitionName(findViewById(R.id.appbar),"extra_image");

        tvTitle.setText(Html.fromHtml(paket.getJudul()));

        String topString = "Sentosa Wisata penyelenggara umroh resmi berizin dan terpercaya menyelenggarakan " +
                "umroh %s dengan menggunakan pesawat %s (%s)";
        // The three %s are filled in order with the raw title, the plane and the id; the title
        // here is not passed through Html.fromHtml.
        String top = String.format(topString,paket.getJudul(),paket.getPesawat(), paket.getId());
        tv_content_top.setText(top);
        // Placeholder shown until showPaketPrices replaces it.
        tv_content_paket.setText("Loading...");
        // A positive equipment cost is shown as an extra charge with its formatted amount; zero or
        // less shows the included message instead.
        if(paket.getBiaya_perlengkapan() >0){
            String biaya_perlengkapanS = "Belum termasuk biaya perlengkapan senilai Rp. %s";
            String biaya_perlengkapan = String.format(biaya_perlengkapanS, PorsiUtils.formatThousands(paket.getBiaya_perlengkapan()));
            tv_content_biaya_perlengkapan.setText(biaya_perlengkapan);
        }else{
            tv_content_biaya_perlengkapan.setText("Sudah termasuk biaya perlengkapan, handling bandara, asuransi, dsb");
        }

        String jadwalText = "<b>Rencana keberangkatan :</b><br>"+
        "Tgl : <b>%s</b><br>"+
        "Jam : <b>%s</b><br>"+
        "Rute penerbangan : <b>%s</b><br><br>"+
        "<b>Rencana kepulangan :</b><br>"+
        "Tgl : <b>%s</b><br>"+
        "Jam : <b>%s</b><br>"+
        "Rute penerbangan : <b>%s</b>";
        String jadwal = String.format(jadwalText,
                paket.getBerangkat_tgl(),
                paket.getBerangkat_jam(),
                paket.getBerangkat_rute(),
                paket.getTiba_tgl(),
                paket.getTiba_jam(),
                paket.getTiba_rute()
        );
        tv_content_jadwal.setText(Html.fromHtml(jadwal));

        String seatText = "Seat Total : %d<br>"+
                "Seat terbooking : %d<br>"+
                "Seat tersedia : %d";
        // Each %d needs an integer-typed argument, so the seat getters must return int or long
        // values. For example, 45, 30 and 15 become three lines after fromHtml turns each br into
        // a line break.
        String seat = String.format(Locale.getDefault(), seatText,paket.getSeat_total(), paket.getSeat_terpakai(), paket.getSeat_sisa());
        tv_content_seat.setText(Html.fromHtml(seat));

        String jadwal_manasik = String.format(Locale.getDefault(),"Jadwal manasik: <b>%s</b>",paket.getJadwal_manasik());
        tv_content_jadwal_manasik.setText(Html.fromHtml(jadwal_manasik));

        // The order is carousel, then link buttons, then prices, and the prices step may start the
        // network request.
        showImages();
        addLinkButtons(listLink);

        showPaketPrices(paket.getId());
    }

    /**
     * Hands the address to whatever app handles ACTION_VIEW; if no app does, startActivity throws
     * ActivityNotFoundException, which this method does not catch.
     */
    private void openLink(String link){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(link));
        startActivity(i);
    }

    private void shareWhatsApp(){
        try{
            String message = ""+ paket.getJudul() + "\n"+
                    "\n"+
                    tv_content_top.getText() + "\n"+
                    "\n"+
                    tv_content_paket.getText() + "\n"+
                    "\n"+
                    tv_content_jadwal.getText() + "\n"+
                    "\n"+
                    tv_content_seat.getText() + "\n"+
                    "\n"+
                    tv_content_jadwal_manasik.getText() + "\n"+
                    "=======\n";
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("whatsapp://send?phone="+ PorsiConfig.waPhone+"&text="+Uri.encode(message)));
            startActivity(sendIntent);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each data item it reads only jadwal[0]: that entry's id and its paket array, kept as
     * JSON text, become one PaketDetailObject. A missing key or malformed body stops the loop, but
     * entries read before that point are still cached.
     */
    private void parseDetailResponse(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray data = jsonObject.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject itemLev1 = data.getJSONObject(i);

                //Getting nested array "jadwal" from the data item
                JSONArray jadwal = itemLev1.getJSONArray("jadwal");

                JSONObject jadwalItem = jadwal.getJSONObject(0);

                String id = jadwalItem.getString("id");

                JSONArray paketArray = jadwalItem.getJSONArray("paket");

                String paketStr = paketArray.toString();

                PaketDetailObject paketDetail = new PaketDetailObject(id, paketStr);
                paketDetails.add(paketDetail);
            }
        } catch (final Exception e) {
        }
        // Replaces MyApp's detail list with this activity's list, which still holds entries from
        // any earlier response on this screen.
        MyApp.getInstance().setDetailPackages(paketDetails);
        // With no details read, showPaketPrices would fetch again, so the prices keep loading.
        if (paketDetails.size() > 0) showPaketPrices(paket.getId());
    }

    /**
     * Sends the same text blocks as shareWhatsApp through the system chooser as plain text, with
     * the title also set as the subject. getText returns the displayed text, so no HTML tags
     * appear in the message.
     */
    private void shareText(){
        try{
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, ""+paket.getJudul());
            String shareBody = paket.getJudul() + "\n"+
                    "\n"+
                    tv_content_top.getText() + "\n"+
                    "\n"+
                    tv_content_paket.getText() + "\n"+
                    "\n"+
                    tv_content_jadwal.getText() + "\n"+
                    "\n"+
                    tv_content_seat.getText() + "\n"+
                    "\n"+
                    tv_content_jadwal_manasik.getText();
            share.putExtra(Intent.EXTRA_TEXT, shareBody);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(share, "Send Via"));
        }catch (Exception e){
        }
    }

    /**
     * Opens the itinerary address through a chooser; an exception from this call is not caught
     * here.
     */
    @OnClick(R.id.bt_dowload) void btDownloadClick(){
        Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(paket.getItinerary()));
                        startActivity(Intent.createChooser(intent, "Choose browser"));
    }

    @OnClick(R.id.iv_share) void shareClick(){
       shareText();
    }

    @OnClick(R.id.bt_hubungi) void hubungiklik(){
        shareWhatsApp();
    }

    /**
     * The up button finishes the activity, and the method still falls through to the superclass
     * and returns its result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
