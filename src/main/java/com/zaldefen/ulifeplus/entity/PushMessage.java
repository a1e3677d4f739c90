/*
 * Maps one stored push notification onto the ORMLite table PushMessage, with one annotated public
 * field per column, and the object can be serialized whole. Its natural order matches MessageData:
 * compareTo ranks by tsDisplay, larger values first. notificationId has no DatabaseField
 * annotation, so it lives only in memory and is not restored when a row is read back. toString
 * lists every field, including notificationId.
 */
package com.zaldefen.ulifeplus.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 推送实例类，数据库表
 */
@DatabaseTable(tableName = "PushMessage")
public class PushMessage implements Serializable, Comparable<PushMessage> {

    /**
     * ORMLite assigns id on insert, so a new object's default of zero is overwritten after create.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    public int id;
    @DatabaseField(columnName = "uid")
    public String uid;
    @DatabaseField(columnName = "detail")
    public String detail;
    @DatabaseField(columnName = "name")
    public String name;
    @DatabaseField(columnName = "url")
    public String url;
    @DatabaseField(columnName = "alarmType")
    public int alarmType;
    @DatabaseField(columnName = "tsDisplay")
    public long tsDisplay;
    @DatabaseField(columnName = "tsArrived")
    public long tsArrived;
    @DatabaseField(columnName = "isRead")
    public boolean isRead;
    @DatabaseField(columnName = "humitureValue")
    public double humitureValue;
    @DatabaseField(columnName = "channel")
    public int channel;
    @DatabaseField(columnName = "subId")
    public String subId;

    //  未持久化数据
    public int notificationId;

    @Override
    public int compareTo(PushMessage item) {
        // Example: tsDisplay 200 against 100 gives check 100, so this returns -1 and the newer
        // message sorts first.
        long check = tsDisplay - item.tsDisplay;
        if (check > 0)
            return -1;
        else if (check < 0)
            return 1;
        return 0;
    }

    @Override
    public String toString() {
        return "PushMessage{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", detail='" + detail + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", alarmType=" + alarmType +
                ", tsDisplay=" + tsDisplay +
                ", tsArrived=" + tsArrived +
                ", isRead=" + isRead +
                ", humitureValue=" + humitureValue +
                ", notificationId=" + notificationId +
                ", channel=" + channel +
                ", subId=" + subId +
                '}';
    }
}
