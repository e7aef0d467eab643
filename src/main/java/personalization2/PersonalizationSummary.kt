/*
 * Builds a short Indonesian summary of a selection list. It returns empty unless there are at
 * least two items; otherwise it gives one or two leading names plus a count of the rest.
 */
package personalization2

import app.util3.ArticleCategoryHelper
import java.util.Collections

object PersonalizationSummary {

	fun summarize(data: List<String>?): String {
		val dataSummary = ArrayList<String>()
		dataSummary.addAll(data ?: emptyList())
		var result = ""

		// Null input throws here, and a single item gives an empty string.
		if (data!!.size > 1) {
			dataSummary.subList(2, data.size).clear()
			val remaining = "dan ${(data.size - 1).toString()} lainnya."
			if (dataSummary[0].length > 12) {
				result = "${dataSummary[0]} $remaining"
			} else {
				if (dataSummary[1].length > 12) {
					Collections.swap(dataSummary, 0, 1)
					result = "${dataSummary[1]} $remaining"
				} else {
					result = ArticleCategoryHelper.joinWith(dataSummary, ", ") + if (data.size > 2) ", dan ${data.size - 2} lainnya." else ""
				}
			}
		}
		return result
	}
}
