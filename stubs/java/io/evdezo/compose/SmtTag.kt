// Stand-in for the nudges SDK's Compose element tag (not served by any registry here). The
// service that would place nudges on tagged elements is not rebuilt: the modifier is left as it is.
package io.evdezo.compose

import androidx.compose.ui.Modifier

@Suppress("UNUSED_PARAMETER")
fun Modifier.smtTag(screenName: String, tag: String): Modifier = this
