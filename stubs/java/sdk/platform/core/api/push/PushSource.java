// Stand-in for the vendor push SDK (not served by a registry): where a push message came from.
package sdk.platform.core.api.push;

public enum PushSource {
    FCM, IOT
}
