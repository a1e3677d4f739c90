/*
 * Validates a scanned device QR code against the add mode kept in AddDeviceInfo and moves an
 * accepted device toward adding. checkQrCode decodes the code, checks the 28-character id and the
 * language and server match, and stores the id. It then passes the code to one of four per-mode
 * checks, and each calls handleScanResult on success to save uid, type and mode in fields.
 * onPlatResult answers the later bind and bind-status replies from those saved fields.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscan;

import android.goscam.qrcode.QRCodec;
import android.text.TextUtils;

import com.obravia.platform.api.result.CheckDevcieBindStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;

public class ScanDevInfoPresenter extends BasePresenter<ScanDevInfoView> {
	/**
	 * All three are set by handleScanResult and read when the bind-status reply arrives; addType
	 * also decides whether a bind reply is handled at all.
	 */
	private String devUid;
	private int devType;
	private int addType;
	
	/**
	 * 处理扫描结果
	 */
	private void handleScanResult(String szDevID, int cDeviceType, int addType) {
		this.devUid = szDevID;
		this.devType = cDeviceType;
		this.addType = addType;
		
		if (4 == addType) {
			view.onDeviceReady(szDevID, cDeviceType, addType);
		} else {
			restartLoading();
			// The reply arrives in onPlatResult as checkDevcieBindStatus, and loading stays
			// shown until then.
			connectionRegistry.checkDeviceBindStatus(szDevID);
		}
	}
	
	/**
	 * 检查Wifi二维码是否合法
	 */
	private boolean checkConWifiQr(QRCodec codec, String code, int addType) {
		// 1.如果二维码没有设备ID或者这个二维码标识设备为分享设备 则判定为扫的不是设备OR这个设备是分享设备
		if (!TextUtils.equals(codec.szDevID, code) && !codec.isFactoryProduction()) {
			// Reached when the decoded id differs from the raw text and the code is not marked
			// factory production; a code that is exactly the device id passes this step.
			showQrError();
			return false;
		}
		// 2.条形码不包含配置网络Slot 则判定为条形码非法或者非该条形码非本应用
		if (!codec.hasScanQrConWifi() && view.supportsQrWifi()) {
			// Rejects only when the view reports QR-WiFi support and the code lacks that slot;
			// when the view reports no support, a code lacking the slot passes.
			showToast(activity.getString(R.string.dev_not_support_qr));
			return false;
		}
		// 3.分享属性的二维码 则判定为非法
		if (codec.isIPCSharing()) {
			showQrError();
			return false;
		}
		
		handleScanResult(codec.szDevID, codec.c_device_type, addType);
		return true;
	}
	
	/**
	 * 检查智能Wifi二维码是否合法
	 */
	private boolean checkSmartWifiQr(QRCodec codec, String code, int addType) {
		// 1.如果二维码没有设备ID或者这个二维码标识设备为分享设备 则判定为扫的不是设备OR这个设备是分享设备
		if (!TextUtils.equals(codec.szDevID, code)) {
			// A code whose decoded id equals the raw text passes with no more checks; otherwise it
			// must be factory production and also carry the smart-WiFi flag.
			if (!codec.isFactoryProduction()) {
				showQrError();
				return false;
			} else if (!codec.hasSmartWifi()) {
				showQrError();
				return false;
			}
		}
		
		handleScanResult(codec.szDevID, codec.c_device_type, addType);
		return true;
	}
	
	/**
	 * 检查有线扫描二维码是否合法
	 */
	private boolean checkEthernetQr(QRCodec codec, String code, int addType) {
		// 1.如果二维码没有设备ID或者这个二维码标识设备为分享设备 则判定为扫的不是设备OR这个设备是分享设备
		if (!TextUtils.equals(codec.szDevID, code)) {
			if (!codec.isFactoryProduction()) {
				showQrError();
				return false;
			} else if (!codec.hasEthernetSlot()) {
				showQrError();
				return false;
			}
		}
		
		handleScanResult(codec.szDevID, codec.c_device_type, addType);
		return true;
	}
	
	/**
	 * 检查自家二维码是否合法
	 */
	private boolean checkIpcSharingQr(QRCodec codec, String code, int addType) {
		// 1.是公司分享设备
		if (codec.isIPCSharing()) {
			handleScanResult(codec.szDevID, codec.c_device_type, addType);
			return true;
		}
		
		// 2.二维码不合法
		showQrError();
		return false;
	}
	
	private void showQrError() {
		showToast(activity.getString(R.string.add_dev_qr_error));
	}
	
	@Override
	public void onPlatResult(PlatResult result) {
		PlatResult.PlatCmd platCmd = result.getPlatCmd();
		int responseCode = result.getResponseCode();
		
		switch (platCmd) {
		/** 绑定指定设备 */
		case bindSmartDevice:
			// 仅当绑定是分享二维码时才处理绑定结果
			if (4 != addType) {
				// addType becomes 4 through checkIpcSharingQr before checkQrCode sends the share
				// bind, so that reply is handled; bind replies in other modes return here without
				// calling hideLoading.
				return;
			}

			hideLoading();
			
			if (responseCode == 0) { // 绑定设备成功
				showToast(activity.getString(R.string.bind_dev_success));
				view.onBindSuccess();
			} else { // 绑定设备失败
				showToast(ErrorMessages.getMessage(result.getResponseCode()));
				view.onBindFailed();
			}
			break;
		/** 检测设备绑定纤细 */
		case checkDevcieBindStatus:
			hideLoading();
			
			CheckDevcieBindStatusResult s = (CheckDevcieBindStatusResult) result;
			
			String text;
			if (result.getResponseCode() == 0) {
				int status = s.getBindStatusInfo().status;
				if (status == 0) { // 可以绑定状态
					// Status 0 means the device can be bound: the fields saved by handleScanResult
					// go to the view with no toast.
					view.onDeviceReady(devUid, devType, addType);
					return;
				} else if (status == 1 || status == 2) { //本人绑
					text = activity.getString(R.string.dev_already_bind_yourself);
				} else if (status == 3) { //他人绑
					text = activity.getString(R.string.dev_already_bind);
				} else {
					return;
				}
			} else {
				text = ErrorMessages.getMessage(result.getResponseCode());
			}

			showToast(text);
			break;
		}
	}

	@Override
	public void onDevResult(String szDevID, DevResult result) {
		
	}

	/**
	 * 生成默认设备昵称
	 */
	private String buildDefaultName() {
		// Suggests Camera followed by one more than the highest number after Camera in existing
		// names, bare Camera counting as 0. For names Camera, Camera3 and CameraX, X is skipped,
		// the max is 3 and the result is Camera4; with no Camera names, plain Camera is returned.
		String defName = "Camera";
		Integer max = null;
		
		for (Device device : DeviceManager.getInstance().getDevices()) {
			// 跳过名称不以Camera开头的设备
			String tmpName = device.deviceName;
			if (TextUtils.isEmpty(tmpName) || !tmpName.startsWith("Camera")) continue;
			
			// 数字默认为0
			String num = "0";
			if (!TextUtils.equals(tmpName, "Camera"))
				num = tmpName.substring(6);
			// 记录最大数
			try {
				// The text after the six letters of Camera must parse as an integer; otherwise the
				// empty catch skips that device.
				Integer tmpNum = Integer.parseInt(num);
				if (max == null || tmpNum > max) {
					max = tmpNum;
				}
			} catch (Exception e) {}
		}
		
		if (max != null) {
			defName += (max + 1);
		}
		
		return defName;
	}

	public void saveDeviceInfo(String uid, String devName, int category) {
		// ID为空
		if (TextUtils.isEmpty(uid)) {
			showToast(activity.getString(R.string.device_uid_empty));
			return;
		}

		int typeInfo = AddDeviceInfo.getInfo().addType;
		// 名字为空
		if (TextUtils.isEmpty(devName)) {
			// An empty name is allowed only in share mode, read from AddDeviceInfo rather than
			// from this presenter's addType field.
			if (typeInfo != 4) {
				showToast(activity.getString(R.string.device_name_empty));
				return;
			}
		}

        AddDeviceInfo.getInfo().devUid = uid;
        AddDeviceInfo.getInfo().devName = "" + devName;

        // Category 200 stores type 2, 180 stores 4, 300 stores 3, and any other value, for example
        // 100, stores 1.
        if (category == 200) {
            AddDeviceInfo.getInfo().devType = 2;
        }else if (category == 180) {
            AddDeviceInfo.getInfo().devType = 4;
        }else if (category == 300) {
            AddDeviceInfo.getInfo().devType = 3;
        }else  {
            AddDeviceInfo.getInfo().devType = 1;
        }
        view.onDeviceInfoReady(uid, devName, AddDeviceInfo.getInfo().addType);
	}
	
	/**
	 * 检查二维码是否合法
	 */
    public boolean checkQrCode(String code) {
		QRCodec qrCodec = QRCodec.newRecognizedQRC(code);
		Logger.log("check_code", "qrCodec=" + qrCodec);
		if (qrCodec != null) {
			//1.检测设备码
			if (TextUtils.isEmpty(qrCodec.szDevID) || qrCodec.szDevID.length() != 28) {
				// Ids must be exactly 28 characters; empty ids or other lengths fail before any
				// region or mode check.
				showQrError();
				return false;
			}

			//2.检测设备码是否匹配应用
			boolean isChinaLang = activity.getResources().getConfiguration().locale.getLanguage().endsWith("zh");
			// An id starting with A is refused when the language code ends in zh and server_type
			// is 101, one starting with Z when it does not and server_type is 102; other
			// combinations pass.
			if (qrCodec.szDevID.startsWith("A") && isChinaLang
					&& activity.getResources().getInteger(R.integer.server_type) == 101) {
				showToast(activity.getString(R.string.dev_not_support_en_app));
				return false;
			} else if (qrCodec.szDevID.startsWith("Z") && !isChinaLang
					&& activity.getResources().getInteger(R.integer.server_type) == 102) {
				showToast(activity.getString(R.string.dev_not_support_cn_app));
				return false;
			}

			// Stored before the mode check, so these values remain in AddDeviceInfo even when that
			// check rejects the code.
			AddDeviceInfo.getInfo().devUid = qrCodec.szDevID;
			AddDeviceInfo.getInfo().smartWifiModule = qrCodec.getSmartWifiModule();
			//3.检测设备码是否匹配当前方式
			switch (AddDeviceInfo.getInfo().addType) {
			case 1: // 3.1智能Wifi扫描二维码
					return checkSmartWifiQr(qrCodec, code, AddDeviceInfo.getInfo().addType);
			case 2: // 3.2Wifi扫描二维码
					return checkConWifiQr(qrCodec, code, AddDeviceInfo.getInfo().addType);
			case 3: // 3.3有线扫描二维码
					return checkEthernetQr(qrCodec, code, AddDeviceInfo.getInfo().addType);
			case 4:    // 3.4分享扫描二维码
					// The bind is sent only after the share check passes, with device type 1; its
					// reply arrives under bindSmartDevice in onPlatResult.
					boolean checkIpcSharingQr = checkIpcSharingQr(qrCodec, code, AddDeviceInfo.getInfo().addType);
					if (checkIpcSharingQr) {
						restartLoading();
						connectionRegistry.bindSmartDevice(qrCodec.szDevID, false, "", 1);
					}
					return checkIpcSharingQr;
			default:
					return false;
			}
		}
		
		showQrError();
		return false;
	}

    public void showScanTip() {
        // Share mode shows no tip and no suggested name; modes 1 and 2 share the QR tip, 3 gets
        // the LAN tip, and any other mode leaves the view unchanged.
        if (4 == AddDeviceInfo.getInfo().addType) {
            view.showScanState(true, null, "");
        } else {
            String tip = "";
            switch (AddDeviceInfo.getInfo().addType) {
                case 1:
                case 2:
                    tip = activity.getString(R.string.add_dev_qr_scan_ti_shi);
                    break;

                case 3:
                    tip = activity.getString(R.string.add_dev_lan_ti_shi);
                    break;

                default:
                    return;
            }
            view.showScanState(false, tip, buildDefaultName());
        }
    }
}
