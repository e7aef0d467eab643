/*
 * Picks PlatformLocaleProvider on SDK 24 and above, otherwise CompatLocaleProvider.
 */
package locale

import android.os.Build

internal object LocaleProviderFactory {

    fun createProvider(): LocaleProvider = when {
        Build.VERSION.SDK_INT >= 24 -> PlatformLocaleProvider()
        else -> CompatLocaleProvider()
    }

}
