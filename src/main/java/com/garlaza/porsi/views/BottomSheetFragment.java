/*
 * Bottom sheet dialog whose layout has a settings entry; tapping it starts ScreenSetting from the
 * host activity and closes the sheet.
 */
package com.garlaza.porsi.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlaza.porsi.R;
import com.garlaza.porsi.screen.ScreenSetting;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The "Lainnya" sheet of the main menu; its one entry opens the settings screen.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet, container, false);
        view.findViewById(R.id.menu_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ScreenSetting.class));
                // Dismissing after starting the activity keeps the sheet from still showing when
                // the user comes back.
                dismiss();
            }
        });
        return view;
    }
}
