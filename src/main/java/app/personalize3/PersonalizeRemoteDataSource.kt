/*
 * Fetches personalization tabs from the CDN service, logs the response, and returns it unchanged,
 * since also yields its receiver.
 */
package app.personalize3

import app.cdn.CdnService
import logging.Logger

class PersonalizeRemoteDataSource(
    private val cdnService: CdnService
) : PersonalizeRemoteSource{
    override suspend fun getPersonalizeTabs() =cdnService.getPersonalizeTabs().also {
        Logger.log("getPersonalizeTabs::response: $it")
    }

}
