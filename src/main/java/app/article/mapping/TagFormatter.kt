/*
 * Joins the terms of each filter into one comma-separated string and drops the trailing comma
 * through StringHelper; a null result becomes "".
 */
package app.article.mapping

import app.util3.StringHelper
import search2.RubrikFilter

object TagFormatter {
    fun List<RubrikFilter>.joinTags(): String {
        var tags = ""
        forEach { category -> tags += "${category.terms}," }
        return StringHelper.dropLastChar(tags).orEmpty()
    }
}
