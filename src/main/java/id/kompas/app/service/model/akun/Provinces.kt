/*
 * Holds success, code, message, a Meta and a Province list; every field is nullable with a
 * default.
 */
package id.kompas.app.service.model.akun

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Provinces(
  public val success: Boolean? = false,
  public val code: Int? = 0,
  public val message: String? = "",
  public val meta: Meta? = null,
  public val `data`: List<Province>? = null
)
