/*
 * Models a book search filter whose isActive flag picks its icon and tint color; companion helpers
 * match a title against localized string resources to preset the active state or give an English
 * sort label.
 */
package app.recommend

import android.content.Context
import id.kompas.app.R
import java.util.UUID
import androidx.core.content.ContextCompat as ColorResolver

/**
 * Each instance gets a fresh random UUID id unless one is passed, and copies made with copy keep
 * that id.
 */
data class SearchFilter(
    val id: String = UUID.randomUUID().toString(),
    val title: String,
    var isActive: Boolean = false
) {
    fun getIconRes(): Int =
        if (isActive) R.drawable.ic_filter_book_active
        else R.drawable.ic_filter_book

    fun getTintColor(context: Context): Int =
        ColorResolver.getColor(
            context,
            if (isActive) R.color.bahama_blue_v5
            else R.color.mine_shaft
        )

    companion object {

        fun resolveFilter(context: Context, title: String): SearchFilter {
            val base = SearchFilter(
                title = title,
                isActive = false
            )

            // Titles are compared by exact equality with the current locale's strings; only
            // txt_terbit and rb_a_z start active, and any other title stays inactive.
            return when (title) {
                context.getString(R.string.txt_terbit) ->
                    base.copy(isActive = true)

                context.getString(R.string.rb_a_z) ->
                    base.copy(isActive = true)

                else -> base
            }
        }

        fun getSortLabel(context: Context, filterType: String): String {
            // A filter type matching none of the three resources yields an empty label.
            return when (filterType) {
                context.getString(R.string.txt_terbit) -> "by date publish"
                context.getString(R.string.txt_terbaru) -> "by date posted"
                context.getString(R.string.rb_a_z) -> "by a-z"
                else -> ""
            }
        }
    }
}
