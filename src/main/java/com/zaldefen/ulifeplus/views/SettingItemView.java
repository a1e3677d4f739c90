/*
 * A configurable settings row: the two-argument constructor copies XML attributes into fields, and
 * onFinishInflate inflates the row layout, finds its child views and uses the integer type to
 * choose which of them show and what text, icon and control they carry. After inflation, callers
 * adjust the row through setters and read back switch, checkbox and right-text state. Check
 * changes from either the SwitchButton or the CheckBox are forwarded to one stored
 * OnItemCheckedChangeListener. Clicks on the inflated layout are re-dispatched with this view as
 * the source. The setters work on child views found during inflation, so they depend on
 * onFinishInflate having run first.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.suke.widget.SwitchButton;

import java.lang.reflect.Field;

/**
 * Acts as its own listener for the switch, the checkbox and the inner layout. The two
 * onCheckedChanged overloads differ only in the source widget type, and both report this row to
 * the single stored listener.
 */
public class SettingItemView extends FrameLayout implements SwitchButton.OnCheckedChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * item 布局
     */
    View itemLayout;
    /**
     * item左侧图
     */
    ImageView leftIcon;
    /**
     * item左侧文字
     */
    TextView leftText;
    TextView leftMainText;
    /**
     * item右侧文字
     */
    TextView rightText;
    TextView rightMainText;
    /**
     * item右侧箭头
     */
    ImageView rightArrow;
    /**
     * 中间的文字
     */
    TextView middleText;
    /**
     * item右侧开关
     */
    SwitchButton switchButton;
    /**
     * item右侧的多选框
     */
    CheckBox rightCheckBox;
    /**
     * 底部的分割线
     */
    View bottomLine;
    /**
     * 顶部部的分割线
     */
    View topLine;
    /**
     * 版本标识
     */
    View versionTag;
    TextView versionTagRightText;
    RelativeLayout btDevSettingLayout;
    /**
     * item类型
     */
    int type;
    /**
     * item左侧图
     */
    int iconResId;
    /**
     * item右侧箭头
     */
    int arrowResId;
    /**
     * Pixel size read from the attributes, defaulting to the w_32px dimension. It is applied with
     * COMPLEX_UNIT_PX to all four left and right text views.
     */
    float textSize;
    String leftTextValue;
    String rightTextValue;
    String middleTextValue;
    boolean bottomLineVisible;
    boolean topLineVisible;
    private OnClickListener clickListener;
    /**
     * 0 means no color attribute was given; types 6 and 7 test it against 0.
     */
    int textColor;
    /**
     * Type 1 overrides the icon's layout size only when both iconWidth and iconHeight are
     * non-zero; 0 keeps the size from the layout.
     */
    int iconWidth;
    int iconHeight;
    OnItemCheckedChangeListener listener;

    /**
     * Leaves every attribute field at its Java default. If onFinishInflate runs, type 0 takes the
     * default branch, the text size is 0 and both divider lines are made invisible.
     */
    public SettingItemView(Context context) {
        super(context);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.livezon.anygate.R.styleable.SettingItemView);
        // Attribute defaults are type 1, both divider lines visible and text size from w_32px.
        // Color, icon sizes and resource ids default to 0, which later code treats as not set.
        if (typedArray != null) {
            // indices into the SettingItemView styleable
            type = typedArray.getInt(11, 1);
            iconResId = typedArray.getResourceId(1, 0);
            arrowResId = typedArray.getResourceId(6, 0);
            textSize = typedArray.getDimension(9, context.getResources().getDimension(R.dimen.w_32px));
            leftTextValue = typedArray.getString(4);
            rightTextValue = typedArray.getString(7);
            middleTextValue = typedArray.getString(5);
            bottomLineVisible = typedArray.getBoolean(0, true);
            topLineVisible = typedArray.getBoolean(10, true);
            textColor = typedArray.getColor(8, 0);
            iconWidth = typedArray.getDimensionPixelSize(3, 0);
            iconHeight = typedArray.getDimensionPixelSize(2, 0);
            // All values are copied into fields before recycling; the TypedArray must not be read
            // after this.
            typedArray.recycle();
        }
    }

    /**
     * The view is looked up by id on each call rather than cached in a field.
     */
    public void setVersionTagLeftVisibility(int visibility) {
        findViewById(R.id.view_version_tag_left_txt).setVisibility(visibility);
    }

    public boolean isSwitchChecked() {
        return switchButton.isChecked();
    }

    public void setArrawVisibility(int visibility) {
        rightArrow.setVisibility(visibility);
    }

    public void setVersionTagVisibility(int visibility) {
        versionTag.setVisibility(visibility);
    }

    public boolean getBoxChecked() {
        return rightCheckBox.isChecked();
    }

    public String getRightText() {
        return rightText.getText().toString();
    }

    /**
     * Checkbox callback; it is reached only after setOnCheckedChangeListener attaches this view to
     * the checkbox for type 6, or after setChecked re-attaches it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            listener.onItemCheckedChanged(this, isChecked);
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (listener != null) {
            listener.onItemCheckedChanged(this, isChecked);
        }
    }

    /**
     * Receives clicks from itemLayout (see setOnClickListener) and passes this row, not the inner
     * layout, to the caller's listener.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The row layout is inflated with no parent and then added as a child, so the findViewById
        // calls below reach its views through this view.
        itemLayout = View.inflate(getContext(), R.layout.layout_dev_setting_item_view, null);
        addView(itemLayout);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left_text);
        leftMainText = findViewById(R.id.tv_left_text_main);
        rightText = findViewById(R.id.tv_right_text);
        rightMainText = findViewById(R.id.tv_right_main_text);
        rightArrow = findViewById(R.id.iv_right_arrow);
        switchButton = findViewById(R.id.sb_switch);
        middleText = findViewById(R.id.tv_middle);
        rightCheckBox = findViewById(R.id.cb_right_);
        bottomLine = findViewById(R.id.view_bottom_line);
        // INVISIBLE rather than GONE, so a hidden divider still keeps its space.
        bottomLine.setVisibility(bottomLineVisible ? VISIBLE : INVISIBLE);
        topLine = findViewById(R.id.view_top_line);
        topLine.setVisibility(topLineVisible ? VISIBLE : INVISIBLE);
        versionTag = findViewById(R.id.view_version_tag);
        versionTagRightText = findViewById(R.id.tv_version_tag_right_txt);
        btDevSettingLayout = findViewById(R.id.rl_bt_dev_setting);

        // textSize is already in pixels, so COMPLEX_UNIT_PX prevents a second scaling.
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        leftMainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        rightMainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Types 1, 2, 6 and 7 break out and share the last two lines, which show the left icon and
        // text. Types 3, 4, 5 and any other value return early and skip those lines.
        switch (type) {
            case 2:
                leftIcon.setImageResource(iconResId);
                leftText.setText(leftTextValue);
                leftMainText.setVisibility(INVISIBLE);
                rightText.setVisibility(INVISIBLE);
                rightArrow.setVisibility(INVISIBLE);
                switchButton.setVisibility(VISIBLE);
                break;
            // Switch row whose label goes in leftMainText instead of leftText.
            case 4:
                leftIcon.setVisibility(INVISIBLE);
                leftText.setVisibility(INVISIBLE);
                rightText.setVisibility(INVISIBLE);
                rightArrow.setVisibility(INVISIBLE);
                middleText.setVisibility(INVISIBLE);
                switchButton.setVisibility(VISIBLE);
                leftMainText.setVisibility(VISIBLE);
                leftMainText.setText(leftTextValue);
                return;
            // Label and value row with an arrow; leftMainText keeps the visibility given by the
            // layout.
            case 5:
                leftIcon.setVisibility(INVISIBLE);
                leftText.setVisibility(INVISIBLE);
                rightText.setVisibility(VISIBLE);
                rightArrow.setVisibility(INVISIBLE);
                middleText.setVisibility(INVISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
                leftMainText.setText(leftTextValue);
                rightText.setText(rightTextValue);
                return;
            case 1:
                leftIcon.setImageResource(iconResId);
                // With either dimension at 0, the icon keeps its layout size.
                if (iconWidth != 0 && iconHeight != 0) {
                    ViewGroup.LayoutParams layoutParams = leftIcon.getLayoutParams();
                    layoutParams.width = iconWidth;
                    layoutParams.height = iconHeight;
                    leftIcon.setLayoutParams(layoutParams);
                }
                leftText.setText(leftTextValue);
                // An empty or missing attribute leaves rightText with whatever the layout holds.
                if (!TextUtils.isEmpty(rightTextValue)) {
                    rightText.setText(rightTextValue);
                }
                leftMainText.setVisibility(INVISIBLE);
                rightText.setVisibility(VISIBLE);
                rightArrow.setVisibility(VISIBLE);
                if (arrowResId != 0) {
                    rightArrow.setImageResource(arrowResId);
                }
                // The switch is removed from the layout and made non-interactive, so a type 1 row
                // responds only through clicks.
                switchButton.setVisibility(GONE);
                switchButton.setClickable(false);
                switchButton.setEnabled(false);
                switchButton.setFocusable(false);
                break;
            case 3:
                leftIcon.setVisibility(INVISIBLE);
                leftText.setVisibility(INVISIBLE);
                rightArrow.setVisibility(INVISIBLE);
                switchButton.setVisibility(INVISIBLE);
                middleText.setVisibility(VISIBLE);
                leftMainText.setVisibility(VISIBLE);
                rightText.setVisibility(VISIBLE);
                leftMainText.setText(leftTextValue);
                rightText.setText(rightTextValue);
                middleText.setText(middleTextValue);

                // is_voxx is a boolean resource. Only when it is true does the row check whether
                // its tag equals the localized delete string, and on a match it drops both
                // dividers and takes the button background.
                boolean isVoxx = getResources().getBoolean(R.bool.is_voxx);
                if (isVoxx) {
                    if (getResources().getString(R.string.delete).equals(getTag())) {
                        bottomLine.setVisibility(GONE);
                        topLine.setVisibility(GONE);
                        btDevSettingLayout.setBackgroundResource(R.drawable.main_button_selector);
                    }
                    middleText.setTextColor(getResources().getColor(R.color.white));
                }
                return;
            case 6:
                leftIcon.setImageResource(iconResId);
                // Any non-zero color attribute turns the left text colorAccent. Unlike type 7, the
                // attribute's own value is not applied.
                if (textColor != 0) {
                    leftText.setTextColor(getResources().getColor(R.color.colorAccent));
                }
                leftText.setText(leftTextValue);
                leftMainText.setVisibility(INVISIBLE);
                rightText.setVisibility(INVISIBLE);
                rightArrow.setVisibility(INVISIBLE);
                rightCheckBox.setVisibility(VISIBLE);
                rightCheckBox.setClickable(true);
                break;
            case 7:
                leftIcon.setImageResource(iconResId);
                if (textColor != 0) {
                    leftText.setTextColor(textColor);
                }
                leftText.setText(leftTextValue);
                leftMainText.setVisibility(INVISIBLE);
                rightText.setVisibility(INVISIBLE);
                rightArrow.setVisibility(INVISIBLE);
                rightCheckBox.setVisibility(INVISIBLE);
                break;
            // Unknown types return before the left icon and text are forced visible.
            default:
                return;
        }
        leftIcon.setVisibility(VISIBLE);
        leftText.setVisibility(VISIBLE);
    }

    /**
     * Goes through the checkbox normally, so an attached listener fires; setChecked below is the
     * silent path.
     */
    public void setBoxChecked(boolean isChecked) {
        rightCheckBox.setChecked(isChecked);
    }

    //不触发onCheckedChangeListener事件
    public void setChecked(boolean isChecked) {
        try {
            // Each widget is updated only when its state differs, so calling with the current
            // state does nothing.
            if (isChecked != switchButton.isChecked()) {
                switchButton.setOnCheckedChangeListener(null);
                // Reflection sets SwitchButton's private isEventBroadcast to false. If the field
                // is not found, the exception skips the rest of the try block, including the
                // checkbox update, and only a stack trace is printed.
                Field field = switchButton.getClass().getDeclaredField("isEventBroadcast");
                field.setAccessible(true);
                field.set(switchButton, false);
                // Effect is disabled around setChecked so the switch changes state without its
                // animation, then re-enabled.
                switchButton.setEnableEffect(false);
                switchButton.setChecked(isChecked);
                switchButton.setEnableEffect(true);
                // This view is re-attached whatever the type; with no stored listener its callback
                // does nothing.
                switchButton.setOnCheckedChangeListener(this);
            }
            if (isChecked != rightCheckBox.isChecked()) {
                rightCheckBox.setOnCheckedChangeListener(null);
                rightCheckBox.setChecked(isChecked);
                rightCheckBox.setOnCheckedChangeListener(this);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Propagates to the inner layout and the switch; the checkbox keeps its own enabled state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        itemLayout.setEnabled(enabled);
        switchButton.setEnabled(enabled);
    }

    /**
     * Applies the same enabling as setEnabled and sets both left labels to dividerColor whatever
     * enabled is; the previous color is not restored.
     */
    public void setEnabledWithTextGrey(boolean enabled) {
        super.setEnabled(enabled);
        itemLayout.setEnabled(enabled);
        switchButton.setEnabled(enabled);
        leftText.setTextColor(getResources().getColor(R.color.dividerColor));
        leftMainText.setTextColor(getResources().getColor(R.color.dividerColor));
    }

    public void setIvRightVisible(int visible) {
        rightArrow.setVisibility(visible);
    }

    /**
     * Writes leftMainText, the label that types 3 and 4 make visible, not leftText.
     */
    public void setLeftText(String text) {
        leftMainText.setText(text);
    }

    /**
     * Must be called after inflation. Types 2 and 4 route the switch to this view and type 6
     * routes the checkbox; any other type throws before the listener is stored.
     */
    public void setOnCheckedChangeListener(OnItemCheckedChangeListener listener) {
        if (type == 2 || type == 4) {
            this.listener = listener;
            switchButton.setOnCheckedChangeListener(this);
        } else if (type == 6) {
            this.listener = listener;
            rightCheckBox.setOnCheckedChangeListener(this);
        } else {
            throw new RuntimeException("type must be 3,but is " + type);
        }
    }

    /**
     * The caller's listener is stored and this view becomes itemLayout's click handler, so clicks
     * report this row. itemLayout exists only after onFinishInflate.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        itemLayout.setOnClickListener(this);
        clickListener = listener;
    }

    public void setRightImageViewDrawable(int resId) {
        rightArrow.setImageResource(resId);
    }

    /**
     * Every type writes rightText, the view that onFinishInflate shows. Each call also resets that
     * view's color to dividerColor, overriding an earlier setRightTxtColor.
     */
    public void setRightText(String text) {
        rightText.setTextColor(getResources().getColor(R.color.dividerColor));
        rightText.setText(text);
    }

    /**
     * Both right-side text views become single-line and are cut off with an end ellipsis after
     * countEms ems.
     */
    public void setRightTextMaxEms(int countEms) {
        rightText.setMaxEms(countEms);
        rightText.setEllipsize(TextUtils.TruncateAt.END);
        rightText.setSingleLine(true);
        rightMainText.setMaxEms(countEms);
        rightMainText.setEllipsize(TextUtils.TruncateAt.END);
        rightMainText.setSingleLine(true);
    }

    /**
     * The argument goes straight to setTextColor, so it is used as a color value, not looked up as
     * a resource.
     */
    public void setRightTxtColor(int colorResourceId) {
        rightText.setTextColor(colorResourceId);
    }

    /**
     * Called from both the switch and the checkbox callbacks with the row and its new state; the
     * row's type tells which control changed.
     */
    public interface OnItemCheckedChangeListener {
        void onItemCheckedChanged(SettingItemView itemView, boolean isChecked);
    }
}
