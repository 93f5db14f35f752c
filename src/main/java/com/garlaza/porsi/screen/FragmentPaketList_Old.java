/*
 * Shows a list of PaketUmrohObject entries with swipe-to-refresh, and opens PaketDetailActivity
 * with the entry that was tapped. Shortly after the activity is created, loadData does one of two
 * things. If the application singleton already holds packages, it copies them into items and
 * redraws the adapter. Otherwise it starts a Graph API request through fetchUrl. That request's
 * listener waits 200 ms on the main looper, passes the response to onPageLoaded, and then clears
 * the loading flag and both indicators. The adapter is built in onCreateView over the same items
 * list, so filling or clearing that list is what changes the screen.
 */
package com.garlaza.porsi.screen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlaza.porsi.R;
import com.garlaza.porsi.adapter.PaketAdapter;
import com.garlaza.porsi.app.MyApp;
import com.garlaza.porsi.object.PaketUmrohObject;

import app.porsi.GraphApiClient;
import app.porsi.PorsiConfig;

import widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class FragmentPaketList_Old extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tag given to the request post, so onDestroy can cancel this fragment's pending requests.
     */
    private String tag = "FragmentPaketList";
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvLoading) TextView tvLoading;

    private LinearLayoutManager layoutManager;
    private PaketAdapter adapter;
    private List<PaketUmrohObject> items;
    /**
     * Null means the next fetch is a first page, so fetchUrl shows the swipe spinner rather than
     * the tvLoading footer text.
     */
    private String nextUrl;
    /**
     * True from the start of a request until its listener finishes, whether it succeeds or fails.
     */
    private boolean loading;
    private boolean optionsMenuVisible;
    /**
     * Bound to the main looper, so runnables posted from the network listener can touch views.
     */
    private Handler handler;
    private boolean pendingRefresh;

    public FragmentPaketList_Old() {
        this.handler = new Handler(Looper.getMainLooper());
        this.optionsMenuVisible = false;
        this.loading = false;
        this.pendingRefresh = false;
        // The adapter shows this exact list, so it is cleared and refilled in place and never
        // replaced.
        this.items = new ArrayList();
    }

    // Uses the packages cached in the application when available, otherwise requests the page.
    private void loadData() {
        // A non-empty cache skips the network. With an empty cache, nextUrl is reset so the
        // request is treated as a first page.
        if (MyApp.getInstance().getUmrohPackages().size() > 0) {
            items.clear();
            items.addAll(MyApp.getInstance().getUmrohPackages());
            adapter.notifyDataSetChanged();
        } else {
            nextUrl = null;
            // The request URL comes from formatting the url_fb_page string with the configured
            // page id and token.
            fetchUrl(String.format(getString(R.string.url_fb_page), PorsiConfig.paketPageId, PorsiConfig.paketToken));
        }
    }

    /**
     * Marks a request as running, shows the indicator that fits the page kind, and posts the
     * request; its outcome arrives in the listener from createLoadCallback.
     */
    private void fetchUrl(final String url) {
        this.loading = true;
        if (nextUrl == null) {
            swipeRefreshLayout.setRefreshing(true);
        } else {
            tvLoading.setVisibility(View.VISIBLE);
        }
        GraphApiClient.getInstance().post(url, this.tag, createLoadCallback());
    }

    private PaketAdapter.OnItemClickListener createClickListener() {
        return new PaketAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), PaketDetailActivity.class);
                // The position indexes items directly, so the adapter's rows must follow the order
                // of items.
                intent.putExtra("product", items.get(position));
                startActivity(intent);
            }
        };
    }

    private GraphApiClient.ResponseListener createLoadCallback() {
        return new GraphApiClient.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                final String resp = response;
                // onPageLoaded runs before loading is cleared and the indicators are hidden, so
                // the spinner stays up until the response has been handled.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onPageLoaded(resp);
                        loading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        tvLoading.setVisibility(View.GONE);
                    }
                }, 200);
            }

            @Override
            public void onFailure(String message) {
                // A failure leaves items as they were and only resets the loading flag and the
                // indicators.
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                tvLoading.setVisibility(View.GONE);
            }
        };
    }

    private void onPageLoaded(String pageResponse) {
    }

    private void updateOptionsMenu(boolean visible) {
        // A detached fragment returns early and leaves optionsMenuVisible unchanged.
        if (isDetached()) {
            return;
        }
        this.optionsMenuVisible = visible;
        // invalidateOptionsMenu makes the activity rebuild its menu; any exception it throws is
        // ignored.
        try {
            if (getActivity() != null)
                getActivity().invalidateOptionsMenu();
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // items is emptied first, so a re-created activity starts from an empty list. loadData
        // runs 300 ms later on a Handler tied to the current thread's looper.
        this.items.clear();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 300);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_paket_list, container, false);
        // Binding must come before any use of the three @BindView fields, which the generated
        // binding fills from root.
        ButterKnife.bind(this, root);
        getActivity().setTitle("Paket Umroh  & Haji");
        swipeRefreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDividerDecoration(getActivity()));
        adapter = new PaketAdapter(getActivity(), items);
        adapter.setOnItemClickListener(createClickListener());
        recyclerView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        GraphApiClient.getInstance().cancelRequests(this.tag);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu is refreshed only once items holds at least one package.
        if (this.items.size() != 0) {
            updateOptionsMenu(true);
        }
    }

    @Override
    public void onRefresh() {
        // A pull to refresh starts no request here; it only hides the spinner one second later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }
}
