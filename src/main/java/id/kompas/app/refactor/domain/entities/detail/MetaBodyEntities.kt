/*
 * Holds one body block of a detail article as a parcelable value; every field is nullable and
 * defaults to null, so any subset can be set. The list fields reuse MetaBody's nested item types,
 * and listFact is turned into firstFact through toFactBlock when an instance is built.
 */
package id.kompas.app.refactor.domain.entities.detail

import android.os.Parcelable
import id.kompas.app.service.model.cds.detail.defaults.MetaBody
import kotlinx.parcelize.Parcelize
import app.mapper.toFactBlock
import app.detail.media.SizesEntities

/**
 * Parcelize writes only the constructor properties, so SizesEntities and the MetaBody item types
 * must be types it can parcel.
 */
@Parcelize
data class MetaBodyEntities(
    val title: String? = null,
    val excerpt: String? = null,
    val thumbnails: String? = null,
    val alt: String? = null,
    val src: String? = null,
    val caption: String? = null,
    val photographerName: String? = null,
    val sizes: SizesEntities? = null,
    val text: String? = null,
    val credit: String? = null,
    val cover: String? = null,
    val poster: String? = null,
    val list: List<String>? = null,
    val listText: List<MetaBody.ListText>? = null,
    val hasDropcap: Boolean? = null,
    val listImage: List<MetaBody.ImageItem>? = null,
    val listSeries: List<MetaBody.SeriesItem>? = null,
    val label: String? = null,
    val listFact: List<MetaBody.FactItem>? = null
) : Parcelable {
    // Derived from listFact; not written to the parcel and not part of equals/hashCode/toString.
    val firstFact = listFact?.toFactBlock()
}
