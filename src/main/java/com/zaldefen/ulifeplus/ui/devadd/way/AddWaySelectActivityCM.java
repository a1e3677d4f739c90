package com.zaldefen.ulifeplus.ui.devadd.way;

/**
 * 添加设备入口页
 */
public class AddWaySelectActivityCM extends AddWaySelectActivity {
}
