package utils

import android.content.pm.ApplicationInfo
import id.kompas.app.refactor.presentation.view.KompasApp

object DebugUtils {
    /**
     * True for a debuggable build of the application.
     */
    fun isDebug(): Boolean =
        (KompasApp.appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
