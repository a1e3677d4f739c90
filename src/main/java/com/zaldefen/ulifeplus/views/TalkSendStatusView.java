/*
 * Overlay for a talk-send control that stacks a background image, a start image, a sending
 * spinner, and a 50-second countdown ring with seconds text, all centred. The show methods choose
 * among them: showSending shows the spinner, and startCountdown shows the ring and text or the
 * start image. onFinishInflate creates the children. A Handler message with what 100 drives the
 * countdown every 100ms until it reaches zero and notifies the status listener. Once forceGone is
 * set, the show and hide calls and setVisibility do nothing, and the timer is stopped.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.livezon.anygate.R;

public class TalkSendStatusView extends RelativeLayout {

    private ImageView backgroundImage;
    private ImageView startImage;
    private ProgressBar progressBar;
    private TextView countdownText;
    private CircleProgressView progressRing;
    OnTalkStatusListener statusListener;
    private int remainingMillis;
    /**
     * Each message subtracts 100ms and re-posts itself, and the text changes only on whole
     * seconds. For example, at 25000ms left the ring progress is (50000 - 25000) / 50000 * 500 =
     * 250 of max 500. At zero no message is re-posted, and the listener gets status 100 with
     * progress 0.
     */
    private Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                remainingMillis -= 100;
                if (remainingMillis % 1000 == 0) {
                    countdownText.setText((remainingMillis / 1000) + "s");
                }
                int progress = (int) ((1.0f * (50 * 1000 - remainingMillis)) / (50 * 1000) * 500);
                if (progress != progressRing.getProgress()) progressRing.setProgress(progress);
                if (remainingMillis == 0) {
                    timerHandler.removeMessages(100);
                    if (statusListener != null)
                        statusListener.onStatusChanged(100, 0);
                } else {
                    timerHandler.sendEmptyMessageDelayed(100, 100);
                }
            }
        }
    };
    boolean forceGone;

    public TalkSendStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Also cancels any pending countdown tick.
     */
    public void hide() {
        if (forceGone) return;
        startImage.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);
        countdownText.setVisibility(INVISIBLE);
        progressRing.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
        timerHandler.removeMessages(100);
    }

    public void showSending() {
        if (forceGone) return;
        startImage.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
        countdownText.setVisibility(INVISIBLE);
        progressRing.setVisibility(INVISIBLE);
        setVisibility(VISIBLE);

    }

    /**
     * Pending ticks are removed first, so a second call restarts from 50s instead of running two
     * timers. Without a status listener no timer starts, and only the start image is shown.
     */
    public void startCountdown() {
        if (forceGone) return;
        //如果存在onTalkStatusListener，等待发送状态
        if (statusListener != null) {
            progressBar.setVisibility(INVISIBLE);
            timerHandler.removeMessages(100);
            progressRing.setMax(500);
            progressRing.setProgress(0);
            progressRing.setVisibility(VISIBLE);
            countdownText.setVisibility(VISIBLE);
            remainingMillis = 50 * 1000;
            countdownText.setText("50s");
            timerHandler.sendEmptyMessageDelayed(100, 100);
        } else {
            startImage.setVisibility(VISIBLE);
            progressBar.setVisibility(INVISIBLE);
        }
        setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        backgroundImage = new ImageView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        backgroundImage.setLayoutParams(params);
        backgroundImage.setImageResource(R.drawable.ic_play_speak_bg);
        addView(backgroundImage);

        startImage = new ImageView(getContext());
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.addRule(CENTER_IN_PARENT);
        startImage.setLayoutParams(params1);
        startImage.setImageResource(R.drawable.ic_play_speak_start);
        addView(startImage);

        progressRing = new CircleProgressView(getContext());
        LayoutParams params2 = new LayoutParams((int)getResources().getDimension(R.dimen.w_130px), (int)getResources().getDimension(R.dimen.w_130px));
        params2.addRule(CENTER_IN_PARENT);
        progressRing.setLayoutParams(params2);
        addView(progressRing);

        progressBar = new ProgressBar(getContext());
        LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params3.addRule(CENTER_IN_PARENT);
        progressBar.setLayoutParams(params3);
        addView(progressBar);

        countdownText = new TextView(getContext());
        LayoutParams params4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params4.addRule(CENTER_IN_PARENT);
        countdownText.setLayoutParams(params4);
        countdownText.setTextColor(getResources().getColor(R.color.white));
        addView(countdownText);

        // All children and the view itself start invisible until a show method runs.
        startImage.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);
        countdownText.setVisibility(INVISIBLE);
        progressRing.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
    }

    /**
     * super.setVisibility is used because the override below ignores calls while forceGone is
     * true. Clearing the flag does not make the view visible again.
     */
    public void setForceGone(boolean forceGone) {
        this.forceGone = forceGone;
        if (forceGone) {
            timerHandler.removeMessages(100);
            super.setVisibility(GONE);
        }
    }

    /**
     * Pending ticks are removed so the handler stops touching the views once detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        timerHandler.removeMessages(100);
        super.onDetachedFromWindow();
    }

    public void setOnTalkStatusListener(OnTalkStatusListener listener) {
        this.statusListener = listener;
    }


    @Override
    public void setVisibility(int visibility) {
        if (forceGone) return;
        super.setVisibility(visibility);
    }
    public interface OnTalkStatusListener {
        /**
         * 当前的发送状态改变
         *
         * @param status   当前具体的发送状态
         * @param progress 当前发送进度
         */
        void onStatusChanged(int status, int progress);
    }
}
