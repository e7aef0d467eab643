/*
 * Creates the provider once, on first access, and hands out that same instance.
 */
package locale

internal object LocaleProviderHolder {
    val IMPL: LocaleProvider = LocaleProviderFactory.createProvider()

    fun getImpl(): LocaleProvider = IMPL
}
