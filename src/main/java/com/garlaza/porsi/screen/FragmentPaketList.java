/*
 * Lists packages in a RecyclerView, taking them from the application-wide cache in MyApp or
 * fetching them once from the site API. Shortly after the activity is created, loadPakets copies
 * any cached packages into paketList and refreshes the adapter. With an empty cache and no earlier
 * response, loadPakets posts a request instead; parseResponse stores the decoded items in MyApp
 * and calls loadPakets again to display them. paketList is handed to the adapter once and
 * afterwards only cleared and refilled, never reassigned. Tapping a row opens PaketDetailActivity
 * with the item at that position.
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

import app.porsi.ApiClient;
import app.porsi.GraphApiClient;
import app.porsi.PorsiConfig;

import com.garlaza.porsi.R;
import com.garlaza.porsi.adapter.PaketAdapter;
import com.garlaza.porsi.app.MyApp;
import com.garlaza.porsi.object.PaketUmrohObject;

import com.google.gson.Gson;

import widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentPaketList extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tag for ApiClient.post requests; onDestroy cancels requests with this tag through
     * GraphApiClient.
     */
    private String tag = "FragmentPaketList";

    // swipe to refresh
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * updateMenuVisibility records this flag before invalidating the options menu.
     */
    private boolean menuVisible = false;
    private boolean refreshPending = false;
    private boolean cacheChecked = false;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvLoading)
    TextView tvLoading;

    private PaketAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Created with the fragment, handed to the adapter in onCreateView and refilled in place by
     * loadPakets.
     */
    private List<PaketUmrohObject> paketList = new ArrayList<PaketUmrohObject>();
    private String selectedId;
    /**
     * Set by the first response of any kind and never reset for this fragment instance.
     */
    private boolean dataLoaded = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the host to include this fragment when it creates the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_paket_list, container, false);
        ButterKnife.bind(this, view);

        getActivity().setTitle("Paket Umroh  & Haji");

        swipeRefreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDividerDecoration(getActivity()));
        // Built once per view; loadPakets notifies it after refilling paketList.
        adapter = new PaketAdapter(getActivity(), paketList);
        adapter.setOnItemClickListener(createItemClickListener());
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // Cleared before the delayed load so a recreated view does not show earlier rows; 300 ms
        // later loadPakets refills it from the cache or the API.
        paketList.clear();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPakets();
            }
        }, 300);
    }

    // Use the cached packages, otherwise request them once
    private void loadPakets() {

        // The cache lives in the application object, so it outlives this fragment, and later
        // instances fill from it without a request.
        if (MyApp.getInstance().getUmrohPackages().size() > 0) {
            paketList.clear();
            paketList.addAll(MyApp.getInstance().getUmrohPackages());
            adapter.notifyDataSetChanged();
            return;
        }

        // dataLoaded is true after any response. An empty data array, another status or a body
        // that is not JSON therefore does not trigger another request from the loadPakets call at
        // the end of parseResponse.
        if (dataLoaded) return;
        selectedId = null;

        // appTag is sent as the ver query parameter.
        String url = PorsiConfig.siteUrl + "/api/api.php?q=seat&ver=" + PorsiConfig.appTag;
        fetchPaketList(url);
    }


    private PaketAdapter.OnItemClickListener createItemClickListener() {
        return new PaketAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(getActivity(), PaketDetailActivity.class);
                // position indexes paketList directly.
                intent.putExtra("product", paketList.get(position));
                startActivity(intent);
            }
        };
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Check if new items were added
        if (this.paketList.size() != 0) {
            // Only a non-empty list triggers a menu refresh; an empty one leaves the menu as it
            // is.
            updateMenuVisibility(true);
        }
    }

    private void updateMenuVisibility(final boolean menuVisible) {
        // A detached fragment neither records the flag nor touches the activity.
        if (isDetached()) {
            return;
        }
        this.menuVisible = menuVisible;
        // Exceptions from invalidateOptionsMenu are caught and ignored.
        try {
            if (getActivity() != null)
                getActivity().invalidateOptionsMenu();
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Pulling down only clears the refreshing indicator after 1000 ms on the main looper; no
        // data is requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }


    /* ======================================
       Load item data
     ====================================== */


    private void fetchPaketList(String url) {

        // The indicator stays on until one of the two callbacks clears it.
        swipeRefreshLayout.setRefreshing(true);

        ApiClient.getInstance(getActivity()).post(url, tag, new ApiClient.ResponseListener() {
            @Override
            public void onSuccess(String response) {

                // Parsing runs first, so the loadPakets call inside it fills the list before the
                // indicator is cleared.
                parseResponse(response);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(String errorMessage) {

                swipeRefreshLayout.setRefreshing(false);
            }

        });

    }

    private void parseResponse(String response) {

        // Set before parsing, so any answer, even one that fails to parse, blocks further requests.
        dataLoaded = true;
        try {
            JSONObject obj = new JSONObject(response);
            String status = obj.getString("status");
            // Only the lowercase status ok is accepted here; any other value leaves the cache
            // untouched.
            if (status.equals("ok")) {

                // Arrays.asList gives a fixed-size list backed by the array.
                JSONArray arr = obj.getJSONArray("data");

                Gson mapper = new Gson();
                // Gson maps each JSON object in data to a PaketUmrohObject according to that
                // class's fields.
                PaketUmrohObject[] items = mapper.fromJson(arr.toString(), PaketUmrohObject[].class);
                // store to Application
                MyApp.getInstance().setUmrohPackages(Arrays.asList(items));

            }

        } catch (Exception e) {
        }

        // load pakets
        loadPakets();
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests tagged with tag through GraphApiClient before the fragment is
        // destroyed.
        GraphApiClient.getInstance().cancelRequests(tag);
        super.onDestroy();
    }

}
