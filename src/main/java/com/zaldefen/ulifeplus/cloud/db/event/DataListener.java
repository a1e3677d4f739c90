package com.zaldefen.ulifeplus.cloud.db.event;

/**
 * Receives DataModule's events on the main thread.
 */
public interface DataListener {
    void onNetEvent(DataEvent event);
}
