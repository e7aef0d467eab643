/*
 * Pairs an id and a type code with any payload; loading is a fixed sentinel entry.
 */
package app.ui

data class ListItem(
    val id : Int,
    val type : Int,
    val `data` : Any,
) {
    companion object {
        val loading = ListItem(
            id = -1,
            type = -100,
            data = "Loading"
        )
    }
}
