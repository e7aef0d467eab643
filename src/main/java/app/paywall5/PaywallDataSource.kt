/*
 * Suspending contract for loading paywall product packages as a plain list and feature labels
 * wrapped in an ApiResult.
 */
package app.paywall5

import app.result.ApiResult
import id.kompas.app.service.model.paywallBanner.PaywallProductPackage

interface PaywallDataSource {
    suspend fun getListProductPackage(): List<PaywallProductPackage.ProductPackage>
    suspend fun getPaywallFeature(): ApiResult<List<String>>
}
