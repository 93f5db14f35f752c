/*
 * Reads a passport number from a text field and opens VisaResultActivity with it as the
 * "nopassport" extra. The keyboard's search action and the submit button both call submitPassport,
 * which shows an alert instead of navigating when the field is empty.
 */
package com.garlaza.porsi.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlaza.porsi.R;

import app.porsi.PorsiUtils;

public class FragmentVisa extends Fragment {

    private String tag = "FragmentVisa";
    @BindView(R.id.et_nomor) EditText editText;

    private TextView.OnEditorActionListener createEditorActionListener() {
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Returning true consumes the search action; any other action returns false and
                // gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitPassport();
                    return true;
                }
                return false;
            }
        };
    }

    private void submitPassport() {
        // Only an exactly empty string is rejected; text made of spaces is passed on.
        if (editText.getText().toString().equals("")) {
            PorsiUtils.showAlert(getActivity(), "Data yang dimasukkan salah, silahkan ulangi lagi.", "Close");
            return;
        }
        ((InputMethodManager) getActivity().getSystemService("input_method")).toggleSoftInput(0, 0);
        String passport = editText.getText().toString();
        Intent intent = new Intent(getActivity(), VisaResultActivity.class);
        intent.putExtra("nopassport", passport);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_visa, container, false);
        // Binding must run before editText is used on the next lines.
        ButterKnife.bind(this, root);
        getActivity().setTitle("Cek Visa Umroh");
        editText.setOnEditorActionListener(createEditorActionListener());
        return root;
    }

    /**
     * Called from the click listener that FragmentVisa_ViewBinding puts on the submit button.
     */
    @OnClick({R.id.bt_submit})
    void onSubmit(Button button) {
        submitPassport();
    }
}
