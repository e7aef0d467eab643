/*
 * Holds editor text and whether the banner is shown.
 */
package app.detail

data class Editor2(val text: String, val showBanner: Boolean) {
    override fun toString(): String = "Editor(text=$text, showBanner=$showBanner)"
}
