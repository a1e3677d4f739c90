/*
 * Lays out four NvrVideoViews and drives their playback, either as a 2x2 grid or with one cell
 * filling the view while the other three shrink to 1x1 pixel. setFourScreenType and
 * setOneScreenType store the device and set screenType, then start the streams through resume or
 * openChannel before asking for a new layout. pause and release stop the streams. A tap on a cell
 * makes it singleView, and that view is the one used by one-screen mode, openChannel and
 * closeChannel. Connect results from any cell reach the DevPlayListener as the device uid and
 * status.
 */
package com.zaldefen.media.player.nvr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * The NVR live view: four NvrVideoViews tagged 0..3 (one per channel) shown as a 2x2 grid
 * (screenType 10), or the selected one alone (11) playing channelIndex (channel, or channel + 4 for
 * the other quality).
 */
public class FourNvrPlayView extends ViewGroup {
    private final List<NvrVideoView> views = new ArrayList<>();
    private NvrVideoView singleView;
    private DevPlayListener listener;
    private Device device;
    public int screenType = 10;
    public int channelIndex;

    public FourNvrPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 4; i++) {
            // Each cell's callbacks read the listener field when an event fires, so a listener set
            // after construction still receives events from all four cells.
            NvrVideoView view = new NvrVideoView(context) {
                @Override
                public void onViewDoubleClick(NvrVideoView view) {
                    if (listener != null) {
                        listener.onScreenSelected(view);
                    }
                }

                @Override
                public void onViewClick(NvrVideoView view) {
                    // A single tap picks the cell that setOneScreenType, openChannel and
                    // closeChannel use later. The pick happens even when no listener is set.
                    singleView = view;
                    if (listener != null) {
                        listener.onScreenTapped(view);
                    }
                }

                @Override
                public void onProgress(NvrVideoView view, int action) {
                }

                @Override
                public void onSwipe(NvrVideoView view, int action) {
                }

                @Override
                public void onDevResult(NvrVideoView view, DevResult result) {
                    // Only connect results are forwarded, and only while the cell has a device.
                    // The cast assumes that a DevCmd.connect result is a ConnectResult.
                    if (listener != null && result.getDevCmd() == DevResult.DevCmd.connect
                            && view.getDevice() != null) {
                        listener.onStatusChanged(view.getDevice().deviceUid, ((ConnectResult) result).getConnectStatus());
                    }
                }

                @Override
                public void onVideoStarted(NvrVideoView view, boolean start) {
                }
            };
            // The tag is the cell's index, 0 to 3. In grid mode it serves both as the channel each
            // cell plays and as the cell's position in onLayout.
            view.setTag(i);
            views.add(view);
            addView(view);
        }
        // Until the first tap, one-screen mode uses cell 0.
        singleView = views.get(0);
    }

    public NvrVideoView getSingleView() {
        return singleView;
    }

    public void setDevPlayListener(DevPlayListener listener) {
        this.listener = listener;
    }

    /** Shows the four channels of device, each playing live. */
    public void setFourScreenType(Device device) {
        this.device = device;
        screenType = 10;
        resume();
        requestLayout();
    }

    /** Shows the selected view alone, playing channelIndex. */
    public void setOneScreenType(Device device) {
        this.device = device;
        screenType = 11;
        // Opens whatever channelIndex holds at this moment, so callers must set channelIndex
        // before calling this.
        openChannel(channelIndex);
        requestLayout();
    }

    public void openChannel(int channel) {
        // The number is passed unchanged to the selected cell. For example, 5 asks for channel 1
        // in the other quality.
        singleView.startLive(channel);
    }

    public void closeChannel(int channel) {
        singleView.stop(channel);
    }

    /** Stops every stream; resume starts them again. */
    public void pause() {
        for (NvrVideoView view : views) {
            // The selected cell in one-screen mode plays channelIndex rather than its tag, so that
            // is the channel stopped. Example: screenType 11, channelIndex 6, singleView tagged 2
            // gives stop(6) on that cell and stop(0), stop(1), stop(3) on the others.
            view.stop(screenType == 11 && view == singleView ? channelIndex : (Integer) view.getTag());
        }
    }

    public void resume() {
        // Does nothing before a set*ScreenType call has stored a device, and nothing after
        // release.
        if (device == null) {
            return;
        }
        if (screenType == 11) {
            // In one-screen mode only the selected cell reconnects; the other three stay stopped.
            singleView.connect(device, 0);
            openChannel(channelIndex);
            return;
        }
        // In grid mode every cell connects and starts live on the channel equal to its tag.
        for (NvrVideoView view : views) {
            int channel = (Integer) view.getTag();
            view.connect(device, 0);
            view.startLive(channel);
        }
    }

    public void release() {
        // pause uses the current screenType, so the streams that are actually running get stopped.
        // Clearing device afterwards makes resume a no-op until a set*ScreenType call.
        pause();
        device = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        for (NvrVideoView view : views) {
            boolean shown = screenType == 10 || view == singleView;
            // Hidden cells are measured at 1x1 instead of being removed or set GONE. Example: in a
            // 1080x720 grid each cell gets 540x360, and in one-screen mode the selected cell gets
            // 1080x720.
            int cw = !shown ? 1 : screenType == 10 ? w / 2 : w;
            int ch = !shown ? 1 : screenType == 10 ? h / 2 : h;
            view.measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        for (NvrVideoView view : views) {
            int index = (Integer) view.getTag();
            if (screenType == 10) {
                // Index 0 is top-left, 1 top-right, 2 bottom-left and 3 bottom-right. Example with
                // w = 1080 and h = 720: index 3 goes to (540, 360, 1080, 720). With an odd width
                // such as 1081, the cells are 540 wide and one pixel column stays empty.
                int x = (index % 2) * (w / 2);
                int y = (index / 2) * (h / 2);
                view.layout(x, y, x + w / 2, y + h / 2);
            } else if (view == singleView) {
                view.layout(0, 0, w, h);
            } else {
                // Cells not shown are parked at the top-left corner at 1x1, matching their
                // measured size.
                view.layout(0, 0, 1, 1);
            }
        }
    }

    /** Tap on a cell, double tap on a cell (open it alone), connect status of the device. */
    public interface DevPlayListener {
        void onScreenTapped(NvrVideoView view);

        void onScreenSelected(NvrVideoView view);

        /**
         * status is the ConnectResult's connect status, passed through unchanged.
         */
        void onStatusChanged(String uid, int status);
    }
}
