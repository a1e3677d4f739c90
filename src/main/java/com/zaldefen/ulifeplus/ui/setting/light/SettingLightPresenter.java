/*
 * Loads the camera's light schedule, keeps the edited on and off times and weekday flags, and
 * sends them back on save. loadData asks for schedule 0. The answer goes through showInfo, which
 * rebuilds weekDays and lightEnable and hands them to the view; the view's edits come back through
 * the setters and toggleItem. save turns this state into pendingInfo, which becomes savedInfo only
 * when the camera confirms it. hasChanges compares the current state with savedInfo.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetLightTimeInfoResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.livezon.anygate.R;

import app.device.entity.LightTimeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Light schedule of the camera: on and off times and the weekdays it runs. The camera keeps no
 * separate enable flag: a schedule with no weekday is off, so turning it off sends no weekday.
 */
public class SettingLightPresenter extends BasePresenter<SettingLightView> {
    /**
     * Used only for weekday names; times are always formatted with English digits.
     */
    private Locale locale = Locale.getDefault();
    /**
     * Only stored here and read back; nothing in this class acts on it.
     */
    private boolean switchTouched;
    private boolean lightEnable;
    private String timeBegin = "";
    private String timeEnd = "";
    /** One flag a day, Sunday first, as the weekday bits of the camera. */
    private final List<Boolean> weekDays = new ArrayList<>();
    /** The schedule the camera last confirmed; null until it answers. */
    private LightTimeInfo savedInfo;
    private LightTimeInfo pendingInfo;

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public boolean isSwitchTouched() {
        return switchTouched;
    }

    public void setSwitchTouched(boolean switchTouched) {
        this.switchTouched = switchTouched;
    }

    public void setLightEnable(boolean lightEnable) {
        this.lightEnable = lightEnable;
    }

    public void setTimeBegin(String timeBegin) {
        this.timeBegin = timeBegin;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String[] getItemLabels() {
        return AppUtils.getWeekdayNames(locale);
    }

    public void loadData() {
        restartLoading();
        deviceConnection.getLightTimeInfo(0);
    }

    /**
     * position indexes weekDays directly, so it must be 0 to 6 after a load; only that one cell is
     * refreshed.
     */
    public void toggleItem(int position) {
        weekDays.set(position, !weekDays.get(position));
        view.refreshList(false, position);
    }

    public void save() {
        // Kept so that a success answer can become savedInfo without reading the schedule again.
        pendingInfo = currentInfo();
        restartLoading();
        // Schedule index 0, the same one loadData asks for.
        deviceConnection.setLightTimeInfo(0, pendingInfo.onHour, pendingInfo.onMinute, pendingInfo.offHour,
                pendingInfo.offMinute, pendingInfo.weekSwitch);
    }

    /** Compares with what the camera last confirmed; before its answer nothing counts as changed. */
    public boolean hasChanges() {
        if (savedInfo == null) {
            return false;
        }
        LightTimeInfo info = currentInfo();
        // Compares the five fields that save sends; moving 07:00 to 07:30 alone changes onMinute
        // and counts as a change.
        return info.onHour != savedInfo.onHour || info.onMinute != savedInfo.onMinute || info.offHour != savedInfo.offHour
                || info.offMinute != savedInfo.offMinute || !Arrays.equals(info.weekSwitch, savedInfo.weekSwitch);
    }

    private LightTimeInfo currentInfo() {
        LightTimeInfo info = new LightTimeInfo();
        int[] begin = parseTime(timeBegin);
        int[] end = parseTime(timeEnd);
        info.onHour = begin[0];
        info.onMinute = begin[1];
        info.offHour = end[0];
        info.offMinute = end[1];
        info.weekSwitch = new boolean[7];
        // With lightEnable false, every day is sent as off whatever weekDays holds. If weekDays
        // has fewer than seven flags, the later days stay off.
        for (int k = 0; k < 7 && k < weekDays.size(); k++) {
            info.weekSwitch[k] = lightEnable && weekDays.get(k);
        }
        return info;
    }

    /** "HH:mm" to {hour, minute}; anything else gives 0:00. */
    private static int[] parseTime(String time) {
        // "7:5" gives {7, 5}. "12" has no second part, and "ab:cd" fails to parse; both are caught
        // below as 0:00, as is null, which yields no parts.
        String[] parts = time == null ? new String[0] : time.split(":");
        try {
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
        } catch (RuntimeException e) {
            return new int[]{0, 0};
        }
    }

    private void showInfo(LightTimeInfo info) {
        weekDays.clear();
        // The switch is derived, not read: it is on when any day is on.
        lightEnable = false;
        for (int k = 0; k < 7; k++) {
            // A null info, a null array or a shorter array all count as days off, so weekDays
            // always ends with seven entries.
            boolean on = info != null && info.weekSwitch != null && k < info.weekSwitch.length && info.weekSwitch[k];
            weekDays.add(on);
            lightEnable |= on;
        }
        if (info != null) {
            // Zero-padded, e.g. hour 7 and minute 5 give "07:05". With null info the old times
            // stay in the fields, but the view receives empty strings.
            timeBegin = String.format(Locale.ENGLISH, "%02d:%02d", info.onHour, info.onMinute);
            timeEnd = String.format(Locale.ENGLISH, "%02d:%02d", info.offHour, info.offMinute);
        }
        view.initView(lightEnable, info == null ? "" : timeBegin, info == null ? "" : timeEnd, weekDays);
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        DevResult.DevCmd devCmd = result.getDevCmd();
        int responseCode = result.getResponseCode();
        if (DevResult.DevCmd.getLightTimeInfo == devCmd) {
            hideLoading();
            if (responseCode == 0) {
                // On failure savedInfo keeps its previous value, possibly null, and showInfo still
                // runs with it, so hasChanges stays false until a first success.
                savedInfo = ((GetLightTimeInfoResult) result).getTimeInfo();
            } else {
                showToast(ErrorMessages.getMessage(responseCode));
            }
            showInfo(savedInfo);
        } else if (DevResult.DevCmd.setLightTimeInfo == devCmd) {
            hideLoading();
            // Both codes must be zero for the save to count.
            if (responseCode == 0 && result.getResultCode() == 0) {
                savedInfo = pendingInfo;
                ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_success, activity.getString(R.string.set_success), R.dimen.w_22px);
                // Closes the screen only after success; a failure keeps it open for another try.
                finishDelayed();
            } else {
                ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_failed, activity.getString(R.string.set_failed), R.dimen.w_22px);
            }
        }
    }

    @Override
    public void onPlatResult(PlatResult result) {
    }
}
