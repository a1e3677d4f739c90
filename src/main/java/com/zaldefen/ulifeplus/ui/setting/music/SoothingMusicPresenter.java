/*
 * Keeps the list of soothing-music rows and the device's ring setting in step. loadData builds the
 * rows from resource arrays chosen by the device's lullaby type and asks the device for its ring;
 * the getDevRing reply checks the matching row. Taps move the check and play a preview through the
 * shared SoundPlayer. save sends the checked row's ring number, and a successful setDevRing reply
 * marks that choice as saved and closes the screen after a delay.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevRingResult;
import com.zaldefen.media.player.SoundPlayer;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.livezon.anygate.R;
import debug.log.util.core.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 安心音乐
 */
public class SoothingMusicPresenter extends BasePresenter<SoothingMusicView> {

    /**
     * Each entry maps the ItemKey keys to one row's name, checked flag, raw sound id and device
     * ring number; the adapter is built on this same list.
     */
    private List<Map<ItemKey,Object>> musicList;
    /**
     * Index of the ring the device last reported or accepted; isChanged compares it with
     * savedIndex.
     */
    private int selectedIndex = 0;
    /**
     * Index of the row that currently carries the check.
     */
    private int savedIndex = 0;

    public SoothingMusicPresenter(){
        musicList = new ArrayList<>();
    }

    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String cid, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int errorCode = result.getResponseCode();

        if (cmd == DevResult.DevCmd.getDevRing){

            hideLoading();

            if(errorCode == 0){
                GetDevRingResult ringResult = (GetDevRingResult) result;

                Logger.debug("SoothingMusicPresenter", "onDevEvent >>> result.getRingSrcNo()=" + ringResult.getRingSrcNo());
                // Linear search for the row whose ring number equals the device's; if none
                // matches, selectedIndex keeps its previous value, which is 0 on the first reply.
                for(int i = 0; i< musicList.size(); i++){
                    int ringNo = (int) musicList.get(i).get(ItemKey.RingNo);
                    if(ringNo == ringResult.getRingSrcNo()){
                        selectedIndex = i;
                        break;
                    }
                }
            }
            else{
                ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(errorCode), R.dimen.w_22px);
            }

            // This runs on error too, so a failed query still checks row selectedIndex; setting
            // savedIndex to the same value leaves isChanged false.
            if(!musicList.isEmpty()){
                musicList.get(selectedIndex).put(ItemKey.Selected, true);
                savedIndex = selectedIndex;
                view.refreshItem(savedIndex);
            }
        }
        else if (cmd == DevResult.DevCmd.setDevRing){

            hideLoading();

            // After a successful set reply the checked row counts as the device value, so isChanged becomes
            // false.
            if(errorCode == 0){
                selectedIndex = savedIndex;
                ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_success, activity.getString(R.string.save_success), R.dimen.w_22px);
                finishDelayed();
            }
            else{
                ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_failed, activity.getString(R.string.set_failed), R.dimen.w_22px);
            }
        }
    }

    public void playMusic(int index){

        Logger.debug("SoothingMusicPresenter", "playMusic >>> musicName=" + (String)musicList.get(index).get(ItemKey.MusicName));

        // PlayRawId was resolved with getIdentifier, which yields 0 when the named raw resource is
        // absent.
        SoundPlayer.getInstance().play(activity, (int) musicList.get(index).get(ItemKey.PlayRawId));
    }

    public void selectMusic(int index){

        // Re-tapping the checked row changes nothing here; the activity still plays its preview.
        if(savedIndex == index)
            return;

        // Example: with savedIndex 0 and selectedIndex 0, tapping row 2 unchecks row 0, checks row
        // 2, redraws both and sets savedIndex to 2, so isChanged turns true.
        musicList.get(savedIndex).put(ItemKey.Selected, false);
        musicList.get(index).put(ItemKey.Selected, true);
        view.refreshItem(savedIndex);
        view.refreshItem(index);
        savedIndex = index;
    }

    public List<Map<ItemKey,Object>> getMusicList(){
        return musicList;
    }

    public boolean isChanged(){
        return selectedIndex != savedIndex;
    }

    public void loadData(){

        int[] ringNoArray = null;
        String[] playRawIdArray = null;
        String[] musicNameArray = null;
        DevCap devCap = null;
        Device device = DeviceManager.getInstance().findDevice(deviceId);
        if (device != null){
            devCap = DeviceManager.getInstance().findDevice(deviceId).getDevCap();
        }

        // Without a lullaby capability nothing is shown and the device is not queried, leaving the
        // list empty.
        if (null != devCap && devCap.isSupportLullaby) {
            // Types 1, 2, 3 and 5 pick parallel resource arrays. Type 4 returns with no list and
            // no query. Any other type leaves the arrays null, so an empty list is shown and the
            // ring is still queried.
            switch (devCap.lullabyType) {
                case 1:
                    ringNoArray = activity.getResources().getIntArray(R.array.soothing_music_ring_no);
                    playRawIdArray = activity.getResources().getStringArray(R.array.soothing_music_play_raw_id);
                    musicNameArray = activity.getResources().getStringArray(R.array.soothing_music_list);
                    break;
                case 2:
                    ringNoArray = activity.getResources().getIntArray(R.array.soothing_music_ring_no_2);
                    playRawIdArray = activity.getResources().getStringArray(R.array.soothing_music_play_raw_id_2);
                    musicNameArray = activity.getResources().getStringArray(R.array.soothing_music_list_2);
                    break;
                case 3:
                    ringNoArray = activity.getResources().getIntArray(R.array.soothing_music_ring_no_3);
                    playRawIdArray = activity.getResources().getStringArray(R.array.soothing_music_play_raw_id_3);
                    musicNameArray = activity.getResources().getStringArray(R.array.soothing_music_list_3);
                    break;
                case 4:
                    return;
                case 5:
                    ringNoArray = activity.getResources().getIntArray(R.array.soothing_music_ring_no_5);
                    playRawIdArray = activity.getResources().getStringArray(R.array.soothing_music_play_raw_id_5);
                    musicNameArray = activity.getResources().getStringArray(R.array.soothing_music_list_5);
                    break;
            }

            // The three arrays are read by the same index i, so the name and raw-id arrays must be
            // at least as long as the ring-number array.
            for (int i = 0; ringNoArray != null && i < ringNoArray.length; i++) {

                int playRawId = activity.getResources().getIdentifier(playRawIdArray[i], "raw", activity.getPackageName());
                int ringNo = ringNoArray[i];
                String musicName = musicNameArray[i];

                Logger.debug("SoothingMusicPresenter", "loadDataList >>> musicName=" + musicName + "  >>> playRawId=" + playRawId + "  >>> ringNo=" + ringNo);

                Map<ItemKey,Object> item = new HashMap<>();
                item.put(ItemKey.MusicName, musicName);
                item.put(ItemKey.RingNo, ringNo);
                item.put(ItemKey.Selected, false);
                item.put(ItemKey.PlayRawId, playRawId);

                musicList.add(item);
            }

            view.showMusicList(musicList);
            deviceConnection.getDevRing(0);
        }
    }

    public void release(){
        SoundPlayer.getInstance().stop();
    }

    public void save(){

        restartLoading();

        // Sends the checked row's ring number, not the last confirmed one; the reply arrives later
        // through onDevResult.
        int ringNo = (int) musicList.get(savedIndex).get(ItemKey.RingNo);

        Logger.debug("SoothingMusicPresenter", "saveData >>> ringNo=" + ringNo);

        deviceConnection.setDevRing(0, ringNo);
    }


    /**
     * MusicName holds a String, Selected a Boolean, and PlayRawId and RingNo Integers, matching
     * the casts made when rows are read.
     */
    public enum ItemKey{
        MusicName,
        Selected,
        PlayRawId,
        RingNo
    }
}
