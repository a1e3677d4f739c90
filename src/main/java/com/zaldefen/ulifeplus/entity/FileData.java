/*
 * Mutable holder for one gallery entry, with plain getters and setters. Size and timestamp are
 * kept as ready-made strings, not numbers. Nothing ties fileName to the name of file, so each must
 * be set.
 */
package com.zaldefen.ulifeplus.entity;

import java.io.File;

/**
 * A picture or video of the gallery.
 */
public class FileData {
    private File file;
    private String fileName;
    private String fileSize;
    private String timestamp;
    private int imageId;
    /**
     * Starts false for each new entry.
     */
    private boolean selected;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
