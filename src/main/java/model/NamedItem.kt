package model

/** Something with a display name; StringHelper.joinNames joins the names of a list of them. */
interface NamedItem {
    val name: String?
}
