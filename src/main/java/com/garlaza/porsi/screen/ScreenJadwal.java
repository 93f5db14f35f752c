/*
 * Host screen titled "Jadwal Sholat" that shows a FragmentJadwal built with two null arguments. It
 * implements that fragment's listener interface, as FragmentJadwal requires.
 */
package com.garlaza.porsi.screen;

import androidx.fragment.app.Fragment;

/**
 * Shows today's prayer times with FragmentJadwal, which needs its host to be its listener.
 */
public class ScreenJadwal extends ScreenFragmentHost implements FragmentJadwal.OnFragmentJadwalListener {

    @Override
    protected String screenTitle() {
        return "Jadwal Sholat";
    }

    @Override
    protected Fragment createFragment() {
        return FragmentJadwal.newInstance(null, null);
    }
}
