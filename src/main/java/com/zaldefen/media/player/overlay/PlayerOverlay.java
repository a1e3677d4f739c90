/*
 * Builds the overlay views in code and adds them to the given RelativeLayout. It then shows or
 * hides them from four pieces of state: status, level, controlsEnabled and cameraIsOn. Each setter
 * stores its value and re-runs refresh through ui. ui runs the work at once on the main thread and
 * otherwise posts it to the handler. Subclasses must supply onCloseClick and onRetryClick and may
 * override the other click hooks. release sets a flag that blocks later refreshes, removes the
 * views, and drops the parent.
 */
package com.zaldefen.media.player.overlay;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.livezon.anygate.R;

/**
 * The controls drawn over one video cell: a loading spinner, retry/add/close/camera-on buttons and
 * the record time, temperature, battery and signal labels. Status 20 loading, 21 opened, 22 playing,
 * 23 stopped, 24 failed. Calls from any thread are moved to the UI thread.
 */
public abstract class PlayerOverlay {
    private final Handler handler;
    private RelativeLayout parent;
    private final ProgressBar loading;
    private final Button retry;
    private final Button play;
    private final Button close;
    private final Button cameraOn;
    private final Button start;
    private final TextView recordTime;
    private final LinearLayout infoBar;
    private final TextView temperature;
    private final TextView battery;
    private final TextView signal;
    /**
     * The default 23 (stopped) makes a new overlay start with loading, retry, close and the info
     * bar all hidden.
     */
    private int status = 23;
    /**
     * The default 4 (single full-size cell) keeps play and close hidden until setLevel(0) is
     * called.
     */
    private int level = 4;
    private boolean controlsEnabled = true;
    private boolean cameraIsOn = true;
    /**
     * Once set, refresh and most setters leave the views alone, because the views may already have
     * been removed from the parent.
     */
    private boolean released;

    public PlayerOverlay(Context context, RelativeLayout parent, Handler handler) {
        this.parent = parent;
        // A null handler falls back to one on the main looper, so updates posted from other
        // threads still reach the UI thread.
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        loading = new ProgressBar(context);
        loading.setVisibility(View.GONE);
        // The spinner and the four centred buttons share the centre spot. refresh decides which of
        // them are visible.
        parent.addView(loading, centered());
        retry = button(context, R.string.media_retry, v -> onRetryClick());
        parent.addView(retry, centered());
        play = button(context, R.string.media_add_play, v -> onPlayClick());
        parent.addView(play, centered());
        cameraOn = button(context, R.string.media_camera_on, v -> onCameraOnClick());
        parent.addView(cameraOn, centered());
        start = button(context, R.string.media_start, v -> onStartClick());
        parent.addView(start, centered());
        close = button(context, R.string.media_close, v -> onCloseClick());
        RelativeLayout.LayoutParams closeLp = wrap();
        closeLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        parent.addView(close, closeLp);
        recordTime = label(context);
        recordTime.setTextColor(Color.RED);
        RelativeLayout.LayoutParams recLp = wrap();
        recLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        recLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parent.addView(recordTime, recLp);
        infoBar = new LinearLayout(context);
        infoBar.setGravity(Gravity.CENTER_VERTICAL);
        temperature = label(context);
        battery = label(context);
        signal = label(context);
        infoBar.addView(temperature);
        infoBar.addView(battery);
        infoBar.addView(signal);
        RelativeLayout.LayoutParams infoLp = wrap();
        infoLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        infoLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        parent.addView(infoBar, infoLp);
        // Applies the default state. With status 23, level 4 and cameraIsOn true, every rule in
        // refresh hides its view, so the overlay starts empty.
        refresh();
    }

    private static RelativeLayout.LayoutParams wrap() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    private static RelativeLayout.LayoutParams centered() {
        RelativeLayout.LayoutParams lp = wrap();
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        return lp;
    }

    private static Button button(Context context, int text, View.OnClickListener listener) {
        Button b = new Button(context);
        b.setText(text);
        b.setOnClickListener(listener);
        b.setVisibility(View.GONE);
        return b;
    }

    private static TextView label(Context context) {
        TextView t = new TextView(context);
        t.setTextColor(Color.WHITE);
        t.setPadding(8, 4, 8, 4);
        t.setVisibility(View.GONE);
        return t;
    }

    /**
     * On the main thread the work runs synchronously and sees the fields just written. From any
     * other thread it runs later and reads whatever the fields hold at that time.
     */
    private void ui(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    /**
     * Example: status 22, level 0, controls enabled shows only close (the info bar needs level
     * other than 0). Status 24 shows retry at any level and hides camera-on even when the camera
     * is off. Status 23 at level 0 shows play.
     */
    private void refresh() {
        if (released) {
            return;
        }
        loading.setVisibility(status == 20 || status == 21 ? View.VISIBLE : View.GONE);
        retry.setVisibility(status == 24 ? View.VISIBLE : View.GONE);
        play.setVisibility(status == 23 && level == 0 && controlsEnabled ? View.VISIBLE : View.GONE);
        close.setVisibility(status != 23 && level == 0 && controlsEnabled ? View.VISIBLE : View.GONE);
        cameraOn.setVisibility(!cameraIsOn && status != 24 ? View.VISIBLE : View.GONE);
        infoBar.setVisibility(status == 22 && level != 0 ? View.VISIBLE : View.GONE);
    }

    public void onCameraOnClick() {
    }

    public void onPlayClick() {
    }

    public void onStartClick() {
    }

    public void onStopClick() {
    }

    public abstract void onCloseClick();

    public abstract void onRetryClick();

    public int getStatus() {
        return status;
    }

    /**
     * A value outside 20 to 24 hides loading, retry and the info bar, and counts as "not stopped",
     * so close shows at level 0 when controls are enabled.
     */
    public void setStatus(final int status) {
        this.status = status;
        ui(this::refresh);
    }

    /**
     * Overrides only the spinner. The next refresh sets it back from status.
     */
    public void setLoading(final boolean show) {
        ui(() -> {
            if (!released) {
                loading.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * A temporary toggle with its own rules. Unlike refresh, it ignores controlsEnabled and shows
     * the info bar at any level while playing. The next refresh call puts refresh's rules back.
     */
    public void showControls(final boolean show) {
        ui(() -> {
            if (!released) {
                infoBar.setVisibility(show && status == 22 ? View.VISIBLE : View.GONE);
                close.setVisibility(show && level == 0 && status != 23 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void setControlsEnabled(boolean enabled) {
        this.controlsEnabled = enabled;
        ui(this::refresh);
    }

    /** 4: a single full-size cell; 0: a cell of the grid. */
    public void setLevel(int level) {
        this.level = level;
        ui(this::refresh);
    }

    /** Label text size for overlay size 30 (portrait) or 60 (landscape). */
    public void setSize(final int size) {
        ui(() -> {
            // Any size of 60 or more gives 16 sp, and anything smaller gives 12 sp. So 30 gives 12
            // and 60 gives 16. The new size applies even after release.
            float sp = size >= 60 ? 16 : 12;
            temperature.setTextSize(sp);
            battery.setTextSize(sp);
            signal.setTextSize(sp);
            recordTime.setTextSize(sp);
        });
    }

    /** Shows the seconds recorded so far, or hides the label when recording is off. */
    public void setRecordTime(final long seconds, final boolean recording) {
        ui(() -> {
            if (released) {
                return;
            }
            recordTime.setVisibility(recording ? View.VISIBLE : View.GONE);
            // Example: 125 seconds reads "REC 02:05". The minutes field only widens, so 6000
            // seconds reads "REC 100:00".
            recordTime.setText(String.format("REC %02d:%02d", seconds / 60, seconds % 60));
        });
    }

    public void setTemperature(final String text, final boolean alarm) {
        ui(() -> {
            temperature.setText(text);
            temperature.setTextColor(alarm ? Color.RED : Color.WHITE);
            // The label is made visible here. It sits inside the info bar, though, so it only
            // shows while refresh or showControls keeps the bar visible.
            temperature.setVisibility(View.VISIBLE);
        });
    }

    public void setBatteryLevel(final int level) {
        ui(() -> {
            // Example: 80 reads "80%".
            battery.setText(level + "%");
            battery.setVisibility(View.VISIBLE);
        });
    }

    public void setSignalLevel(final int level) {
        ui(() -> {
            // The number follows a fixed symbol prefix, so level 3 shows that symbol then 3.
            signal.setText("\u25B2" + level);
            signal.setVisibility(View.VISIBLE);
        });
    }

    public void setCameraOn(boolean on) {
        this.cameraIsOn = on;
        ui(this::refresh);
    }

    /** The camera-on button is offered only to the owner (readOnly false) when the camera is off. */
    public void setCameraState(boolean on, boolean readOnly) {
        // readOnly true forces cameraIsOn to true, so a read-only viewer never gets the camera-on
        // button. The button shows for (false, false), unless status is 24.
        this.cameraIsOn = on || readOnly;
        ui(this::refresh);
    }

    public void stop() {
        // Hides the record label and resets its text to 00:00.
        setRecordTime(0, false);
    }

    public void release() {
        // stop runs before the flag is set. On the main thread that hides the record label at
        // once. When called from another thread, the posted update finds released set and does
        // nothing, but the views are removed anyway.
        stop();
        released = true;
        ui(() -> {
            // Because parent is cleared afterwards, a second release removes nothing.
            if (parent != null) {
                parent.removeView(loading);
                parent.removeView(retry);
                parent.removeView(play);
                parent.removeView(close);
                parent.removeView(cameraOn);
                parent.removeView(start);
                parent.removeView(recordTime);
                parent.removeView(infoBar);
                parent = null;
            }
        });
    }
}
