/*
 * Binds IotPushActivity's view fields from the inflated layout, routes its clicks, and undoes both
 * in unbind. The constructor looks up each id and fails if a required view is missing or has the
 * wrong type. The speaker view goes to onClick, while the close and camera views both go to
 * onViewClicked, which tells them apart by id. unbind may run only once: it clears the target
 * first, so a second call throws.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class IotPushActivity_ViewBinding
    implements Unbinder
{
    private IotPushActivity target;

    private View             viewIvSoundSpeaker;

    private View             viewIvClose;

    private View             viewIvCamera;

    @UiThread
    public IotPushActivity_ViewBinding(final IotPushActivity target, View source)
    {
        this.target = target;

        target.ivSensor = Utils.findRequiredViewAsType(source, R.id.iv_sensor, "field 'ivSensor'", ImageView.class);
        target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.ivSound = Utils.findRequiredViewAsType(source, R.id.iv_sound, "field 'ivSound'", ImageView.class);
        // The speaker view is both a field and a click source, so it is found once, cast for the
        // field and kept in viewIvSoundSpeaker for unbind.
        View view = Utils.findRequiredView(source, R.id.iv_sound_speaker, "field 'ivSoundSpeaker' and method 'onClick'");
        target.ivSoundSpeaker = Utils.castView(view, R.id.iv_sound_speaker, "field 'ivSoundSpeaker'", ImageView.class);
        viewIvSoundSpeaker = view;
        // Clicks pass through DebouncingOnClickListener, which drops a click that follows another
        // too closely, before reaching doClick.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        // iv_close and iv_camera have no field in the activity; they are kept here only so unbind
        // can remove their listeners.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onViewClicked'");
        viewIvCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind()
    {
        IotPushActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSensor = null;
        target.tvCause = null;
        target.tvTime = null;
        target.tvPosition = null;
        target.ivSound = null;
        target.ivSoundSpeaker = null;

        // Removing the listeners drops the anonymous classes' references to the activity, which
        // they hold through target.
        viewIvCamera.setOnClickListener(null);
        viewIvCamera = null;
        viewIvSoundSpeaker.setOnClickListener(null);
        viewIvSoundSpeaker = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
