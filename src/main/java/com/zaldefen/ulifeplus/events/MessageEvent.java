/*
 * Event payload types; NotifyNet carries an int status in its statue field.
 */
package com.zaldefen.ulifeplus.events;

public class MessageEvent {

    public static class NotifyInfo {
    }

    public static class NotifyNet {
        public int statue;

        public NotifyNet(int status) {
            this.statue = status;
        }
    }
}
