// Stand-in for the marketing SDK's analytics helper (not served by any registry here): the
// install or update status is kept in the app's own preferences, nothing is sent.
package com.moengage.core.analytics;

import android.content.Context;
import com.moengage.core.model.AppStatus;

public final class MoEAnalyticsHelper {
    private MoEAnalyticsHelper() {}

    public static void setAppStatus(Context context, AppStatus status) {
        context.getSharedPreferences("moe_stand_in", Context.MODE_PRIVATE).edit().putString("app_status", status.name()).apply();
    }
}
