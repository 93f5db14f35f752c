/*
 * Shows a compass dial and an arrow toward the Kaaba, with the bearing computed from the device
 * location and kept in shared preferences. onCreateView binds the views, then setupState opens
 * preferences, hides the arrow and calls registerSensor. registerSensor either shows the stored
 * bearing or shows a not-granted message and, on API 23 and above, asks for location permission.
 * It then installs a compass listener that rotates dial and arrow on each new azimuth. Starting
 * 300 ms later, updateQiblaDirection reads the location, derives the bearing, stores it under
 * kiblat_derajat and shows it; lifecycle callbacks start and stop the compass.
 */
package com.garlaza.porsi.screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlaza.porsi.R;

import sensor.Compass;
import sensor.LocationHelper;

public class FragmentKiblat extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;

    /**
     * Set in onAttach and cleared in onDetach.
     */
    private OnFragmentKiblatListener listener;

    /**
     * Assigned by FragmentKiblat_ViewBinding when ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.main_image_qiblat) ImageView arrowViewQiblat;
    @BindView(R.id.main_image_dial) ImageView imageDial;
    @BindView(R.id.teks_atas) TextView text_atas;
    @BindView(R.id.teks_bawah) TextView text_bawah;


    private String tag = "FragmentKiblat";
    private SharedPreferences prefs;
    private Compass compass;
    /**
     * Last azimuth passed to rotateDial or rotateArrow; each animation starts from its negation,
     * so a rotation continues from where the previous one rested.
     */
    private float currentAzimuth;
    private LocationHelper locationHelper;
    /**
     * Bound to the looper of the thread that constructs the fragment; delayed lookups are posted
     * here, and onDetach removes them all.
     */
    private final Handler handler = new Handler();
    private Context context;

    /**
     * Views must already be bound, because hideDirection and registerSensor touch them. onCreateView calls
     * this right after ButterKnife.bind.
     */
    private void setupState() {
        // Holds kiblat_derajat and permission_granted across runs; private mode limits access to
        // this app.
        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // updateQiblaDirection replaces this helper on each lookup.
        locationHelper = new LocationHelper(context);
        hideDirection();
        registerSensor();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentKiblat.
     */
    public static FragmentKiblat newInstance(String param1, String param2) {
        FragmentKiblat fragment = new FragmentKiblat();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_kiblat, container, false);
        ButterKnife.bind(this, view);

        setupState();

        // The first lookup runs 300 ms after the view is created, even when registerSensor has
        // already shown a stored bearing, so a fresh location overwrites it.
        handler.postDelayed(this::updateQiblaDirection, 300);
        return view;
    }

    /* ==========================================================
       Qibla saved direction
     ========================================================== */

    public void putFloatPref(final String key, final Float value) {

        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getFloatPref already sees the value.
        final SharedPreferences.Editor edit = prefs.edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    public void putBooleanPref(final String key, final Boolean value) {

        final SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public Boolean getBooleanPref(final String key) {

        // An absent key reads as false, so a first run always takes the permission-request path in
        // registerSensor.
        return prefs.getBoolean(key, false);
    }

    public Float getFloatPref(final String key) {

        // An absent key reads as 0, which rotateArrow and showSavedDirection both treat as no
        // stored bearing.
        return prefs.getFloat(key, 0.0f);
    }

    /* ==========================================================
       UI Helper
     ========================================================== */


    private void showDirection() {

        arrowViewQiblat.setVisibility(View.VISIBLE);
    }

    private void hideDirection() {

        arrowViewQiblat.setVisibility(View.INVISIBLE);
        arrowViewQiblat.setVisibility(View.GONE);
    }


    /**
     * With currentAzimuth 10 and azimuth 30, the dial turns about its centre from -10 to -30
     * degrees, against the heading; setFillAfter keeps the final angle once the 500 ms animation
     * ends.
     */
    public void rotateDial(float azimuth) {

        RotateAnimation ra = new RotateAnimation(
                -currentAzimuth,
                -azimuth,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        currentAzimuth =  azimuth;

        ra.setDuration(500L);
        ra.setRepeatCount(0);
        ra.setFillAfter(true);
        imageDial.startAnimation(ra);

    }

    public void rotateArrow(float azimuth) {

        // From the compass listener this runs after rotateDial, so currentAzimuth already equals
        // azimuth. The arrow starts and rests at -azimuth + kiblat_degree, the bearing on the dial.
        float kiblat_degree = getFloatPref("kiblat_derajat");
        RotateAnimation ra = new RotateAnimation(
                -currentAzimuth + kiblat_degree,
                -azimuth + kiblat_degree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        currentAzimuth = azimuth;

        ra.setDuration(500L);
        ra.setRepeatCount(0);
        ra.setFillAfter(true);
        arrowViewQiblat.startAnimation(ra);

        // A stored bearing of 0 or below, as on a first run with nothing saved, hides the arrow;
        // otherwise each compass tick shows it.
        if (kiblat_degree > 0) {
            showDirection();
        } else {
            hideDirection();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A host that does not implement the interface fails here with a RuntimeException naming
        // the context.
        if (context instanceof OnFragmentKiblatListener) {
            listener = (OnFragmentKiblatListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentKiblatListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // A lookup still waiting would read resources through a detached fragment.
        handler.removeCallbacksAndMessages(null);
    }

    /* ====================================
       Register sensor
     ==================================== */

    private void registerSensor() {

        // check if permission granted already
        if (getBooleanPref("permission_granted")) {
            // A remembered grant skips the system request; the compass is set up below on both
            // paths.
            showSavedDirection();
        } else {
            // no permission granted yet
            text_atas.setText(getResources().getString(R.string.msg_permission_not_granted_yet));
            text_bawah.setText(getResources().getString(R.string.msg_permission_not_granted_yet));
            // Below API 23, or without an activity, no request is made, and the not-granted text
            // stays until updateQiblaDirection replaces it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        1);
            }
        }

        // The listener's order matters: rotateDial must run before rotateArrow, which relies on
        // currentAzimuth having been updated.
        compass = new Compass(context);
        Compass.CompassListener cl = new Compass.CompassListener() {
            @Override
            public void onNewAzimuth(float azimuth) {

                rotateDial(azimuth);
                rotateArrow(azimuth);
            }
        };
        compass.setListener(cl);

    }


    public void updateQiblaDirection() {

        // Fixed destination in degrees, used as the end point of the bearing below.
        double kiblatlat = 21.422487;
        double kiblatlong = 39.826206;

        // Re-posts itself every 300 ms until onAttach has set context.
        if (this.context == null) {
            handler.postDelayed(this::updateQiblaDirection, 300);
            return;
        }

        // Reassigned on every call, replacing the helper made in setupState.
        locationHelper = new LocationHelper(context);
        if (locationHelper.isLocationAvailable()) {
            double latitude = locationHelper.getLatitude();
            double longitude = locationHelper.getLongitude();
            text_bawah.setText(context.getResources().getString(R.string.your_location)+"\nLat: "+latitude+" Long: "+longitude);

            // Only (0, 0), within 0.001 on both axes, counts as no fix.
            if (Math.abs(latitude) < 0.001 && Math.abs(longitude) < 0.001) {
                hideDirection();
                text_atas.setText(getResources().getString(R.string.location_not_ready));
                text_bawah.setText(getResources().getString(R.string.location_not_ready));
                return;
            }

            // initial great-circle bearing from the current position to the Kaaba, 0..360 from north
            double kiblatlat1 = Math.toRadians(kiblatlat);
            double latitude1 = Math.toRadians(latitude);
            double dlong = Math.toRadians(kiblatlong - longitude);
            double y = Math.sin(dlong) * Math.cos(kiblatlat1);
            double x = Math.cos(latitude1) * Math.sin(kiblatlat1)
                    - Math.sin(latitude1) * Math.cos(kiblatlat1) * Math.cos(dlong);
            // atan2 gives -180..180, so adding 360 and taking the remainder maps -65 to 295; a
            // position due south of the destination gives dlong 0, y 0 and a bearing of 0.
            float degreeQiblat = (float) ((Math.toDegrees(Math.atan2(y, x)) + 360.0) % 360.0);

            // Stored before the text update so the compass listener's next rotateArrow call uses
            // the new bearing.
            putFloatPref("kiblat_derajat", degreeQiblat);
            text_atas.setText(getResources().getString(R.string.qibla_direction)+" "+(degreeQiblat)+" "+getResources().getString(R.string.degree_from_north));

            showDirection();
        } else {
            locationHelper.promptEnableLocation();
            hideDirection();
            text_atas.setText(getResources().getString(R.string.pls_enable_location));
            text_bawah.setText(getResources().getString(R.string.pls_enable_location));
        }
    }

    @SuppressLint("MissingPermission")
    public void showSavedDirection() {

        float kiblatDerajat = getFloatPref("kiblat_derajat");
        // A stored value above 0.0001 is shown with a note that it comes from the last location;
        // otherwise a live lookup runs at once, unlike the delayed one from onCreateView.
        if (kiblatDerajat > 0.0001) {

            text_bawah.setText(getResources().getString(R.string.your_location) + " " + getResources().getString(R.string.using_last_location));
            text_atas.setText(getResources().getString(R.string.qibla_direction) + " " + kiblatDerajat + " " + getResources().getString(R.string.degree_from_north));
            showDirection();

        } else {

            updateQiblaDirection();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 1 matches the request in registerSensor, and only the first result, fine
            // location, is checked. A grant is remembered so later runs skip the request; a denial
            // shows a toast and calls finish on getActivity().
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    putBooleanPref("permission_granted",true);
                    // The granted text remains only until updateQiblaDirection, called next,
                    // overwrites both views.
                    text_atas.setText(getResources().getString(R.string.msg_permission_granted));
                    text_bawah.setText(getResources().getString(R.string.msg_permission_granted));
                    hideDirection();
                    updateQiblaDirection();
                } else {
                    // permission denied, boo!
                    Toast.makeText(context.getApplicationContext(), getResources().getString(R.string.toast_permission_required), Toast.LENGTH_LONG).show();
                    // finish closes the host activity, so the screen is left entirely.
                    getActivity().finish();
                }
                return;
            }
        }
    }


    /* ==========================================================
       Lifecycle methods
     ========================================================== */

    @Override
    public void onPause() {
        // compass is created only in registerSensor, reached from onCreateView, so it can still be null in
        // these callbacks.
        super.onPause();
        if (compass != null) {
            compass.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (compass != null) {
            compass.start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (compass != null) {
            compass.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (compass != null) {
            compass.stop();
        }
    }


    public interface OnFragmentKiblatListener {
    }
}
