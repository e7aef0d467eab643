/*
 * Describes a help payload whose JSON object keeps its entries under the "android" key; each entry
 * is a required id, question and answer plus mutable hideForUser, forSpecialUser and expanded
 * fields, and an absent list defaults to empty.
 */
package id.kompas.app.service.model.help

import android.os.Parcelable
import base.JsonModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Help(
    @Json(name = "android") val data: List<Data> = listOf()
) : Parcelable, JsonModel<Help>() {

    override fun getModelType(): Class<Help> = Help::class.java

    override fun getBrickModel(): Help = this

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Data(
        val id: String,
        val question: String,
        val answer: String,
        var hideForUser: List<Int> = listOf(),
        var forSpecialUser: Boolean = false,
        var expanded: Boolean = false
    ) : Parcelable
}
