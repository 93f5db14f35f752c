/*
 * Binds FragmentVisa's text field and sends clicks on the submit button to its onSubmit, and
 * undoes both in unbind. The DebouncingOnClickListener drops clicks that arrive right after one it
 * has already handled. castParam turns the clicked View into the Button that onSubmit takes.
 */
package com.garlaza.porsi.screen;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlaza.porsi.R;

public class FragmentVisa_ViewBinding implements Unbinder {
    private FragmentVisa target;
    /**
     * Kept so that unbind can remove the click listener from the button.
     */
    private View submitButtonView;

    public FragmentVisa_ViewBinding(final FragmentVisa target, View source) {
        this.target = target;
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_nomor, "field 'editText'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onSubmit'");
        this.submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSubmit(Utils.castParam(clicked, "doClick", 0, "onSubmit", 0, Button.class));
            }
        });
    }

    @Override
    public void unbind() {
        FragmentVisa target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.editText = null;
        // Removing the listener also drops its reference to the fragment.
        this.submitButtonView.setOnClickListener(null);
        this.submitButtonView = null;
    }
}
