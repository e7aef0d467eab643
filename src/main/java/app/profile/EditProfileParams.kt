/*
 * Holds profile edit fields; both names are required, while gender and location are optional.
 */
package app.profile

data class EditProfileParams(
    val firstName: String,
    val lastName: String,
    val gender: Int? = null,
    val country: String? = null,
    val province: String? = null,
    val city: String? = null
)
