/*
 * Parcelable holder for one optional message text, which is null unless given.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Message(
    val message: String? = null,
):Parcelable
