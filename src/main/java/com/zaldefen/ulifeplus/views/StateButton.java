/*
 * Compound button built in code: a label, an icon drawn as a background drawable, and a loading
 * spinner stacked on the icon, arranged in a RelativeLayout by an icon-position code. Construction
 * converts default dp sizes to pixels and lays the children out with the label under the icon;
 * later size or position calls rebuild the children. The icon child, not this layout, receives
 * touch, click and long-click events. A click turns on the loading state and then calls the
 * listener stored through setOnClickListener with this button as source. Enabled and loading
 * states pick between the normal and pressed icon drawables.
 */
package com.zaldefen.ulifeplus.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.livezon.anygate.R;

public class StateButton extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    private TextView textView;
    private ImageView iconView;
    private int normalIconResId, pressedIconResId;
    private int iconSize, textWidth, iconPosition, padding, spacing;
    private ProgressBar loadingBar;
    private OnClickListener clickListener;
    private OnTouchListener touchListener;
    private boolean loading;
    private boolean initialized;
    private boolean needLoading;

    boolean touching = false;
    boolean touchEnabled = true;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These defaults are set before init, but init replaces iconSize, padding and textWidth
        // through setLayoutSizes.
        padding = 6;
        iconSize = 228;
        textWidth = 100;
        spacing = 20;
        iconPosition = 0;
        initialized = false;
        needLoading = true;
        init(context, attrs);
    }

    @TargetApi(21)
    public StateButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        padding = 6;
        iconSize = 228;
        textWidth = 100;
        spacing = 20;
        iconPosition = 0;
        initialized = false;
        needLoading = true;
        init(context, attrs);
    }

    /**
     * Falls back to 160 if reading the display metrics throws.
     */
    private float getDensity(Context context) {
        float density;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            density = 160;
        }
        return density;
    }

    /**
     * Rounds to the nearest pixel: at density 2.0, 228dp gives (int) 456.5 = 456.
     */
    private int dpToPx(Context context, float dp) {
        return (int) (getDensity(context) * dp + 0.5f);
    }

    private void init(Context context, AttributeSet attrs) {
        // initialized is still false here, so setLayoutSizes only converts the sizes, and
        // layoutViews runs once below with position 2.
        setLayoutSizes(228, 6, 100);
        layoutViews(context, attrs, 2);
        initialized = true;
    }

    /**
     * @param position 0: icon left of text, 1: icon right of text, 2: text below icon
     */
    private void layoutViews(Context context, AttributeSet attrs, int position) {
        iconPosition = position;
        // Children are removed and re-added on every call; the three views are created only on the
        // first call and reused after that.
        removeAllViews();
        if (textView == null) {
            textView = new TextView(context);
            textView.setId(android.R.id.text1);
            // The default label depends on UlifeplusApp.userType; setText replaces it.
            if (UlifeplusApp.userType == 18) {
                textView.setText("contoso btn");
            } else {
                textView.setText("acme btn");
            }
            textView.setTextColor(Color.BLACK);
        }
        if (iconView == null) {
            iconView = new ImageView(context);
            iconView.setId(android.R.id.button1);
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            normalIconResId = android.R.drawable.ic_dialog_info;
            pressedIconResId = android.R.drawable.ic_dialog_info;
            iconView.setBackgroundResource(android.R.drawable.ic_dialog_info);
        }
        if (loadingBar == null) {
            loadingBar = new ProgressBar(context);
            loadingBar.setIndeterminateDrawable((getResources().getDrawable(R.drawable.loading_speak_progressbar)));
            loadingBar.setVisibility(View.GONE);
        }

        LayoutParams textParams = new RelativeLayout.LayoutParams(textWidth, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The icon is a square of iconSize pixels.
        LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        switch (position) {
            case 0:
                textView.setGravity(Gravity.START);
                textParams.addRule(RelativeLayout.RIGHT_OF, android.R.id.button1);
                break;
            case 1:
                textView.setGravity(Gravity.END);
                iconParams.addRule(RelativeLayout.RIGHT_OF, android.R.id.text1);
                break;
            case 2:
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                // CENTER_VERTICAL is cleared so the text can sit below the icon; the -1 passed to
                // addRule is RelativeLayout.TRUE.
                clearRule(textParams, RelativeLayout.CENTER_VERTICAL);
                textParams.addRule(RelativeLayout.BELOW, android.R.id.button1);
                textParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                textParams.topMargin = dpToPx(getContext(), 5f);
                clearRule(iconParams, RelativeLayout.CENTER_VERTICAL);
                iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                break;
        }
        addView(textView, textParams);
        addView(iconView, iconParams);
        // The loading bar gets the same LayoutParams object as the icon, so it covers the icon's
        // square.
        addView(loadingBar, iconParams);
        // Resetting loading also restores the normal icon drawable after each rebuild.
        setLoading(false);
        setPadding(padding, padding, padding, padding);
        setClickable(true);
        this.iconView.setOnTouchListener(this);
        this.iconView.setOnClickListener(this);
        this.iconView.setOnLongClickListener(this);
    }

    @TargetApi(17)
    private static void removeRule(LayoutParams layoutParams, int rule) {
        layoutParams.removeRule(rule);
    }

    /**
     * removeRule exists from API 17; older versions clear a rule by setting its anchor to 0.
     */
    private void clearRule(LayoutParams layoutParams, int rule) {
        if (Build.VERSION.SDK_INT >= 17) {
            removeRule(layoutParams, rule);
        } else {
            layoutParams.addRule(rule, 0);
        }
    }

    public void setIconResources(@DrawableRes int normalIconResId, @DrawableRes int pressedIconResId) {
        this.normalIconResId = normalIconResId;
        this.pressedIconResId = pressedIconResId;
        iconView.setBackgroundResource(normalIconResId);
    }

    /**
     * Takes dp values and stores pixels. Once the button is built, it also rebuilds the children
     * at the current icon position.
     */
    public void setLayoutSizes(int mIconSize, int mPadding, int mTextWidth) {
        iconSize = dpToPx(getContext(), mIconSize);
        padding = dpToPx(getContext(), mPadding);
        dpToPx(getContext(), mIconSize + 2 * mPadding);
        textWidth = dpToPx(getContext(), mTextWidth);
        spacing = dpToPx(getContext(), spacing);
        if (initialized) {
            layoutViews(getContext(), null, iconPosition);
            requestLayout();
        }
    }

    /**
     * Unlike setLayoutSizes, the values are taken as pixels without conversion.
     */
    public void setIconAndTextWidth(int mIconSize, int mPadding, int mTextWidth) {
        iconSize = mIconSize;
        padding = mPadding;
        textWidth = mTextWidth;
        if (initialized) {
            layoutViews(getContext(), null, iconPosition);
            requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        // A disabled button ignores clicks. Otherwise it enters the loading state, shows the
        // pressed drawable and reports the click with this button as source.
        if (!isEnabled()) {
            return;
        }
        setLoading(true);
        iconView.setBackgroundResource(pressedIconResId);
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Always consumes the long click. Loading is cancelled only while it is on and the button
        // has been disabled.
        if (needLoading && loading && !isEnabled()) {
            setLoading(false);
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // With touch disabled, the event is consumed and nothing else runs. touching is set on
        // ACTION_DOWN and cleared on ACTION_UP only when the listener receives that event. The
        // listener's return value decides whether the icon's own click handling still runs.
        if (!touchEnabled) return true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) touching = true;
        if (touchListener != null && isEnabled() && touching) {
            if (event.getAction() == MotionEvent.ACTION_UP) touching = false;
            return touchListener.onTouch(this, event);
        }

        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        iconView.setBackgroundResource(enabled ? normalIconResId : pressedIconResId);
        iconView.setEnabled(enabled);
    }

    /**
     * Rebuilds the children at once; unlike the size setters it does not call requestLayout.
     */
    public void setIconPosition(int position) {
        layoutViews(getContext(), null, position);
    }

    public void setImageResource(@DrawableRes int resource) {
        setIconResources(resource, resource);
    }

    /**
     * With needLoading false the spinner's visibility is left alone, but the drawable still
     * switches to pressed while loading.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (needLoading) loadingBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        iconView.setBackgroundResource(loading ? pressedIconResId : normalIconResId);
    }

    public void setNeedLoading(boolean needLoading) {
        this.needLoading = needLoading;
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setOnVideoViewMeasureCallback(StateButton.VideoViewMeasureCallback beforeMeasureCallback) {
    }

    /**
     * The resource variant also sets a 13sp text size; the String variant keeps the current size.
     */
    public void setText(@StringRes int resource) {
        this.textView.setText(getResources().getString(resource));
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(@ColorInt int color) {
        textView.setTextColor(color);
    }

    public void setTouchEnabled(boolean flag) {
        touchEnabled = flag;
    }

    public static abstract interface VideoViewMeasureCallback {
    }
}
