/*
 * Wraps an optional message text, which is null when the key is absent.
 */
package id.kompas.app.service.model.cds.lanreto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Message(
  val message: String? = null
)
