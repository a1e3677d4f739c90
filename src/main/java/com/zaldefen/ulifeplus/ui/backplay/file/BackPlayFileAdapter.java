/*
 * Binds a list of BackPlayData rows into swipe-menu list items that show an icon, a formatted
 * timestamp, a file size and a name, plus either a selection checkbox or a download/play button
 * depending on the current ViewMode. The caller owns the list, and this adapter reads it on every
 * bind and count, so the caller must notify the adapter after changing it. Each created holder
 * gets one click listener that forwards to the registered OnItemClickListener2 with the holder's
 * current position. setMode only takes effect for rows bound afterwards, where it decides whether
 * swiping is allowed and which control is shown.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

import app.core.sdk.device.entity.FileForDay;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.entity.BackPlayData;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.livezon.anygate.R;
import android.support.v7.widget.RecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Adapter of swipe-menu rows that keeps a reference to the given list. Changes to that list show up once
 * the adapter is notified.
 */
public class BackPlayFileAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * Held by reference, so getItemCount and onBindViewHolder index straight into the caller's
     * list.
     */
    private List<BackPlayData> dataList;
    /**
     * Turns each item's yyyyMMddHHmmss time string into a Date, which m_dateTimeFormat then
     * renders with slashes and colons.
     */
    private SimpleDateFormat m_parseFileName;//用于解析文件时间
    private SimpleDateFormat m_dateTimeFormat;
    private BaseRecyclerAdapter.OnItemClickListener2 listener;
    /**
     * Starts as NORMAL and is changed only by setMode; it is read on each bind.
     */
    private ViewMode mode = ViewMode.NORMAL;

    public BackPlayFileAdapter(List<BackPlayData> list, int v) {
        dataList = list;
        m_parseFileName = new SimpleDateFormat("yyyyMMddHHmmss");// 解析日期
        m_dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    }

    /**
     * The position is read at click time through getAdapterPosition rather than captured here,
     * because one holder is reused for many rows. The listener field is also read per click, so a
     * listener set after holders exist still gets clicks, and with none set clicks are ignored.
     */
    private void bindClickListener(final CommonViewHolder holder) {
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Picks the icon in priority order. The user_type resource equal to 16 forces the picture icon
     * for every row, then an Alexa record type wins, then the alarm type is matched. ALARM_RECORD
     * and any alarm type not matched by a branch keep the default record icon.
     */
    public int getIconResource(int alarmType, int recordType) {
        int res = R.drawable.ic_setting_record;

        if (UlifeplusApp.instance.getResources().getInteger(R.integer.user_type) == 16) {
            return R.drawable.ic_picture;
        }
        if (recordType == FileForDay.RECORD_ALEXA) {
            res = R.drawable.alexa;
            return res;
        }

        if (alarmType == FileForDay.ALARM_RECORD) {
            res = R.drawable.ic_setting_record;
        } else if (alarmType == FileForDay.ALARM_MESSAGE_TYPE1) {
            res = R.drawable.message_type1_image;
        } else if (alarmType == FileForDay.ALARM_MESSAGE_TYPE2_A || alarmType == FileForDay.ALARM_MESSAGE_TYPE2_B) {
            res = R.drawable.message_type2_image;
        } else if (alarmType == FileForDay.ALARM_MESSAGE_TYPE3) {
            res = R.drawable.message_type3_image;
        } else if (alarmType == FileForDay.ALARM_TEMPERATURE_A ||
                alarmType == FileForDay.ALARM_TEMPERATURE_B) {
            res = R.drawable.ic_setting_temperature;
        } else if (alarmType == FileForDay.ALARM_DOORBELL_CALLING) {
            res = R.drawable.ic_alerm_doobell_calling;
        }
        //湿度告警
        else if (alarmType == FileForDay.ALARM_HUMIDITY_A ||
                alarmType == FileForDay.ALARM_HUMIDITY_B) {
            res = R.drawable.ic_setting_humidity;
        }
        //WBGT告警
        else if (alarmType == FileForDay.ALARM_WBGT_A ||
                alarmType == FileForDay.ALARM_WBGT_B) {
            res = R.drawable.ic_setting_wbgt;
        }

        return res;
    }

    public ViewMode getMode() {
        return mode;
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener2 listener) {
        this.listener = listener;
    }

    /**
     * 显示文件的查看模式
     *
     * @param mode ViewMode
     */
    public void setMode(ViewMode mode) {
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        View view = holder.itemView;

        // In EDIT, swiping is switched off so a row's menu can't open while rows are being
        // selected. A menu left open on a recycled row is closed first.
        if (view instanceof SwipeMenuLayout) {
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) view;
            if (mode == ViewMode.EDIT) {
                if (swipeMenuLayout.isMenuOpen()) {
                    swipeMenuLayout.smoothCloseMenu();
                }
                swipeMenuLayout.setSwipeEnable(false);
            } else {
                swipeMenuLayout.setSwipeEnable(true);
            }
        }


        BackPlayData data = dataList.get(position);

        // The checkbox is set from the item's own selected flag, so selection lives in
        // BackPlayData and survives recycling. In NORMAL the button shows play once the file is
        // downloaded and download before that.
        if (mode == ViewMode.EDIT) {
            CheckBox checkBox = (CheckBox) holder.getView(R.id.cbox_select);
            checkBox.setChecked(data.isSelected());

            holder.setVisibility2(R.id.cbox_select, View.VISIBLE);
            holder.setVisibility2(R.id.iv_download_or_play, View.GONE);
        } else {
            int playResId = data.isDownloaded() ? R.drawable.play_bt_selector
                    : R.drawable.download_bt_selector;
            holder.setImageResource2(R.id.iv_download_or_play, playResId);

            holder.setVisibility2(R.id.cbox_select, View.GONE);
            holder.setVisibility2(R.id.iv_download_or_play, View.VISIBLE);
        }

        int alarmType = data.getAlarmType();
        Log.e("alarmType", "alarmtype:" + alarmType);
        int resId = getIconResource(alarmType, data.getRecordType());
        holder.setImageResource2(R.id.imageView, resId);

        // The time is parsed, then formatted; how text that doesn't match the pattern is shown is
        // decided inside DateUtils.
        Date date = DateUtils.parseDate(data.getTime(),
                m_parseFileName);
        holder.setText2(R.id.tv_timestamp,
                DateUtils.formatDate(date, m_dateTimeFormat));
        holder.setText2(R.id.tv_file_size, data.getFileSize());

        holder.setText2(R.id.tv_name, data.getFileName());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCompatCreateViewHolder(onCreateContentView(parent, viewType), viewType);
    }

    public CommonViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        CommonViewHolder commonViewHolder = CommonViewHolder.of(realContentView.getContext(), realContentView);
        // The checkbox is made non-clickable so a tap reaches the row's click listener instead of
        // toggling the box; its checked state comes only from the data on bind.
        View checkBox = commonViewHolder.getView(R.id.cbox_select);
        checkBox.setClickable(false);
        bindClickListener(commonViewHolder);
        return commonViewHolder;
    }

    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_file_list, parent, false);
    }

    /**
     * 显示查看view
     */
    public enum ViewMode {
        /**
         * 预览
         */
        NORMAL,
        /**
         * 编辑
         */
        EDIT
    }

}
