/*
 * Maps alignment strings to TextAlign; null or unrecognized values fall back to Start.
 */
package app.mapper

import androidx.compose.ui.text.style.TextAlign

fun String?.alignmentOf() : TextAlign{
    return when (this){
        "alignright" -> TextAlign.End
        "aligncenter" -> TextAlign.Center
        else -> TextAlign.Start
    }
}
