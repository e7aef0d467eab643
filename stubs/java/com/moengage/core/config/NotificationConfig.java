// Stand-in for the marketing SDK's notification icons setting (not served by any registry here).
package com.moengage.core.config;

public final class NotificationConfig {
    public final int smallIcon;
    public final int largeIcon;

    public NotificationConfig(int smallIcon, int largeIcon) {
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
    }
}
