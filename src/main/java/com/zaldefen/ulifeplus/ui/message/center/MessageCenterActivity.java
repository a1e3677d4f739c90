/*
 * Lists messages in a swipe-menu recycler view. A left swipe deletes one message; an edit mode
 * lets the user select and delete several. The presenter owns the messages and their selection
 * state. The activity forwards taps to it, and the presenter calls back through showMessages,
 * updateItemPayload, removeItem, insertItem and refreshList, each of which posts its work to the
 * UI thread. start and startWithChannel always launch the MessageCenterActivityCM subclass.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.platform.sdk.core.types.ServerType;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.zaldefen.ulifeplus.adapter.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivity;
import com.zaldefen.ulifeplus.ui.message.settings.MessageSettingsActivity;
import com.zaldefen.ulifeplus.ui.message.settingsnew.MessageSettingsNewActivity;
import com.zaldefen.ulifeplus.ui.play.PlayActivity;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.livezon.anygate.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import java.util.List;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity<MessageCenterPresenter> implements MessageCenterView {
    /**
     * 标题
     */
    @BindView(R.id.text_title)
    TextView mTextTitle;
    /**
     * 右侧文字
     */
    @BindView(R.id.right_text)
    TextView mRightText;
    /**
     * 选择全部按钮
     */
    @BindView(R.id.btn_selectAll)
    Button mBtnSelectAll;
    /**
     * 删除按钮
     */
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    /**
     * 返回
     */
    @BindView(R.id.back_img)
    ImageView mBackImg;
    /**
     * 消息设置
     */
    @Nullable
    @BindView(R.id.btn_setting)
    RelativeLayout mBtnSetting;
    /**
     * 编辑模式下的菜单
     */
    @BindView(R.id.select_menu)
    RelativeLayout mSelectMenu;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.recycler_view)
    GosSwipeMenuRecyclerView mRecyclerView;
    /**
     * 适配器
     */
    public MessageCenterAdapter adapter;

    /**
     * Holds the position of the last item opened outside edit mode.
     */
    int lastClickedPosition;

    /**
     * A channel of -1 is passed when no channel is given.
     */
    public static void start(Activity from, String devId) {
        startWithChannel(from, devId, -1);
    }

    /**
     * The target class is fixed to MessageCenterActivityCM, whichever class calls this.
     */
    public static void startWithChannel(Activity from, String devId, int channel) {
        Intent intent = new Intent(from, MessageCenterActivityCM.class);

        intent.putExtra("EXTRA_DEVICE_ID", devId);
        intent.putExtra("EXTRA_DEC_CHN", channel);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Only missing extras are handled here: the presenter's device id is reset to null and its
        // channel to -1. Extras that are present are not read in this method.
        if (!intent.hasExtra("EXTRA_DEVICE_ID")) {
            presenter.deviceId = null;
        }

        if (!intent.hasExtra("EXTRA_DEC_CHN")) {
            presenter.channel = -1;
        }
    }

    /**
     * 左滑删除菜单创建
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        // Called for each row, so every row gets the same single delete item in its right menu.
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // 必须设置创建自动高度创建的菜单的显示方向
            rightMenu.setOrientation(SwipeMenu.VERTICAL);
            // A height of 0 with weight 1, together with the vertical orientation set above, lets
            // the delete item fill the row height; its width is a fixed dimension.
            SwipeMenuItem deleteItem = new SwipeMenuItem(MessageCenterActivity.this)
                    .setBackground(android.R.color.holo_red_dark)
                    .setText(R.string.delete) // 文字
                    .setTextColor(Color.WHITE)
                    // 文字颜色
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.w_100px))// 宽度
                    .setHeight(0)// 高度
                    .setWeight(1);
            rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。

        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.message_title);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(R.string.edit);
        presenter.loadMessages();
    }

    @Override
    public void showDeviceMessage(Device device, PushMessage message) {
        // One minute in milliseconds, compared with the time since the message's tsArrived.
        int min = 60 * 1000;
        long now = System.currentTimeMillis();
        long delta = now - message.tsArrived;
        // A message that arrived less than a minute ago opens live play; for example, 30,000 ms
        // ago goes live, and 90,000 ms ago goes to cloud playback.
        if (delta < min) {
            PlayActivity.start(this, message.uid, message.channel);
        } else {
            int play_before = 7;
            // The start time is tsDisplay converted from milliseconds to seconds, plus 7. For
            // example, a tsDisplay of 5,000,000 ms gives 5,000 + 7 = 5,007.
            CloudPlayActivity.start(this, message.uid, message.channel, 2, 1, false, false, message.tsDisplay / 1000 + play_before);
        }
    }

    @Override
    public void showMessages(final List<MessageData> messages) {
        // Each call rebuilds the adapter and reconfigures the list on the UI thread, so it can be
        // called from any thread. Any earlier adapter is replaced.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setLongPressDragEnabled(false);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(MessageCenterActivity.this));
                mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
                mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
                mRecyclerView.setHasFixedSize(true);
                //实例化适配器
                adapter = new MessageCenterAdapter(messages);
                adapter.setItemClickListener(itemClickListener);
                //与recyclerView 绑定
                mRecyclerView.setAdapter(adapter);

                // The divider is only shown here, never hidden; setEmptyVisibility controls hiding
                // it.
                if (messages != null && messages.size() > 0) {
                    divider.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 监听菜单点击
     */
    public SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the delete, so the swiped row is not left open.
            menuBridge.closeMenu();// 关闭被点击的菜单。
            int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition();

            // Position 0 is the only item onCreateMenu adds, which is delete.
            if (menuPosition == 0) {//删除
                presenter.deleteMessage(adapterPosition);
            }
        }
    };

    /**
     * item点击
     */
    public BaseRecyclerAdapter.OnItemClickListener2 itemClickListener = new BaseRecyclerAdapter.OnItemClickListener2() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, final int position) {
            // In edit mode a tap toggles the row's selection; otherwise the presenter opens the
            // message.
            if (adapter.isEditMode()) { //编辑模式
                presenter.toggleItemSelect(position);
            } else { //正常
                presenter.handleItemClick(position);
                lastClickedPosition = position;
            }
        }

        @Override
        public void onItemChildClick(View view, int position) {

        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long presses unconsumed.
            return false;
        }
    };

    /**
     * Leaves edit mode: restores the Edit label, hides the selection menu, clears every selection
     * and switches the adapter back to normal rows. Callers check that adapter is not null before
     * calling.
     */
    @Override
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRightText.setText(R.string.edit);
                mSelectMenu.setVisibility(View.GONE);
                presenter.setAllItemSelectStatus(false, false);
                adapter.exitEditMode();
            }
        });
    }

    @Override
    public void updateItemPayload(final int position, final Object payload) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Updates that arrive before the first showMessages are skipped, because no
                // adapter exists yet.
                if (adapter != null) {
                    // The payload lets the adapter rebind part of a row instead of the whole row.
                    adapter.notifyItemChanged(position, payload);
                }
            }
        });
    }

    @Override
    public void refreshList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.refreshAdapter();
                }
            }
        });
    }

    @Override
    public void removeItem(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    // Only the removal is announced here; the presenter has already changed the
                    // data.
                    adapter.notifyItemRemoved(position);
                }
            }
        });
    }

    @Override
    public void insertItem(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null && mRecyclerView != null) {
                    // The whole adapter is refreshed, then the list scrolls so the new row is
                    // visible, and finally the presenter updates the empty state.
                    adapter.refreshAdapter();
                    mRecyclerView.scrollToPosition(position);
                }

                if (presenter != null) {
                    presenter.refreshEmptyState();
                }

            }
        });
    }

    /**
     * 是否是设备消息
     */
    @Override
    public boolean isDeviceMessageMode() {
        return true;
    }

    @Override
    public void setEmptyVisibility(int visible) {
        // The presenter calls this to show or hide the divider as the list becomes empty or not.
        divider.setVisibility(visible);
    }

    @OnClick({R.id.back_img, R.id.btn_selectAll, R.id.btn_delete, R.id.btn_history_msg, R.id.btn_setting, R.id.right_text, R.id.tv_settings_title, R.id.tv_history_msg})
    @Optional
    public void onViewClicked(final View view) {
        Class<?> intentClass = null;
        boolean isChecked;
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_selectAll:
                // Select-all works as a toggle: if every row is already selected, it clears them
                // all; otherwise it selects all.
                isChecked = presenter.isAllSelected();
                presenter.setAllItemSelectStatus(!isChecked, true);
                break;
            case R.id.btn_delete:
                mRecyclerView.stopScroll();
                presenter.deleteSelectedMessages();
                break;
            case R.id.right_text:

                // The Edit toggle does nothing until the first showMessages has built the adapter.
                if (adapter == null) {
                    break;
                }
                if (adapter.isEditMode()) {//当已经进入编辑模式，点此人项，就是退出编辑
                    dismissProgress();
                } else {
                    mRightText.setText(R.string.exit);
                    mSelectMenu.setVisibility(View.VISIBLE);
                    adapter.enterEditMode();
                }
                break;
            //历史消息
            case R.id.btn_history_msg:
            case R.id.tv_history_msg:
                intentClass = MPSHistoryMsgActivity.class;
                break;
            //设置
            case R.id.btn_setting:
            case R.id.tv_settings_title:
                // In edit mode, the first tap on settings only leaves edit mode and opens nothing.
                if (adapter!=null){
                    if (adapter.isEditMode()) {//当已经进入编辑模式，点此人项，就是退出编辑
                        dismissProgress();
                        return;
                    }
                }
                // LEGACY servers open the old settings screen, STANDARD and EXTENDED servers open
                // the new one, and any other type opens nothing.
                if (CloudModule.serverType == ServerType.LEGACY) {
                    intentClass = MessageSettingsActivity.class;
                } else if (CloudModule.serverType == ServerType.STANDARD || CloudModule.serverType == ServerType.EXTENDED) {
                    intentClass = MessageSettingsNewActivity.class;
                } else {
                    return;
                }
                break;
            default:
                break;
        }
        // Only the history and settings cases set a class to open; every other case acts in place.
        if (intentClass != null) {
            startActivityWithFade(intentClass);
        }

    }


    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; a second back closes the screen.
        if (adapter != null && adapter.isEditMode()) {
            dismissProgress();
        } else {
            super.onBackPressed();
        }

    }
}
