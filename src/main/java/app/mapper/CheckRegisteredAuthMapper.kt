package app.mapper

import app.entities.CheckRegisteredAuthEntities
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO

/**
 * Whether an email or phone number is registered, and where, from the check-registered answer;
 * a missing answer or data reads as not registered.
 */
object CheckRegisteredAuthMapper {

    fun map(dto: AuthDTO?): CheckRegisteredAuthEntities {

        return CheckRegisteredAuthEntities(
            registeredOn = dto?.data?.registeredOn,
            countdown = dto?.data?.countdown.orEmpty(),
            registered = dto?.data?.registered ?: false
        )

    }

}
