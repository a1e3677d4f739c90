/*
 * Connects TimeSettingActivity to its inflated layout. It assigns the title TextView and routes
 * clicks on the back image and reset button to the single onViewClicked handler. The two clickable
 * views are kept so that unbind can detach their listeners and drop every reference in the reverse
 * direction.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class TimeSettingActivity_ViewBinding implements Unbinder {
    private TimeSettingActivity target;

    /**
     * Held only so unbind can remove the listener it sets; the activity has no field for this
     * view.
     */
    private View backImgView;

    private View resetTimeView;

    @UiThread
    public TimeSettingActivity_ViewBinding(final TimeSettingActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup: if the layout lacks this id, binding fails at once with an error
        // naming the field.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
        backImgView = view;
        // The debouncing listener drops a second tap that arrives while a click is being handled,
        // so one press cannot start two resets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset_time, "method 'onViewClicked'");
        resetTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TimeSettingActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        backImgView.setOnClickListener(null);
        backImgView = null;
        resetTimeView.setOnClickListener(null);
        resetTimeView = null;
    }
}
