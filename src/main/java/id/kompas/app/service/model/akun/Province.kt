/*
 * Province name and its cities, both nullable and null by default.
 */
package id.kompas.app.service.model.akun

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Province(
  public val province: String? = null,
  public val cities: List<City>? = null
)
