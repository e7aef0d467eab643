/*
 * Holds a nullable name and slug, both defaulting to null; @Parcelize makes it Parcelable.
 */
package id.kompas.app.service.model.cds.detail.defaults

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Locations(
    val name: String? = null,
    val slug: String? = null
) : Parcelable
