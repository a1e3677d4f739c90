/*
 * Gallery screen that lists locally saved videos or pictures and lets the user open, share,
 * swipe-delete, or multi-select and delete them. Every data change goes through GalleryPresenter,
 * which scans the disk, owns the file list and calls back through GalleryView: showFiles on the
 * first load builds a fresh adapter, while refreshList only redraws. Edit mode is held by the
 * adapter. While it is on, taps are ignored and the selection menu replaces the video/picture
 * switcher; back or the right-hand text leaves it and clears all selections. The video and picture
 * buttons reload the same adapter with a new suffix filter.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.adapter.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.entity.FileData;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.livezon.anygate.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import debug.log.util.core.Logger;

import java.util.List;

/**
 * 相册界面
 */
public class GalleryActivity extends BaseActivity<GalleryPresenter> implements GalleryView {

    @BindView(R.id.btn_selectAll)
    Button mBtnSelectAll;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.select_menu)
    RelativeLayout mSelectMenu;
    @BindView(R.id.btn_video)
    LinearLayout mBtnVideo;
    @BindView(R.id.btn_picture)
    LinearLayout mBtnPicture;
    @BindView(R.id.select_menu_gallery)
    LinearLayout mSelectMenuGallery;
    @BindView(R.id.recycler_view)
    GosSwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.tv_video)
    TextView mTvVideo;
    @BindView(R.id.tv_picture)
    TextView mTvPicture;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.iv_video)
    ImageView mIvVideo;
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.tv_noFilesTip)
    TextView mTvNoFilesTip;

    /**
     * 相册列表适配器
     */
    private GalleryAdapter adapter;

    /**
     * 开启相册界面
     *
     * @param activity
     * @param devId
     */
    public static void start(Activity activity, String devId) {
        // Launches the GalleryActivityCM subclass rather than this class, passing the device id
        // under EXTRA_DEVICE_ID; handleIntent in this class does not read it.
        Intent intent = new Intent(activity, GalleryActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.pic);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(R.string.edit);
        // The video icon starts selected because the presenter's default filter is .mp4. Passing
        // true makes the presenter answer with showFiles rather than refreshList.
        mIvVideo.setSelected(true);
        mIvPicture.setSelected(false);
        presenter.reloadFiles(true, presenter.getFileFilter());
    }

    @Override
    public void showFiles(List<FileData> fileList) {
        Logger.log("GalleryActivity", "initView >>> fileList.size()=" + fileList.size());
        mRecyclerView.setLongPressDragEnabled(false); // 关闭拖拽
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);// 菜单创建器。
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);// 菜单点击监听。
        mRecyclerView.setHasFixedSize(true);
        // A new adapter is made each time showFiles runs. It receives the presenter's own list,
        // which the presenter later clears and refills before calling refreshList.
        adapter = new GalleryAdapter(fileList);
        adapter.setOnItemClickListener(itemListener);
        adapter.setOnItemCheckedListener(checkListener);
        mRecyclerView.setAdapter(adapter);
        updateEmptyTip();
    }

    @Override
    public void refreshList() {
        // Uses the adapter built in showFiles, so refreshList must not arrive before the first
        // load.
        adapter.notifyDataSetChanged();
        updateEmptyTip();
    }

    /**
     * 滑动删除菜单创建器
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Only one item is added, so its menu position is 0, the value the swipe listener
            // treats as delete.
            rightMenu.setOrientation(1);
            rightMenu.addMenuItem(new SwipeMenuItem(GalleryActivity.this)
                .setBackgroundColorResource(android.R.color.holo_red_dark)
                .setText(R.string.delete)
                .setTextColor(Color.WHITE)
                .setWidth(getResources().getDimensionPixelSize(R.dimen.w_136px))
                .setHeight(0)
                .setWeight(1));
        }
    };

    /**
     * 相册Item点击监听
     */
    private BaseRecyclerAdapter.OnItemClickListener2 itemListener = new BaseRecyclerAdapter.OnItemClickListener2() {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // 编辑模式下不响应
            if (adapter.isEditMode()) {
                return;
            }
            // Outside edit mode a tap opens the file: videos go to an external player, pictures to
            // the in-app viewer.
            presenter.openFile(position);
        }

        @Override
        public void onItemChildClick(View view, int position) {

        }

        @Override
        public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
            // The presenter returns false for non-jpg files or for users failing its check, which
            // leaves the long press unconsumed.
            return presenter.share(position);
        }
    };

    /**
     * 滑动删除菜单监听
     */
    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition();
            // 先关闭菜单
            menuBridge.closeMenu();
            if (menuPosition == 0) {
                // The presenter deletes the file and its list entry first, so the count has
                // already dropped when notifyItemRemoved animates the row out and the empty tip is
                // rechecked.
                presenter.removeItem(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);
                updateEmptyTip();
            }
        }
    };

    /**
     * 更新空视图
     */
    private void updateEmptyTip() {
        // Shows the no-files hint whenever the adapter has no rows, for example after the last
        // swipe delete or a reload that found nothing.
        mTvNoFilesTip.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 相册Item选择监听
     */
    private GalleryAdapter.OnItemCheckedListener checkListener = new GalleryAdapter.OnItemCheckedListener() {

        @Override
        public void onItemChecked(CompoundButton buttonView, int position, boolean isChecked) {
            // Selection is stored on the presenter's FileData entries, which deleteSelectedFiles
            // and isAllSelected read later.
            presenter.setItemSelected(position, isChecked);
        }
    };

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode instead of closing the screen.
        if (adapter.isEditMode()) {
            // 如果是编辑模式
            exitSelectMode();
        } else {
            super.onBackPressed();
        }
    }

    public void exitSelectMode() {
        // 退出编辑模式
        mRightText.setText(R.string.edit);
        mSelectMenu.setVisibility(View.GONE);
        // The video/picture switcher comes back only in ShowAll mode, which is the presenter's
        // default.
        if (presenter.getDisplayMode() == DisplayMode.ShowAll) {
            mSelectMenuGallery.setVisibility(View.VISIBLE);
        }
        // Clears every selection with shouldRefresh false, so the presenter does not call
        // refreshList here.
        presenter.selectAll(false, false);
        adapter.exitEditMode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, e.g. from the video player or picture viewer, so an
        // opened file that was deleted meanwhile is dropped from the list.
        presenter.dropOpenedFileIfMissing();
    }

    @OnClick({
        R.id.back_img,
        R.id.right_text,
        R.id.btn_selectAll,
        R.id.btn_delete,
        R.id.btn_video,
        R.id.btn_picture
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                // 编辑
                if (!adapter.isEditMode()) {
                    // 切换到编辑模式
                    mSelectMenuGallery.setVisibility(View.GONE);
                    mRightText.setText(R.string.exit);
                    mSelectMenu.setVisibility(View.VISIBLE);
                    adapter.enterEditMode();
                    // Breaking here keeps the enter path from falling through to exitSelectMode
                    // below.
                    break;
                }
                // 编辑完成
                exitSelectMode();
                break;
            case R.id.btn_delete:
                // 删除选中
                presenter.deleteSelectedFiles();
                // Deleting first means the deselect-all in exitSelectMode only touches the entries
                // that remain.
                exitSelectMode();
                break;
            case R.id.btn_selectAll:
                // 全选
                presenter.selectAll(!presenter.isAllSelected(), true);
                break;
            case R.id.btn_video:
                // False keeps the current adapter; the presenter refills its list and calls
                // refreshList.
                presenter.reloadFiles(false, ".mp4");
                mIvVideo.setSelected(true);
                mIvPicture.setSelected(false);
                break;
            case R.id.btn_picture:
                presenter.reloadFiles(false, ".jpg");
                mIvPicture.setSelected(true);
                mIvVideo.setSelected(false);
                break;
            default:
                break;
        }
    }
}
