/*
 * Static helpers shared across the app: checking a scanned device QR code, converting and
 * filtering device lists, window and screen settings, dialogs and clickable text, installing an
 * APK with an optional MD5 check, and flags derived from the build's user_type integer resource
 * and the chosen server type. No method keeps state of its own. checkDeviceCode writes into the
 * shared AddDeviceInfo singleton and reads DeviceManager's device list through generateDeviceName.
 * Many flags read UlifeplusApp.instance, so the application instance must exist before they run.
 * The user-type checks read the resource on each call, so their results follow whatever value the
 * build sets.
 */
package com.zaldefen.ulifeplus.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.goscam.qrcode.QRCodec;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.views.country.PinyinUtils;
import com.zaldefen.ulifeplus.views.country.SortModel;
import com.zaldefen.ulifeplus.views.cloud.event.CloudEvent;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.livezon.anygate.R;

import app.platform.ServerConfig;
import app.platform.entity.DeviceEntity;
import app.platform.entity.SubDeviceInfo;
import sdk.core.net.device.code.ConnectErrorCode;
import debug.log.util.core.Logger;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AppUtils {

    /**
     * Returns 0 when the code is accepted, otherwise a string resource id for the rejection, so
     * callers can show the message directly. A code is rejected when it cannot be parsed, yields
     * an empty ID or an ID identical to the raw input, is neither a factory-production nor a
     * sharing code, or has an ID whose length is neither 28 nor 15.
     */
    public static int checkDeviceCode(String deviceCode) {
        Logger.info("check_code", "code=" + deviceCode);
        QRCodec qrCodec = QRCodec.newRecognizedQRC(deviceCode);
        Logger.info("check_code", "qrCodec=" + qrCodec);
        if (qrCodec == null || TextUtils.isEmpty(qrCodec.szDevID) || TextUtils.equals(qrCodec.szDevID, deviceCode)
                || (!qrCodec.isFactoryProduction() && !qrCodec.isIPCSharing()) ||
                !(qrCodec.szDevID.length() == 28 || qrCodec.szDevID.length() == 15)) {
            return R.string.add_dev_qr_error;
        } else {
            // Region check: IDs starting with "A" are refused on the overseas server types and IDs
            // starting with "Z" on all others; any other first letter passes both checks.
            if (qrCodec.szDevID.startsWith("A") && isOverseasServer()) {
                return R.string.dev_not_support_en_app;
            }
            if (qrCodec.szDevID.startsWith("Z") && !isOverseasServer()) {
                return R.string.dev_not_support_cn_app;
            }
            // Only reached on success, so a rejected code leaves the shared AddDeviceInfo
            // singleton untouched; later add-device steps read these fields.
            AddDeviceInfo.getInfo().devUid = qrCodec.szDevID;
            AddDeviceInfo.getInfo().smartWifiModule = qrCodec.getSmartWifiModule();
            // generateDeviceName scans the current device list, so the suggested name follows the
            // highest existing numbered default name.
            AddDeviceInfo.getInfo().devName = generateDeviceName();
            // Maps the QR device type to the app's devType: 200 gives 2, 180 gives 4, 300 gives 3,
            // and every other value falls back to 1.
            switch (qrCodec.c_device_type) {
                case 200:
                    AddDeviceInfo.getInfo().devType = 2;
                    break;
                case 180:
                    AddDeviceInfo.getInfo().devType = 4;
                    break;
                case 300:
                    AddDeviceInfo.getInfo().devType = 3;
                    break;
                default:
                    AddDeviceInfo.getInfo().devType = 1;
                    break;
            }

            // Smart Wi-Fi support also requires a factory-production code, so a sharing-only code
            // never reports it even when its Wi-Fi flag is set.
            AddDeviceInfo.getInfo().isSupportWIFI = qrCodec.isFactoryProduction() && qrCodec.hasSmartWifi();
            AddDeviceInfo.getInfo().isSupportQR = qrCodec.hasScanQrConWifi();
            AddDeviceInfo.getInfo().isSupportLAN = qrCodec.hasEthernetSlot();
            AddDeviceInfo.getInfo().isSupportAP = qrCodec.hasAp();
            AddDeviceInfo.getInfo().isShareAdd = qrCodec.isIPCSharing();
            AddDeviceInfo.getInfo().isSupportVOICE = qrCodec.hasVoice();
            AddDeviceInfo.getInfo().isSupportHardUnbind = qrCodec.isSupportHardUnbind();
            AddDeviceInfo.getInfo().isSupport4G = qrCodec.has4G();
        }
        return 0;
    }

    /**
     * Wraps the whole text in one clickable span. The view that receives the click must be a
     * TextView because onClick casts it.
     */
    public static SpannableString createClickableText(final Context context, String text, final View.OnClickListener listener) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link colour with the app's special text colour.
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.textSpecialColor));
                // 去除下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(final View widget) {
                // The listener runs first, then the highlight colour is made transparent so the
                // tapped span shows no selection background.
                listener.onClick(widget);
                TextView textView = (TextView) widget;
                textView.setHighlightColor(widget.getResources().getColor(android.R.color.transparent));
            }
        }, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Reads size as megabytes. A size under 1024 that is not a multiple of 1024 prints as MB. A
     * larger non-multiple prints in GB with two decimals, and an exact multiple prints whole GB.
     * For example 512 gives "512MB", 1536 gives "1.50GB", 2048 gives "2GB" and 0 gives "0GB".
     */
    public static String formatStorageSize(long size) {
        String resultStr = "";
        long unit = 1024;
        if (size % unit != 0) {
            long gb = size / unit;
            long mb = size % unit;
            if (gb == 0) {
                resultStr = String.format("%sMB", mb);
            } else {
                // Locale.US keeps the decimal separator a dot whatever the device language.
                resultStr = String.format(Locale.US, "%.2fGB", size / 1024.0);
            }
        } else {
            resultStr = String.format("%sGB", size / 1024);
        }

        return resultStr;
    }

    public static String getTrimmedText(TextView tv) {
        return tv.getText().toString().trim();
    }

    /**
     * Each array entry must hold a name and a code separated by '*'; an entry without '*' makes
     * the [1] index throw. The sort key is the whole upper-cased pinyin when it starts with a
     * Latin letter, and "#" otherwise, so non-letter names group together.
     */
    public static ArrayList<SortModel> buildCountryList(Context context) {
        String[] countryList = context.getResources().getStringArray(R.array.country_code_list);
        ArrayList<SortModel> result = new ArrayList<>();
        for (int i = 0; i < countryList.length; i++) {
            SortModel sm = new SortModel();
            sm.name = countryList[i].split("\\*")[0];
            sm.code = countryList[i].split("\\*")[1];
            String pinyin = PinyinUtils.getPinyin(sm.name);
            // An empty pinyin string would make substring(0, 1) throw.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.toUpperCase().matches("[A-Z]")) {
                sortString = pinyin.toUpperCase();
            } else {
                sortString = "#";
            }
            sm.sortLetters = sortString;
            result.add(sm);
        }

        return result;
    }

    /**
     * 设置屏幕亮度
     *
     * @param screenValue must between 0 and 255
     */
    public static void setScreenBrightness(Activity activity, int screenValue) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps 0..255 linearly onto the window's 0.0..1.0 brightness; for example 128 gives about
        // 0.502.
        float f = Float.valueOf(screenValue) * (1.0f / 255.0f);
        lp.screenBrightness = f;
        activity.getWindow().setAttributes(lp);
    }

    public static void setFullscreen(Activity activity, boolean fullscreen) {
        if (fullscreen) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // Fullscreen is switched through the window attributes. The no-limits flag lets the
            // layout extend beyond the screen decorations while fullscreen is on.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // Clearing both flags returns the window to its normal bounded layout.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * show save dialog
     */
    public static void showSaveDialog(Context context, String title, final View.OnClickListener onClickListener,
                                      final View.OnClickListener onClickListener2) {
        // Both buttons dismiss the dialog before calling their listener, and either listener may
        // be null. Because the dialog is cancelable, the back key closes it without calling either
        // listener.
        final Dialog dialog = new Dialog(context, R.style.DialogNoBackground);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_save_dialog, null, false);
        TextView dialogTitle = contentView.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);
        View btnYes = contentView.findViewById(R.id.btn_yes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        View btnNo = contentView.findViewById(R.id.btn_cancel);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClickListener2 != null) {
                    onClickListener2.onClick(v);
                }
            }
        });
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * When fileMd5 is empty the file installs with no check. Otherwise an empty computed digest
     * aborts silently, and a mismatch deletes the downloaded file and returns without installing.
     */
    public static void installApk(final Context context, String absoluteFilePath, String fileMd5) {
        if (!TextUtils.isEmpty(fileMd5)) {
            String realFileMd5 = Md5Utils.getFileMd5(absoluteFilePath);
            if (TextUtils.isEmpty(realFileMd5)) {
                return;
            }
            if (!realFileMd5.equals(fileMd5)) {
                // 文件MD5校验失败，则删除已下载的文件
                String str = context.getString(R.string.check_file_md5_failed_tip);
                File deleteFile = new File(absoluteFilePath);
                deleteFile.delete();
                return;
            }
        }

        // Hands the file to the system installer through a file Uri with the APK MIME type.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(absoluteFilePath)),
                "application/vnd.android.package-archive");
        // NEW_TASK is needed because context is not required to be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Filters in place: only when the build's user_type is 1 are entries with deviceType 5
     * removed. Other user types, null lists and empty lists are left as they are.
     */
    public static void removeHiddenDevices(List<DeviceEntity> deviceEntityList) {
        boolean needToRemove = UlifeplusApp.instance.getResources().getInteger(R.integer.user_type) == 1;
        if (!needToRemove || deviceEntityList == null || deviceEntityList.size() == 0) {
            return;
        }
        // Removing through the iterator avoids the ConcurrentModificationException that
        // list.remove inside a for-each loop would raise.
        for (Iterator<DeviceEntity> iterator = deviceEntityList.iterator(); iterator.hasNext(); ) {
            DeviceEntity entity = iterator.next();
            if (1 == UlifeplusApp.instance.getResources().getInteger(R.integer.user_type) && entity.deviceType == 5) {
                iterator.remove();
            }
        }
    }

    /**
     * Compares only the language code of the default locale, so any regional variant of the seven
     * listed languages counts as supported.
     */
    public static boolean isSupportedLocale() {
        String defaultLocale = Locale.getDefault().getLanguage();
        Logger.debug("Utils", "getDefault()=" + defaultLocale);
        String[] supportedLanguages = {"ar", "de", "es", "fr", "it", "pt", "ru"};
        for (int i = 0; i < supportedLanguages.length; i++) {
            if (defaultLocale.equals(supportedLanguages[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * True exactly for device types 51 through 60 inclusive.
     */
    public static boolean isSpecialDeviceType(int deviceType) {
        return 54 == deviceType || 53 == deviceType || 52 == deviceType || 51 == deviceType || 55 == deviceType || 56 == deviceType || 57 == deviceType || 58 == deviceType || 59 == deviceType || 60 == deviceType;
    }

    /**
     * 判断Activity是否Active
     */
    public static boolean isActivityRunning(Context context, Class<? extends Activity> cls) {
        // First resolves the class to a component, so an activity that no installed activity
        // matches reports false. It then scans at most 20 running tasks and matches only each
        // task's base activity, so an instance that is not at the root of a task is not found.
        Intent intent = new Intent(context, cls);
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(20);  //获取运行的task
                for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                    if (taskInfo.baseActivity.equals(cmpName)) {  //说明它已经启动了
                        flag = true;
                        break;  //跳出循环，优化效率
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Any failure, including an unknown package name, yields false instead of an exception.
     */
    public static boolean isPackageDebuggable(Context context, String packageName) {
        boolean debuggable = false;

        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (pinfo != null) {
                int flags = pinfo.applicationInfo.flags;
                if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    debuggable = true;
                }
            }
        } catch (Exception e) {
        }

        return debuggable;
    }

    /**
     * Stops at the first view whose trimmed text is empty. Whitespace-only text counts as empty,
     * and calling with no arguments gives false.
     */
    public static boolean hasEmptyText(TextView... textQueue) {
        for (TextView item : textQueue) {
            if (TextUtils.isEmpty(getTrimmedText(item))) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取当前语言的星期几
     */
    public static String[] getWeekdayNames(Locale currentLocale) {
        // Index 0 is always Sunday through index 6 Saturday, whatever the locale's first day of
        // the week; only the short names change with currentLocale.
        Calendar calendar = Calendar.getInstance();
        int[] weekdays = new int[]{Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY};

        String[] dayNames = new String[7];
        for (int i = 0; i < 7; i++) {
            calendar.set(Calendar.DAY_OF_WEEK, weekdays[i]);
            dayNames[i] = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, currentLocale);
        }

        return dayNames;
    }

    /**
     * Suggests the next free default name. A device named exactly after the default string counts
     * as index 0, a suffix after it is parsed as an integer, and non-numeric suffixes are skipped.
     * With default name N and devices "N", "N3" and "Nx", the highest index is 3 and the result is
     * "N4". With only "N" it is "N1", and with no match it is N itself.
     */
    public static String generateDeviceName() {
        List<Device> deviceList = DeviceManager.getInstance().getDevices();
        String defaultName = UlifeplusApp.instance.getResources().getString(R.string.camera);
        Integer maxIndex = null;
        for (Device item : deviceList) {
            String myDeviceName = item.deviceName;
            if (!TextUtils.isEmpty(myDeviceName) && myDeviceName.startsWith(defaultName)) {
                String indexStr = "0";
                if (!TextUtils.equals(myDeviceName, defaultName)) {
                    indexStr = myDeviceName.substring(defaultName.length());
                }
                try {
                    Integer index = Integer.parseInt(indexStr);
                    if (maxIndex != null) {
                        if (index > maxIndex) {
                            maxIndex = index;
                        }
                    } else {
                        maxIndex = index;
                    }
                } catch (Exception ex) {

                }
            }
        }
        if (maxIndex != null) {
            return defaultName + (maxIndex + 1);
        }
        return defaultName;
    }

    /**
     * 获取唯一手机ID
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceUniqueId(Context context) {
        // Joins the IMEI, Android ID, serial, several Build fields and the package name with ':',
        // then hashes the result with MD5 into 32 upper-case hex characters. A source that throws
        // is left empty so the others still contribute, and the same inputs always give the same
        // ID.
        String szImei = "";
        String m_szLongID = "";

        TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            szImei = TelephonyMgr.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("Utils", "imei=" + szImei);

        String m_szAndroidID = "";
        try {
            m_szAndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("Utils", "szAndroidID=" + m_szAndroidID);

        String serial = "";
        try {
            serial = Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.debug("Utils", "serial=" + serial);

        String dev = "";
        try {
            String localDeviceInfo = Build.BOARD + "_" + Build.BRAND + "_" + Build.DEVICE + "_" + Build.HARDWARE + "_" + Build.PRODUCT + "_" + Build.SERIAL;
            dev = localDeviceInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("Utils", "dev=" + dev);

        m_szLongID = szImei + ":" + m_szAndroidID + ":" + serial + ":" + dev + ":" + context.getPackageName();
        Logger.debug("Utils", "old_szLongID=" + m_szLongID);
        // compute md5
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
        // get md5 bytes
        byte p_md5Data[] = m.digest();
        // create a hex string
        String m_szUniqueID = new String();
        for (int i = 0; i < p_md5Data.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255. Values up to 0xF get a leading
            // zero so every byte yields two digits; for example byte 0x0A becomes "0a" and later
            // "0A".
            int b = (0xFF & p_md5Data[i]);
            // if it is a single digit, make sure it have 0 in front (proper padding)
            if (b <= 0xF)
                m_szUniqueID += "0";
            // add number to string
            m_szUniqueID += Integer.toHexString(b);
        }
        // hex string to uppercase
        m_szUniqueID = m_szUniqueID.toUpperCase();
        Logger.debug("Utils", "new_szLongID=" + m_szUniqueID);
        return m_szUniqueID;
    }

    /**
     * A null input gives an empty list; onlineStatus 1 maps to online and any other value to
     * offline.
     */
    public static List<Device.SubDevice> convertSubDevices(List<SubDeviceInfo> subDeviceInfos) {
        List<Device.SubDevice> subDeviceList = new ArrayList<>();
        for (int i = 0; subDeviceInfos != null && i < subDeviceInfos.size(); i++) {
            SubDeviceInfo subDeviceInfo = subDeviceInfos.get(i);
            Device.SubDevice subDevice = new Device.SubDevice();
            subDevice.devId = subDeviceInfo.devId;
            subDevice.subId = subDeviceInfo.subId;
            subDevice.subDevName = subDeviceInfo.subDevName;
            subDevice.chnNum = subDeviceInfo.chnNum;
            subDevice.isOnline = subDeviceInfo.onlineStatus == 1;
            subDeviceList.add(subDevice);
        }

        return subDeviceList;
    }

    /**
     * Passing true sets only LAYOUT_STABLE, which leaves the system bars shown. Passing false
     * applies the immersive flags that hide the status and navigation bars. Exceptions are logged
     * and swallowed.
     */
    public static void setImmersiveMode(Activity activity, boolean isImmersive) {
        try {
            if (isImmersive) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * From API 17 it returns the physical display size including system decoration areas. Older
     * versions fall back to the display metrics, which may leave those areas out.
     */
    public static Point getScreenSize(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getRealScreenSize(context);
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return new Point(dm.widthPixels, dm.heightPixels);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static Point getRealScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point screenSize = new Point();
        display.getRealSize(screenSize);
        return screenSize;
    }

    /**
     * A null list yields an empty list. Each device's platform online state comes from
     * onlineStatus 1, and its general online flag is set to match, so both start equal.
     */
    public static List<Device> convertDevices(List<DeviceEntity> deviceList) {
        List<Device> toDeviceDatabaseList = new ArrayList<>();
        for (int i = 0; deviceList != null && i < deviceList.size(); i++) {
            DeviceEntity deviceData = deviceList.get(i);
            Logger.debug("Device", "deviceUid" + deviceData.deviceUid);
            Device dd = new Device(deviceData.deviceId, deviceData.deviceAttribute, null);
            dd.deviceName = deviceData.deviceName;
            dd.isOwn = deviceData.ownFlag == 1 ? true : false;
            dd.deviceType = deviceData.deviceType;
            dd.deviceSfwVer = deviceData.softwareVersion;
            dd.deviceHdwVer = deviceData.hardwareVersion;
            dd.setPlatDevOnline(deviceData.onlineStatus == 1 ? true : false);
            dd.setOnline(dd.isPlatDevOnline());
            toDeviceDatabaseList.add(dd);
        }

        return toDeviceDatabaseList;
    }

    /**
     * True only when Build.MODEL exactly equals one of the two listed model strings.
     */
    public static boolean isSpecialDeviceModel() {
        String model = Build.MODEL;
        boolean advance = "PLK-TL01H".equals(model) || "SM-N9100".equals(model);
        Logger.debug("Adcance", "model=" + model + ",val=" + advance);
        return advance;
    }

    /**
     * Deduplicates in place through a HashSet, so equality follows equals/hashCode and the
     * original order is not kept; the same list object is returned.
     */
    public static List removeDuplicates(List list) {
        Set mLinkedSet = new HashSet(list);
        list.clear();
        list.addAll(mLinkedSet);
        return list;
    }

    /**
     * True for every user_type except 12 and 16.
     */
    public static boolean isStandardUserType() {
        return (UlifeplusApp.instance.getResources().getInteger(R.integer.user_type)
                != 12 && UlifeplusApp.instance.getResources().getInteger(R.integer.user_type)
                != 16);
    }

    /**
     * Returns 0 when the package lookup fails; getAppVersionName returns an empty string in that
     * case.
     */
    public static int getAppVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static boolean isUserTypeNine() {
        int userType = UlifeplusApp.instance.getResources().getInteger(R.integer.user_type);
        return (9 == userType);
    }

    public static boolean isUserTypeOne() {
        int userType = UlifeplusApp.instance.getResources().getInteger(R.integer.user_type);
        return (1 == userType);
    }

    public static boolean isUserTypeOneOrSeventeen() {
        int userType = UlifeplusApp.instance.getResources().getInteger(R.integer.user_type);
        return 1 == userType || 17 == userType;
    }

    public static boolean isUserTypeOneCheck() {
        return 1 == UlifeplusApp.instance.getResources().getInteger(R.integer.user_type);
    }

    /**
     * Requires both a user_type of 1, 9, 17 or 20 and a saved server type of "EN_URL" or
     * "TRAGA_URL". Unlike isOverseasServer, it reads the stored preference rather than
     * ServerConfig, with null as the default, which matches neither string.
     */
    public static boolean isOverseasUser() {
        int userType = UlifeplusApp.instance.getResources().getInteger(R.integer.user_type);
        String serverUrl = PreferenceUtils.getString(PreferenceUtils.PrefKey.SERVER_TYPE, (String) null);
        boolean isBelongOverseasUserType = (userType == 1 || userType == 9 || userType == 20 || userType == 17);
        return (isBelongOverseasUserType && (TextUtils.equals(serverUrl, "EN_URL") || TextUtils.equals(serverUrl, "TRAGA_URL")));
    }

    /**
     * Alarms come through FCM for overseas users, through the platform's own push otherwise.
     */
    public static boolean useFcmPush() {
        return isOverseasUser();
    }

    /**
     * Whether the user's newer firmware is asked for after the device list arrives.
     */
    public static boolean needQueryBinding() {
        // True unless user_type is 12 or 16.
        return isStandardUserType();
    }

    /**
     * Whether the ports of type-5 devices are queried; user type 1 hides those devices.
     */
    public static boolean needQueryDevices() {
        // True for every user_type except 1.
        return !isUserTypeOne();
    }

    /**
     * Whether each own device's firmware is checked; only these user types show the update tag.
     */
    public static boolean needCheckFirmware() {
        // True for user_type 1 or 17.
        return isUserTypeOneOrSeventeen();
    }

    /**
     * Reads the live ServerConfig type. Four type strings count as overseas, including two test
     * types, and checkDeviceCode relies on this for its region rules.
     */
    public static boolean isOverseasServer() {
        String url = ServerConfig.getInstance().getServerType();
        return TextUtils.equals(url, "EN_URL") || TextUtils.equals(url, "TEST_URL_NET_EN") || TextUtils.equals(url, "TEST_URL_LAN") || TextUtils.equals(url, "TRAGA_URL");
    }

    /**
     * Sorts in place by ascending start time. Comparing with > and < rather than subtracting
     * cannot overflow, and Collections.sort keeps events with equal start times in their original
     * order.
     */
    public static void sortByStartTime(List<CloudEvent> cloudEvents){
        //　根据start time排序 使用Collection.sort
        Collections.sort(cloudEvents, new Comparator<CloudEvent>(){
            @Override
            public int compare(CloudEvent event1, CloudEvent event2) {
                if(event1.getStartTime() > event2.getStartTime()){
                    return 1;
                }else if(event1.getStartTime() < event2.getStartTime()){
                    return -1;
                }else{
                    return 0;
                }
            }
        });
    }
}
