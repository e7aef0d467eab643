/*
 * Title and ISBN pair, both empty by default; @Parcelize generates its Parcelable code.
 */
package analytics.event

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EbookDataModel(
    val title: String = "",
    val isbn: String = ""
) : Parcelable
