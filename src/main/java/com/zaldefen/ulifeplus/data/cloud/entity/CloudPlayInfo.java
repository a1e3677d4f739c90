/*
 * Built from a clip-list JSON entry with only the times and the object-store names filled in. url,
 * picUrl, filePath, picPath and corrupted start empty. CloudPlayController sets them later as it
 * signs urls, picks local files and appends the clip to the player. Serializable, so a list of
 * these can be passed whole.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One recorded clip in the cloud: its time range (epoch seconds), where it lies in the object store
 * (bucket, key, picture key), and once fetched its local file and picture.
 */
public class CloudPlayInfo implements Serializable {
    private long startTime;
    private long endTime;
    private String bucket;
    private String key;
    private String picKey;
    private String url;
    private String picUrl;
    private String filePath;
    private String picPath;
    private boolean corrupted;

    /**
     * Missing keys come out as 0 for the times and an empty string for the names, because these
     * are the optLong and optString defaults. o must not be null.
     */
    public static CloudPlayInfo fromJson(JSONObject o) {
        CloudPlayInfo info = new CloudPlayInfo();
        info.startTime = o.optLong("startTime");
        info.endTime = o.optLong("endTime");
        info.bucket = o.optString("bucket");
        info.key = o.optString("key");
        info.picKey = o.optString("picKey");
        return info;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public String getPicKey() {
        return picKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public boolean isCorrupted() {
        return corrupted;
    }

    /**
     * Set by the controller when the player refuses to append this clip's file.
     */
    public void setCorrupted(boolean corrupted) {
        this.corrupted = corrupted;
    }
}
