/*
 * Wraps one recorded file entry for a playback list, copying its fields and turning its size into
 * a display string at construction. setFile must be called with a directory before isDownloaded
 * can return true, because the local file is resolved from that directory and fileName.
 * isDownloaded compares that file with fileLength, which stays 0 unless setFileLength is called,
 * and the selected flag tracks choice in the list.
 */
package com.zaldefen.ulifeplus.entity;

import app.core.sdk.device.entity.FileForDay;

import debug.log.util.core.Logger;

import java.io.File;

public class BackPlayData {
    private String body;//body
    private int recordType;//提示消息类型
    private File file;//路径
    private String time;//时间
    private String fileName;//文件名
    private String fileSize;
    /**
     * Zero means the expected length is unknown, which switches isDownloaded to a minimum-size
     * check.
     */
    private long fileLength = 0;//文件期望长度
    private boolean isSelected = false;
    private int alarmType;//报警类型
    private int productType;


    public BackPlayData(FileForDay.FileEntry file, int productType) {
        this.productType = productType;
        setBody(file.body);
        setTime(file.time);
        setFileName(file.fileName);
        // Must follow setFileName, because the unit suffix is chosen from the file name.
        setFileSize(file.fileSize);
        setRecordType(file.recordType);
        setAlarmType(file.alarmType);
    }

    private void setFileSize(String fileSize) {
        // Throws if the size is null or not a number; for example "12.34" becomes "12.3" under the
        // default locale.
        String formatSize = String.format("%.1f", Float.parseFloat(fileSize));
        // The unit comes only from the extension: "a.MP4" gives "12.3 MB", "a.jpg" gives "12.3
        // KB".
        this.fileSize = fileName.toLowerCase().endsWith("mp4") ? formatSize + " MB" : formatSize + " KB";
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public File getFile() {
        return file;
    }

    public void setFile(String path) {
        // Uses the fileName held at this moment, so a later setFileName does not move the file.
        this.file = new File(path + File.separator + fileName);
    }


    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }


    public boolean isDownloaded() {
        if (file != null) {
            Logger.log("BackPlayData","BackPlayData,exists=" + file.exists() + ",fileLen=" + fileLength + ",file.length()=" + file.length() + ",path=" + file.getAbsolutePath());
        }
        // for product type 2 an existing file counts as downloaded regardless of its length
        if (file != null && file.exists() && 2 == productType) {
            return true;
        }

        // With fileLength 5000 the file must be exactly 5000 bytes; with fileLength 0 an 800-byte
        // file is not counted, but 2000 bytes is.
        return file != null && file.exists() && (fileLength > 0 ? file.length() == fileLength : file.length() > 1024);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getFileSize() {
        return fileSize;
    }
}
