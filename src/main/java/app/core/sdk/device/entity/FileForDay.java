/*
 * Holds one page of a day's SD-card listing and splits each comma-separated file entry into named
 * fields.
 */
package app.core.sdk.device.entity;

import java.util.List;

/**
 * One page of a day's files on a device's SD card. Each file entry is the text
 * "fileName,fileSize,time,recordType,alarmType" (time as yyyyMMddHHmmss, fileSize in KB or, for mp4, MB).
 */
public class FileForDay {
    public static final int ALARM_RECORD = 0;
    public static final int ALARM_MESSAGE_TYPE1 = 1;
    public static final int ALARM_MESSAGE_TYPE2_A = 2;
    public static final int ALARM_MESSAGE_TYPE2_B = 3;
    public static final int ALARM_MESSAGE_TYPE3 = 4;
    public static final int ALARM_TEMPERATURE_A = 5;
    public static final int ALARM_TEMPERATURE_B = 6;
    public static final int ALARM_DOORBELL_CALLING = 7;
    public static final int ALARM_HUMIDITY_A = 8;
    public static final int ALARM_HUMIDITY_B = 9;
    public static final int ALARM_WBGT_A = 10;
    public static final int ALARM_WBGT_B = 11;
    public static final int RECORD_ALEXA = 1;

    public int totalNum;
    public List<FileEntry> files;

    /**
     * Inner rather than static, so a FileEntry can only be built through a FileForDay instance, as
     * in page.new FileEntry(text).
     */
    public class FileEntry {
        public String body;
        public String fileName;
        public String fileSize;
        public String time;
        public int recordType;
        public int alarmType;

        public FileEntry(String entry) {
            body = entry;
            // split drops trailing empty fields, so "clip,12,,," yields only two parts and the
            // later fields take their defaults.
            String[] parts = entry.split(",");
            fileName = parts[0];
            // Missing fields default to "0" or 0; for "clip,12" this gives fileSize "12", time
            // "0", recordType 0 and alarmType 0.
            fileSize = parts.length > 1 ? parts[1] : "0";
            time = parts.length > 2 ? parts[2] : "0";
            // trim lets a padded number such as " 1" parse, but a present non-numeric value makes
            // parseInt throw NumberFormatException out of the constructor.
            recordType = parts.length > 3 ? Integer.parseInt(parts[3].trim()) : 0;
            alarmType = parts.length > 4 ? Integer.parseInt(parts[4].trim()) : 0;
        }
    }
}
