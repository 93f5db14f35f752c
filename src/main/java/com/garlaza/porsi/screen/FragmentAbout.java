/*
 * Inflates the about layout and writes the installed versionName, after the word "Versi", into the
 * version view.
 */
package com.garlaza.porsi.screen;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garlaza.porsi.R;

/**
 * The app's name and installed version.
 */
public class FragmentAbout extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        String version = "";
        try {
            // If the app's own package lookup fails, version stays empty and the view shows just
            // "Versi ". requireContext works here because onCreateView runs while the fragment is
            // attached.
            version = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        ((TextView) view.findViewById(R.id.version)).setText("Versi " + version);
        return view;
    }
}
