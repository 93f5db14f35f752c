/*
 * Shows a paged grid of gallery items fetched from the site API and opens GalleryDetailActivity
 * when one is tapped. onResume loads page 1 while the list is empty, scrolling to the last item
 * loads the next page, and the Refresh menu item reloads from page 1. Requests carry this
 * fragment's tag so onDestroy can cancel them. Replies pass through a listener from
 * createCallback, which appends parsed items after 200 ms, or lowers the page on failure. The
 * loading, noMoreData and refreshing flags link these paths so pages are fetched one at a time and
 * never past the last one.
 */
package com.garlaza.porsi.screen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlaza.porsi.R;
import com.garlaza.porsi.adapter.GalleryAdapter;
import com.garlaza.porsi.object.InfoObject;
import com.garlaza.porsi.views.AutofitRecyclerView;

import app.porsi.ApiClient;
import app.porsi.PorsiConfig;
import app.porsi.PorsiUtils;

import widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FragmentGalleryList extends Fragment implements GalleryAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private String tag = "FragmentGalleryList";
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvLoading) TextView tvLoading;
    private GridLayoutManager layoutManager;
    @BindView(R.id.recyclerview) AutofitRecyclerView autofitRecyclerView;
    /**
     * Owned by this instance and handed to the adapter, so each new fragment starts empty and
     * onResume then loads page 1.
     */
    private List<InfoObject> items;
    private GalleryAdapter adapter;
    private int spanCount;

    /**
     * A response with exactly this many items means more pages may follow. Any other count,
     * including 0, ends paging until a new list starts.
     */
    private int pageSize = 10;
    private int page = 1;
    private String keyword = "";

    private Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog progressDialog;
    private boolean menuRefreshVisible = false;
    /**
     * Set by refreshData so that the next successful reply empties items before parsing.
     */
    private boolean refreshing = false;
    /**
     * While true, the scroll listener starts no new page.
     */
    private boolean loading = false;
    /**
     * Once set, scrolling loads nothing more until refreshData clears it.
     */
    private boolean noMoreData = false;

    public FragmentGalleryList() {
        // Required empty public constructor
        items = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the menu callbacks would not run for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.option_refresh, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_list, container, false);
        ButterKnife.bind(this, view);

        // set toolbar title
        getActivity().setTitle("Daftar Sticker");

        swipeRefreshLayout.setOnRefreshListener(this);

        layoutManager = (GridLayoutManager) autofitRecyclerView.getLayoutManager();
        spanCount = layoutManager.getSpanCount();
        autofitRecyclerView.setLayoutManager(layoutManager);
        autofitRecyclerView.addItemDecoration(new ListDividerDecoration(getActivity()));
        // The adapter shares the items list, so appends and clears show up after
        // notifyDataSetChanged.
        adapter = new GalleryAdapter(getActivity(), items);
        adapter.setOnItemClickListener(this);
        autofitRecyclerView.setAdapter(adapter);

        autofitRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItem = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // load the next page when the last item is reached
                if (!noMoreData && !loading && lastVisibleItem == totalItem - 1) {
                    loading = true;
                    page++;
                    loadData();
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

        // A non-empty list only shows the Refresh item again.
        if(items != null && items.size() == 0) {
            loadData();
        }else{
            updateMenuRefresh(true);
        }
    }

    @Override
    public void onDestroy() {
        // Cancel pending requests
        ApiClient.getInstance(getActivity()).cancelRequests(tag);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            refreshData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh: only hide the indicator after a short delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 2000);
    }

    /**
     * Keeps the old items visible until a successful reply clears them, and always asks for page
     * 1.
     */
    private void refreshData() {
        refreshing = true;
        updateMenuRefresh(false);
        swipeRefreshLayout.setRefreshing(true);
        loading = true;
        noMoreData = false;
        page = 1;
        String url = PorsiConfig.siteUrl+"/api/api.php?q=galeri&page="+page;
        ApiClient.getInstance(getActivity()).post(url, tag, createCallback());
    }

    private void loadData() {
        // The Refresh item is hidden while any page is loading and is shown again by either
        // callback.
        updateMenuRefresh(false);
        loading = true;
        String url = PorsiConfig.siteUrl+"/api/api.php?q=galeri&page="+page;
        if(page == 1){
            swipeRefreshLayout.setRefreshing(true);
        }else{
            tvLoading.setVisibility(View.VISIBLE);
        }
        ApiClient.getInstance(getActivity()).post(url, tag, createCallback());
    }

    private ApiClient.ResponseListener createCallback() {
        return new ApiClient.ResponseListener() {
            @Override
            public void onSuccess(final String response) {
                // The reply is handled 200 ms later on the main thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A pending refresh replaces the list here instead of appending to it.
                        if(refreshing){
                            page = 1;
                            refreshing = false;
                            items.clear();
                        }
                        parseItems(response);
                        loading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        tvLoading.setVisibility(View.GONE);
                        updateMenuRefresh(true);
                    }
                }, 200);
            }

            @Override
            public void onFailure(String message) {
                // A failed later page is asked for again on the next scroll, and a failed refresh
                // leaves the list as it is.
                if (page > 1) page--;
                // Clearing refreshing means the next successful load appends its items instead of
                // clearing the list.
                refreshing = false;
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                tvLoading.setVisibility(View.GONE);
                updateMenuRefresh(true);
            }
        };
    }

    /**
     * Appends each parsed element of the JSON array to items. A reply that is not a JSON array
     * changes neither items nor noMoreData.
     */
    private void parseItems(String response){
        try {
            JSONArray jsonArray = new JSONArray(response);

            //calculate data to check if got max item per on request
            if(jsonArray.length() != pageSize) noMoreData = true;

            for(int i = 0; i < jsonArray.length(); i++){
                try{
                    InfoObject infoObject = PorsiUtils.parseInfoJson(jsonArray.getJSONObject(i));
                    if(infoObject != null) items.add(infoObject);
                } catch (Exception e) {
                }
            }
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
        }
        try{
            progressDialog.cancel();
        }catch (Exception e){}
    }

    /**
     * Stores the flag and rebuilds the menu, which runs onPrepareOptionsMenu. With no activity,
     * only the flag changes.
     */
    private void updateMenuRefresh(boolean show) {
        menuRefreshVisible = show;
        if(getActivity() != null) getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) { //this will be called when invalidateOptionsMenu() is called
        // The last value stored by updateMenuRefresh decides whether the item shows.
        menu.findItem(R.id.action_refresh).setVisible(menuRefreshVisible);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), GalleryDetailActivity.class);
        intent.putExtra("from", "galeri");
        // The tapped item is passed under the key "data", with "from" set to "galeri".
        intent.putExtra("data", items.get(position));
        startActivity(intent);
    }
}
