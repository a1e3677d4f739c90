package com.zaldefen.ulifeplus.ui.devadd.qrscan;

/**
 * The presenter reports validation and binding outcomes to the scan screen through these
 * callbacks.
 */
interface ScanDevInfoView {
	/**
	 * 设备基础信息已经就绪
	 * @param uid 设备uid
	 * @param DevName 设备名称
	 * @param typeInfo 数据来源(AP/有线扫描/Wifi扫描/分享)
     */
	void onDeviceInfoReady(String uid, String DevName, int typeInfo);
	
	/**
	 * 设备可以添加 可以打开配网界面
	 * @param uid    设备UID
	 * @param typeInfo 通过哪种方式获取的设备UID
	 */
	void onDeviceReady(String uid, int category, int typeInfo);
	
	/**
	 * 绑定成功
	 */
	void onBindSuccess();
	
	/**
	 * 绑定失败
	 */
	void onBindFailed();
	
	/**
	 * 是否支持Wifi扫描配网
	 */
	boolean supportsQrWifi();
	
	/**
	 * 显示各个扫描类型的提示内容
	 * @param tip 提示内容(分享扫描时为null)
	 */
	void showScanState(boolean isShareScan, String tip, String defName);
}
