/*
 * Handles a HandledException by throwing it again, so handle never returns.
 */
package handling

import app.base.ExceptionHandler
import app.base.HandledException

class RethrowingHandler<T> : ExceptionHandler<T> {

    override suspend fun handle(ex: HandledException): T = throw ex

}
