package com.obravia.platform.api.result;

import java.util.List;

/** The users a device is shared with. */
public class GetShareUserListResult extends PlatResult {
    public List<String> shareUserList;

    public GetShareUserListResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }
}
