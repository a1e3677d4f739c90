/*
 * Lets UpdatePresenter push the new version name and its change notes to the screen.
 */
package com.zaldefen.ulifeplus.ui.update;

public interface UpdateView {
	/**
	 * 显示即将升级版本名称
	 */
	void showVersionName(String versionName);

	/**
	 * 显示更新内容
	 */
	void showUpdateContent(String content);
}
