/*
 * Callbacks a screen implements to show loading, a package list or its load failure, and one
 * package's details, either full-window or not.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;

import java.util.List;

/**
 * A screen that shows packages implements this; showLoading's flag tells whether this is the first
 * load.
 */
interface PackageView {

	void showLoading(boolean isFirstShowLoading);

	void showPackageList(List<PackageInfo> packageList);

	void showPackageError();
	
	void showPackageInfo(boolean isFullWindow,PackageInfo packageInfo);
}
