/*
 * Models the personalize tab response as nested immutable data classes, with each constructor
 * parameter bound to one JSON key through @Json. Every property is nullable, so a missing key or a
 * JSON null gives null instead of an error. The root holds a list of MenuItemDto and single nested
 * section objects. @JsonClass(generateAdapter = true) makes Moshi pair each class with a dedicated
 * adapter, such as PersonalizeTabResponseDtoJsonAdapter for the root.
 */
package id.kompas.app.refactor.data.remote.dto.personalize

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalizeTabResponseDto (
    @Json(name = "title") val title : String?,
    @Json(name = "instructionTop") val instructionTop : String?,
    @Json(name = "menuItems") val menuItems : List<MenuItemDto>?,
    @Json(name = "sectionPilihanku") val sectionPilihanku : SectionPilihankuDto?,
    @Json(name = "recommendationSection") val recommendationSection : RecommendationSectionDto?,
    @Json(name = "footerButton") val footerButton : FooterButtonDto?
) {

    @JsonClass(generateAdapter = true)
    data class MenuItemDto (
        @Json(name = "name") val name : String?,
        @Json(name = "apiUrl") val apiUrl : String?,
        @Json(name = "isLocked") val isLocked : Boolean?
    )

    /**
     * Both properties use the same RubricActionDto shape, a name paired with an apiUrl.
     */
    @JsonClass(generateAdapter = true)
    data class SectionPilihankuDto (
        @Json(name = "rubricType") val rubricType : RubricActionDto?,
        @Json(name = "rubricSaveRemove") val rubricSaveRemove : RubricActionDto?
    )

    @JsonClass(generateAdapter = true)
    data class RubricActionDto (
        @Json(name = "name") val name : String?,
        @Json(name = "apiUrl") val apiUrl : String?
    )

    @JsonClass(generateAdapter = true)
    data class RecommendationSectionDto (
        @Json(name = "title") val title : String?,
        @Json(name = "instruction") val instruction : String?,
        @Json(name = "rubrics") val rubrics : List<RubricDto>?
    )

    /**
     * Has the same name and apiUrl shape as RubricActionDto, plus the isInitiation flag, and
     * appears inside RecommendationSectionDto's rubrics list.
     */
    @JsonClass(generateAdapter = true)
    data class RubricDto (
        @Json(name = "name") val name : String?,
        @Json(name = "apiUrl") val apiUrl : String?,
        @Json(name = "isInitiation") val isInitiation : Boolean?
    )

    @JsonClass(generateAdapter = true)
    data class FooterButtonDto (
        @Json(name = "text") val text : String?,
        @Json(name = "icon") val icon : String?
    )
}
