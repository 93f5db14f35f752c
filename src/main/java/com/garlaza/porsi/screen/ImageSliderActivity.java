/*
 * Presents a list of image URLs, passed in the images extra, as swipeable pages with a dots
 * indicator and a back button. onCreate reads the list, then builds the pager adapter and attaches
 * the indicator to the pager; with no extras or no list the pager is left without an adapter. Each
 * page inflates its own layout and loads its URL through Glide into a pinch-zoom view. Both the
 * memory and disk caches are bypassed, so each time a page is created its image is fetched again.
 */
package com.garlaza.porsi.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jsibbold.zoomage.ZoomageView;
import com.garlaza.porsi.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.porsi.GlideUtils;
import app.porsi.PorsiUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class ImageSliderActivity extends AppCompatActivity {
    private String TAG = ImageSliderActivity.class.getSimpleName();

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.dots_indicator)
    DotsIndicator dotsIndicator;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ArrayList<String> images;

    private ImagePagerAdapter adapter;

    private void setupPager()
    {
        // Returns early when no list was passed, leaving pager and indicator unset; because of
        // this, the adapter is only built with a non-null list and getCount can call size on it.
        if (images == null)
            return;


        adapter = new ImagePagerAdapter(this, images);
        pager.setAdapter(adapter);
        dotsIndicator.setViewPager(pager);

    }

    private void setupToolbar()
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initViews()
    {
        setupPager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);
        ButterKnife.bind(this);

        setupToolbar();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            images = bundle.getStringArrayList("images");
        }

        initViews();

        PorsiUtils.setStatusBarColor(this, ContextCompat.getColor(this, android.R.color.transparent));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Uses each inflated page view itself as the page key: instantiateItem adds and returns it,
     * isViewFromObject compares by identity, and destroyItem removes it from the container.
     */
    class ImagePagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;
        List<String> images;

        public ImagePagerAdapter(Context context, List<String> images) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            this.images = images;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of pager_slider_item to be a RelativeLayout; any other
            // root type throws ClassCastException here and in isViewFromObject.
            container.removeView((RelativeLayout) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Position runs from 0 to getCount() - 1; for example, three URLs give pages 0, 1 and
            // 2.
            String imageUrl = images.get(position);

            View itemView = inflater.inflate(R.layout.pager_slider_item, container, false);
            ZoomageView imageView = (ZoomageView) itemView.findViewById(R.id.cover);
            GlideUtils.getGlide(context)
                    .load(imageUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.loading)
                    .into(imageView);

            // The page must be added to the container here, since the pager only keeps the
            // returned key and does not add the view itself.
            container.addView(itemView);

            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (RelativeLayout) object;
        }
    }
}
