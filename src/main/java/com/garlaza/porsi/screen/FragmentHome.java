/*
 * Shows a home screen that takes a number typed by the user and lists up to three packages loaded
 * from the server. onCreateView binds the views and chooses which of two containers to show.
 * onActivityCreated schedules loadSeatData 500 ms later. Its response is parsed into
 * PaketUmrohObject items and stored app-wide in MyApp, and showPaketList builds rows from that
 * shared list. Buttons open other activities or a browser page, and onDestroy cancels the tagged
 * requests and any pending delayed load.
 */
package com.garlaza.porsi.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.garlaza.porsi.R;
import com.google.gson.Gson;
import com.garlaza.porsi.app.MyApp;
import com.garlaza.porsi.object.PaketUmrohImagesObject;
import com.garlaza.porsi.object.PaketUmrohObject;
import com.garlaza.porsi.object.ProductObject;

import app.porsi.ApiClient;
import app.porsi.GlideUtils;
import app.porsi.PorsiConfig;
import app.porsi.PorsiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentHome extends Fragment {
    /**
     * Every request this fragment posts carries this tag, and onDestroy cancels by the same value,
     * so the two uses must stay equal.
     */
    private String tag = "FragmentHome";
    private List<ProductObject> products = new ArrayList<>();
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; it only carries the delayed seat load.
     */
    private final Handler handler = new Handler();

    /**
     * These fields are filled when onCreateView calls ButterKnife.bind and are null before that,
     * so code that touches them must run after binding.
     */
    @BindView(R.id.et_nomor) EditText editText;
    @BindView(R.id.bt_submit) Button btSubmit;
    @BindView(R.id.progress) ProgressBar progress;
    @BindView(R.id.cont_paket) LinearLayout cont_paket;
    @BindView(R.id.cont_product) LinearLayout cont_product;
    @BindView(R.id.cont_json) LinearLayout cont_json;
    @BindView(R.id.cont_web) LinearLayout cont_web;

    public FragmentHome() {
        // Required empty public constructor
    }

    /**
     * Returning true consumes the search action, so the keyboard's search key acts like the submit
     * button; any other action returns false and keeps its default handling.
     */
    private TextView.OnEditorActionListener createEditorActionListener() {
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitPorsiNumber();
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Shows the spinner and posts to the seat endpoint with ver set from PorsiConfig.appTag. Both
     * callbacks hide the spinner again, but only success goes on to parse and render.
     */
    private void loadSeatData() {
        progress.setVisibility(View.VISIBLE);
        String url = PorsiConfig.siteUrl + "/api/api.php?q=seat&ver="+ PorsiConfig.appTag;
        // Passing tag ties this request to the cancelRequests call in onDestroy.
        ApiClient.getInstance(getActivity()).post(url, tag, new ApiClient.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                progress.setVisibility(View.GONE);
                handleSeatResponse(response);
            }

            @Override
            public void onFailure(String error) {
                progress.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.bt_submit)
    void onSubmit(Button v) {
        submitPorsiNumber();
    }

    @OnClick(R.id.caraLiatNoPorsi) void onCaraClick() {
        Intent i = new Intent(getActivity(), CaraGetNoPorsiActivity.class);
        getActivity().startActivity(i);
    }

    @OnClick(R.id.bt_submit1)
    void gotoWeb() {
        // Opens a fixed web page in whichever app handles ACTION_VIEW for it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://haji.kemenag.go.id/v4/"));
        startActivity(browserIntent);
    }

    @OnClick(R.id.bt_paket_lainnya)
    void clickPaketLainnya() {
        startActivity(new Intent(getActivity(), ScreenPaketList.class));
    }

    @OnClick(R.id.bt_produk_lainnya)
    void clickProdukLainnya() {
        startActivity(new Intent(getActivity(), ScreenPaketList.class));
    }

    /**
     * Input shorter than five characters only raises an alert and leaves the field as typed. For
     * example, "1234" alerts, while "12345" hides the keyboard and starts PorsiResultActivity.
     */
    private void submitPorsiNumber() {
        if(editText.getText().toString().equals("") || editText.getText().length() < 5) {
            PorsiUtils.showAlert(getActivity(), "Data yang dimasukkan salah, silahkan ulangi lagi.", "Close");
        } else {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden, whether or not it is showing.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            // The text is passed as typed, untrimmed, under the extra key "noporsi".
            String s = editText.getText().toString();
            Intent intent = new Intent(getActivity(), PorsiResultActivity.class);
            intent.putExtra("noporsi", s);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // loadSeatData touches the bound progress view, so it must run after onCreateView has bound the
        // views. The 500 ms delay runs on the thread this Handler was created on, and onDestroy
        // drops it if the screen is left first.
        handler.postDelayed(new Runnable() {
            public void run() {
                loadSeatData();
            }
        }, 500);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, v);
        getActivity().setTitle(getString(R.string.app_name));
        editText.setOnEditorActionListener(createEditorActionListener());

        // A parserType of "json" shows cont_json and hides cont_web, and any other value does the
        // reverse, so exactly one of the two is visible.
        if(PorsiConfig.parserType.equals("json")) {
            cont_json.setVisibility(View.VISIBLE);
            cont_web.setVisibility(View.GONE);
        } else {
            cont_json.setVisibility(View.GONE);
            cont_web.setVisibility(View.VISIBLE);
        }

        // Tints the spinner's animation by multiplying it with a fixed grey color.
        progress.getIndeterminateDrawable().setColorFilter(0xFFAAAAAA, PorterDuff.Mode.MULTIPLY);

        return v;
    }

    /**
     * Sends the package under the extra key "product". putExtra accepts an object only through its
     * Serializable or Parcelable overloads, so PaketUmrohObject must be one of them.
     */
    private void openPaketDetail(PaketUmrohObject o) {
        Intent i = new Intent(getActivity(), PaketDetailActivity.class);
        i.putExtra("product", o);
        startActivity(i);
    }

    /**
     * On status "ok" the data array is mapped by Gson into PaketUmrohObject[] and replaces the
     * app-wide list in MyApp. Any other status, or any parse error, leaves the stored list as it
     * was. showPaketList runs in every case, so whatever MyApp already holds is shown.
     */
    private void handleSeatResponse(String response) {
        try {
            JSONObject res = new JSONObject(response);
            if(res.getString("status").equals("ok")) {
                JSONArray jsonArray = res.getJSONArray("data");

                Gson gson = new Gson();
                PaketUmrohObject[] listPaket = gson.fromJson(jsonArray.toString(), PaketUmrohObject[].class);
                MyApp.getInstance().setUmrohPackages(Arrays.asList(listPaket));
            }
        } catch (Exception e) {
        }

        showPaketList();
    }

    private void showPaketList() {
        // Removes the first childCount-2 children and keeps the last two; with 5 children, 3 are
        // removed, and with 0 or 1 child nothing is removed.
        int childCount = cont_paket.getChildCount();
        if(childCount > 1) {
            cont_paket.removeViews(0, childCount-2);
        }

        // The list comes from MyApp, so it can still hold data from an earlier load. With an empty
        // list no rows are added, but the container is still made visible. For example, 5 stored
        // packages give 3 rows, and 2 give 2.
        if(MyApp.getInstance().getUmrohPackages().size() > 0) {
            // show at most three packages
            int until = Math.min(MyApp.getInstance().getUmrohPackages().size(), 3);

            RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16));

            for(int i=0; i<until; i++) {
                // Declared final so the click listener captures this iteration's package.
                final PaketUmrohObject paket = MyApp.getInstance().getUmrohPackages().get(i);
                View child = getLayoutInflater().inflate(R.layout.row_paket, cont_paket, false);

                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPaketDetail(paket);
                    }
                });

                ImageView icon = child.findViewById(R.id.icon);
                TextView title = child.findViewById(R.id.title);
                TextView price = child.findViewById(R.id.price);

                title.setText(paket.getJudul());
                // The text is formatted with the device's default locale. The seat count uses %d,
                // so getSeat_sisa must return an integer type or String.format throws.
                price.setText(String.format(Locale.getDefault(), "Pesawat: %s\nKeberangkatan: %s\nSeat Tersedia: %d", paket.getPesawat(), paket.getBerangkat_tgl(), paket.getSeat_sisa()));

                // Only the first image is shown. With an empty image list the placeholder stays.
                PaketUmrohImagesObject firstImage = paket.getImgs().isEmpty() ? null : paket.getImgs().get(0);
                GlideUtils.getGlide(getActivity())
                        .load(firstImage == null ? null : firstImage.getImage())
                        .apply(options)
                        .placeholder(R.drawable.loading)
                        .into(icon);

                // Inserting at index i keeps the rows in list order, ahead of the two trailing
                // children kept above.
                cont_paket.addView(child, i);
            }
        }

        cont_paket.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Requests were posted with this tag, so the same tag cancels them here.
        ApiClient.getInstance(getActivity()).cancelRequests(this.tag);
        // A null token removes every pending callback, so the delayed seat load cannot run after
        // the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
