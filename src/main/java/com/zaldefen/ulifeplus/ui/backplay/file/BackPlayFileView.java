package com.zaldefen.ulifeplus.ui.backplay.file;

public interface BackPlayFileView
{
	/**
	 * The presenter passes false only after select-all and true on every other call.
	 */
	void refreshList(boolean fullRefresh);

	void updateItem(int position);
	/**
	 * 下载进度
	 * @param progress     进度
	 */
	void updateDownloadProgress(int progress);
	/**
	 * 下载结束
	 */
	void onDownloadEnd();
	/**
	 * 删除对应的item view
	 * @param position
	 */
	void removeItem(int position);

	void setDeleting(boolean deleting);
}
