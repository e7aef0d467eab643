package model

/**
 * One rubric of the personalization list as a row shows it. isSelected follows the row's checkbox;
 * its name is its title.
 */
data class Rubric(
    val id: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    var isSelected: Boolean = false,
    val isFavorite: Boolean = false
) : NamedItem {
    override val name: String
        get() = title
}
