/*
 * Demo screen for 360- and 180-degree VR video. It picks the mode from the intent type and asks
 * VrDemoPresenter to download a sample H.264 clip. When onMessage is called with a source string,
 * it starts an AvRecorder player and, one second later, recording. decCallBack draws each decoded
 * YUV420 frame through VrVideoView using the static displayMode and cruising values, which the
 * pop-up icons and the cruise button change on touch. initData must build the pages and pop-ups
 * before anything selects icons or attaches touch listeners.
 */
package com.zaldefen.ulifeplus.ui.vr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.goscam.weights.CustomPopWindow;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.splash.userguide.ImagePagerAdapter;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.util.DisplayUtil;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.util.PermissionUtils;
import com.livezon.anygate.R;

import avplayer.media.core.AvRecorder;
import avplayer.media.core.type.FrameType;
import avplayer.media.core.type.RecordEvent;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import stubs.StubConfig;

public class VrDemoActivity extends BaseActivity<VrDemoPresenter> implements AvPlayerCodec.OnDecCallBack,
        AvPlayerCodec.OnRecCallBack, VrListener, View.OnClickListener, View.OnTouchListener {

    @BindView(R.id.video_view)
    VrVideoView mVideoView;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.cusor_img)
    ImageView mCusorImg;
    @BindView(R.id.record_tv)
    TextView mRecordTv;
    @BindView(R.id.speak_tv)
    TextView mSpeakTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.video_layout)
    FrameLayout mVideoLayout;
    private ImagePagerAdapter pagerAdapter;
    /**
     * Created in initPlayer, which registers this activity for decoded frames; onMessage,
     * decCallBack and onDestroy all rely on it.
     */
    private AvRecorder player;

    private int type;//1:VR-360, 其他:VR-180
    /**
     * Static, so the frame rendering in decCallBack reads whatever the touch handlers last stored,
     * and the value carries over to the next launch of this screen. Releasing the cruise button
     * resets it to -1.
     */
    public static int displayMode = -1;
    /**
     * Flipped on each press of the cruise button and passed to every renderFrame call; being
     * static, its last value survives into the next launch.
     */
    public static boolean cruising = true; //是否巡航
    /**
     * Decides which pop-up show_tv opens and which displayMode show_two sets; the hoist and side
     * icons change it.
     */
    private static int videoType;//0:vr-360  1:vr-180
    private List<View> pageViews = new ArrayList<View>();
    private TextView voiceTv;
    private TextView cruiseTv;
    private TextView modeTv;
    private TextView showTv;
    private ImageView modeOneImg;
    private ImageView modeTwoImg;
    private ImageView modeThreeImg;
    private ImageView modeFourImg;
    private ImageView hoistImg;
    private ImageView sideImg;
    private ImageView showOneImg;
    private ImageView showTwoImg;
    /**
     * modePopWindow holds the four mode icons, sidePopWindow the two show icons, and
     * hoistPopWindow the hoist and side icons; initPopWindows builds all three.
     */
    private CustomPopWindow modePopWindow;
    private CustomPopWindow sidePopWindow;
    private CustomPopWindow hoistPopWindow;
    private TextView playbackTv;
    private TextView definitionTv;
    private TextView qualityTv;
    private SoundPool soundPool;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vr_demo;
    }

    /**
     * Must run before onMessage and onDestroy, which both use player.
     */
    public void initPlayer() {
        player = new AvRecorder();
        player.init();
        player.setOnDecCallBack(this);
        player.setDecodeType(0);
    }


    /**
     * Starts playing the given source, enables the cruise and show buttons that initPages left
     * disabled, and makes the video view visible.
     */
    @Override
    public void onMessage(String result) {
        player.play(result, true, 110);
        cruiseTv.setEnabled(true);
        showTv.setEnabled(true);

        mVideoView.setVisibility(View.VISIBLE);
        // After 1000 ms, recording starts at a path built from the user name ("guest" when
        // userInfo is null) and the tag "v360" or "v180". If that file already exists, nothing is
        // recorded. onDestroy removes this pending runnable.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UserInfo user = UlifeplusApp.instance.userInfo;
                String userName = user == null ? "guest" : user.userName;
                String path = FileUtils.buildRecordPath(userName, type == 1 ? "v360" : "v180");
                File file = new File(path);
                if (!file.exists()) {
                    player.startRecord(path);
                }
            }
        }, 1000);
    }

    @Override
    public void onClose() {

    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra defaults to 1, meaning VR-360.
        type = intent.getIntExtra("type", 1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Relies on type having been set in handleIntent. Order matters: initPages and
        // initPopWindows create the views that selectViewMode, selectHoistOrSide and
        // setTouchListeners use, so calling those first would throw NullPointerException.
        PermissionUtils.checkAndRequestPermissions(this);
        initPlayer();
        initSounds();
        initPages();
        initPopWindows();
        mVideoView.setCorrectMode(1);
        // Type 1 sets up the 360 view with hoist selected; any other value sets up the 180 view
        // with side selected. Both start with view-mode icon 1 highlighted.
        if (type == 1) {
            mVideoView.setDisplayParams(-1, DisplayUtil.getScreenWidth(this));
            videoType = 0;
            setTitleText("VR-360");
            presenter.downloadVideo(StubConfig.demoClipHost() + "/H264/kk_stream_chn0_5.h264", "360.h264");
            selectViewMode(1);
            selectHoistOrSide(0);
        } else {
            mVideoView.setDisplayParams(5, DisplayUtil.getScreenWidth(this));
            videoType = 1;
            setTitleText("VR-180");
            presenter.downloadVideo(StubConfig.demoClipHost() + "/H264/stream_chn0_1.h264", "180.h264");
            selectViewMode(1);
            selectHoistOrSide(1);
        }
        setTouchListeners();
    }

    /**
     * 初始化声音池
     */
    private void initSounds() {
        // Up to 10 streams can play at once on the music audio stream; each clip is loaded with
        // priority 1.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundPool.load(this, R.raw.cam_shot, 1);
        soundPool.load(this, R.raw.record, 1);
        soundPool.load(this, R.raw.fw, 1);
        soundPool.load(this, R.raw.gj, 1);
    }

    /**
     * 初始化页面
     */
    private void initPages() {
        // Page one holds the voice, cruise, mode and show buttons; page two holds playback,
        // definition and quality.
        View pageOne = getLayoutInflater().inflate(R.layout.vr_page_one, null);
        View pageTwo = getLayoutInflater().inflate(R.layout.vr_page_two, null);
        pageViews.add(pageOne);
        pageViews.add(pageTwo);
        ButterKnife.bind(pageOne);
        ButterKnife.bind(pageTwo);
        voiceTv = ButterKnife.findById(pageOne, R.id.voice_tv);
        cruiseTv = ButterKnife.findById(pageOne, R.id.cruise_tv);
        modeTv = ButterKnife.findById(pageOne, R.id.mode_tv);
        showTv = ButterKnife.findById(pageOne, R.id.show_tv);
        playbackTv = ButterKnife.findById(pageTwo, R.id.playback_tv);
        definitionTv = ButterKnife.findById(pageTwo, R.id.definition_tv);
        qualityTv = ButterKnife.findById(pageTwo, R.id.quality_tv);
        // Cruise gets no click listener; it reacts through onTouch, attached in setTouchListeners.
        voiceTv.setOnClickListener(this);
        modeTv.setOnClickListener(this);
        showTv.setOnClickListener(this);
        playbackTv.setOnClickListener(this);
        definitionTv.setOnClickListener(this);
        pagerAdapter = new ImagePagerAdapter(pageViews);
        mViewpager.setAdapter(pagerAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Swaps the slider indicator image to show which of the two pages is active.
            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_1_normal);
                } else {
                    mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_2_normal);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Cruise and show stay disabled until onMessage starts playback.
        cruiseTv.setEnabled(false);
        showTv.setEnabled(false);
    }

    /**
     * 设置触摸监听器
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListeners() {
        // All these views route to onTouch, which returns true for every event, so they act on
        // touch events rather than clicks.
        cruiseTv.setOnTouchListener(this);
        modeOneImg.setOnTouchListener(this);
        modeTwoImg.setOnTouchListener(this);
        modeThreeImg.setOnTouchListener(this);
        modeFourImg.setOnTouchListener(this);
        hoistImg.setOnTouchListener(this);
        sideImg.setOnTouchListener(this);
        showOneImg.setOnTouchListener(this);
        showTwoImg.setOnTouchListener(this);
    }


    /**
     * Launches this screen. A type of 1 means VR-360, and any other value means VR-180.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, VrDemoActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    public void decCallBack(FrameType frameType, byte[] bytes, int dataLen, int w, int h, int y, int u, int v, int alarm, String url) {

        // Only YUV420 frames are drawn; other frame types are ignored.
        if (FrameType.YUV420 == frameType) {

            // The frame size goes into static fields so handleCruiseTouch can build a blank buffer
            // of matching size.
            VrVideoView.frameWidth = w;
            VrVideoView.frameHeight = h;
            ByteBuffer data = ByteBuffer.wrap(bytes);
            // Each frame is rendered with the current displayMode and cruising values and false as
            // the last flag; handleCruiseTouch passes true instead.
            mVideoView.renderFrame(data, w, h, displayMode, cruising, false);
        }
    }

    @Override
    public void recCallBack(RecordEvent recEvent, long duration, long totalSize) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recording stops before playback, then the player, GL view and sound pool are released.
        // Removing all handler callbacks cancels the delayed recording start from onMessage, so it
        // cannot run on a released player.
        player.stopRecord();
        player.stopPlay();
        AvPlayerCodec.setOnEncCallBack(null);
        player.release();
        mVideoView.release();
        soundPool.release();
        if (pageViews != null) {
            pageViews.clear();
            pageViews = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_tv:
                // In 360 mode the four-mode pop-up opens; in 180 mode the two-option pop-up opens.
                if (videoType == 0) {
                    // A negative y offset places the pop-up above its anchor: with show_tv 100 px
                    // tall and a 300 px pop-up, the offset is -(100 + 300 + 40) = -440.
                    modePopWindow.showAsDropDown(showTv, 0, -(showTv.getHeight() + modePopWindow.getHeight() + 40));
                } else {
                    sidePopWindow.showAsDropDown(showTv, 0, -(showTv.getHeight() + sidePopWindow.getHeight() + 40));
                }
                break;
            case R.id.mode_tv:
                // mode_tv opens the hoist and side pop-up, placed above the button the same way.
                hoistPopWindow.showAsDropDown(modeTv, 0, -(modeTv.getHeight() + hoistPopWindow.getHeight() + 40));
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // consumed is cleared on every touch and set true only for show_two.
        VrVideoView.consumed = false;
        // These cases run for every motion event the view gets, not only for a tap, because
        // returning true keeps the whole gesture coming here.
        switch (v.getId()) {
            //巡航
            case R.id.cruise_tv:
                handleCruiseTouch(event);
                break;
            case R.id.show_one:
                // displayMode values do not match selectViewMode positions: show_one sets mode 5
                // but highlights icon 1, and show_two sets 6 in 180 mode or 2 in 360 mode while
                // highlighting icon 5.
                displayMode = 5;
                selectViewMode(1);
                break;
            case R.id.show_two:
                VrVideoView.consumed = true;
                selectViewMode(5);
                if (videoType == 1) {
                    displayMode = 6;
                } else {
                    displayMode = 2;
                }
                break;
            // Icons 1 to 4 map to displayMode 0, 1, 3 and 4 respectively.
            case R.id.mode_one:
                selectViewMode(1);
                displayMode = 0;
                break;
            case R.id.mode_two:
                selectViewMode(2);
                displayMode = 1;
                break;
            case R.id.mode_three:
                displayMode = 3;
                selectViewMode(3);
                break;
            case R.id.mode_four:
                displayMode = 4;
                selectViewMode(4);
                break;
            //吊装 视图选择
            case R.id.hoist_img:
                // Choosing hoist or side also changes videoType, which decides the pop-up show_tv
                // opens next and the displayMode that show_two sets.
                videoType = 0;
                selectHoistOrSide(0);
                break;
            //侧装 视图选择
            case R.id.side_img:
                videoType = 1;
                selectHoistOrSide(1);
                break;
        }
        return true;
    }

    /**
     * 处理巡航触摸事件
     *
     * @param event 触摸事件
     */
    private void handleCruiseTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On press, a zero-filled buffer the size of a YUV420 frame is rendered with the
                // flag true; its size is width × height × 3 / 2, so 1280×720 gives 1,382,400
                // bytes. This render uses cruising's value from before the toggle below.
                ByteBuffer holders = ByteBuffer
                        .allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                mVideoView.renderFrame(holders, VrVideoView.frameWidth, VrVideoView.frameHeight, displayMode, cruising, true);
                // The press flips cruising and swaps the button icon to match.
                if (cruising) {
                    cruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_close_the_cruise_normal, 0, 0);
                    cruising = false;
                } else {
                    cruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_open_the_cruise_normal, 0, 0);
                    cruising = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Release resets displayMode to -1 and renders one more blank frame with the
                // toggled cruising value.
                displayMode = -1;
                holders = ByteBuffer
                        .allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                mVideoView.renderFrame(holders, VrVideoView.frameWidth, VrVideoView.frameHeight, displayMode, cruising, true);
                break;
        }
    }

    /**
     * 选中吊装、侧装视图
     *
     * @param position 位置 0：吊装 1：侧装
     */
    private void selectHoistOrSide(int position) {
        // Both icons are reset to normal first, then the chosen one is highlighted and copied to
        // mode_tv; any other position leaves both normal and mode_tv unchanged.
        hoistImg.setImageResource(R.drawable.btn_lifting_2_normal);
        sideImg.setImageResource(R.drawable.btn_lateral_loading_2_normal);

        switch (position) {
            case 0:
                hoistImg.setImageResource(R.drawable.btn_lifting_select);
                modeTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_lifting_select, 0, 0);
                break;
            case 1:
                sideImg.setImageResource(R.drawable.btn_lateral_loading_select);
                modeTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_lateral_loading_select, 0, 0);
                break;
        }
    }


    /**
     * 选中就是的视图模式
     *
     * @param position 当前视图模式位置 ，从1开始
     */
    private void selectViewMode(int position) {
        // All six icons are reset first. Position 1 highlights the icon in both pop-ups, 2 to 4
        // each highlight one mode icon, and 5 highlights show_two; show_tv then takes the matching
        // normal image. Any other position leaves every icon normal and show_tv as it was.
        modeOneImg.setImageResource(R.drawable.btn_circular_2_normal);
        modeTwoImg.setImageResource(R.drawable.btn_the_bucket_2_normal);
        modeThreeImg.setImageResource(R.drawable.btn_the_two_pictures_2_normal);
        modeFourImg.setImageResource(R.drawable.btn_four_images_2_normal);
        showOneImg.setImageResource(R.drawable.btn_circular_2_normal);
        showTwoImg.setImageResource(R.drawable.btn_visual_angle_2_normal);

        switch (position) {
            case 1:
                int resId = R.drawable.btn_circular_normal;
                modeOneImg.setImageResource(R.drawable.btn_circular_select);
                showOneImg.setImageResource(R.drawable.btn_circular_select);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
                break;
            case 2:
                resId = R.drawable.btn_the_bucket_normal;
                modeTwoImg.setImageResource(R.drawable.btn_the_bucket_select);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
                break;
            case 3:
                resId = R.drawable.btn_the_two_pictures_normal;
                modeThreeImg.setImageResource(R.drawable.btn_the_two_pictures_select);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
                break;
            case 4:
                resId = R.drawable.btn_four_images_normal;
                modeFourImg.setImageResource(R.drawable.btn_four_images_select);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
                break;
            case 5:
                resId = R.drawable.btn_visual_angle_normal;
                showTwoImg.setImageResource(R.drawable.btn_visual_angle_select);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
                break;
        }
    }

    /**
     * Builds the three pop-ups and pulls their icons out so the selection and touch code can reach
     * them; only the mode pop-up is explicitly set touchable.
     */
    private void initPopWindows() {
        View modeView = getLayoutInflater().inflate(R.layout.show_pop, null);
        modePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setTouchable(true)
                .setView(modeView)
                .create();
        modeOneImg = ButterKnife.findById(modeView, R.id.mode_one);
        modeTwoImg = ButterKnife.findById(modeView, R.id.mode_two);
        modeThreeImg = ButterKnife.findById(modeView, R.id.mode_three);
        modeFourImg = ButterKnife.findById(modeView, R.id.mode_four);

        View sideView = getLayoutInflater().inflate(R.layout.side_pop, null);
        sidePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(sideView)
                .create();
        showOneImg = ButterKnife.findById(sideView, R.id.show_one);
        showTwoImg = ButterKnife.findById(sideView, R.id.show_two);

        View modePopView = getLayoutInflater().inflate(R.layout.mode_pop, null);
        hoistPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(modePopView)
                .create();
        hoistImg = ButterKnife.findById(modePopView, R.id.hoist_img);
        sideImg = ButterKnife.findById(modePopView, R.id.side_img);

    }


}
