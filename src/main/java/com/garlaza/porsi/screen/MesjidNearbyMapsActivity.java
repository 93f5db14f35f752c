/*
 * Shows a map of nearby mosques around the device's position. onCreate starts loading the map
 * asynchronously. After a short delay it checks that GPS is on and that location permission is
 * granted, then registers for location updates. The first fix delivered to the listener starts a
 * search: loadPlaces posts to the site API, parseNearbyResponse turns each result page into
 * MesjidNearbyObject items, and addMarkers draws them with a radius circle and the user's marker.
 * A page that returns a next_page_token schedules the following page. addMarkers draws on map,
 * which is only assigned in onMapReady, and on userLatLng, which is only assigned once a location
 * has been read.
 */
package com.garlaza.porsi.screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garlaza.porsi.R;
import com.garlaza.porsi.object.MesjidNearbyObject;
import com.garlaza.porsi.views.CustomInfoWindowGoogleMap;

import app.porsi.ApiClient;
import app.porsi.GeoUtils;
import app.porsi.PorsiConfig;
import app.porsi.PorsiUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.android.gms.ads.AdView;

public class MesjidNearbyMapsActivity extends AppCompatActivity implements OnMapReadyCallback {
  private String TAG = MesjidNearbyMapsActivity.class.getSimpleName();
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.map) MapView mapView;
  @BindView(R.id.progress) ProgressBar progress;
  @BindView(R.id.ads_container) RelativeLayout ads_container;

  private LatLng userLatLng;
  private GoogleMap map;
  private CameraUpdate cameraUpdate;
  private Marker marker;
  private AdView adView;
  private LocationManager locationManager;
  /**
   * Position in the "lat,lng" text form sent as the latlong query parameter; rebuilt from every
   * location fix and again by searchNearby.
   */
  private String latLong = "0,0";
  /**
   * Search radius in meters: it is sent as the API's radius parameter, drawn as the circle's
   * radius, and used for the camera bounds, so all three always match.
   */
  private int radius = 5000;
  /**
   * Token for the next result page, or null once the API reports no further page.
   */
  private String nextPageToken;
  private Handler handler = new Handler();

  /**
   * Holds only the page currently being parsed, because parseNearbyResponse clears it before
   * adding each page's results.
   */
  private ArrayList<MesjidNearbyObject> mesjidList = new ArrayList<>();

  /**
   * Adds one marker per place and stores the place object as the marker's tag, so the info window
   * adapter and the click handler below can read it back. It then frames and shades a circle of
   * radius meters around userLatLng.
   */
  private void addMarkers(ArrayList<MesjidNearbyObject> nearbyLocations) {
    for (MesjidNearbyObject place : nearbyLocations) {
      LatLng latLng = new LatLng(place.getLatitude(), place.getLongitude());
      marker = map.addMarker(new MarkerOptions().position(latLng).title(place.getName()).icon(createMarkerIcon(this, R.drawable.ic_pinned_mesjid_vector_32)));
      marker.setTag(place);
    }

    zoomToRadius(radius);
    map.addCircle(new CircleOptions()
        .center(userLatLng)
        .radius(radius)
        .strokeWidth(0)
        .fillColor(ContextCompat.getColor(this, R.color.fillcircle)));

    // Opens the tapped place in the Google Maps app.
    map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
      @Override public void onInfoWindowClick(Marker marker) {
        MesjidNearbyObject detail = (MesjidNearbyObject) marker.getTag();
        // For example, a place at -6.2, 106.8 named "Masjid A" gives
        // geo:-6.2,106.8?z=10&q=Masjid%20A.
        Uri gmmIntentUri = Uri.parse("geo:"+detail.getLatitude()+","+detail.getLongitude()+"?z=10&q="+ Uri.encode(detail.getName()));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        // If no installed app handles the intent, for example when Google Maps is absent, the tap
        // does nothing.
        if (mapIntent.resolveActivity(getPackageManager()) != null) {
          startActivity(mapIntent);
        }
      }
    });
    map.setInfoWindowAdapter(new CustomInfoWindowGoogleMap(this));
    // Hue 120 gives a green default pin, which sets the user's own position apart from the mosque
    // icons.
    map.addMarker(new MarkerOptions().position(userLatLng).icon(BitmapDescriptorFactory.defaultMarker(120)));
  }

  /**
   * Callers reach this only after checkLocationPermission has confirmed that fine or coarse
   * location is granted, which is why the lint check is suppressed. The method registers the
   * listener on every enabled provider, with a 5000 ms and 10 m minimum between updates. When both
   * providers are enabled, the GPS last-known location overrides the network one because it is
   * read second. The position it stores does not start a search; only the listener's first
   * callback does.
   */
  @SuppressLint("MissingPermission")
  private void fetchCurrentLocation() {
    boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    boolean isNetEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    Location location = null;
    if (isGPSEnabled || isNetEnabled) {
      if (isNetEnabled) {
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, locationListener);
        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
      }
      if (isGPSEnabled) {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, locationListener);
        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
      }
    }
    if (location != null) {
      latLong = location.getLatitude()+","+location.getLongitude();
      userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
    }
  }

  private LocationListener locationListener = new LocationListener() {
    @Override
    public void onLocationChanged(Location location) {
      if (location != null) {
        latLong = location.getLatitude()+","+location.getLongitude();
        userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Only the first fix starts a search. Later fixes just refresh latLong and userLatLng,
        // which the following page requests and addMarkers read.
        if (!initialLocationReceived) {
          initialLocationReceived = true;
          mesjidList.clear();
          searchNearby();
        }
      }
    }

    @Override public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override public void onProviderEnabled(String provider) {}

    @Override public void onProviderDisabled(String provider) {}
  };

  /**
   * Becomes true after the first fix and then never resets, so one activity instance runs one
   * search chain.
   */
  private boolean initialLocationReceived = false;

  @Override
  public void onMapReady(GoogleMap googleMap) {
    map = googleMap;
    map.clear();
    // Minimum zoom 8 stops the user from zooming out beyond roughly regional scale.
    map.setMinZoomPreference(8);

    UiSettings uiSettings = map.getUiSettings();
    uiSettings.setMapToolbarEnabled(true);
    uiSettings.setZoomControlsEnabled(true);
    uiSettings.setMyLocationButtonEnabled(true);
    uiSettings.setCompassEnabled(true);

    mapView.onResume();
  }

  /* Lifecycle method*/
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mesjid_nearby_maps);
    ButterKnife.bind(this);
    try {
      mapView.onCreate(savedInstanceState);
    } catch (Exception e) {
    }

    setupActionBar();
    progress.setVisibility(View.VISIBLE);
    // The map arrives later through onMapReady on this same activity.
    mapView.getMapAsync(this);

    locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    // Runs on the main thread 200 ms after onCreate has returned.
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        checkLocationPermission();
      }
    }, 200);
    adView = PorsiUtils.createBannerAd(this, ads_container);
  }


  private void setupActionBar() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle("Mesjid Terdekat");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  /**
   * Checks only the GPS provider. It returns false when the location service is unavailable, even
   * if network location is on.
   */
  public static boolean isGpsEnabled(Context context) {
    LocationManager lm = (LocationManager) context.getSystemService(LOCATION_SERVICE);
    return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
  }


  /**
   * Expects an object with an optional next_page_token and a results array whose entries carry
   * flat lat and lng fields. Any exception, such as a missing results array, ends parsing silently
   * and schedules no next page.
   */
  private void parseNearbyResponse(String pageToken, String response) {
    try {
      JSONObject obj = new JSONObject(response);
      // A JSON null token comes back from optString as the text "null", and a missing one as "";
      // either means there is no further page.
      if (!obj.optString("next_page_token").equals("null") && !obj.optString("next_page_token").isEmpty()) {
        nextPageToken = obj.getString("next_page_token");
      } else {
        nextPageToken = null;
      }

      // Markers from earlier pages stay on the map, because the map itself is not cleared here.
      mesjidList.clear();

      JSONArray array = obj.getJSONArray("results");
      // An empty page adds no markers, zoom or circle, but a next page is still scheduled when a
      // token is present.
      if (array.length() > 0) {
        for (int i = 0; i < array.length(); i++) {
          JSONObject result = array.getJSONObject(i);
          MesjidNearbyObject mesjid= new MesjidNearbyObject();
          mesjid.setId(result.optString("id"));
          mesjid.setName(result.optString("name"));
          mesjid.setPlaceid(result.optString("place_id"));
          mesjid.setVacinity(result.optString("vicinity"));
          mesjid.setReference(result.optString("reference"));
          if (!result.optString("photo_reference").equals("null") && result.optString("photo_reference") != null) {
            mesjid.setPhoto_reference(result.optString("photo_reference"));
          } else {
            mesjid.setPhoto_reference(null);
          }
          // optDouble returns NaN when the key is missing or is not numeric.
          double lat = result.optDouble("lat");
          double lng = result.optDouble("lng");
          mesjid.setLatitude(lat);
          mesjid.setLongitude(lng);
          mesjidList.add(mesjid);
        }
        addMarkers(mesjidList);
      }
      // Load the next result page after a short delay.
      if (nextPageToken != null) {
        handler.postDelayed(new Runnable() {
          @Override public void run() {
            loadPlaces(nextPageToken);
          }
        }, 2000);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Does nothing until a position has been read, so a failed location lookup means no request is
   * made.
   */
  private void searchNearby() {
    if (userLatLng != null) {
      latLong = userLatLng.latitude +","+userLatLng.longitude;
      loadPlaces(null);
    }
  }

  /**
   * With latLong "-6.2,106.8" and radius 5000, the URL is siteUrl +
   * "/api/api.php?q=nearby&latlong=-6.2,106.8&radius=5000", followed by "&pagetoken=T" for a later
   * page T. The progress bar is hidden on both success and failure.
   */
  private void loadPlaces(String pageToken) {
    progress.setVisibility(View.VISIBLE);
    String url = PorsiConfig.siteUrl+"/api/api.php?q=nearby&latlong="+latLong+"&radius="+radius;
    if (pageToken != null) {
      url = url + "&pagetoken=" + pageToken;
    }
    ApiClient.getInstance(this).post(url, TAG, new ApiClient.ResponseListener() {
      @Override public void onSuccess(String response) {
        parseNearbyResponse(pageToken, response);
        progress.setVisibility(View.GONE);
      }

      @Override public void onFailure(String reason) {
        progress.setVisibility(View.GONE);
      }
    });
  }


  /**
   * Frames a square running radius meters in each direction from the user inside a 400 dp by 400
   * dp viewport, with 10 px padding. On a density-2.0 screen, 400 dp becomes 800 px. The update is
   * kept in cameraUpdate even when map is still null.
   */
  private void zoomToRadius(int radius) {
    int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, getResources().getDisplayMetrics());
    LatLngBounds bounds = createBounds(userLatLng, radius);
    if (bounds != null) {
      cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, pixels, pixels, 10);
      if (map != null) {
        map.moveCamera(cameraUpdate);
      }
    }
  }


  /**
   * BitmapDescriptorFactory needs a bitmap, so the drawable, such as a vector, is rendered at its
   * intrinsic size onto an ARGB_8888 canvas.
   */
  private BitmapDescriptor createMarkerIcon(Context context, int drawableId) {
    Drawable drawable = ContextCompat.getDrawable(context, drawableId);
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    drawable.draw(canvas);
    return BitmapDescriptorFactory.fromBitmap(bitmap);
  }


  // Bounds spanning the given distance north, east, south and west of the center.
  private LatLngBounds createBounds(LatLng center, double radius) {
    return new LatLngBounds.Builder()
            .include(GeoUtils.destinationPoint(center, radius, 0))
            .include(GeoUtils.destinationPoint(center, radius, 90))
            .include(GeoUtils.destinationPoint(center, radius, 180))
            .include(GeoUtils.destinationPoint(center, radius, 270))
            .build();
  }

  /**
   * When GPS is off, the user is offered the location settings screen, and no location is fetched
   * on this pass. Otherwise, from Android M onward, runtime permission is requested only when
   * neither fine nor coarse location is granted. Request code 111 is matched in
   * onRequestPermissionsResult.
   */
  private void checkLocationPermission() {
    if (!isGpsEnabled(this)) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(R.string.gps_not_found_title);
      builder.setMessage(R.string.gps_not_found_message);
      builder.setPositiveButton("Aktifkan", new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
      });
      builder.setNegativeButton("Tidak", null);
      builder.create().show();
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
              ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
              ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 111);
      } else {
        fetchCurrentLocation();
      }
    }
  }


  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 111) {
      // Fine or coarse location is enough, as in checkLocationPermission. A cancelled request
      // gives empty results and counts as denied.
      if (grantResults.length == 2 && (grantResults[0] == PackageManager.PERMISSION_GRANTED ||
              grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
        fetchCurrentLocation();
      } else {
        // The dialog's button only closes it, and the screen stays open with no search.
        PorsiUtils.showConfirmDialog(MesjidNearbyMapsActivity.this, "Permission gagal ditambahkan", "Close", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {

          }
        });
      }
    }
  }


  /**
   * MapView must receive the activity's lifecycle calls forwarded to it, here and in the overrides
   * below.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (mapView != null) {
      mapView.onSaveInstanceState(outState);
    }
  }

  /* Lifecycle method*/
  @Override public void onResume() {
    super.onResume();
    if (mapView != null) {
      mapView.onResume();
    }
  }

  /* Lifecycle method*/
  @Override
  public void onPause() {
    if (mapView != null) {
      mapView.onPause();
    }
    super.onPause();

  }

  /* Lifecycle method*/
  @Override public void onDestroy() {
    // Stops the location callbacks registered in fetchCurrentLocation before the map view is torn
    // down.
    locationManager.removeUpdates(locationListener);
    if (mapView != null) {
      try {
        mapView.onDestroy();
      } catch (NullPointerException e) {
      }
    }
    if (adView != null) {
      adView.destroy();
      adView = null;
    }
    super.onDestroy();
  }

  /* Lifecycle method*/
  @Override public void onLowMemory() {
    super.onLowMemory();
    if (mapView != null) {
      mapView.onLowMemory();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up arrow behaves like the back button.
      case android.R.id.home:
        super.onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
