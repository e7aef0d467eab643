package id.kompas.app.service.model.lanreto

/**
 * The title row above a label page's related links.
 */
data class RelatedHeader(val title: String)
