/*
 * Holds a nullable cache flag, false by default, and a nullable time, 0 by default.
 */
package id.kompas.app.service.model.akun

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Meta(
  public val cache: Boolean? = false,
  public val time: Int? = 0
)
