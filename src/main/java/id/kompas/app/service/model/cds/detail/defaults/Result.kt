/*
 * Holds the detail of one article as parsed from JSON, with nested lists for content, editors,
 * tags, credits, sponsors and locations. Every property is nullable and has a default: text fields
 * "-", numbers 0, flags false, and lists, nested objects and variant null.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonClass
import id.kompas.app.refactor.data.remote.dto.shared.Category
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities

/**
 * The generated adapter uses these defaults only for keys that are absent; an explicit JSON null
 * stays null. content is a var, so it can be replaced after parsing.
 */
@JsonClass(generateAdapter = true)
data class Result(
    val id: Int? = 0,
    val articleByLine: String? = "-",
    val bookmark: Boolean? = false,
    val category: List<Category>? = null,
    var content: List<Content>? = null,
    val createdDate: String? = "-",
    val editors: List<Editor>? = null,
    val excerpt: String? = "-",
    val imageCounter: Int? = 0,
    val isFreemium: Boolean? = false,
    val keyword: String? = "-",
    val modifiedDate: String? = "-",
    val name: String? = "-",
    val status: String? = "-",
    val permalink: String? = "-",
    val postTag: List<PostTag>? = null,
    val edition: String? = "-",
    val headline: String? = "-",
    val page: Int? = 0,
    val publishedDate: String? = "-",
    val publishedDateGmt: String? = "-",
    val site: String? = "-",
    val source: String? = "-",
    val thumbnails: Thumbnails? = null,
    val title: String? = "-",
    val type: String? = "-",
    val meta: Meta? = null,
    val audio: String? = "-",
    val credits: List<Credit>? = null,
    val cover: DetailArticleEntities.Cover? = null,
    val sponsors: List<Sponsors>? = null,
    val variant: String? = null,
    val locations: List<Locations>? = null,
)
