/*
 * Holds a file name and a save path, the form that LanSession's NativeStartDownloadVideo and
 * NativeStopDownloadVideo take for a download.
 */
package com.zaldefen.lan.entity;

public class DownloadInfo {
	protected String filename;
	protected String savepath;
	public String getFilename() {
		return filename;
	}
	public String getSavepath() {
		return savepath;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public void setSavepath(String savepath) {
		this.savepath = savepath;
	}
	@Override
	public String toString() {
		return "DownloadInfo [filename=" + filename + ", savepath=" + savepath
				+ "]";
	}
	
}
