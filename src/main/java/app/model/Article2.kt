package app.model

/** One privacy-policy item: its text, as HTML, shown in a row of its own. */
data class Article2(val text: String?)
