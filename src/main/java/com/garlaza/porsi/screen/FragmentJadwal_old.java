/*
 * Shows a schedule screen that waits for the host to attach, finds the device's last known
 * location and posts it with today's date to the site API. onAttach requires the host to implement
 * the listener interface and schedules initLoading 300 ms later. initLoading tints the progress
 * bar and calls requestLocation, which either asks for location permission or reads the fused
 * provider's last location. A non-null location goes to requestSchedule, which builds the query
 * URL; the response callback hides the progress bar and hands the body to parseSchedule.
 * onRequestPermissionsResult re-enters requestLocation after a grant or shows a toast after a
 * denial.
 */
package com.garlaza.porsi.screen;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.porsi.ApiClient;
import app.porsi.PorsiConfig;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlaza.porsi.R;

import com.google.android.gms.location.LocationServices;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import com.google.android.gms.tasks.OnSuccessListener;

public class FragmentJadwal_old extends Fragment {

    /**
     * Bundle keys under which onCreate looks up param1 and param2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;

    /**
     * Set from the host context in onAttach and cleared in onDetach.
     */
    private OnFragmentJadwalListener listener;

    // content
    @BindView(R.id.progressBar) ProgressBar progress;
    /**
     * These fields, like progress above, are assigned by FragmentJadwal_old_ViewBinding when
     * ButterKnife.bind runs in onCreateView, and they are null before that.
     */
    @BindView(R.id.lin_container) LinearLayout lin_container;
    @BindView(R.id.date) TextView date;
    @BindView(R.id.city) TextView city;

    @BindView(R.id.tv_azhar) TextView tv_azhar;
    @BindView(R.id.tv_subuh) TextView tv_subuh;
    @BindView(R.id.tv_magrib) TextView tv_magrib;
    @BindView(R.id.tv_suhur) TextView tv_suhur;
    @BindView(R.id.tv_isya) TextView tv_isya;

    /**
     * Today's date as yyyy-MM-dd in the default locale, fixed in onCreate and sent as the date
     * query parameter.
     */
    private String selectedDate;
    /**
     * Request tag passed to ApiClient.post with each schedule request.
     */
    private String tag = "FragmentJadwal";
    /**
     * Host context kept from onAttach; requestLocation uses it for the permission check and the
     * location client.
     */
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both params stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }

        // Computed once per creation, so a fragment kept alive past midnight keeps requesting the
        // earlier day.
        Date d = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        selectedDate = sdf.format(d);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_jadwal_old, container, false);
        // Assigns the @BindView fields from the inflated view; the returned Unbinder is not kept.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A host that does not implement the interface fails here with a RuntimeException naming
        // the context.
        if (context instanceof OnFragmentJadwalListener) {
            listener = (OnFragmentJadwalListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentJadwalListener");
        }
        // initLoading dereferences progress, which is only assigned by ButterKnife.bind in onCreateView.
        // That bind must have run before this 300 ms delay ends.
        new Handler().postDelayed(this::initLoading, 300);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void initLoading() {

        // progressbar
        int color = 0xffaaaaaa;
        // MULTIPLY with 0xffaaaaaa scales each colour channel of the spinner drawable by
        // 0xaa/0xff, about two thirds, giving a grey tone.
        progress.getIndeterminateDrawable().setColorFilter(color,PorterDuff.Mode.MULTIPLY);

        requestLocation();
    }

    private void requestSchedule(Location location) {
        // Coordinates and date are appended as plain query parameters using Java's default double
        // formatting, so a latitude of -6.2 becomes "&lat=-6.2".
        double lat = location.getLatitude();
        double lng = location.getLongitude();

        String url = PorsiConfig.siteUrl+"/api/api.php?q=jadwal";
        url += "&lat="+lat;
        url += "&lng="+lng;
        url += "&date="+selectedDate;

        // A POST to a URL that already carries every value in its query string, tagged with tag.
        ApiClient.getInstance(getActivity()).post(url, tag,
                createLoadCallback());
    }


    /**
     * Both outcomes hide the progress bar; only success passes the body on to parseSchedule.
     */
    private ApiClient.ResponseListener createLoadCallback() {
        return new ApiClient.ResponseListener() {
            @Override
            public void onSuccess(String response) {

                progress.setVisibility(View.GONE);
                parseSchedule(response);
            }

            @Override
            public void onFailure(String errorMessage) {

                progress.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Reads the status field; a body that is not JSON or lacks status throws, and the exception is
     * caught and ignored.
     */
    private void parseSchedule(String response) {


        try {
            JSONObject obj = new JSONObject(response);
            String status = obj.getString("status");
            if (status.equals("OK")) {
                // nothing is shown for a successful response
            }
        } catch (Exception e) {
        }
    }


    private void requestLocation() {
        // Below API 23 no runtime check is made. Without fine location, the request asks for fine
        // and coarse under code 1 and returns; onRequestPermissionsResult calls requestLocation again after a grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        1);
                return;
            }
        }

        // getLastLocation can complete with null, for example when the device has no recent fix,
        // and then no schedule request is made; the listener is scoped to the activity.
        LocationServices.getFusedLocationProviderClient(context)
                .getLastLocation()
                .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {

                        if (location != null) {

                            requestSchedule(location);
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 1, the one requestLocation uses, is handled, and only the first
        // result, fine location, decides the outcome.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    requestLocation();
                } else {

                    // permission denied, boo!
                    Toast.makeText(context.getApplicationContext(), getResources().getString(R.string.toast_permission_required), Toast.LENGTH_LONG).show();
                }
                return;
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

    public interface OnFragmentJadwalListener {
    }
}
