/*
 * Shows a paged list of platform messages for one chosen day. The day is kept as dashed date text
 * in tvShowDates; each request strips the dashes and asks the presenter for messages, and the
 * presenter answers through showDeviceList. Choosing a new date or pulling to refresh sets
 * refreshing and passes -1 as the start id, so the reply replaces the list. Load-more passes the
 * msgId of the last loaded message, so the reply is appended. msgList is the same list instance
 * the adapter reads, so changes to it show after notifyDataSetChanged.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import app.platform.sdk.core.model.MsgInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.views.widgets.DatePicker;
import com.livezon.anygate.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MPSHistoryMsgActivity extends BaseActivity<MPSHistoryMsgPresenter> implements MessageListCallback, OnItemClickListener {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.tv_show_dates)
    TextView tvShowDates;
    @BindView(R.id.lrv_history_msg)
    LRecyclerView lrvHistoryMsg;
    /**
     * Built in initData; onViewClicked relies on it already being set.
     */
    DatePicker datePicker;
    private DeviceMessageAdapter historyAdapter;
    private LRecyclerViewAdapter lrvAdapter;
    private List<MsgInfo> msgList;
    /**
     * True while a reply should replace the list rather than extend it; showDeviceList clears it
     * when that reply arrives.
     */
    private boolean refreshing;
    /**
     * Passed to refreshComplete whenever a refresh reply is shown.
     */
    int refreshLimit = Integer.MAX_VALUE;

    @Override
    protected void handleIntent(Intent intent) {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.mps_activity_history_msg;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.mps_message_history);
        // The pattern includes a time, but the code keeps only the text before the first space,
        // which is the date part.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String today = sdf.format(new Date());
        tvShowDates.setText(today.split(" ")[0]);
        // 通过日期控件设定好要显示的信息的日期，onDateSelected 的对应参数即用于从后台获取服务器上相关信息
        datePicker = new DatePicker(MPSHistoryMsgActivity.this, new DatePicker.OnDateSelectListener() {

            @Override
            public void onDateSelected(String dateTime) {
                // The picker returns date and time; only the date before the space is shown and
                // requested.
                String date = dateTime.split(" ")[0];
                refreshing = true;
                tvShowDates.setText(date);
                // A start id of -1 asks for the first page of the newly chosen day.
                presenter.loadMessages(date.replaceAll("-", ""), -1);
            }
        }, "2010-01-01 00:00", today);
        // Time selection is turned off, so the user picks only a day.
        datePicker.setShowTime(false);

        lrvHistoryMsg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The id of the last loaded message marks where the next page starts. This relies
                // on the adapter's count matching msgList's size.
                int size = historyAdapter.getItemCount();
                presenter.loadMessages(tvShowDates.getText().toString().replaceAll("-", ""), msgList.get(size - 1).msgId);
            }
        });
        lrvHistoryMsg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                presenter.loadMessages(tvShowDates.getText().toString().replaceAll("-", ""), -1);
            }
        });
        datePicker.setCancelable(false);
        // The list must exist before the adapter, because the adapter is given this same instance
        // and the activity later fills it.
        msgList = new ArrayList<>();
        historyAdapter = new DeviceMessageAdapter(msgList);
        lrvAdapter = new LRecyclerViewAdapter(historyAdapter);
        lrvHistoryMsg.setAdapter(lrvAdapter);
        lrvHistoryMsg.setPullRefreshEnabled(true);
        lrvHistoryMsg.setLoadMoreEnabled(true);
        lrvHistoryMsg.setLayoutManager(new LinearLayoutManager(this));
        lrvAdapter.setOnItemClickListener(this);
        // The first load is for today with start id -1. refreshing is still false here, so the
        // reply is appended to the empty list.
        presenter.loadMessages(tvShowDates.getText().toString().replaceAll("-", ""), -1);


    }

    @OnClick(R.id.tv_show_dates)
    public void onViewClicked() {
        // Opens the picker preset to the date now shown.
        datePicker.show(tvShowDates.getText().toString());
    }

    @Override
    public void showDeviceList(List<MsgInfo> msgInfos) {
        // A reply to a refresh or a new date replaces the old rows. The flag is reset here so that
        // later load-more replies append.
        if (refreshing) {
            msgList.clear();
            refreshing = false;
            lrvHistoryMsg.refreshComplete(refreshLimit);
        }
        // The reply is appended even when empty: the presenter sends an empty list on error.
        msgList.addAll(msgInfos);
        lrvAdapter.notifyDataSetChanged();
        lrvHistoryMsg.setNoMore(false);

    }

    @Override
    public void onItemClick(View view, int position) {
        MsgInfo msgInfo;
        // Positions past the end of the list are ignored.
        if (position < msgList.size()) {
            msgInfo = msgList.get(position);
        }
    }
}
