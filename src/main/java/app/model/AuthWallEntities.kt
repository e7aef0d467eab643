/*
 * Holds an auth wall entry's id, title, description and image, a Facebook toggle, and an optional
 * placeholder Int.
 */
package app.model

data class AuthWallEntities (
    val description : String,
    val id          : String,
    val image       : String,
    val isFacebookEnable : Boolean,
    val title       : String,
    val placeholder : Int? = null
)
