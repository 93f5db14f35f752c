/*
 * Lists products built from a Graph API page feed, pages further as the user scrolls, and opens
 * ProductDetailActivity for a tapped product. loadFirstPage resets nextUrl and calls fetchPage,
 * which shows the fitting indicator and posts the request. The request's listener waits 200 ms on
 * the main looper and then calls parseResponse. parseResponse clears items only for a first page,
 * records the next page's URL, appends a ProductObject for each qualifying post, and redraws the
 * adapter. The scroll listener fetches nextUrl once the last row is visible, and the loading flag
 * keeps page requests from overlapping.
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
import com.garlaza.porsi.adapter.ProductAdapter;
import com.garlaza.porsi.object.ProductObject;

import app.porsi.GraphApiClient;
import app.porsi.PorsiConfig;

import widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentTokoList extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvLoading) TextView tvLoading;

    private ProductAdapter adapter;
    /**
     * Tag given to each post, so onDestroy can cancel this fragment's pending requests.
     */
    private String tag = "FragmentTokoList";
    private List<ProductObject> items;
    /**
     * URL of the next feed page, taken from the last response's paging.next. It is null before the
     * first page and when no next page exists, and null tells fetchPage and parseResponse that a
     * first page is loading.
     */
    private String nextUrl;
    private LinearLayoutManager layoutManager;
    /**
     * Set while a page request is running, which stops the scroll listener from starting another
     * one.
     */
    private boolean loading;
    private boolean optionsMenuVisible;
    /**
     * Main-looper handler, so the delayed runnable in the success listener can update views.
     */
    private Handler handler;
    private boolean pendingRefresh;

    public FragmentTokoList() {
        this.handler = new Handler(Looper.getMainLooper());
        this.optionsMenuVisible = false;
        this.loading = false;
        this.pendingRefresh = false;
        this.items = new ArrayList();
    }

    private void loadFirstPage() {
        // Resetting nextUrl first makes fetchPage show the swipe spinner and makes parseResponse
        // replace items instead of appending to them.
        this.nextUrl = null;
        fetchPage(String.format(getString(R.string.url_fb_page), PorsiConfig.tokoPageId, PorsiConfig.tokoToken));
    }

    private void fetchPage(final String url) {
        this.loading = true;
        // A first page uses the pull-to-refresh spinner; a following page shows the tvLoading text
        // instead.
        if (nextUrl == null) {
            swipeRefreshLayout.setRefreshing(true);
        } else {
            tvLoading.setVisibility(View.VISIBLE);
        }
        GraphApiClient.getInstance().post(url, this.tag, createLoadCallback());
    }

    private ProductAdapter.OnItemClickListener createClickListener() {
        return new ProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                // The position indexes items, which the adapter shares, so row order matches list
                // order.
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
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // loading is cleared only after the page has been added, so the next page
                        // can be requested from then on.
                        parseResponse(resp);
                        loading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        tvLoading.setVisibility(View.GONE);
                    }
                }, 200);
            }

            @Override
            public void onFailure(String message) {
                // After a failure nextUrl keeps its value, so a later scroll to the end asks for
                // the same page again. A failed first page leaves nextUrl null, so scrolling does
                // not retry it.
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                tvLoading.setVisibility(View.GONE);
            }
        };
    }

    // Only photo posts with a photo or album attachment become products; the message
    // carries title, price and description on its first three lines.
    private void parseResponse(final String resp) {
        String permalinkUrl = "";

        List<String> images;
        try {
            JSONObject jsonResponse = new JSONObject(resp);
            // A response without a "data" array throws here and the outer catch returns. Nothing
            // has been cleared at this point, so items and the adapter stay as they were.
            JSONArray jsonArray = jsonResponse.getJSONArray("data");
            int size = jsonArray.length();
            // At this point nextUrl still holds the URL this request used. Null therefore means a
            // first page, and the old products are dropped before the new ones are added.
            if (nextUrl == null) {
                this.items.clear();
            }
            // A response without "paging", such as an empty feed, has no next page.
            JSONObject jsonPaging = jsonResponse.optJSONObject("paging");
            if (jsonPaging != null && jsonPaging.has("next")) {
                nextUrl = jsonPaging.getString("next");
            } else {
                nextUrl = null;
            }
            int i = 0;
            while (i < size) {
                try {
                    // Each post is parsed in its own try, so a post missing a field is skipped,
                    // and finally still advances i.
                    try {
                        // If entry i is not a JSON object, this throws past the per-post catch. i
                        // is still advanced, and the outer catch then returns before
                        // notifyDataSetChanged.
                        JSONObject jsonData = jsonArray.getJSONObject(i);
                        String pageId;
                        try {
                            String type = jsonData.getString("type");
                            pageId = jsonData.getString("id");
                            if (type.equals("photo")) {
                                permalinkUrl = jsonData.getString("permalink_url");
                            }
                            JSONArray jsonAttachmentArray = jsonData.getJSONObject("attachments").getJSONArray("data");
                            // Only the first attachment decides the kind of post. An empty
                            // attachments array throws, and the post is skipped.
                            String attachmentType = jsonAttachmentArray.getJSONObject(0).getString("type");
                            jsonData.getJSONObject("attachments").getJSONArray("data").getJSONObject(0).getString("url");
                            if (type.equals("photo") && (attachmentType.equals("photo") || attachmentType.equals("album"))) {
                                String message = jsonData.optString("message");
                                String createdTime = jsonData.optString("created_time");
                                images = new ArrayList<>();
                                // A photo gives a single image from media.image.src. An album
                                // gives one image per subattachment, in order. A subattachment
                                // missing that path throws and skips the whole post.
                                if (attachmentType.equals("photo")) {
                                    images.add(jsonData.getJSONObject("attachments").getJSONArray("data").getJSONObject(0).getJSONObject("media").getJSONObject("image").getString("src"));
                                } else if (attachmentType.equals("album")) {
                                    JSONArray images_array = jsonData.getJSONObject("attachments").getJSONArray("data").getJSONObject(0).getJSONObject("subattachments").getJSONArray("data");
                                    for (int j = 0; j < images_array.length(); j++) {
                                        String src = images_array.getJSONObject(j).getJSONObject("media").getJSONObject("image").getString("src");
                                        images.add(src);
                                    }
                                }
                                ProductObject productObject = new ProductObject();
                                productObject.setId(jsonData.getString("id"));
                                productObject.setCreated_time(createdTime);
                                // A limit of 3 keeps any further lines in the description. For
                                // example, "Shirt\n50000\nCotton\nSizes" gives title "Shirt",
                                // price "50000" and desc "Cotton\nSizes". A message with fewer
                                // than three lines makes messageLine[2] throw, and the post is
                                // skipped. A missing message reads as "" through optString.
                                String[] messageLine = message.split("\n", 3);
                                productObject.setTitle(messageLine[0]);
                                productObject.setPrice(messageLine[1]);
                                productObject.setDesc(messageLine[2]);
                                productObject.setImages(images);
                                productObject.setUrl(permalinkUrl);
                                this.items.add(productObject);
                            }
                        } catch (Exception ex) {
                            ex.toString();
                        }
                    } finally {
                        i++;
                    }
                } catch (Exception ex) {
                    ex.toString();
                    return;
                }
            }
            // The adapter is notified once, after every post in the page has been handled.
            this.adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.toString();
        }
    }

    private void updateOptionsMenu(boolean visible) {
        // A detached fragment keeps its menu state unchanged; invalidation errors are swallowed.
        if (isDetached()) {
            return;
        }
        this.optionsMenuVisible = visible;
        try {
            if (getActivity() != null)
                getActivity().invalidateOptionsMenu();
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only an empty list starts a load. A fragment that kept its items across a view rebuild
        // shows them again without a request.
        if (items.size() == 0) {
            loadFirstPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_product_list, container, false);
        ButterKnife.bind(this, root);
        getActivity().setTitle("Daftar Produk");
        swipeRefreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDividerDecoration(getActivity()));
        // The adapter wraps items itself, so parseResponse only has to change the list and notify.
        adapter = new ProductAdapter(getActivity(), items);
        adapter.setOnItemClickListener(createClickListener());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, with 10 items the request starts when position 9 is the last
                // visible row, provided nextUrl starts with "http" and no request is running.
                int totalItem = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Load the next page once the last item is visible.
                if (nextUrl != null && nextUrl.startsWith("http") && !loading && lastVisibleItem == totalItem - 1) {
                    // loading is set before fetchPage posts the request, so scroll events arriving
                    // meanwhile cannot start a duplicate.
                    loading = true;
                    fetchPage(nextUrl);
                }
            }
        });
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
        // Cancelling by tag stops pending callbacks for this fragment before it is destroyed.
        GraphApiClient.getInstance().cancelRequests(this.tag);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu is refreshed only once at least one product has been loaded.
        if (this.items.size() != 0) {
            updateOptionsMenu(true);
        }
    }

    @Override
    public void onRefresh() {
        // Starts over from the first page; the old products are replaced when the response
        // arrives.
        loadFirstPage();
    }
}
