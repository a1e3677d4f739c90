/*
 * Lists one day's card files under a photo tab and a video tab. In normal mode a tap opens or
 * downloads a file; in edit mode taps select files for deletion. The presenter owns the file list.
 * The adapter is built from that list once and afterwards is only notified, never given a new
 * list. The presenter reports back through the BackPlayFileView methods: refreshList, updateItem,
 * updateDownloadProgress, onDownloadEnd, removeItem and setDeleting. initData creates the views
 * and the adapter before the first showType, because showType uses both.
 */
package com.zaldefen.ulifeplus.ui.backplay.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.adapter.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.backplay.file.BackPlayFileAdapter;
import com.zaldefen.ulifeplus.ui.backplay.file.BackPlayFileListPresenter;
import com.zaldefen.ulifeplus.ui.backplay.file.BackPlayFileView;

/**
 * The SD-card files of one day, photos or videos: download a file, open a downloaded one, or
 * select files and delete them from the card.
 */
public class BackPlayTypesActivity extends BaseActivity<BackPlayFileListPresenter>
        implements BackPlayFileView, View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener2 {
    private static final String EXTRA_DATE = "EXTRA_DATE";
    private String date;
    private BackPlayFileAdapter adapter;
    private TextView photosTab;
    private TextView videosTab;
    private TextView editBtn;
    private TextView selectAllBtn;
    private TextView deleteBtn;
    private TextView progressTv;

    /**
     * Only the date is read back in handleIntent; it becomes the title and the day the presenter
     * lists.
     */
    public static void start(Activity context, String date, String deviceId) {
        Intent intent = new Intent(context, BackPlayTypesActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra(EXTRA_DATE, date);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play_types;
    }

    @Override
    protected void handleIntent(Intent intent) {
        date = intent.getStringExtra(EXTRA_DATE);
    }

    @Override
    protected void initData(Bundle bundle) {
        setTitleText(date);
        photosTab = findViewById(R.id.tv_file_photos);
        videosTab = findViewById(R.id.tv_file_videos);
        editBtn = findViewById(R.id.tv_file_edit);
        selectAllBtn = findViewById(R.id.tv_file_select_all);
        deleteBtn = findViewById(R.id.tv_file_delete);
        progressTv = findViewById(R.id.tv_file_progress);
        // One listener serves all six buttons; onClick dispatches on the view id.
        for (View v : new View[]{photosTab, videosTab, editBtn, selectAllBtn, deleteBtn, findViewById(R.id.tv_file_more)}) {
            v.setOnClickListener(this);
        }
        RecyclerView list = findViewById(R.id.rv_files);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BackPlayFileAdapter(presenter.getFileList(), 0);
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
        // The date must reach the presenter before showType(1) triggers the first refresh.
        presenter.setFileDate(date);
        showType(1);
    }

    private void showType(int type) {
        // Type 1 is photos and 0 is videos, matching onClick. Clearing the list before the refresh
        // keeps rows of the other type from lingering.
        presenter.setFileType(type);
        presenter.getFileList().clear();
        photosTab.setSelected(type == 1);
        videosTab.setSelected(type != 1);
        setEditMode(false);
        presenter.refreshFile(true);
    }

    private void setEditMode(boolean edit) {
        adapter.setMode(edit ? BackPlayFileAdapter.ViewMode.EDIT : BackPlayFileAdapter.ViewMode.NORMAL);
        if (!edit) {
            // Leaving edit mode clears every selection, so nothing stays marked for a later
            // delete.
            presenter.setAllItemSelected(false, false);
        }
        editBtn.setText(edit ? R.string.back_play_done : R.string.back_play_edit);
        selectAllBtn.setVisibility(edit ? View.VISIBLE : View.GONE);
        deleteBtn.setVisibility(edit ? View.VISIBLE : View.GONE);
        // A full rebind, so every row redraws for the new mode.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_file_photos) {
            showType(1);
        } else if (id == R.id.tv_file_videos) {
            showType(0);
        } else if (id == R.id.tv_file_edit) {
            // Toggles between modes: edit goes to normal, normal goes to edit.
            setEditMode(adapter.getMode() != BackPlayFileAdapter.ViewMode.EDIT);
        } else if (id == R.id.tv_file_select_all) {
            // Deselects all when everything is already selected; otherwise selects all.
            presenter.setAllItemSelected(!presenter.isAllSelected(), true);
        } else if (id == R.id.tv_file_delete) {
            // The delete button stays disabled until the presenter calls setDeleting(false).
            setDeleting(true);
            presenter.deleteSelectedFiles();
        } else if (id == R.id.tv_file_more && !presenter.getFileList().isEmpty()) {
            presenter.loadMore();
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // A negative position means the holder is no longer bound, so the tap is ignored.
        if (position < 0) {
            return;
        }
        // In edit mode a tap toggles that file's selection and redraws only its row. Otherwise a
        // downloaded file opens, and any other file starts downloading with progress shown from 0.
        if (adapter.getMode() == BackPlayFileAdapter.ViewMode.EDIT) {
            presenter.setItemSelected(position, !presenter.getFileList().get(position).isSelected());
            adapter.notifyItemChanged(position);
        } else if (presenter.getFileList().get(position).isDownloaded()) {
            presenter.openFile(position);
        } else {
            progressTv.setVisibility(View.VISIBLE);
            progressTv.setText(getString(R.string.back_play_downloading, 0));
            presenter.download(position);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onItemChildClick(View view, int position) {
    }

    @Override
    public void refreshList(boolean fullRefresh) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateItem(int position) {
        // Negative positions are ignored.
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void updateDownloadProgress(int progress) {
        progressTv.setVisibility(View.VISIBLE);
        progressTv.setText(getString(R.string.back_play_downloading, progress));
    }

    @Override
    public void onDownloadEnd() {
        // Progress stays on screen from the tap until this call hides it.
        progressTv.setVisibility(View.GONE);
    }

    @Override
    public void removeItem(int position) {
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void setDeleting(boolean deleting) {
        deleteBtn.setEnabled(!deleting);
        // When deleting ends while still editing, the screen returns to normal mode, which also
        // clears the selections.
        if (!deleting && adapter.getMode() == BackPlayFileAdapter.ViewMode.EDIT) {
            setEditMode(false);
        }
    }
}
