// Stand-in for the vendor push SDK (not served by a registry): the source of an alarm.
package push.platform.sdk.common.type;

public enum AlarmSource {
    SOURCE_FCM, SOURCE_IOT
}
