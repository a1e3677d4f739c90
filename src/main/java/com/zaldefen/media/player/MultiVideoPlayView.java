/*
 * Hosts four PlayView children and shows either one of them filling the area (screenType 11) or
 * all four in a two-by-two grid (screenType 10). The children are built once in onFinishInflate
 * with tags 0 to 3. In grid mode the tag picks the quadrant; in single mode every child but
 * singleView is sized to one pixel. singleView is the child whose playback, frame, record, device
 * and control callbacks reach the listener, and taps move it to another child. setScreenType
 * switches modes, starting or stopping video on the other children and retagging them so
 * singleView takes slot 0.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import debug.log.util.core.Logger;
import avplayer.media.core.type.FrameType;
import avplayer.media.core.type.RecordEvent;

import java.util.ArrayList;
import java.util.List;

public class MultiVideoPlayView extends ViewGroup {

    /**
     * Holds four entries after onFinishInflate. Their list order is not changed afterwards; only
     * their tags are.
     */
    private List<PlayView> playViews = new ArrayList<>();
    // 画面填满view
    public PlayView        singleView;

    /**
     * Set by onPlayClick to the clicked child. Nothing in this class reads it except its getter.
     */
    public PlayView        addDevSelectedView;

    private OnAddDevPlayListener listener;

    // 11: 单画面全屏, 10: 四分屏
    public int            screenType = 11;

    public MultiVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Grid mode only: sets the loading mark on the given child and clears it on the rest. Null
     * clears all four.
     */
    private void markSelected(PlayView playView) {
        if (this.screenType == 10) {
            for (PlayView pv : playViews) {
                pv.setLoading(null != playView && pv.equals(playView));
            }
        }
    }

    /**
     * Grid mode only: enables the overlay on the matching child and disables it on the others.
     * Null disables all.
     */
    private void markFocused(PlayView playView) {
        if (this.screenType == 10) {
            for (PlayView pv : playViews) {
                if (pv.equals(playView)) {
                    pv.setOverlayEnabled(true);
                } else {
                    pv.setOverlayEnabled(false);
                }
            }
        }
    }

    /** 
     * @Description: 获取指定uid设备播放的view
     * @param uid
     * @return int
     */
    public int indexOfUid(String uid) {
        // Returns the tag of the first child showing that uid. The tag is its slot, not its list
        // position. Returns -1 when none matches or when the matching child has no tag.
        int index = -1;
        for (PlayView pv : playViews) {
            Device device = pv.getDevice();
            if (null != device && TextUtils.equals(uid, device.deviceUid)) {
                index = null == pv.getTag() ? index : (int) pv.getTag();
                break;
            }
        }
        return index;
    }

    /** 
     * @Description: 停止所有播放
     * @return void
     */
    public void stopAll() {
        for (PlayView playView : playViews) {
            playView.destroy();
            playView.release();
        }
        removeAllViews();
    }

    public PlayView getAddDevSelectedView() {
        return addDevSelectedView;
    }
    /** 
     * @Description: 获取已经添加播放的设备列表
     * @return List<Device>
     */
    public List<Device> getPlayDevices() {
        List<Device> devices = new ArrayList<>();
        for (PlayView playView : playViews) {
            Device device = playView.getDevice();
            if (null != device) {
                devices.add(device);
            }
        }
        return devices;
    }

    public int getScreenType() {
        return screenType;
    }

    public PlayView getSingleView() {
        return singleView;
    }

    @Override
    protected void onFinishInflate() {

        // Exactly four children are built, one per grid quadrant. Each one overrides the PlayView
        // callbacks to route events through this view.
        for (int i = 0; i < 4; i++) {
            PlayView playView = new PlayView(getContext()) {

                @Override
                public void onPlayClick(PlayView playView) {
                    // A play click records the target child for adding a device, gives it focus
                    // and clears every loading mark.
                    addDevSelectedView = playView;
                    markFocused(playView);
                    markSelected(null);

                    if (null != listener) {
                        listener.onSelectionChanged();
                    }
                }

                @Override
                public void onPlayStateChanged(PlayView playView, int progress) {
                    // Events from children other than singleView are dropped, so only singleView
                    // drives the listener.
                    if (singleView.equals(playView)) {
                        // 视频播放进度
                        if (null != listener) {
                            listener.onPlayProgress(playView.getDevice().deviceUid, progress);
                        }
                    }
                }

                @Override
                public void onFrameCallback(PlayView playView, FrameType fType, byte[] data, String attachObj) {
                    if (singleView.equals(playView)) {
                        if (null != listener && null != playView.getDevice()) {
                            listener.onFrameDecoded(playView.getDevice().deviceUid, fType, data, attachObj);
                        }
                    }
                }

                @Override
                public void onRecordProgress(PlayView playView, RecordEvent recordEvent, long arg1, long arg2) {
                    if (singleView.equals(playView) && null != listener) {
                        listener.onRecordEvent(playView.getDevice().deviceUid, recordEvent, arg1, arg2);
                    }
                }

                @Override
                public void onDevResult(PlayView playView, DevResult devResult) {
                    if (singleView.equals(playView) && null != listener) {
                        listener.onDevResult(devResult);
                    }
                }

                @Override
                public void onDevCap(PlayView playView, DevCap cap) {
                    // Capability reports pass only in single mode, where singleView is the only
                    // child not shrunk to one pixel.
                    if (singleView.equals(playView) && null != listener && 11 == screenType) {
                        if (null != playView.getDevice()) {
                            listener.onCapability(playView.getDevice().deviceUid, cap);
                        }

                    }
                }

                @Override
                public void onVideoPlaying(PlayView playView, boolean playing) {
                    Logger.log("play",
                            "onDevPlay:" + singleView.equals(playView) + "::" + (null != MultiVideoPlayView.this.listener));
                    if (singleView.equals(playView) && null != listener) {
                        listener.onVideoPlaying(playing);
                    }
                }

                @Override
                public void onCloseClick(PlayView playView) {
                    markFocused(playView);
                    markSelected(null);
                }

                @Override
                public void onPtzControl(PlayView playView, int direction) {
                    if (singleView.equals(playView) && null != listener) {
                        listener.onPtzControl(direction);
                    }
                }

                @Override
                public boolean canShowLoading(PlayView playView) {
                    // True when any other child holds a device, so a child may show loading only
                    // while another child has one.
                    for (PlayView pv : playViews) {
                        if (!pv.equals(playView) && pv.getDevice() != null) {
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public void onDoubleTap(PlayView playView) {
                    // In grid mode, a double tap on a child with a device makes it singleView and
                    // tells the listener. onViewStateChanged fires on every double tap that finds
                    // a listener.
                    markSelected(null);
                    if (null != listener && 10 == screenType && null != playView.getDevice()) {
                        singleView = playView;
                        listener.onViewSelected(playView.getDevice().deviceUid);
                    }
                    if (null != listener) {
                        listener.onViewStateChanged();
                    }
                }

                @Override
                public void onSingleTap(PlayView playView) {
                    // A tapped view from any slot becomes singleView. In grid mode it also
                    // receives the overlay and the loading mark.
                    if (null != listener) {
                        listener.onSingleTap();
                    }
                    markFocused(playView);
                    markSelected(playView);
                    singleView = playView;
                }

            };
            playViews.add(playView);
            playView.setTag(i);
            addView(playView);
            playView.setOverlayLevel(1 << 2);
        }

        singleView = playViews.get(0);
        singleView.setOverlayLevel(1 << 2);
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        Logger.log("Multi", "onLayout :: " + screenType + "::visible=" + getVisibility());
        // When invisible, every child is laid out at one pixel and the mode is ignored.
        if (getVisibility() == View.INVISIBLE) {
            for (PlayView pv : playViews) {
                pv.layout(0, 0, 1, 1);
            }
            return;
        }

        if (11 == screenType) {
            singleView.layout(0, 0, r - l, b - t);
            for (PlayView pv : playViews) {
                if (!singleView.equals(pv)) {
                    pv.layout(0, 0, 1, 1);
                }
            }
        } else if (10 == screenType) {
            // Every child was measured at half the group's size, so singleView's measured size is
            // the tile size. For example, a group measured and laid out at 1081 by 721 gives 540
            // by 360 tiles. Tiles 1 and 3 then run from 540 to 1081, and tiles 2 and 3 from 360 to
            // 721, so they take up the odd pixels.
            int width = singleView.getMeasuredWidth();

            int height = singleView.getMeasuredHeight();
            for (PlayView pv : playViews) {
                // Tags 0 to 3 map to top-left, top-right, bottom-left and bottom-right. Any other
                // tag is skipped.
                int index = (int) pv.getTag();
                if (0 == index) {
                    pv.layout(0, 0, width, height);
                    index = 0;
                } else if (1 == index) {
                    pv.layout(width, 0, r - l, height);
                    index = 1;
                } else if (2 == index) {
                    pv.layout(0, height, width, b - t);
                    index = 2;
                } else if (3 == index) {
                    pv.layout(width, height, r - l, b - t);
                    index = 3;
                } else {
                    continue;
                }
                pv.setTag(index);
            }
        }
    }

    @Override
    protected void onMeasure(int width, int height) {
        super.onMeasure(width, height);
        int w = MeasureSpec.getSize(width);
        int h = MeasureSpec.getSize(height);
        if (getVisibility() == View.INVISIBLE) {
            int childw = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);

            int childh = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            for (PlayView pv : playViews) {
                pv.measure(childw, childh);
            }
            return;
        }
        if (11 == screenType) {
            // singleView receives the group's own specs unchanged, while the rest are forced to
            // one pixel.
            singleView.measure(width, height);
            int childw = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            int childh = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            for (PlayView pv : playViews) {
                if (!singleView.equals(pv)) {
                    pv.measure(childw, childh);
                }
            }
        } else if (10 == screenType) {
            int w2 = MeasureSpec.makeMeasureSpec(w / 2, MeasureSpec.EXACTLY);
            int h2 = MeasureSpec.makeMeasureSpec(h / 2, MeasureSpec.EXACTLY);
            for (PlayView pv : playViews) {
                pv.measure(w2, h2);
            }
        }
    }

    public void setOnAddDevPlayListener(OnAddDevPlayListener listener) {
        this.listener = listener;
    }

    public void setScreenType(int screenType) {
        // Setting the current mode again does nothing, so no video is restarted and no layout is
        // requested.
        if (screenType != this.screenType) {
            this.screenType = screenType;

            if (10 == screenType) {

                // Entering grid mode starts video on the three other children and sets every
                // overlay level to 0. It then gives the overlay to singleView.
                for (PlayView pv : playViews) {
                    pv.setScreenType(screenType);
                    if (!pv.equals(singleView)) {
                        pv.startVideo();
                    }
                    pv.setOverlayLevel(0);
                }
                markFocused(singleView);
            } else if (11 == screenType) {
                // singleView takes tag 0 and the others get 1, 2 and 3 in list order. For example,
                // if the third child is singleView, the list's tags become 1, 2, 0, 3, so it sits
                // top-left when grid mode returns.
                singleView.setTag(0);
                int i = 1;

                for (PlayView pv : playViews) {
                    if (!pv.equals(singleView)) {
                        pv.setTag(i++);
                        pv.stopVideo();
                    }
                    pv.setScreenType(screenType);
                    pv.setOverlayLevel(1 << 2);
                }
                // Capability is reloaded for singleView. Its onDevCap result reaches the listener
                // because screenType is already 11.
                singleView.loadDevCap();
            }
            requestLayout();
        }

    }

    @Override
    public void setVisibility(int visibility) {
        // Layout is requested after every visibility change so onMeasure and onLayout can switch
        // between the one-pixel and normal sizes.
        Logger.log("Multi", "setVisibility :: " + screenType + "::visible=" + getVisibility());
        super.setVisibility(visibility);
        requestLayout();
    }

    /**
     * onSelectionChanged, onViewStateChanged and onSingleTap can come from any view; the other
     * callbacks come only from singleView.
     */
    public interface OnAddDevPlayListener {
        /**
         * Fires before the tapped child becomes singleView, so singleView still names the previous
         * one during this call.
         */
        void onSingleTap();

        void onPlayProgress(String uid, int progress);

        void onFrameDecoded(String deviceUid, FrameType fType, byte[] data, String attachObj);

        void onRecordEvent(String uid, RecordEvent recEvent, long arg1, long arg2);

        void onSelectionChanged();

        void onViewStateChanged();

        void onVideoPlaying(boolean playing);

        void onDevResult(DevResult devResult);

        /**
         * Called from a double tap in grid mode, after singleView has already been set to the
         * tapped child.
         */
        void onViewSelected(String deviceUid);

        void onPtzControl(int direction);

        void onCapability(String uid, DevCap callback);

    }
}
