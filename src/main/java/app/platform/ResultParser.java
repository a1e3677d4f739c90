/*
 * Builds a typed PlatResult from a platform reply. parse reads cmd as a PlatCmd ordinal, the
 * numbering PlatformRequest sends, pulls the Body object out of the reply JSON, adds the command
 * name and ResultCode to it, and has Gson fill the class that TYPES registers for the command, or
 * plain PlatResult when none is registered. TYPES is written only during class loading and
 * afterwards only read, and a Gson instance is thread-safe, so the shared state is read-only once
 * the class has loaded.
 */
package app.platform;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.AppGetBsAddressResult;
import com.obravia.platform.api.result.AppGetSubDeviceListResult;
import com.obravia.platform.api.result.CheckAppVersionResult;
import com.obravia.platform.api.result.CheckDevcieBindStatusResult;
import com.obravia.platform.api.result.CheckDeviceRegisterResult;
import com.obravia.platform.api.result.CheckNewerVerResult;
import com.obravia.platform.api.result.GetDevPushStatusResult;
import com.obravia.platform.api.result.GetDevSensorListResult;
import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.GetMsgResult;
import com.obravia.platform.api.result.GetPinPortStatusResult;
import com.obravia.platform.api.result.GetSceneIfExeListResult;
import com.obravia.platform.api.result.GetSceneTaskListResult;
import com.obravia.platform.api.result.GetShareUserListResult;
import com.obravia.platform.api.result.GetSubDevListRecordResult;
import com.obravia.platform.api.result.GetUserForceDevResult;
import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.ModifyPWDNotifyResult;
import com.obravia.platform.api.result.NetConnectResult;
import com.obravia.platform.api.result.NotifyDeviceStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.api.result.QueryNewerVersionResult;
import com.obravia.platform.api.result.QuerySubDevReportResult;
import com.obravia.platform.api.result.UnbindSmartDeviceResult;

import java.util.EnumMap;
import java.util.Map;

/**
 * Turns a platform reply into the result class of its command. The reply's Body holds the result's fields by
 * name; ResultCode becomes the response code.
 */
public class ResultParser {
    private static final Gson GSON = new Gson();
    /**
     * Keyed by command; a command absent from it, such as addSubDevice, parses into the base
     * PlatResult.
     */
    private static final Map<PlatCmd, Class<? extends PlatResult>> TYPES = new EnumMap<>(PlatCmd.class);

    static {
        // Each entry pairs a command with the class whose fields match its Body; a new typed
        // command needs a line here.
        TYPES.put(PlatCmd.appGetBSAddress, AppGetBsAddressResult.class);
        TYPES.put(PlatCmd.appGetSubDeviceList, AppGetSubDeviceListResult.class);
        TYPES.put(PlatCmd.checkAppVersion, CheckAppVersionResult.class);
        TYPES.put(PlatCmd.checkDevcieBindStatus, CheckDevcieBindStatusResult.class);
        TYPES.put(PlatCmd.checkDeviceRegister, CheckDeviceRegisterResult.class);
        TYPES.put(PlatCmd.checkNewerVer, CheckNewerVerResult.class);
        TYPES.put(PlatCmd.getDevPushStatus, GetDevPushStatusResult.class);
        TYPES.put(PlatCmd.getDevSensorList, GetDevSensorListResult.class);
        TYPES.put(PlatCmd.getDeviceList, GetDeviceListResult.class);
        TYPES.put(PlatCmd.getMsg, GetMsgResult.class);
        TYPES.put(PlatCmd.getPinPortStatus, GetPinPortStatusResult.class);
        TYPES.put(PlatCmd.getSceneIfExeList, GetSceneIfExeListResult.class);
        TYPES.put(PlatCmd.getSceneTaskList, GetSceneTaskListResult.class);
        TYPES.put(PlatCmd.getShareUserList, GetShareUserListResult.class);
        TYPES.put(PlatCmd.getSubDevListRecord, GetSubDevListRecordResult.class);
        TYPES.put(PlatCmd.getUserForceDev, GetUserForceDevResult.class);
        TYPES.put(PlatCmd.login, LoginResult.class);
        TYPES.put(PlatCmd.modifyPWDNotify, ModifyPWDNotifyResult.class);
        TYPES.put(PlatCmd.netConnect, NetConnectResult.class);
        TYPES.put(PlatCmd.NotifyDeviceStatus, NotifyDeviceStatusResult.class);
        TYPES.put(PlatCmd.queryNewerVersion, QueryNewerVersionResult.class);
        TYPES.put(PlatCmd.querySubDevReport, QuerySubDevReportResult.class);
        TYPES.put(PlatCmd.unbindSmartDevice, UnbindSmartDeviceResult.class);
    }

    /** Null when cmd names no command or the reply is not JSON. */
    public static PlatResult parse(Context context, int cmd, int requestCode, String key, int serverType,
                                   BaseResponse response) {
        // values() returns a fresh array in declaration order, so index i is the constant whose
        // ordinal is i.
        PlatCmd[] cmds = PlatCmd.values();
        // Out-of-range commands and null replies give null rather than an exception; with, say, 30
        // constants, cmd 30 or -1 returns null.
        if (cmd < 0 || cmd >= cmds.length || response == null) {
            return null;
        }
        PlatCmd platCmd = cmds[cmd];
        // Starts empty so that a reply with no JSON, or with no object Body, still yields a result
        // holding just the command and code.
        JsonObject body = new JsonObject();
        if (response.json != null) {
            try {
                // parseString throws JsonSyntaxException on malformed text and getAsJsonObject
                // throws IllegalStateException when the top level is not an object; both are
                // runtime exceptions and end in null below.
                JsonElement element = JsonParser.parseString(response.json).getAsJsonObject().get("Body");
                // A Body that is absent, JSON null or not an object, such as an array, is ignored
                // and the empty object stays.
                if (element != null && element.isJsonObject()) {
                    body = element.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        // addProperty replaces a member of the same name, so these two values win over any platCmd
        // or responseCode inside Body.
        body.addProperty("platCmd", platCmd.name());
        body.addProperty("responseCode", response.ResultCode);
        Class<? extends PlatResult> type = TYPES.containsKey(platCmd) ? TYPES.get(platCmd) : PlatResult.class;
        // Gson matches members to fields by name, skips members the class lacks, and leaves fields
        // with no member at their defaults.
        return GSON.fromJson(body, type);
    }
}
