/*
 * A suspending contract that sends a registration check request and returns the auth result.
 */
package app.data.source

import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.request.account.CheckRegisteredAuthRequest

interface AuthRemoteSource {
    suspend fun checkRegisteredAuth(request: CheckRegisteredAuthRequest): AuthDTO
}
