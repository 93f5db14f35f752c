/*
 * Shows one product passed as the Parcelable 'product' extra: title, price, description, an
 * auto-scrolling image pager and one button per link. populateDetail fills the views, splits the
 * description into plain text and 'url|label' link lines, then calls setupImageSlider and
 * addLinkButtons. The contact button opens a WhatsApp chat with a product summary, and the share
 * icon sends a similar summary as plain text. Tapping a slide opens ImageSliderActivity with all
 * the image URLs.
 */
package com.garlaza.porsi.screen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.garlaza.porsi.object.ProductObject;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.garlaza.porsi.views.AutoScrollViewPager;

import app.porsi.GlideUtils;
import app.porsi.PorsiConfig;
import app.porsi.PorsiUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends AppCompatActivity {


    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.price)
    TextView tvPrice;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.coordinatlayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.nested)
    NestedScrollView nestedScrollView;
    @BindView(R.id.pager)
    AutoScrollViewPager pager;
    @BindView(R.id.dots_indicator)
    DotsIndicator dotsIndicator;

    @BindView(R.id.cont_bottom)
    LinearLayout cont_bottom;

    private ImagePagerAdapter imageAdapter;

    private String tag = "ProductDetailActivity";
    private ProductObject product;
    private Handler handler = new Handler();
    private List<String> imageUrls = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        PorsiUtils.initConfig(this);

        // The starting intent must carry a 'product' extra; if getExtras() returns null, this line
        // throws.
        product = getIntent().getExtras().getParcelable("product");
        setupToolbar();
        populateDetail();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Home finishes the activity, and the item is still passed on to the superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.bt_hubungi)
    void hubungiklik() {
        openWhatsApp();
    }

    @OnClick(R.id.iv_share)
    void shareClick() {
        shareProduct();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }


    private void populateDetail() {
        List<ProductLink> links = new ArrayList<>();
        String desc = "";
        // Html.fromHtml turns markup and entities in the title into text. The collapsed toolbar
        // shows this title, and the transparent expanded colour hides it over the image, where
        // tvTitle shows it instead.
        collapsingToolbarLayout.setTitle(Html.fromHtml(product.getTitle()) + "");
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        // The app bar gets the 'extra_image' transition name, so a shared-element transition using
        // that name can land on it.
        ViewCompat.setTransitionName(findViewById(R.id.appbar), "extra_image");


        tvTitle.setText(Html.fromHtml(product.getTitle()));
        tvPrice.setText(product.getPrice());


        // Lines starting with "http" are "url|label" links, the rest is description text
        String[] descs = TextUtils.split(product.getDesc(), "\n");
        for (int i = 0; i < descs.length; i++) {
            if (descs[i].startsWith("http")) {

                // TextUtils.split takes a regex, hence the escaped pipe. For example, "http:a|Buy"
                // gives url "http:a" and label "Buy". A line with no pipe is labelled with its url;
                // text after a second pipe is ignored.
                String[] link = TextUtils.split(descs[i], "\\|");
                links.add(new ProductLink(link[0], link.length > 1 ? link[1] : link[0]));
            } else {
                // Each kept line gets its newline back, so the text keeps its line breaks and ends
                // with one.
                desc += descs[i] + "\n";
            }

        }
        tvContent.setText(desc);
        // LinkMovementMethod makes any link spans in tvContent respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setLinksClickable(true);


        setupImageSlider();

        addLinkButtons(links);


    }

    private void addLinkButtons(List<ProductLink> links) {
        // With no links, nothing is added to cont_bottom.
        if (links.size() > 0) {
            for (ProductLink link : links) {
                Button button = new Button(this);
                button.setText(link.getLabel());
                // Each listener captures its own link, so every button opens the URL taken from
                // its own line.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openUrl(link.getUrl());
                    }
                });

                button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                cont_bottom.addView(button);
            }

        }
    }

    private void setupImageSlider() {
        // The adapter is given this same list rather than a copy, so the pager pages through
        // product.getImages() directly.
        imageUrls = product.getImages();

        // Auto-scroll is stopped before the settings change and is started again only after the
        // adapter and dots are attached, with the same 5000 ms value.
        pager.stopAutoScroll();
        pager.setInterval(5000);
        pager.setCycle(true);
        pager.setStopScrollWhenTouch(true);

        imageAdapter = new ImagePagerAdapter(this, imageUrls);

        pager.setAdapter(imageAdapter);
        dotsIndicator.setViewPager(pager);

        pager.startAutoScroll(5000);

    }

    private void openUrl(String url) {
        // ACTION_VIEW leaves the choice of app to the system; if no app handles the URL,
        // startActivity throws.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    private void openWhatsApp() {

        try {
            // The message is the title, price, a separator line and the product URL, one per line.
            // It goes unencoded after 'text=' in the whatsapp URI, with PorsiConfig.waPhone as the
            // recipient.
            String pagefullurl = product.getTitle() + "\n" + product.getPrice() + "\n================\n" + product.getUrl();
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("whatsapp://send?phone=" + PorsiConfig.waPhone + "&text=" + pagefullurl));
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void shareProduct() {
        try {

            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Appending "" makes a null title the text 'null' rather than a null extra.
            intent.putExtra(Intent.EXTRA_SUBJECT, product.getTitle() + "");


            intent.putExtra(Intent.EXTRA_TEXT, product.getTitle() + "\n" + product.getPrice() + "\n" + product.getUrl());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(intent, "Send Via"));


        } catch (Exception e) {
        }
    }

    /**
     * One link line from the description: the part before the first pipe is the url, and the next
     * part is the button label.
     */
    class ProductLink {
        String url;
        String label;

        public ProductLink(String url, String label) {
            this.url = url;
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public String getUrl() {
            return url;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }


    /**
     * Supplies one page per URL in images.
     */
    class ImagePagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;
        List<String> images;

        public ImagePagerAdapter(Context context, List<String> images) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated root, so pages are matched by identity; the
            // cast, like the one in destroyItem, needs that root to be a RelativeLayout.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            final String url = images.get(position);

            View itemView = inflater.inflate(R.layout.item_carousel_home, container, false);

            final RelativeLayout linContainer = itemView.findViewById(R.id.lin_container);

            final ImageView image_header = itemView.findViewById(R.id.cover);


            GlideUtils.getGlide(context)
                    .load(url.replace("https://", "http://"))
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.loading)
                    .into(image_header);

            linContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(ProductDetailActivity.this, ImageSliderActivity.class);
                    // The list is copied into an ArrayList because putStringArrayListExtra accepts
                    // only that type; every slide opens the viewer with the same full list.
                    intent.putStringArrayListExtra("images", new ArrayList<String>(images));
                    startActivity(intent);

                }
            });
            // PagerAdapter leaves adding the page to instantiateItem, so it is added to the
            // container here before being returned.
            container.addView(itemView);
            return itemView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page that instantiateItem added, once the pager no longer needs it.
            container.removeView((RelativeLayout) object);
        }
    }


}
