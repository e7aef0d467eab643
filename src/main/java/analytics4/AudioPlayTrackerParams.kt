/*
 * Holds audio play event properties as plain data with no serialization methods of its own. Every
 * field has a default, so callers may pass only what they know. Authors, editors, tags and
 * categories each appear both as a String and as a list. The user and metered wall fields are
 * nullable.
 */
package analytics4

data class AudioPlayTrackerParams(
		val audioPlayLocation:String = "",
		val contentType: String = "",
		val contentId: String = "",
		val contentTitle: String = "",
		val contentAuthorString: String = "",
		val contentAuthors: List<String> = emptyList(),
		val contentEditorsString: String = "",
		val contentEditors:List<String> = emptyList(),
		val contentTagsString: String = "",
		val contentTags:List<String> = emptyList(),
		val contentPublishedDate:String = "",
		val contentCategory:String = "",
		val contentCategories:List<String>? = emptyList(),
		val openFrom:String = "",
		val userType: String? = "",
		val subscriptionStatus:String? = "",
		val meteredWallType: String? = "",
		val meteredWallBalance:Int? = 0,
		val pageDomain:String = "torrevo.example",
		val subscriptionPackage: String = ""
)
