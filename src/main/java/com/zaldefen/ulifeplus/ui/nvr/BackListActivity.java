/*
 * Lists recorded files for one NVR channel, record type and time range. initData registers this
 * activity as a device event listener and asks the connection for the file list. The reply reaches
 * onDevResult, goes through showRecordResult, and showRecordList appends it to recordItems, which
 * backs the adapter. The retry button reconnects and searches again. Tapping a row opens
 * BackPlayActivity for that file, and onDestroy removes the listener.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import platform.sdk.core.device.entity.NvrRecFile;
import platform.sdk.core.device.entity.NvrRecFileItem;
import platform.sdk.core.device.listener.DevEventListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetNvrRecFileResult;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.livezon.anygate.R;

import java.util.ArrayList;
import java.util.List;

public class BackListActivity extends BaseActivity implements DevEventListener, View
		.OnClickListener, AdapterView.OnItemClickListener {


	@BindView(R.id.list_view)
	ListView mListView;
	@BindView(R.id.emptyview)
	TextView mEmptyview;
	@BindView(R.id.btn_retry)
	Button mBtnRetry;
	@BindView(R.id.pb_loading)
	ProgressBar mPbLoading;
	@BindView(R.id.empty_layout)
	RelativeLayout mEmptyLayout;
	@BindView(R.id.number_tv)
	TextView mNumberTv;

	private String deviceId;
	private int channel;
	private int recordType;
	private String startTime;
	private String endTime;
	private Device device;

	/**
	 * Created in initData before the first request is sent, so a result can always be appended to
	 * it.
	 */
	private List<NvrRecFileItem> recordItems;
	private RecordAdapter adapter;

	/**
	 * 结果
	 */
	private void showRecordResult(int errCode, GetNvrRecFileResult result) {
		// The file is read before errCode is checked, so result must be non-null even on failure.
		NvrRecFile recordFile = result.getNvrRecFile();
		if (errCode == 0) {
			mEmptyLayout.setVisibility(View.GONE);
			mBtnRetry.setVisibility(View.GONE);
			mEmptyview.setVisibility(View.GONE);
			mPbLoading.setVisibility(View.GONE);

			mNumberTv.setText(getString(R.string.string_search_number) + recordFile.fileCount);

			showRecordList(recordFile);
		} else {
			mEmptyLayout.setVisibility(View.VISIBLE);
			mBtnRetry.setVisibility(View.VISIBLE);
			mEmptyview.setVisibility(View.GONE);
			mPbLoading.setVisibility(View.GONE);
			showToast(getString(R.string.string_all));
		}
	}

	/**
	 * 展示录像列表
	 */
	private void showRecordList(NvrRecFile recordFile) {

		recordItems.addAll(recordFile.fileList);

		// The adapter is created on the first result and only refreshed after that.
		if (adapter == null) {
			adapter = new RecordAdapter();
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}


	/**
	 * The extra keys must match those read in handleIntent; the record type travels under "type".
	 */
	public static void launch(Context context, String deviceId, int channel, int recordType, String
            startTime, String endTime) {
		Intent intent = new Intent(context, BackListActivity.class);
		intent.putExtra("deviceId", deviceId);
		intent.putExtra("channel", channel);
		intent.putExtra("type", recordType);
		intent.putExtra("startTime", startTime);
		intent.putExtra("endTime", endTime);
		context.startActivity(intent);
	}

	private void showLoading() {
		mEmptyLayout.setVisibility(View.VISIBLE);
		mPbLoading.setVisibility(View.VISIBLE);
		mBtnRetry.setVisibility(View.GONE);
		mEmptyview.setVisibility(View.GONE);
	}

	@Override
	protected void handleIntent(Intent intent) {
		deviceId = intent.getStringExtra("deviceId");
		// A missing channel or type defaults to 0.
		channel = intent.getIntExtra("channel", 0);
		recordType = intent.getIntExtra("type", 0);
		startTime = intent.getStringExtra("startTime");
		endTime = intent.getStringExtra("endTime");
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// device must be found here, because the next steps use its connection without a null
		// check.
		device = DeviceManager.getInstance().findDevice(deviceId);
		setTitleResId(R.string.string_playback);

		mBtnRetry.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		showLoading();
		recordItems = new ArrayList<>();

		device.getConnection().addDevEventListener(this);
		device.getConnection().getNvrRecFile(channel, recordType, startTime, endTime);
	}

	@Override
	public void onDevResult(String devId, DevResult result) {
		DevResult.DevCmd cmd = result.getDevCmd();

		// All other device commands are ignored.
		if (DevResult.DevCmd.getNvrRecFile == cmd) {
			GetNvrRecFileResult g = (GetNvrRecFileResult) result;
			NvrRecFile recordFile = g.getNvrRecFile();
			int errCode = result.getResponseCode();

			showRecordResult(errCode, g);
		}
	}


	@Override
	protected int getLayoutId() {
		return R.layout.activity_back_list;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_retry) {
			// Connects again, then searches again.
			showLoading();
			device.getConnection().connect(0);
			device.getConnection().getNvrRecFile(channel, recordType, startTime, endTime);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (device != null) {
			device.getConnection().removeDevEventListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes recordItems directly through the adapter.
		NvrRecFileItem item = (NvrRecFileItem) adapter.getItem(position);
		BackPlayActivity.start(this, deviceId, item.channel, DateUtils
                        .formatTime(item.startTime), DateUtils.formatTime(item.endTime),
				item.recordType);
	}

	class RecordAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return recordItems.size();
		}

		@Override
		public Object getItem(int position) {
			return recordItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(BackListActivity.this, R.layout.item_sd_file, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.tv_sd_file_middle);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			NvrRecFileItem item = recordItems.get(position);
			holder.text.setText(DateUtils.formatTime(item.startTime) + " - " + DateUtils
					.formatTime(item.endTime));
			return convertView;
		}

		class ViewHolder {
			TextView text;
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	}
}
