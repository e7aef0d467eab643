/*
 * Implements CdnServiceContract around a given CdnService and fetches the shared ViewStateCallback
 * instance when constructed.
 */
package app.cdn2

import app.cdn.CdnService
import app.viewstate.ViewStateCallback

class CdnServiceHolder(
    private val cdnService: CdnService
) : CdnServiceContract {

    private val instance: ViewStateCallback = ViewStateCallback.getInstance()
}
