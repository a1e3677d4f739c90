/*
 * Binds NotificationDetailActivity's picture, text and button fields from the layout and sends
 * taps on both buttons to onViewClicked, which tells them apart by id. The constructor fails if
 * any required view is missing or has the wrong type. unbind clears the target first, so a second
 * call throws, and then nulls every bound field and removes both click listeners.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class NotificationDetailActivity_ViewBinding
    implements Unbinder
{
    private NotificationDetailActivity target;

    private View                       viewIBtnExit;

    private View                       viewIBtnCamera;

    @UiThread
    public NotificationDetailActivity_ViewBinding(final NotificationDetailActivity target, View source)
    {
        this.target = target;

        target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
        target.mTvMsgType = Utils.findRequiredViewAsType(source, R.id.tv_msgType, "field 'mTvMsgType'", TextView.class);
        target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msgTime, "field 'mTvMsgTime'", TextView.class);
        target.mTvMsgFrom = Utils.findRequiredViewAsType(source, R.id.tv_msgFrom, "field 'mTvMsgFrom'", TextView.class);
        target.mTvHumitureValue = Utils.findRequiredViewAsType(source, R.id.tv_humiture_value, "field 'mTvHumitureValue'", TextView.class);
        // Each button is found once, cast into its field and kept in a private View field so
        // unbind can reach it.
        View view = Utils.findRequiredView(source, R.id.iBtn_exit, "field 'mIBtnExit' and method 'onViewClicked'");
        target.mIBtnExit = Utils.castView(view, R.id.iBtn_exit, "field 'mIBtnExit'", ImageButton.class);
        viewIBtnExit = view;
        // Taps pass through DebouncingOnClickListener, which ignores a tap that follows the
        // previous one too closely.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iBtn_camera, "field 'mIBtnCamera' and method 'onViewClicked'");
        target.mIBtnCamera = Utils.castView(view, R.id.iBtn_camera, "field 'mIBtnCamera'", ImageButton.class);
        viewIBtnCamera = view;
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
        NotificationDetailActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPicture = null;
        target.mTvMsgType = null;
        target.mTvMsgTime = null;
        target.mTvMsgFrom = null;
        target.mTvHumitureValue = null;
        target.mIBtnExit = null;
        target.mIBtnCamera = null;

        // Clearing the listeners drops their references to the activity, which the anonymous
        // classes hold through target.
        viewIBtnExit.setOnClickListener(null);
        viewIBtnExit = null;
        viewIBtnCamera.setOnClickListener(null);
        viewIBtnCamera = null;
    }
}
