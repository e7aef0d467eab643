package mapper

import app.subscription.model.PurchaseTokenEntities
import id.kompas.app.refactor.data.remote.dto.account.subscription.PurchaseTokenDTO

/**
 * The purchase token check; null when the response carries no data, and a missing flag or login
 * type counts as invalid or 0.
 */
fun toPurchaseTokenEntities(dto: PurchaseTokenDTO): PurchaseTokenEntities? =
    dto.data?.let { PurchaseTokenEntities(isValid = it.isValid == true, loginType = it.loginType ?: 0) }
