/*
 * Stubs AuthService with a java.lang.reflect.Proxy that answers each call by method name and
 * ignores the arguments; any method not listed raises an error, so a test fails if a use case
 * calls something unexpected. The use cases are invoked as functions inside runBlocking. The tests
 * check how a login answer maps to a session's tokens and flags, and how a token check maps to
 * validity and the claimed user. They also check that absent data becomes empty strings and false.
 */
package login

import app.repository.AuthService
import authtoken.CheckTokenUseCase
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.dto.auth.AuthResult
import id.kompas.app.refactor.data.remote.dto.auth.CheckTokenClaims
import id.kompas.app.refactor.data.remote.dto.auth.CheckTokenDTO
import id.kompas.app.refactor.data.remote.dto.auth.CheckTokenData
import id.kompas.app.refactor.data.remote.dto.auth.CheckTokenDataX
import id.kompas.app.refactor.data.remote.request.auth.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

/** What the sign-in use cases make of the server's answers (AuthMapper's rules). */
class LoginResponseTest {
    /** An AuthService answering each call with [answers] by method name; the rest throw. */
    private fun service(vararg answers: Pair<String, Any>): AuthService = Proxy.newProxyInstance(
        AuthService::class.java.classLoader, arrayOf(AuthService::class.java)
    ) { _, method, _ -> answers.toMap()[method.name] ?: error("unexpected ${method.name}") } as AuthService

    /**
     * The stub never reads this request, so its field values do not affect the results.
     */
    private val request = LoginRequest("a@b.example", "secret", "", "", "device", "smartphone")

    @Test
    fun loginKeepsTokensAndFlagsAndEmptiesWhatIsMissing() = runBlocking {
        // isSocial is null here and must come out false.
        val answer = AuthDTO(data = AuthResult(accessToken = "acc", refreshToken = "ref", deviceKeyId = "dk",
            isVerified = true, isSocial = null, isPassEmpty = true))
        val session = LoginByGeneralUseCase(service("loginByGeneral" to answer))(request, "email")
        assertEquals("acc", session.authToken.accessToken)
        assertEquals("ref", session.authToken.refreshToken)
        assertEquals("dk", session.deviceKeyId)
        assertTrue(session.isVerified)
        assertFalse(session.isSocial)
        assertTrue(session.isPassEmpty)

        // With data null, every string in the session becomes "" and every flag becomes false.
        val empty = LoginByGeneralUseCase(service("loginByGeneral" to AuthDTO(data = null)))(request, "email")
        assertEquals("", empty.authToken.accessToken)
        assertEquals("", empty.deviceKeyId)
        assertFalse(empty.isVerified)
    }

    @Test
    fun tokenCheckReadsValidityAndTheClaimsUser() = runBlocking {
        val claims = CheckTokenClaims(CheckTokenDataX("a@b.example", "guid-1", null, null), null, null, null)
        // Validity comes through as true, and the email and guid are read from the claims' nested
        // user record.
        val answer = CheckTokenDTO(200, CheckTokenData(claims, null, null, null, null, true), null, null, true)
        val check = CheckTokenUseCase(service("checkToken" to answer))("Bearer x")
        assertTrue(check.isValid)
        assertEquals("a@b.example", check.email)
        assertEquals("guid-1", check.guid)

        // With a 401 status and no data, validity is false and the guid is "" rather than null.
        val none = CheckTokenUseCase(service("checkToken" to CheckTokenDTO(401, null, null, null, false)))("Bearer x")
        assertFalse(none.isValid)
        assertEquals("", none.guid)
    }
}
