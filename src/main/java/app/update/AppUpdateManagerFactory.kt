package app.update

import android.content.Context
import fc.c_2
import fc.k_2
import fc.p_2

object AppUpdateManagerFactory {
    /**
     * The listener is attached in the builder chain before a() produces the c_2 instance.
     */
    fun createAppUpdateManager(context: Context, updateListener: p_2): c_2 {
        val appUpdateManager = c_2.e(context)
            .b(k_2.c()
                .b()
                .c()
                .a())
            .c(updateListener)
            .a()

        return appUpdateManager
    }
}
