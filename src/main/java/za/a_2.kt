/*
 * Caches one g_2 object and builds it under a lock on the first request.
 */
package za

import android.content.Context

object a_2 {

    private var b: g_2? = null
    private var c: h_2? = null

    @JvmStatic
    fun a(context: Context): g_2 =
        b ?: b(context)

    @Synchronized
    fun b(context: Context): g_2 {
        if (b != null) {
            return b!!
        }

        // Sources are tried in order: c, an application context that is an h_2, then i_2; c is
        // cleared afterwards.
        val newImageLoader = c?.a()
            ?: (context.applicationContext as? h_2)
                ?.a() ?: i_2.a(context)
        c = null
        b = newImageLoader

        return newImageLoader
    }
}
