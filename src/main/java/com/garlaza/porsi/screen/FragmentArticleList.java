/*
 * Shows a paged, searchable list of articles fetched from the site API and kept in the shared
 * PorsiConfig.infoList, and opens ArticleDetailActivity when an item is tapped. onResume fetches
 * page 1 when the shared list is empty. Scrolling to the last item raises page and calls loadData,
 * while a submitted search or the Refresh menu item starts again from page 1. Every request goes
 * through ApiClient with this fragment's tag and a listener from createCallback. That listener
 * appends parsed items after a 200 ms delay on success and steps the page back on failure, while
 * the loading, noMoreData and refreshing flags keep loads from overlapping or running past the
 * last page.
 */
package com.garlaza.porsi.screen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlaza.porsi.R;
import com.garlaza.porsi.adapter.InfoAdapter;
import com.garlaza.porsi.object.InfoObject;
import com.garlaza.porsi.views.AutofitRecyclerView;

import app.porsi.ApiClient;
import app.porsi.PorsiConfig;
import app.porsi.PorsiUtils;

import widget.ListDividerDecoration;

import org.json.JSONArray;
import org.json.JSONException;

public class FragmentArticleList extends Fragment implements InfoAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener {
    /**
     * Request tag passed to every ApiClient call, so onDestroy can cancel all of this fragment's
     * pending requests at once.
     */
    private String tag = "FragmentArticleList";
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private SearchView searchView;
    @BindView(R.id.tvLoading) TextView tvLoading;
    private GridLayoutManager layoutManager;
    @BindView(R.id.recyclerview)
    AutofitRecyclerView autofitRecyclerView;
    private InfoAdapter adapter;
    private int spanCount;

    /**
     * A response with exactly this many items means more pages may follow. Any other count,
     * including 0, ends paging until a new list starts.
     */
    private int pageSize = 10;
    /**
     * Page number for the next request, starting at 1. The scroll listener raises it before
     * loading and onFailure lowers it again, so after a failed page 3 the next scroll asks for
     * page 3 again.
     */
    private int page = 1;
    /**
     * Empty means the plain list, otherwise it holds the active search term. loadData and both
     * callbacks change the Refresh item only while this is empty.
     */
    private String keyword = "";

    /**
     * Runs the delayed view updates on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog progressDialog;
    /**
     * Read by onPrepareOptionsMenu to show or hide the Refresh item, and set only through
     * updateMenuRefresh.
     */
    private boolean menuRefreshVisible = false;
    /**
     * True from the moment a request is sent until its callback finishes. While it is set, the
     * scroll listener starts no new page.
     */
    private boolean loading = false;
    /**
     * Once set, no later scroll loads another page until Refresh or a new search clears it.
     */
    private boolean noMoreData = false;
    /**
     * Set by refreshData so that the next successful reply empties the list before parsing, which
     * replaces the items instead of appending to them.
     */
    private boolean refreshing = false;

    public FragmentArticleList() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu would not run for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.option_refresh_with_search, menu);

        // Retrieve the SearchView
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(this);

        //show menu refresh when closing searchview
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false lets the SearchView close in its usual way after the Refresh
                // item is shown again.
                menu.findItem(R.id.action_refresh).setVisible(true);
                return false;
            }
        });

        //hide menu refresh when opening searchview
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu.findItem(R.id.action_refresh).setVisible(false);
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_list, container, false);
        ButterKnife.bind(this, view);

        // set toolbar title
        getActivity().setTitle("Daftar artikel");

        swipeRefreshLayout.setOnRefreshListener(this);

        // The layout manager is taken from the AutofitRecyclerView itself, so it must be a
        // GridLayoutManager or this cast throws. It is then set back unchanged.
        layoutManager = (GridLayoutManager) autofitRecyclerView.getLayoutManager();
        spanCount = layoutManager.getSpanCount();
        autofitRecyclerView.setLayoutManager(layoutManager);
        autofitRecyclerView.addItemDecoration(new ListDividerDecoration(getActivity()));
        // The adapter is given PorsiConfig.infoList itself, so items added to or cleared from that
        // list show up after notifyDataSetChanged. Because the list is reached through the class,
        // its items outlive this fragment, and onResume relies on that to skip reloading.
        adapter = new InfoAdapter(getActivity(), PorsiConfig.infoList);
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
                    // Setting loading before the page changes keeps further scroll events from
                    // adding pages before this request returns.
                    loading = true;
                    page++;
                    loadData();
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A non-empty list is kept and only the Refresh item is shown. A null list also takes the
        // else branch.
        if(PorsiConfig.infoList != null && PorsiConfig.infoList.size() == 0) {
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
            // Refresh drops any search keyword and reloads from page 1.
            refreshData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchView.clearFocus();
        // The length is checked after trimming, so " ab " (2 characters) is rejected. The keyword
        // that is stored is the untrimmed query.
        if(query.trim().length() < 3){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Keyword tidak boleh kurang dari 3 karakter");
            builder.setNegativeButton("Close", null);
            builder.show();
        }else{
            keyword = query;
            // A search starts at its first page and pages again.
            page = 1;
            noMoreData = false;
            // The shared list is emptied and the adapter told before the request goes out, so the
            // old results disappear at once instead of when the reply arrives.
            PorsiConfig.infoList.clear();
            adapter.notifyDataSetChanged();
            loadData();
        }
        // Returning false leaves the SearchView free to run its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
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
     * Unlike loadData, this sets refreshing, so the old items stay visible until the reply arrives
     * and clears them. It always asks for page 1 with no keyword and shows the swipe indicator.
     */
    private void refreshData() {
        // Dropping the search lets onSuccess show the Refresh item again.
        keyword = "";
        refreshing = true;
        updateMenuRefresh(false);
        swipeRefreshLayout.setRefreshing(true);
        loading = true;
        noMoreData = false;
        page = 1;
        String url = PorsiConfig.siteUrl+"/api/api.php?q=informasi&page="+page;
        ApiClient.getInstance(getActivity()).post(url, tag, createCallback());
    }

    /**
     * Requests the current page, adding the keyword when one is set. For page 3 with the keyword
     * "rain", the URL ends in "&page=3&keyword=rain". Page 1 shows the swipe indicator and later
     * pages show tvLoading.
     */
    private void loadData() {
        // The Refresh item is hidden here only for the plain list. During a search it was already
        // hidden when the search box opened.
        if(keyword.equals(""))updateMenuRefresh(false);
        loading = true;
        String url = PorsiConfig.siteUrl+"/api/api.php?q=informasi&page="+page;
        // A search sends its keyword with the page request.
        if(!keyword.equals("")) url += "&keyword=" + Uri.encode(keyword);
        if(page == 1){
            swipeRefreshLayout.setRefreshing(true);
        }else{
            tvLoading.setVisibility(View.VISIBLE);
        }
        ApiClient.getInstance(getActivity()).post(url, tag, createCallback());
    }

    /**
     * Each request gets its own listener, but every listener writes to this fragment's shared
     * fields, so a late reply still changes page, loading and the list.
     */
    private ApiClient.ResponseListener createCallback() {
        return new ApiClient.ResponseListener() {
            @Override
            public void onSuccess(final String response) {
                // The reply is handled 200 ms later on the main thread, and every list and view
                // change for it happens inside this runnable.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A pending refresh empties the list here, just before the new page 1
                        // items are appended.
                        if(refreshing){
                            page = 1;
                            refreshing = false;
                            PorsiConfig.infoList.clear();
                        }
                        parseItems(response);
                        loading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        tvLoading.setVisibility(View.GONE);
                        // During a search the Refresh item stays hidden.
                        if(keyword.equals("")) updateMenuRefresh(true);
                    }
                }, 200);
            }

            @Override
            public void onFailure(String message) {
                // The list is left as it is. All loading state is cleared, and a failed later page
                // is asked for again on the next scroll.
                if (page > 1) page--;
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                tvLoading.setVisibility(View.GONE);
                if(keyword.equals("")) updateMenuRefresh(true);
                // Clearing refreshing means a later successful load appends its items instead of
                // clearing the list.
                if(refreshing){
                    refreshing = false;
                }
            }
        };
    }

    /**
     * Appends each parsed element of the JSON array to the shared list. A reply that is not a JSON
     * array leaves both the list and noMoreData unchanged.
     */
    private void parseItems(String response){
        try {
            JSONArray jsonArray = new JSONArray(response);

            //calculate data to check if got max item per on request
            if(jsonArray.length() != pageSize) noMoreData = true;

            for(int i = 0; i < jsonArray.length(); i++){
                try{
                    InfoObject infoObject = PorsiUtils.parseInfoJson(jsonArray.getJSONObject(i));
                    if(infoObject != null) PorsiConfig.infoList.add(infoObject);
                } catch (Exception e) {
                }
            }
            // The whole list is redrawn, not only the range that was appended.
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
        }
        try{
            progressDialog.cancel();
        }catch (Exception e){}
    }

    /**
     * Stores the flag and asks the activity to rebuild the menu, which leads to
     * onPrepareOptionsMenu. It does nothing when isDetached() is true. Errors from invalidateOptionsMenu
     * are swallowed.
     */
    private void updateMenuRefresh(boolean show) {
        if(isDetached()) return;
        menuRefreshVisible = show;
        try {
            if(getActivity() != null) getActivity().invalidateOptionsMenu();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) { //this will be called when invalidateOptionsMenu() is called
        // Runs each time the menu is rebuilt, so the last value passed to updateMenuRefresh
        // decides whether the item shows.
        menu.findItem(R.id.action_refresh).setVisible(menuRefreshVisible);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        // The position indexes the shared list directly, and the item goes to
        // ArticleDetailActivity under the key "post".
        intent.putExtra("post", PorsiConfig.infoList.get(position));
        startActivity(intent);
    }
}
