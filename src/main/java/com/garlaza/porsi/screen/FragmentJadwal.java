/*
 * Finds the device's last known location and shows rows of label and value fetched from the server
 * for that place and today's date. onAttach requires the host to implement
 * OnFragmentJadwalListener and keeps its context. onCreateView binds the views and, 300 ms later,
 * starts requestLocation, which either asks for location permission or reads the fused provider's
 * last location. A non-null location leads to loadScheduleForLocation, whose response fills
 * cont_data through showScheduleItems and createInfoRow. onDetach drops the host listener and any
 * still-pending start.
 */
package com.garlaza.porsi.screen;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlaza.porsi.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.porsi.ApiClient;
import app.porsi.PorsiConfig;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentJadwal extends Fragment {
    private OnFragmentJadwalListener listener;
    private String tag = "FragmentJadwal";
    private String firstArgument;
    private String secondArgument;
    /**
     * Set once in onCreate; the same string is shown in the date view and sent as the date
     * parameter.
     */
    private String selectedDate;
    /**
     * Kept from onAttach, which runs before onCreate, for the permission check and the location
     * client.
     */
    private Context context;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; it only carries the delayed location lookup.
     */
    private final Handler handler = new Handler();

    @BindView(R.id.date) TextView date;
    @BindView(R.id.city) TextView city;
    @BindView(R.id.progressBar) ProgressBar progress;
    @BindView(R.id.lin_container) LinearLayout lin_container;
    @BindView(R.id.cont_data) LinearLayout cont_data;

    public FragmentJadwal() {
        // Required empty public constructor
    }

    /**
     * param1 and param2 go into the arguments Bundle and are read back in onCreate.
     */
    public static FragmentJadwal newInstance(String param1, String param2) {
        FragmentJadwal fragment = new FragmentJadwal();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        // The host must implement the interface, or attaching throws, so this fragment can only
        // live in such a host.
        if (context instanceof OnFragmentJadwalListener) {
            listener = (OnFragmentJadwalListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentJadwalListener");
        }

    }

    /**
     * Tints the spinner's animation with a fixed grey before the lookup starts.
     */
    private void startLocationLookup() {
        progress.getIndeterminateDrawable().setColorFilter(0xFFAAAAAA, PorterDuff.Mode.MULTIPLY);
        requestLocation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArgument = getArguments().getString("param1");
            secondArgument = getArguments().getString("param2");
        }
        // Today's date is fixed once at creation as four-digit year, two-digit month and day, in
        // Latin digits whatever the device's language.
        Date d = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        selectedDate = sdf.format(d);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_jadwal, container, false);
        ButterKnife.bind(this, v);
        // The lookup uses the progress view bound above; it starts 300 ms later, unless the
        // fragment is detached first.
        handler.postDelayed(new Runnable() {
            public void run() {
                startLocationLookup();
            }
        }, 300);
        return v;
    }

    /**
     * Builds one horizontal row of label, " : " and value. The label and value both have zero
     * width and weight 3, so they split the width left after the separator evenly. The padding
     * values are raw pixels. The label is upper-cased with the default locale.
     */
    private View createInfoRow(String label, String description) {
        LinearLayout innerLinear = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f);
        innerLinear.setLayoutParams(layoutParams);
        innerLinear.setPadding(16, 8, 16, 8);

        TextView innerTitle = new TextView(getActivity());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
        innerTitle.setLayoutParams(titleParams);
        innerTitle.setTextColor(Color.BLACK);
        innerTitle.setText(label.toUpperCase());
        innerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        innerLinear.addView(innerTitle);

        TextView dash = new TextView(getActivity());
        LinearLayout.LayoutParams dashParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dash.setLayoutParams(dashParams);
        dash.setTextColor(Color.BLACK);
        dash.setText(" : ");
        dash.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        innerLinear.addView(dash);

        TextView innerLabel = new TextView(getActivity());
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
        innerLabel.setLayoutParams(labelParams);
        innerLabel.setTextColor(Color.BLACK);
        innerLabel.setText(description);
        innerLabel.setTypeface(innerLabel.getTypeface(), Typeface.BOLD);
        innerLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        innerLinear.addView(innerLabel);

        return innerLinear;
    }

    /**
     * Each element must be an object, and only its first key is used: {"name":"value"} becomes the
     * row "NAME : value". An element that is not an object, or has no keys, throws; it is caught
     * and skipped, and later rows still render. Rows are appended, so a second call adds to the
     * rows already shown.
     */
    private void showScheduleItems(JSONArray jsonArray) {
        for(int i=0; i<jsonArray.length(); i++) {
            try {
                JSONObject row = jsonArray.getJSONObject(i);
                String key = row.keys().next();
                String value = row.optString(key);

                cont_data.addView(createInfoRow(key, value));
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is dropped in onDetach so the host is not referenced after this point.
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows the date, then adds the coordinates to the URL using Java's default double-to-string
     * form; for example, a latitude of -6.2 is appended as "&lat=-6.2".
     */
    private void loadScheduleForLocation(Location l) {
        date.setText(selectedDate);

        double lat = l.getLatitude();
        double lng = l.getLongitude();
        String url = PorsiConfig.siteUrl + "/api/api.php?q=jadwal";
        url += "&lat=" + lat;
        url += "&lng=" + lng;
        url += "&date=" + selectedDate;

        ApiClient.getInstance(getActivity()).post(url, tag, createScheduleListener());
    }

    private ApiClient.ResponseListener createScheduleListener() {
        return new ApiClient.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                progress.setVisibility(View.GONE);
                handleScheduleResponse(response);
            }

            @Override
            public void onFailure(String error) {
                progress.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Only the exact status "OK", in upper case, fills and shows the containers. Any other status,
     * or any parse error, leaves both containers as they were.
     */
    private void handleScheduleResponse(String response) {
        try {
            JSONObject res = new JSONObject(response);
            if(res.getString("status").equals("OK")) {
                JSONArray jsonArray = res.getJSONArray("data");
                showScheduleItems(jsonArray);
                cont_data.setVisibility(View.VISIBLE);

                lin_container.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    public interface OnFragmentJadwalListener {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the request in requestLocation; a grant of fine location looks it up.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A denial leads to no further call here, so no location is read and no schedule is
            // requested.
            requestLocation();
        }
    }

    private void requestLocation() {

        // Below API 23 permissions are granted at install, so the check is skipped there. Without
        // the permission, only the permission request is made; onRequestPermissionsResult calls
        // this again after a grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Both location permissions are requested under code 1, the code that
            // onRequestPermissionsResult checks.
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    1);
        } else {

            // Registering with the activity ties the success listener to that activity's
            // lifecycle, as the Tasks library does for this overload.
            LocationServices.getFusedLocationProviderClient(context).getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location loc) {
                    // The last location can be null when no recent fix exists; in that case
                    // nothing more happens and no request is made.
                    if(loc != null) {
                        loadScheduleForLocation(loc);
                    }
                }
            });
        }
    }

}
