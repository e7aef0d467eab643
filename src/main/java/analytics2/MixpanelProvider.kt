package analytics2

import android.content.Context
import id.kompas.app.R
import java.lang.ref.WeakReference
import com.mixpanel.android.mpmetrics.MixpanelAPI as MixpanelApi

/**
 * Provides MixpanelApi instances for the project token.
 *
 * The application context of the last created instance is kept only as a weak reference.
 */
internal object MixpanelProvider {

    private var cachedContext: WeakReference<Context>? = null

    /**
     * Reuses the cached context only when the caller passes the same object; otherwise the given
     * context is used and its application context is cached.
     */
    fun provideMixpanel(context: Context): MixpanelApi {
        val token = context.getString(R.string.MIXPANEL_PROJECT_TOKEN)
        val cachedContextLocal = this.cachedContext?.get()
        if (cachedContextLocal != null && cachedContextLocal == context) {
            return MixpanelApi.getInstance(
                cachedContextLocal,
                token,
                true,
            )
        }

        return MixpanelApi.getInstance(
            context,
            token,
            true,
        ).also {
            // Held weakly so this object never keeps the context from being collected.
            this.cachedContext = WeakReference(context.applicationContext)
        }
    }
}
