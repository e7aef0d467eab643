/*
 * Copies payment and paywall DTOs into the app's paywall and subscription-plan models field by
 * field, applying no defaults. toPaywall rebuilds the unsubscribe, about, terms and policy
 * sections as nested models and maps every product. toSubscriptionPlans builds the group and
 * passes each subscription DTO to toSubscription, keeping the DTO order.
 */
package app.mapper

import app.model2.ListBenefitModel
import app.paywall.PaywallPricingPlan
import app.paywall.PaywallSubscriptionGroup
import id.kompas.app.refactor.data.remote.dto.paywall.PaywallKompasOneDto
import id.kompas.app.service.model.payment.PaymentDataDto

object PaywallMapper {

    /**
     * Each section passes on only its title and description. Products keep their list order, and
     * each one carries only id, discount, tax, favourite flag and marketing price.
     */
    fun toPaywall(paywall: PaymentDataDto.Result.Paywall): ListBenefitModel.Paywall {
        return ListBenefitModel.Paywall(
            image = paywall.image,
            title = paywall.title,
            description = paywall.description,
            content = paywall.content,
            unsubscribe = ListBenefitModel.Paywall.Unsubscribe(
                description = paywall.unsubscribe.description,
                title = paywall.unsubscribe.title
            ),
            about = ListBenefitModel.Paywall.About(
                description = paywall.about.description,
                title = paywall.about.title
            ),
            terms = ListBenefitModel.Paywall.Terms(
                description = paywall.terms.description,
                title = paywall.terms.title
            ),
            policy = ListBenefitModel.Paywall.Policy(
                description = paywall.policy.description,
                title = paywall.policy.title
            ),
            product = paywall.product.map { product ->
                ListBenefitModel.Paywall.Product(
                    id = product.id,
                    discount = product.discount,
                    tax = product.tax,
                    isFavorite = product.isFavorite,
                    marketingPrice = product.marketingPrice
                )
            }
        )
    }

    fun toSubscriptionPlans(dto: PaywallKompasOneDto): PaywallSubscriptionGroup {

        return PaywallSubscriptionGroup(
            isClickableCta = dto.isClickedAOS.contains("2.39.1"),
            subscriptions = dto.subscriptions.map { toSubscription(it) }
        )
    }

    /**
     * The billing cycle is prefixed with "/ ", so "month" becomes "/ month". Features keep their
     * label, availability and list order.
     */
    private fun toSubscription(dto: PaywallKompasOneDto.SubscriptionDTO): PaywallPricingPlan {
        // Price values come from the nested price object and the CTA values from the nested cta
        // object, so both must be present in the DTO.
        return PaywallPricingPlan(
            id = dto.id,
            name = dto.title,
            isFavorite = dto.isFavorite,
            priceText = dto.price.display,
            periodText = "/ ${dto.price.billingCycle}",
            note = dto.price.note,
            ctaText = dto.cta.text,
            ctaLinkText = dto.cta.textLink,
            ctaUrl = dto.cta.url,
            features = dto.features.map { feature ->
                PaywallPricingPlan.FeatureItem(
                    label = feature.label,
                    available = feature.available
                )
            }
        )
    }
}
