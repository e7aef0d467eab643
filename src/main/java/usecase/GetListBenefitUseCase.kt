/*
 * Builds the benefit screen model from three sources fetched concurrently on the IO dispatcher:
 * product packages and paywall features from the paywall source, and payment data from the billing
 * source. Payment data supplies the paywall texts, products and registerwall benefits, while the
 * features fill the paywall content. The assembled model and the packages then go to
 * PaywallMapper, whose result is returned.
 */
package usecase

import billing.BillingDataSource
import id.kompas.app.service.model.payment.PaymentDataDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.model2.ListBenefitModel
import paywall.PaywallMapper
import app.paywall5.PaywallDataSource
import app.result.ApiResult

class GetListBenefitUseCase(
    private val paymentRepository: BillingDataSource,
    private val paywallRepository: PaywallDataSource,
) {

    // Loads packages, features and payment data in parallel; any failure yields an empty model.
    suspend operator fun invoke(): ListBenefitModel = runCatching {
        // If any child throws, coroutineScope cancels the other fetches and rethrows, so
        // runCatching turns one failed source into the default ListBenefitModel.
        coroutineScope {
            val paywallProductPackage = async(Dispatchers.IO) {
                paywallRepository.getListProductPackage()
            }
            val paywallFeature = async(Dispatchers.IO) {
                paywallRepository.getPaywallFeature()
            }
            val paywallData = async(Dispatchers.IO) {
                paymentRepository.getPaymentData()
            }
            // All three deferreds are started before the first await, so the fetches overlap and
            // the total wait is roughly the slowest call rather than the sum.
            val packages = paywallProductPackage.await()
            val featurePaywall = paywallFeature.await()
            val data = paywallData.await()

            // A feature result that is not ApiSuccess does not abort the load; the paywall simply
            // gets an empty content list.
            val healthPack = if (featurePaywall is ApiResult.ApiSuccess) featurePaywall.value else emptyList()

            val paywall = ListBenefitModel.Paywall(
                image = data.result.paywall.image,
                title = data.result.paywall.title,
                description = data.result.paywall.description,
                content = healthPack,
                unsubscribe = ListBenefitModel.Paywall.Unsubscribe(
                    title = data.result.paywall.unsubscribe.title,
                    description = data.result.paywall.unsubscribe.description
                ),
                about = ListBenefitModel.Paywall.About(
                    title = data.result.paywall.about.title,
                    description = data.result.paywall.about.description
                ),
                terms = ListBenefitModel.Paywall.Terms(
                    title = data.result.paywall.terms.title,
                    description = data.result.paywall.terms.description
                ),
                policy = ListBenefitModel.Paywall.Policy(
                    title = data.result.paywall.policy.title,
                    description = data.result.paywall.policy.description
                ),
                product = data.result.paywall.product.map { product ->
                    ListBenefitModel.Paywall.Product(
                        id = product.id,
                        discount = product.discount,
                        tax = product.tax,
                        isFavorite = product.isFavorite,
                        marketingPrice = product.marketingPrice
                    )
                }
            )
            // Each registerwall entry from the payment data becomes one benefit, keeping the
            // source order.
            val registerwall = ListBenefitModel.Registerwall(
                listBenefit = data.result.registerwall.map { registerwall ->
                    registerwall.toRegisterwallBenefit()
                }
            )

            val list = ListBenefitModel(paywall, registerwall)

            // The value returned here is the value of coroutineScope and therefore of invoke.
            PaywallMapper.applyProductPackages(
                model = list,
                packages = packages
            )
        }
    }.getOrElse { ListBenefitModel() }

    /**
     * Null fields in a registerwall entry become empty values through orEmpty, so one incomplete
     * entry does not throw and empty the whole model.
     */
    private fun PaymentDataDto.Result.Registerwall.toRegisterwallBenefit(): ListBenefitModel.Registerwall.RegisterwallBenefit =
        ListBenefitModel.Registerwall.RegisterwallBenefit(
            id = id.orEmpty(),
            image = image.orEmpty(),
            title = title.orEmpty(),
            description = description.orEmpty(),
            content = content.orEmpty()
        )
}
