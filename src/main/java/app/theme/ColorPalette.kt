package app.theme

import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.res.ResourcesCompat
import id.kompas.app.R

/**
 * Link colour of the subscription info rows, as the "#RRGGBB" text that Color.parseColor reads.
 * The mode is the AppCompatDelegate night mode the adapter was given.
 */
object ColorPalette {
    fun hexColor(mode: Int, resources: Resources): String {
        val id = if (mode == AppCompatDelegate.MODE_NIGHT_YES) R.color.tropical_blue else R.color.text_link
        return String.format("#%06X", 0xFFFFFF and ResourcesCompat.getColor(resources, id, null))
    }
}
