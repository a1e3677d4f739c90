/*
 * Holds the messages as a MsgInfo list; getMsgInfos returns the field itself, which is null when
 * nothing was assigned after construction.
 */
package com.obravia.platform.api.result;

import app.platform.sdk.core.model.MsgInfo;
import java.util.List;

/** The account's messages. */
public class GetMsgResult extends PlatResult {
    public List<MsgInfo> msgInfos;

    public GetMsgResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }

    public List<MsgInfo> getMsgInfos() {
        return msgInfos;
    }
}
