/*
 * Fills AlexaActivity's title and button fields from the layout and clears them on unbind. It
 * attaches no click listeners, which is why the activity sets its own in initData.
 */
package com.zaldefen.ulifeplus.ui.setting.alexa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class AlexaActivity_ViewBinding implements Unbinder {
    private AlexaActivity target;

    @UiThread
    public AlexaActivity_ViewBinding(AlexaActivity target, View source) {
        this.target = target;

        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mJumpAlexa = Utils.findRequiredViewAsType(source, R.id.jump_alexa, "field 'mJumpAlexa'", Button.class);
    }

    @CallSuper
    public void unbind() {
        AlexaActivity target = this.target;
        // A second unbind throws here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mJumpAlexa = null;
    }
}
