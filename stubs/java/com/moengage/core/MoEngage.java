// Stand-in for the marketing SDK's set-up (not served by any registry here). The service is not
// rebuilt: initialising keeps the configuration the app built, and nothing is sent anywhere.
package com.moengage.core;

import android.app.Application;
import com.moengage.core.config.LogConfig;
import com.moengage.core.config.NotificationConfig;

public final class MoEngage {
    private static volatile MoEngage defaultInstance;

    public final Application application;
    public final String appId;
    public final NotificationConfig notificationConfig;
    public final DataCenter dataCenter;
    public final LogConfig logConfig;

    private MoEngage(Builder builder) {
        application = builder.application;
        appId = builder.appId;
        notificationConfig = builder.notificationConfig;
        dataCenter = builder.dataCenter;
        logConfig = builder.logConfig;
    }

    /** Keeps the configuration as the app's default instance. */
    public static void initialiseDefaultInstance(MoEngage moEngage) {
        defaultInstance = moEngage;
    }

    public static final class Builder {
        private final Application application;
        private final String appId;
        private NotificationConfig notificationConfig;
        private DataCenter dataCenter = DataCenter.DATA_CENTER_1;
        private LogConfig logConfig;

        public Builder(Application application, String appId) {
            this.application = application;
            this.appId = appId;
        }

        public Builder configureNotificationMetaData(NotificationConfig config) {
            notificationConfig = config;
            return this;
        }

        public Builder setDataCenter(DataCenter dataCenter) {
            this.dataCenter = dataCenter;
            return this;
        }

        public Builder configureLogs(LogConfig config) {
            logConfig = config;
            return this;
        }

        public MoEngage build() {
            return new MoEngage(this);
        }
    }
}
