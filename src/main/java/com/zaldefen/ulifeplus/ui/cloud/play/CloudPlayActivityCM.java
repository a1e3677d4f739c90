/*
 * A cloud-playback screen variant that adds one pause/resume button and turns most of the parent's
 * landscape and vertical control hooks into no-ops. In back-play mode 1, onVideoPlaying records
 * whether video is playing and sets the button icon, and onSingleTap uses that flag to toggle the
 * button's visibility. A click on the button pauses or resumes the single view and its audio,
 * depending on the view's status. Status and error messages appear as dialogs whose buttons close
 * the screen, and for an owned device the status dialog also offers an order option.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivity;
import com.zaldefen.ulifeplus.util.DialogUtils;
import com.livezon.anygate.R;

public class CloudPlayActivityCM extends CloudPlayActivity {
    @BindView(R.id.ibtn_pasue)
    ImageButton ibtnPasue;
    /**
     * Holds the last isPlaying value seen in back-play mode 1; it is false until the first such
     * callback.
     */
    boolean playing;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        hideToolbarButtons();
    }

    @Override
    public void hideHorizontalContainer() {

    }

    @Override
    public void showThumbnail(String thumbPath, Drawable thumbDrawable) {
        // resume unless the video is already playing (status 22)
        if (22 != mMultiViewPlayView.getSingleView().getVideoStatus()) {
            // Both arguments are ignored, so this override is used only to start or continue
            // playback.
            mMultiViewPlayView.getSingleView().resume();
            mMultiViewPlayView.getSingleView().openAudio();
            ibtnPasue.setImageResource(R.drawable.record_pause);
        }
        playFromPreview();
    }

    @Override
    public void updateDevice(Device device) {
        super.updateDevice(device);
        int productType = device.productType;
    }

    @Override
    public void hideVerticalContainer() {

    }

    @Override
    public boolean isHorizontalShown() {
        // Always returns true; since the container-hiding methods here are empty, the parent
        // always sees the horizontal layout as present.
        return true;
    }

    @Override
    public void showLandscapeBar() {

    }

    @Override
    public void showVerticalControls() {

    }

    @Override
    public void onSingleTap() {
        super.onSingleTap();
        if (backPlayMode == 1) {
            // Shows the button only while playing and currently hidden, and hides it otherwise.
            // For example: playing and hidden gives VISIBLE, playing and visible gives INVISIBLE,
            // and not playing gives INVISIBLE on every tap.
            ibtnPasue.setVisibility(playing && ibtnPasue.getVisibility() != View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void resetLandscapeAudioButton() {

    }

    @Override
    public void resetLandscapeBackPlayModeButton() {

    }

    @Override
    public void onVideoPlaying(boolean isPlaying) {
        super.onVideoPlaying(isPlaying);
        if (backPlayMode == 1) {
            // isPlaying is stored as the playing flag that onSingleTap reads.
            playing = isPlaying;
            // The icon shows pause while video plays and resume while it does not, so it offers
            // the opposite action.
            ibtnPasue.setImageResource(isPlaying ? R.drawable.record_pause : R.drawable.record_resume);
        }
    }

    @OnClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ibtn_pasue) {
            // Status 22, as in showThumbnail, leads to a pause and any other status to a resume;
            // audio is closed or opened along with the video.
            if (22 == mMultiViewPlayView.getSingleView().getVideoStatus()) {
                mMultiViewPlayView.getSingleView().pausePlayback();
                mMultiViewPlayView.getSingleView().closeAudio();
                ibtnPasue.setImageResource(R.drawable.record_resume);
            } else {
                mMultiViewPlayView.getSingleView().resume();
                mMultiViewPlayView.getSingleView().openAudio();
                ibtnPasue.setImageResource(R.drawable.record_pause);
            }

        } else {
            // Any other id goes to the parent's click handling.
            super.onClick(view);
        }
    }

    @Override
    public void showStatusRes(int strResId) {
        // deviceId comes from the presenter, and a device that is not found counts as not owned.
        Device device = DeviceManager.getInstance().findDevice(((CloudPlayPresenter) presenter).deviceId);
        boolean isOwn = false;
        if (device != null && device.isOwn) {
            isOwn = true;
        }
        // For an owned device, cancel closes the screen and an order button opens
        // PackageOrderActivity for this device before closing; otherwise a single yes button
        // closes the screen.
        DialogUtils.showDialog(this, -1, strResId, false, isOwn ? R.string.cancel : R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }, -1, null,
                isOwn ? R.string.setting_order_now : -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PackageOrderActivity.start(CloudPlayActivityCM.this, ((CloudPlayPresenter) presenter).deviceId);
                        finish();
                    }
                });
    }

    @Override
    public void showErrorRes(int strResId) {
        // A single yes button is shown, and it dismisses the dialog and closes the screen.
        DialogUtils.showDialog(this, -1, strResId, false, -1, null, -1, null, R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
    }

}
