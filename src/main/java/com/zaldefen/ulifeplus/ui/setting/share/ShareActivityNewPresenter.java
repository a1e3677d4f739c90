/*
 * Keeps the in-memory list of share users for one device and turns platform results into view
 * updates. Each request starts the loading indicator. Add and remove store the target name in
 * pendingUser so the matching result knows which entry to change.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import com.obravia.platform.api.result.GetShareUserListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.livezon.anygate.R;

import java.util.ArrayList;
import java.util.List;

public class ShareActivityNewPresenter extends BasePresenter<ShareListView> {

    protected List<String> userList = new ArrayList<>();
    /**
     * Holds only the latest add or remove target; a second request made before the first result
     * arrives replaces it.
     */
    private String pendingUser;


    @Override
    public void onDevResult(String deviceId, DevResult result) {

    }

    /**
     * Each of the three handled commands hides loading and returns early on a zero code. A nonzero
     * code falls through to the error toast below, while any other command returns with no toast.
     */
    @Override
    public void onPlatResult(PlatResult result) {
        int rc = result.getResponseCode();
        if(PlatResult.PlatCmd.shareSmartDevice == result.getPlatCmd()){
            hideLoading();
            if(rc == 0){
                showToast(activity.getString(R.string.share_success));
                // The contains check stops a name that is shared twice from being listed twice.
                if(!userList.contains(pendingUser)) {
                    userList.add(pendingUser);
                }
                view.showUsers(userList);
                view.clearInput();
                return;
            }
        }else if(PlatResult.PlatCmd.getShareUserList == result.getPlatCmd()){
            hideLoading();
            if(rc == 0) {
                GetShareUserListResult listResult = (GetShareUserListResult) result;
                userList.addAll(listResult.shareUserList);
                view.showUsers(userList);
                return;
            }
        }else if(PlatResult.PlatCmd.unbindSharedSmartDevice == result.getPlatCmd()){
            hideLoading();
            if(rc == 0){
                userList.remove(pendingUser);
                view.showUsers(userList);
                return;
            }
        }else{
            return;
        }
        showToast(ErrorMessages.getMessage(rc));
    }

    public void removeShareUser(String username){
        restartLoading();
        pendingUser = username;
        connectionRegistry.unbindSharedSmartDevice(username,this.deviceId);
    }

    public void addShareUser(String username){
        restartLoading();
        this.pendingUser = username;
        connectionRegistry.shareSmartDevice(username,this.deviceId,"",1);
    }

    public void queryShareUsers(){
        restartLoading();
        connectionRegistry.getShareUserList(this.deviceId);
    }
}
