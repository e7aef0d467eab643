/*
 * Same five-field shape as Provinces, except that data holds a single Data value rather than a
 * list.
 */
package id.kompas.app.service.model.akun

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UserDetail(
  public val success: Boolean? = false,
  public val code: Int? = 0,
  public val message: String? = "",
  public val meta: Meta? = null,
  public val `data`: Data? = null
)
