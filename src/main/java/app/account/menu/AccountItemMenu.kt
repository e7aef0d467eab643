/*
 * Immutable menu entry: title, icon resource id, route, and optional nullable text and flags.
 */
package app.account.menu

data class AccountItemMenu(
    val title: String,
    val desc: String? = "",
    val image: Int,
    val isLocked: Boolean? = false,
    val route: String,
    val isHighlight: Boolean? = false
)
