package id.kompas.app.service.model.lanreto

/**
 * A section title row in a label page's list, such as the heading above the latest articles.
 */
data class HeaderLanretoTitle(val title: String)
