/*
 * Parcelable pairing of an optional photographer credit with the optional set of image sizes for a
 * thumbnail.
 */
package app.detail.media

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThumbnailsEntities(
    val meta: MetaXEntities? = null,
    val sizes: SizesEntities? = null
) : Parcelable {

    @Parcelize
    data class MetaXEntities(
        val photographerName: String? = null
    ) : Parcelable
}
