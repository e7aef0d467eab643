package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonClass

/**
 * Both keys are required and may not be JSON null.
 */
@JsonClass(generateAdapter = true)
data class Authors(
    val id: Int,
    val name: String
)
