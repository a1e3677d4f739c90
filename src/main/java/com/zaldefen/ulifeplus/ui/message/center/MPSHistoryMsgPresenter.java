/*
 * Requests one page of up to 20 messages for a day and passes the reply to the view. Replies
 * arrive through onPlatResult, and only getMsg replies are handled. A non-zero response code shows
 * a toast and delivers an empty list instead, so the view always gets a callback and can end its
 * refresh state.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import app.platform.sdk.core.model.MsgInfo;
import app.platform.sdk.core.types.ConnType;

import com.obravia.platform.api.result.GetMsgResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;

import java.util.ArrayList;
import java.util.List;

public class MPSHistoryMsgPresenter extends BasePresenter<MessageListCallback> {

    @Override
    public void onDevResult(String devId, DevResult devResult) {

    }

    @Override
    public void onPlatResult(PlatResult platResult) {

        // The loading indicator is hidden for every platform reply, including ones that are not
        // message replies.
        hideLoading();

        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int responseCode = platResult.getResponseCode();
        if (platCmd == PlatResult.PlatCmd.getMsg) {
            List<MsgInfo> msgInfos;
            // A response code of 0 is success; any other code is looked up for an error text.
            if (responseCode == 0) {
                msgInfos = ((GetMsgResult) platResult).getMsgInfos();

            } else {
                showToast(ErrorMessages.getMessage(responseCode));
                msgInfos = new ArrayList<>();
            }
            view.showDeviceList(msgInfos);
        }
    }

    /**
     * @param date     要加载的消息日期
     * @param startIdx 起始id，当下拉刷新的是 传-1
     */
    public void loadMessages(String date, int startIdx) {
        // startIdx fills both start arguments, and the page size is fixed at 20.
        connectionRegistry.requestMessages(date, "", startIdx, startIdx, 20, ConnType.MSG_QUERY);
    }

}
