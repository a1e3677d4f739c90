/*
 * Connects ModifyPswActivity to its layout. The constructor finds every annotated view by id,
 * casts it to the field's type and stores it on the activity. It also sets click listeners on the
 * back arrow and the save button, and both listeners call onClick. unbind undoes all of this and
 * leaves the activity holding no views.
 */
package com.zaldefen.ulifeplus.ui.modifypsw;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class ModifyPswActivity_ViewBinding implements Unbinder {

    /**
     * unbind sets this to null; a second unbind then sees null and throws IllegalStateException.
     */
    private ModifyPswActivity target;
    /**
     * backView and saveView are held only so unbind can detach the listeners set in the
     * constructor.
     */
    private View backView;
    private View saveView;

    @UiThread
    public ModifyPswActivity_ViewBinding(final ModifyPswActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method, and it is used in the error
        // raised if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        backView = view;
        // Debouncing drops a click that arrives immediately after another, so a quick double tap
        // does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        target.mEtOldPsw = Utils.findRequiredViewAsType(source, R.id.et_old_psw, "field 'mEtOldPsw'", EditText.class);
        target.mEtNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'mEtNewPsw'", EditText.class);
        target.mEtNewPswAgain = Utils.findRequiredViewAsType(source, R.id.et_new_psw_again, "field 'mEtNewPswAgain'", EditText.class);
        // The save button is looked up the same way as the back arrow, because it is both a field
        // and a click source.
        view = Utils.findRequiredView(source, R.id.btn_save_psw, "field 'mBtnSavePsw' and method 'onClick'");
        target.mBtnSavePsw = Utils.castView(view, R.id.btn_save_psw, "field 'mBtnSavePsw'", Button.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.cb_old = Utils.findRequiredViewAsType(source, R.id.cb_old, "field 'cb_old'", CheckBox.class);
        target.cb_new = Utils.findRequiredViewAsType(source, R.id.cb_new, "field 'cb_new'", CheckBox.class);
        target.cb_new_again = Utils.findRequiredViewAsType(source, R.id.cb_new_again, "field 'cb_new_again'", CheckBox.class);
    }

    @Override
    public void unbind() {
        ModifyPswActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mEtOldPsw = null;
        target.mEtNewPsw = null;
        target.mEtNewPswAgain = null;
        target.mBtnSavePsw = null;
        target.cb_old = null;
        target.cb_new = null;
        target.cb_new_again = null;

        // Removing the listeners drops the anonymous listeners, which hold a reference to target,
        // from the views.
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
