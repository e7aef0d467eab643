/*
 * Parcelable response with an optional code and Message, plus article lists keyed by Int where
 * each list may be null.
 */
package app.epaper4

import android.os.Parcelable
import id.kompas.app.refactor.data.remote.dto.epaper.Message
import kotlinx.parcelize.Parcelize

@Parcelize
data class EpaperArticleEntities(
        val code: Int?,
        val message: Message?,
        val result: HashMap<Int, List<EpaperArticleResult>?>
) : Parcelable
