/*
 * Nullable fields describing one related-article item. Most strings default to a dash, while tag,
 * article type, label, ID and sources default to empty.
 */
package relatedarticle

data class RelatedArticle(
	val postName: String? = "-",
	val title: String? = "-",
	val image: String? = "-",
	val tag: String? = "",
	val date: String? = "-",
	val articleType: String? = "",
	val categoryName: String? = "-",
	val permalink: String? = "-",
	val label: String? = "",
	val recoModel: String? = "-",
	val recoId: String? = "",
	val labels: List<String>? = emptyList(),
	val sources: String? = ""
)
