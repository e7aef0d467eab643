/*
 * Fetches tag data from the CDS network by slug: the tag header, the first article page, or a
 * later page at an integer cursor, each returned as the network gives it.
 */
package app.cds

import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.cds.lanreto.HeaderLanreto
import id.kompas.app.service.network.CdsNetwork

class CdsTagRemoteSource(
    private val cdsNetwork:CdsNetwork
) {
    suspend fun fetchHeaderTag(slug: String, bearer: String): HeaderLanreto {
        return cdsNetwork.getHeaderTag(slug)
    }

    suspend fun fetchTag(slug: String, bearer: String): Article {
        return cdsNetwork.tag(slug);
    }

    suspend fun fetchTagByCursor(slug: String, bearer: String, cursor: Int): Article {
        return cdsNetwork.tagCursor(slug, cursor);
    }
}
