/*
 * Shows places near the device in a list, sorted by distance, with more pages loaded as the user
 * scrolls. After the view is created, a delayed check confirms that GPS is on and that location
 * permission is granted, then registers for location updates. Each location fix stores the
 * position and reloads the first page from the site's nearby API. The response handler clears the
 * shared list on the first page or appends to it on later pages, then re-sorts and refreshes the
 * adapter. The adapter is built in onCreateView, which runs before onViewCreated, so it already
 * exists when location callbacks call it.
 */
package com.garlaza.porsi.screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.garlaza.porsi.R;
import com.garlaza.porsi.adapter.MesjidNearbyAdapter;
import com.garlaza.porsi.object.MesjidNearbyObject;

import app.porsi.ApiClient;
import app.porsi.PorsiConfig;
import app.porsi.PorsiUtils;

import widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MesjidNearbyFragment
        extends Fragment
        implements View.OnClickListener {
    public static String TAG = "MesjidNearbyFragment";
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.textLoading)
    ProgressBar progress_next;
    @BindView(R.id.progress)
    ProgressBar progress;
    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());
    private LocationManager locationManager;
    private LatLng currentLatLng;
    /**
     * Comma-joined latitude and longitude sent as the latlong query parameter; a fix at -6.2,
     * 106.8 makes it "-6.2,106.8".
     */
    private String latLong = "0,0";
    /**
     * Sent unchanged as the radius query parameter on every page request.
     */
    private int radius = 5000;
    /**
     * Holds every loaded page; it is handed to the adapter, cleared on a first-page load, appended
     * to on later pages and sorted in place.
     */
    private ArrayList<MesjidNearbyObject> nearbyObjects = new ArrayList<>();
    private MesjidNearbyAdapter adapter;
    /**
     * Null means there is no further page, and the scroll listener then never fetches more.
     */
    private String nextPageToken = null;
    private boolean isInitialized = false;
    /**
     * Blocks a second page fetch while one is in flight; the scroll listener sets it and both
     * request callbacks reset it.
     */
    private boolean isLoadingMore = false;
    private RelativeLayout adsContainer;
    /**
     * Each fix updates the stored position and the adapter, then reloads page one, which replaces
     * the list. Updates arrive at most every 5000 ms and after at least 10 m of movement.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {

                latLong = location.getLatitude() + "," + location.getLongitude();
                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                adapter.setLocation(currentLatLng);
                loadFirstPage();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Needs the GPS provider on, or shows a dialog that opens the location settings and stops
     * there. On API 23 and above, it asks for permission only when neither fine nor coarse
     * location is granted; otherwise it goes straight to requestLocation.
     */
    private void checkLocationAndPermission() {

        if (!isGpsEnabled(getContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.gps_not_found_title);
            builder.setMessage(R.string.gps_not_found_message);
            builder.setPositiveButton("Aktifkan", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
            builder.setNegativeButton("Tidak", null);
            builder.create().show();
            return;
        } else {
            if (Build.VERSION.SDK_INT >= 23 &&
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // Request code 111 must match the case handled in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 111);
            } else
                requestLocation();
        }
    }

    /**
     * Registers the listener with each enabled provider and seeds the position from a last known
     * location, but fetches nothing; the first page load comes only from the listener.
     */
    @SuppressLint("MissingPermission")
    private void requestLocation() {
        final boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        final boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Location location = null;

        if (!gpsEnabled && !networkEnabled) {
            Snackbar.make(recyclerView, R.string.error_location_provider, Snackbar.LENGTH_INDEFINITE).show();
        } else {
            if (networkEnabled) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, locationListener);
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            // Runs after the network branch, so when both providers are enabled the value read
            // here is the one used below.
            if (gpsEnabled) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, locationListener);
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            }


        }
        // Seeding currentLatLng lets the adapter show distances before the first update arrives.
        if (location != null) {
            latLong = location.getLatitude() + "," + location.getLongitude();
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            adapter.setLocation(currentLatLng);
        }
    }

    private void loadFirstPage() {
        fetchNearbyPage(null);
    }

    /**
     * A null token means page one, which uses the full-screen spinner; a token means a later page,
     * which uses the bottom spinner. With latLong "-6.2,106.8" and token "abc", the URL ends in
     * "/api.php?q=nearby&latlong=-6.2,106.8&radius=5000&pagetoken=abc". The token is appended as
     * received.
     */
    private void fetchNearbyPage(final String pageToken) {
        // Both spinners are hidden first, so that only the one for this kind of page ends up
        // shown.
        progress.setVisibility(View.GONE);
        progress_next.setVisibility(View.GONE);
        if (pageToken == null) {
            progress.setVisibility(View.VISIBLE);
        } else
            progress_next.setVisibility(View.VISIBLE);

        String urlNearby = PorsiConfig.siteUrl + "/api.php?q=nearby&latlong=" + latLong + "&radius=" + radius;

        if (pageToken != null) {
            urlNearby += "&pagetoken=" + pageToken;
        }

        // Tagged with TAG so onDestroy can cancel these requests.
        ApiClient.getInstance(getActivity()).post(urlNearby, TAG, new ApiClient.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                // The token passed in decides whether the list is cleared or appended to.
                parseNearbyResponse(pageToken, result);

                progress.setVisibility(View.GONE);
                progress_next.setVisibility(View.GONE);

                // Resetting this lets the next scroll to the end request the following page.
                isLoadingMore = false;
            }

            @Override
            public void onFailure(String errResult) {
                progress.setVisibility(View.GONE);
                progress_next.setVisibility(View.GONE);

                isLoadingMore = false;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the layout manager and adapter in setupRecyclerView.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turned off again in onPermissionDenied; the menu callbacks below only delegate to the
        // superclass.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mesjid_nearby_layout, container, false);
        // Binding must come before setupRecyclerView, which uses recyclerView.
        ButterKnife.bind(this, view);

        setupRecyclerView(view);

        adsContainer = view.findViewById(R.id.ads_container);

        // Places a banner ad in the ads_container view.
        PorsiUtils.createBannerAd(getContext(), adsContainer);

        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels every request posted under this fragment's TAG, and stops the location updates.
        ApiClient.getInstance(getActivity()).cancelRequests(TAG);
        // The null check covers the case where onViewCreated never ran, so no manager was fetched.
        if (locationManager != null) locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {return super.onOptionsItemSelected(item);}

    @Override
    public void onPrepareOptionsMenu(Menu menu) {super.onPrepareOptionsMenu(menu);}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 111:

                // Counts as denied when the request was cancelled (empty results) or when both
                // entries are not granted; it reads two results, in the order they were requested.
                if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                        && grantResults[1] != PackageManager.PERMISSION_GRANTED) {

                    // Closing this dialog only hides the options menu; no location is requested,
                    // so the list stays empty.
                    PorsiUtils.showConfirmDialog(getActivity(), "Permission gagal ditambahkan", "Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onPermissionDenied();
                        }
                    });

                } else {
                    // permission was granted, yay!
                    requestLocation();

                }

                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {super.onSaveInstanceState(outState);}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // requestLocation relies on this manager, so it is set before the delayed check is posted.
        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

        // Runs the GPS and permission check on the main looper 200 ms later, not inside this
        // callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLocationAndPermission();
            }
        }, 200);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Denial only removes the options menu.
     */
    private void onPermissionDenied() {
        setHasOptionsMenu(false);
    }

    private void setupRecyclerView(View view) {
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        ListDividerDecoration decoration = new ListDividerDecoration(getActivity());
        recyclerView.addItemDecoration(decoration);
        // Starts with position (0,0); the real position reaches the adapter later through
        // setLocation.
        adapter = new MesjidNearbyAdapter(context, nearbyObjects, new LatLng(0, 0));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //checking if the scroll is at the end of the list
                if (nextPageToken != null) {//fetch more only if there is more data
                    int totalItem = layoutManager.getItemCount();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();


                    if (!isLoadingMore) {
                        // Fires only when the last item is visible: with 20 items, it fetches once
                        // position 19 shows.
                        if (lastVisibleItem == totalItem - 1) {
                            isLoadingMore = true;
                            fetchNearbyPage(nextPageToken);
                        }
                    }
                }
            }
        });

        // Opens the tapped place in the Google Maps app as a geo URI, such as
        // "geo:-6.2,106.8?z=10&q=A%20B" for the name "A B". If that app is not installed,
        // resolveActivity returns null and the tap does nothing.
        adapter.setOnItemClickListener(new MesjidNearbyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                MesjidNearbyObject object = nearbyObjects.get(position);

                String placeName = object.getName();
                String marker = "geo:" + object.getLatitude() + "," + object.getLongitude();
                Uri strUri = Uri.parse(marker + "?z=10&q=" + Uri.encode(placeName));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, strUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                if (mapIntent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivity(mapIntent);
                }

            }
        });

    }

    /**
     * Looks only at the GPS provider and returns false when there is no location service. Because
     * of this, a device with only network location enabled still gets the settings dialog.
     */
    public static boolean isGpsEnabled(Context context){
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Any exception is caught and dropped. If "results" is missing, getJSONArray throws after the
     * token and the clear step have already run, and the adapter is not notified.
     */
    private void parseNearbyResponse(String pageToken, String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);


            // A JSON null read through optString comes back as the string "null", and a missing
            // token as "", so both are treated as having no next page.
            if (!jsonObject.optString("next_page_token").equals("null") && !jsonObject.optString("next_page_token").isEmpty()) {
                this.nextPageToken = jsonObject.getString("next_page_token");
            } else {
                this.nextPageToken = null;
            }


            // A null token means this was a first-page load, so fresh results replace the old
            // ones.
            if (pageToken == null) {
                nearbyObjects.clear();
            }

            JSONArray jsonArray = jsonObject.getJSONArray("results");

            if (jsonArray.length() > 0) {
                // Distances are measured from currentLatLng, which the listener sets before it
                // starts any fetch.
                Location userLocation = new Location(""); // for distance
                userLocation.setLatitude(currentLatLng.latitude);
                userLocation.setLongitude(currentLatLng.longitude);

                for (int x = 0; x < jsonArray.length(); x++) {
                    JSONObject jsonItem = jsonArray.getJSONObject(x);
                    MesjidNearbyObject object = new MesjidNearbyObject();
                    object.setId(jsonItem.optString("id"));
                    object.setName(jsonItem.optString("name"));
                    object.setPlaceid(jsonItem.optString("place_id"));
                    object.setVacinity(jsonItem.optString("vicinity"));
                    object.setReference(jsonItem.optString("reference"));

                    // optString never returns null, so a missing key keeps the empty string it
                    // returns; only a JSON null, read as "null", becomes a null photo reference.
                    if (!jsonItem.optString("photo_reference").equals("null") && jsonItem.optString("photo_reference") != null) {
                        object.setPhoto_reference(jsonItem.optString("photo_reference"));
                    } else {
                        object.setPhoto_reference(null);
                    }

                    // optDouble gives NaN when the key is missing or not numeric.
                    double latitude = jsonItem.optDouble("lat");
                    double longitude = jsonItem.optDouble("lng");

                    object.setLatitude(latitude);
                    object.setLongitude(longitude);

                    Location placeLocation = new Location("");
                    placeLocation.setLatitude(latitude);
                    placeLocation.setLongitude(longitude);

                    // Location.distanceTo returns the straight-line distance in meters.
                    float distanceInMeters = placeLocation.distanceTo(userLocation);

                    object.setDistance(distanceInMeters);

                    nearbyObjects.add(object);

                }

                if (nearbyObjects.size() <= 0) {
                    return;
                }

                // The whole list is re-sorted, so places from a later page mix in among earlier
                // ones by distance.
                sortByDistance();
                adapter.notifyDataSetChanged();
            } else {
                // Sorting and notifying here too lets a first page with no results show the
                // cleared, empty list.
                sortByDistance();
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
        }
    }

    private void sortByDistance() {

        Collections.sort(nearbyObjects, new DistanceComparator());

    }

    /**
     * Orders places by distance, nearest first: 80 against 120.5 compares negative, so 80 comes
     * first. Each distance goes through a string and back to a Double, which gives the same order
     * as comparing the values directly.
     */
    class DistanceComparator implements Comparator<MesjidNearbyObject> {

        @Override
        public int compare(MesjidNearbyObject lhs, MesjidNearbyObject rhs) {
            return Double.valueOf(Double.parseDouble("" + lhs.getDistance())).compareTo(Double.valueOf(Double.parseDouble("" + rhs.getDistance())));
        }
    }
}
