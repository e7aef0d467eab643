package id.kompas.app.service.model.personalization

import com.squareup.moshi.JsonClass
import id.kompas.app.refactor.data.remote.dto.shared.Meta

/**
 * The rubric list for personalization. The envelope keys are optional and may be JSON null; every
 * key of a Data entry is required.
 */
@JsonClass(generateAdapter = true)
data class PersonalizationListResponse(
    val code: Int?,
    val data: List<Data>?,
    val message: String?,
    val meta: Meta?,
    val success: Boolean?
) {
    @JsonClass(generateAdapter = true)
    data class Data(
        val banner: String,
        val desc: String,
        val isChoosen: Boolean,
        val onCds: Boolean,
        val text: String,
        val url: String,
        val urlImg: String,
        val value: String
    )
}
