/*
 * Supplies a Compose State telling whether emoji support is available.
 */
package app.textspan

import androidx.compose.runtime.State

internal interface EmojiSupport {
    fun supportState(): State<Boolean>
}
