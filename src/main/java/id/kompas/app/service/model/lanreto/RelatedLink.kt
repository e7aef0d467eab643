package id.kompas.app.service.model.lanreto

import id.kompas.app.service.model.cds.lanreto.Related

/**
 * The related-links row of a label page: the tags related to the open one.
 */
data class RelatedLink(val related_links: List<Related>)
