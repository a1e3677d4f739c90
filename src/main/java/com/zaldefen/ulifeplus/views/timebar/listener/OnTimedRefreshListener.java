package com.zaldefen.ulifeplus.views.timebar.listener;

/** Called every refresh period while the timeline's timed refresh runs. */
public interface OnTimedRefreshListener {
    void onTimedRefresh();
}
