/*
 * Builds, in code, a horizontal row of two text views: the address stretches across the free width
 * and the status is sized to its text. setCheckStatus both records the code and rewrites the
 * status text and colour, so getCheckStatus reports the last code passed in.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the network check: the server address on the left and its check status on the
 * right. Status 100 is checking, 101 connected and 102 not connected.
 */
public class NetCheckStatusView extends LinearLayout {
    public static final int STATUS_CHECKING = 100;
    public static final int STATUS_PASS = 101;
    public static final int STATUS_FAIL = 102;

    private final TextView addressText;
    private final TextView statusText;
    private int checkStatus = STATUS_CHECKING;

    public NetCheckStatusView(Context context) {
        this(context, null);
    }

    public NetCheckStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addressText = new TextView(context);
        addressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Zero width with weight 1 lets the address take whatever width the status text leaves.
        addView(addressText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        statusText = new TextView(context);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(statusText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Run here so a new row shows the checking state before any result arrives.
        setCheckStatus(STATUS_CHECKING);
    }

    public void setAddress(String address) {
        addressText.setText(address);
    }

    public String getAddress() {
        return addressText.getText().toString();
    }

    public void setCheckStatus(int status) {
        checkStatus = status;
        switch (status) {
            case STATUS_PASS:
                statusText.setText("OK");
                statusText.setTextColor(Color.rgb(0x43, 0xA0, 0x47));
                break;
            case STATUS_FAIL:
                statusText.setText("FAIL");
                statusText.setTextColor(Color.rgb(0xE5, 0x39, 0x35));
                break;
            // Any code other than pass or fail, STATUS_CHECKING included, shows the grey
            // placeholder, while checkStatus still keeps the code as given.
            default:
                statusText.setText("...");
                statusText.setTextColor(Color.GRAY);
                break;
        }
    }

    public int getCheckStatus() {
        return checkStatus;
    }
}
