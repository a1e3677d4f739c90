/*
 * Hosts the soothing-music picker: it builds a vertical list whose adapter shares the presenter's
 * row list, then has the presenter fill that list and query the device for its current ring.
 * Tapping a row lets the presenter move the checkmark and play a preview. The right-hand text
 * saves, and leaving with an unsaved choice raises a save prompt. Row redraws come back through
 * the SoothingMusicView callbacks, and the presenter's sound is stopped when the screen is
 * destroyed.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.adapter.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.livezon.anygate.R;

import java.util.List;
import java.util.Map;

public class SoothingMusicActivity extends BaseActivity<SoothingMusicPresenter> implements SoothingMusicView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.right_text)
    TextView mRightText;

    SoothingMusicAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_soothingmusic;
    }

    /**
     * Launches this screen and passes the device id in the
     * "EXTRA_DEVICE_ID" extra.
     */
    public static void start(Activity activity, String peerId){
        Intent intent = new Intent(activity, SoothingMusicActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", peerId);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.soothing_music));
        mRightText.setText(getString(R.string.save));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter is created before loadData runs, so it starts from the presenter's
        // still-empty list; showMusicList supplies the rows once they are built.
        adapter = new SoothingMusicAdapter(this, R.layout.layout_soothingmusic_item, presenter.getMusicList());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Selecting first moves the checkmark; playing follows unconditionally, so tapping
                // the already checked row still replays its preview.
                presenter.selectMusic(position);
                presenter.playMusic(position);
            }

            @Override
            public void onItemChildClick(View view, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        mRecyclerView.setAdapter(adapter);
        presenter.loadData();
    }

    @Override
    public void showMusicList(List<Map<SoothingMusicPresenter.ItemKey, Object>> musicList) {
        adapter.updateItems(musicList);
    }

    @Override
    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onBackPressed() {
        // isChanged compares the checked row with the index last confirmed by the device, so the
        // prompt only appears after a tap that has not yet been saved.
        if (presenter.isChanged()){
            // The first listener sends the choice to the device and the second closes the screen
            // without saving.
            AppUtils.showSaveDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.save();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {

        if (null != presenter){
            // Stopping the shared player here keeps a preview from playing on after the screen is
            // gone.
            presenter.release();
        }

        super.onDestroy();
    }

    @OnClick({R.id.back_img, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Routing the back arrow through onBackPressed gives it the same unsaved-change
                // prompt as the system back key.
                onBackPressed();
                break;
            case R.id.right_text:
                presenter.save();
                break;
        }
    }
}
