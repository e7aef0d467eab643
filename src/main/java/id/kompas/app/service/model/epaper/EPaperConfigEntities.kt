/*
 * Holds one e-paper configuration entry whose two flags default to false when absent, plus two
 * publication string constants.
 */
package id.kompas.app.service.model.epaper

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EPaperConfigEntities(
  val id: String,
  val title: String,
  val desc: String,
  val timeDesc: String,
  val isShownFilter: Boolean = false,
  val isShownOnAndroid: Boolean = false,
  val urlApi: String
) {
  companion object {
    const val PUBLICATION_KOMPAS = "kompas"
    const val PUBLICATION_LAINNYA = "nonkompas"
  }
}
