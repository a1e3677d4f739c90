/*
 * Binds AudioNoticeActivity's switch item, station voice item, save text and slider to its fields.
 * Clicks on the station voice item and the save text are routed to onClick through debouncing
 * listeners. unbind clears those fields and detaches both listeners, and it throws if called twice
 * because target is nulled first.
 */
package com.zaldefen.ulifeplus.ui.setting.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

public class AudioNoticeActivity_ViewBinding implements Unbinder {
    private AudioNoticeActivity target;

    /**
     * Kept only so unbind can detach the listeners from the two clickable views.
     */
    private View viewRightText;
    private View viewSivStationVoice;

    @UiThread
    public AudioNoticeActivity_ViewBinding(final AudioNoticeActivity target, View source) {
        this.target = target;

        // sivAudioNotice gets no listener; the activity reads its checked state at save time.
        target.sivAudioNotice = Utils.findRequiredViewAsType(source, R.id.siv_audio_notice, "field 'sivAudioNotice'", SettingItemView.class);
        View view = Utils.findRequiredView(source, R.id.siv_station_voice, "field 'sivStationVoice' and method 'onClick'");
        target.sivStationVoice = Utils.castView(view, R.id.siv_station_voice, "field 'sivStationVoice'", SettingItemView.class);
        viewSivStationVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_text, "field 'right_text' and method 'onClick'");
        target.right_text = Utils.castView(view, R.id.right_text, "field 'right_text'", TextView.class);
        viewRightText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The activity sets the slider's change listener in initData, not here.
        target.sb_audio_set = Utils.findRequiredViewAsType(source, R.id.sb_audio_set, "field 'sb_audio_set'", SeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioNoticeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sivAudioNotice = null;
        target.sivStationVoice = null;
        target.right_text = null;
        target.sb_audio_set = null;

        viewSivStationVoice.setOnClickListener(null);
        viewSivStationVoice = null;
        viewRightText.setOnClickListener(null);
        viewRightText = null;
    }
}
