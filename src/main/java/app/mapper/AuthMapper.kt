/*
 * Converts authentication DTOs from the network layer into app model entities. Missing strings
 * become empty text, missing booleans become false and missing numbers become 0, so the models
 * never hold nulls from the response. Each function reads one DTO and returns a new value, with no
 * shared state and no required call order. Five functions build the same access and refresh token
 * pair from AuthDTO.data, so any change to how tokens are read must be repeated in each of them.
 */
package app.mapper

import app.model.AuthTokenEntities
import app.model.AuthWallEntities
import app.model.AuthWallResult
import app.model.CheckTokenEntities
import app.model.CountryCodeEntities
import app.model.LoginEntities
import app.model.LogoutEntities
import app.model.OAuthEntities
import app.model.RegisterEntities
import app.model.SendOtpEntities
import app.model.UpdatePhoneResult
import app.model.VerifyOtpEntities
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.dto.auth.CheckTokenDTO
import id.kompas.app.refactor.data.remote.dto.auth.CountryCodeDTO
import id.kompas.app.refactor.data.remote.dto.auth.OAuthDTO
import id.kompas.app.refactor.data.remote.dto.auth.RegisterWallDTO
import id.kompas.app.refactor.data.remote.dto.auth.SendOtpDTO
import id.kompas.app.refactor.data.remote.dto.auth.UpdatePhoneDTO

object AuthMapper {

    /**
     * A missing data block gives two empty token strings, not an error.
     */
    fun toAuthTokens(dto: AuthDTO): AuthTokenEntities {

        return AuthTokenEntities(
            accessToken = dto.data?.accessToken.orEmpty(),
            refreshToken = dto.data?.refreshToken.orEmpty()
        )

    }

    fun toTokenCheckResult(
        dto: CheckTokenDTO
    ): CheckTokenEntities {

        // If checkTokenData or anything in the claims chain is missing, isValid is false and email
        // and guid are empty. The guid comes from the claims' id field.
        return CheckTokenEntities(
            isValid = dto.checkTokenData?.valid ?: false,
            email = dto.checkTokenData?.checkTokenClaims?.data?.email.orEmpty(),
            guid = dto.checkTokenData?.checkTokenClaims?.data?.id.orEmpty(),
        )

    }

    fun toAuthSession(dto: AuthDTO): LoginEntities {

        // Builds the same fields as toAuthUser from the same DTO; only the result type differs.
        return LoginEntities(

            authToken = AuthTokenEntities(
                accessToken = dto.data?.accessToken.orEmpty(),
                refreshToken = dto.data?.refreshToken.orEmpty()
            ),
            isVerified = dto.data?.isVerified ?: false,
            deviceKeyId = dto.data?.deviceKeyId.orEmpty(),
            isSocial = dto.data?.isSocial ?: false,
            isPassEmpty = dto.data?.isPassEmpty ?: false,

            )

    }

    fun toAuthUser(dto: AuthDTO): LogoutEntities {

        return LogoutEntities(

            authToken = AuthTokenEntities(
                accessToken = dto.data?.accessToken.orEmpty(),
                refreshToken = dto.data?.refreshToken.orEmpty()
            ),
            isVerified = dto.data?.isVerified ?: false,
            deviceKeyId = dto.data?.deviceKeyId.orEmpty(),
            isSocial = dto.data?.isSocial ?: false,
            isPassEmpty = dto.data?.isPassEmpty ?: false,

            )

    }

    fun toAuthTokenResult(dto: AuthDTO): RegisterEntities {

        // Keeps only the tokens and the device key id. The verification and social flags in the
        // DTO are not carried over.
        return RegisterEntities(

            authToken = AuthTokenEntities(
                accessToken = dto.data?.accessToken.orEmpty(),
                refreshToken = dto.data?.refreshToken.orEmpty()
            ),

            deviceKeyId = dto.data?.deviceKeyId.orEmpty(),

            )

    }

    fun toAuthWallResult(
        dto: RegisterWallDTO
    ): AuthWallResult {

        // A null result list gives an empty list. A null entry inside the list still gives an
        // entity with empty text and isFacebookEnable false, so the output has as many items as
        // the input.
        return AuthWallResult(

            result = dto.result.orEmpty().map { result ->

                AuthWallEntities(

                    description = result?.description.orEmpty(),
                    id = result?.id.orEmpty(),
                    image = result?.image.orEmpty(),
                    isFacebookEnable = result?.isFacebookEnable ?: false,
                    title = result?.title.orEmpty()

                )

            }

        )

    }

    fun toCountryCodes(
        dto: CountryCodeDTO
    ): List<CountryCodeEntities> {
        // A null mData gives an empty list, and a missing numeric value becomes 0.
        return dto.mData.orEmpty().map { codes ->

            CountryCodeEntities(

                text = codes.text.orEmpty(),
                value = codes.value ?: 0

            )

        }

    }

    fun toAuthSessionWithCount(
        dto: AuthDTO
    ): VerifyOtpEntities {

        // flag falls back to 0 when the data block or the field itself is missing.
        return VerifyOtpEntities(

            authToken = AuthTokenEntities(

                accessToken = dto.data?.accessToken.orEmpty(),
                refreshToken = dto.data?.refreshToken.orEmpty()

            ),

            deviceKeyId = dto.data?.deviceKeyId.orEmpty(),

            flag = dto.data?.flag ?: 0

        )

    }

    fun toOAuthResult(
        dto: OAuthDTO
    ): OAuthEntities {

        // Unlike the AuthDTO mappers, this one reads fields from the top level of the DTO. A
        // missing expiresIn becomes 0.
        return OAuthEntities(

            accessToken = dto.accessToken.orEmpty(),
            expiresIn = dto.expiresIn ?: 0,
            refreshToken = dto.refreshToken.orEmpty(),
            scope = dto.scope.orEmpty(),
            tokenType = dto.tokenType.orEmpty(),
            idToken = dto.idToken.orEmpty()

        )

    }

    fun toOtpInfo(
        dto: SendOtpDTO
    ): SendOtpEntities {

        // Both countdown and remainingOtp default to 0 when data is absent.
        return SendOtpEntities(

            countdown = dto.data?.countdown ?: 0,
            remainingOtp = dto.data?.remainingOtp ?: 0

        )

    }

    fun toUpdatePhoneResult(
        dto: UpdatePhoneDTO
    ): UpdatePhoneResult {

        // Only the email is taken from the response.
        return UpdatePhoneResult(

            email = dto.data?.email.orEmpty()

        )

    }

}
