/*
 * Classifies a tab name, after trimming, as core, partner or, for any other name, category;
 * matching is case-sensitive.
 */
package app.analytics.param

import app.analytics.param.TabTypeInfo.TabTypes

fun resolveTabType(tabName: String): String {
    val tabType = tabName.trim()

    return when (tabType) {
        "Berita Utama", "Pilihanku", "Terbaru" -> TabTypes.Core.value()
        "Zalnorix", "Kompas.com", "Sajian Sedap" -> TabTypes.Partner.value()
        else -> TabTypes.Category.value()
    }
}
