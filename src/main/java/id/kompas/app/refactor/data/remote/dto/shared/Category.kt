package id.kompas.app.refactor.data.remote.dto.shared

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * An article category. A key absent from the JSON leaves its field null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Category(
    val name: String? = null,
    val slug: String? = null,
) : Parcelable
