/*
 * Holds one article as decoded by a Moshi-generated adapter, with defaults for absent fields
 * except thumbnails and type, which are required. After decoding, derived properties run in
 * declaration order: category is built from categories and type, articleType is resolved from
 * category, then the init block overwrites isBookmarked by looking up name.
 */
package id.kompas.app.service.model.cds.article

import app.util3.ArticleCategoryHelper
import app.util3.StringHelper.extractCategoryTitles
import id.kompas.app.refactor.data.remote.dto.shared.Category
import id.kompas.app.service.model.cds.detail.defaults.Editor
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import bookmark.BookmarkRegistry

@JsonClass(generateAdapter = true)
data class Result(
  val articleByLine: String = "-",
  val audio: String = "",
  var isBookmarked: Boolean = false,
  @Json(name = "category") val categories: List<Category>? = null,
  val content: List<Any> = arrayListOf(),
  val createdDate: String = "-",
  val edition: String = "-",
  val excerpt: String = "-",
  val headline: String = "-",
  val id: Int = 0,
  val imageCounter: Int = 0,
  val isFreemium: Boolean = false,
  val keyword: String = "-",
  val meta: MetaX = MetaX(false),
  val modifiedDate: String = "-",
  val name: String = "-",
  val page: Int = 0,
  val permalink: String = "-",
  val postTag: List<PostTag>? = arrayListOf(),
  val publishedDate: String = "-",
  val publishedDateGmt: String = "-",
  val site: String = "-",
  val source: String = "-",
  val status: String = "-",
  val thumbnails: Thumbnails,
  val title: String = "-",
  val type: String,
  val editors: List<Editor>? = null,
  val ai: Method = Method(),
  val labels: List<String> = emptyList(),
) {
  /**
   * Passes the nullable categories and a lambda that builds a Category from type for both
   * arguments; this must stay above articleType, which reads it during construction.
   */
  val category = ArticleCategoryHelper.appendNewItem(categories) {
    Category(type, type)
  }

  val articleType = ArticleCategoryHelper.resolveArticleType(category)

  /**
   * Case-insensitive, so a type such as "Video" also matches.
   */
  private val isVideoType = articleType.contains("video", true)

  private val categoriesName = category.extractCategoryTitles()

  init {
    // Bookmark state always comes from BookmarkRegistry, whatever was passed in.
    isBookmarked = BookmarkRegistry.isBookmarked(name)
  }
}
