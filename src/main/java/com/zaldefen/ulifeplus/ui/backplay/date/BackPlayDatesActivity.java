/*
 * Lists the days that have recorded files on a device, for playback. initData builds the list and
 * the no-SD-card dialog, then asks the presenter for the month's file list. The presenter answers
 * through showDates or showNoSdDialog. Tapping a day opens BackPlayTypesActivity with that day's
 * raw date string and the presenter's device id.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import media.sdk.device.api.entity.CloudSupport.MonthFileInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.adapter.SingleItemAdapter;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.backplay.type.BackPlayTypesActivity;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.livezon.anygate.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class BackPlayDatesActivity extends BaseActivity<BackPlayDatesPresenter>
    implements BackPlayDatesView, OnItemClickListener {

  @BindView(R.id.lrv_view) LRecyclerView lrvView;
  @BindView(R.id.back_img) ImageView backImg;
  @BindView(R.id.text_title) TextView textTitle;
  @BindView(R.id.right_img) ImageView rightImg;

  private SingleItemAdapter<MonthFileInfo> dateAdapter;
  private LRecyclerViewAdapter lRecyclerAdapter;
  /**
   * Built in initData before the request is sent, so it already exists when the presenter calls
   * showNoSdDialog.
   */
  private Dialog noSdDialog;

  /**
   * Launches this screen, passing the device id as
   * EXTRA_DEVICE_ID.
   */
  public static void start(Activity context, String deviceId) {
    Intent intent = new Intent(context, BackPlayDatesActivity.class);
    intent.putExtra("EXTRA_DEVICE_ID", deviceId);
    context.startActivity(intent);
  }

  public void openBackPlayTypes(String date) {
    BackPlayTypesActivity.start(this, date, presenter.deviceId);
  }

  @Override
  public void showNoSdDialog() {
    noSdDialog.show();
  }

  @Override
  protected void handleIntent(Intent intent) {

  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    rightImg.setVisibility(View.GONE);
    textTitle.setText(R.string.back_play_title);

    View view = LayoutInflater.from(BackPlayDatesActivity.this)
        .inflate(R.layout.layout_no_sd_dialog, null);
    // The dialog's only button closes both the dialog and the screen, because without a card there
    // are no dates to list.
    view.findViewById(R.id.tv_no_sd_sure_btn).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        noSdDialog.dismiss();
        finish();
      }
    });
    noSdDialog = new AlertDialog.Builder(this, R.style.Dialog_FS)
        .setView(view)
        .create();

    // Starts with no items until showDates fills it. Each stored yyyyMMdd string is parsed and
    // shown as yyyy/MM/dd, so eight digits appear as year/month/day split by slashes.
    dateAdapter = new SingleItemAdapter<MonthFileInfo>(this, R.layout.item_file_dates, null) {
      @Override
      protected void convert(CommonViewHolder holder, MonthFileInfo item, int position) {
        holder.setText2(R.id.tv_date, DateUtils
            .formatDate(DateUtils.parseDate(item.date, new SimpleDateFormat("yyyyMMdd")),
                new SimpleDateFormat("yyyy/MM/dd")));
      }
    };

    // The library adapter wraps dateAdapter, and the recycler view observes the wrapper. That is
    // why showDates notifies lRecyclerAdapter instead of dateAdapter.
    lRecyclerAdapter = new LRecyclerViewAdapter(dateAdapter);
    lrvView.setAdapter(lRecyclerAdapter);
    // Pull-to-refresh and load-more are off because the whole list arrives in one response.
    lrvView.setPullRefreshEnabled(false);
    lrvView.setLoadMoreEnabled(false);
    lrvView.setLayoutManager(new LinearLayoutManager(this));

    // The click listener is attached before the request so taps work as soon as items appear.
    lRecyclerAdapter.setOnItemClickListener(this);
    // Results return through showDates or showNoSdDialog.
    presenter.requestMonthList();
  }

  @Override
  public void showDates(List<MonthFileInfo> dates) {
    dateAdapter.updateItems(dates);
    lRecyclerAdapter.notifyDataSetChanged();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_back_play_dates_and_types;
  }

  @Override
  public void onItemClick(View v, int position) {
    // Passes the unformatted yyyyMMdd string from the item at the tapped position, not the text
    // shown in the row.
    openBackPlayTypes(dateAdapter.getItems().get(position).date);
  }
}
