/*
 * Builds paywall models from remote product packages and Play Billing product details. The apply
 * methods replace a model's product list with the remote packages, and getDefaultProducts supplies
 * a fixed two-item list. mapToPaywallData joins each billing product with the remote entry that
 * has the same sku. applyIntroOffer may add or replace a pricing phase with one priced from the
 * remote marketing price. The resulting phases become parallel price, period and cycle count lists
 * in PaywallData.
 */
package paywall

import app.model2.ListBenefitModel
import app.model2.PaymentDetailModel
import com.android.billingclient.api.ProductDetails
import id.kompas.app.service.model.paywallBanner.PaywallProductPackage
import logging.Logger
import paywall2.PaywallContent
import paywall2.PaywallData
import paywall2.PricingPhase

object PaywallMapper {
    val instance: PaywallMapper get() = this

    fun applyProductPackages(model: ListBenefitModel, packages: List<PaywallProductPackage.ProductPackage>): ListBenefitModel {
        // An empty package list leaves the model as it is. Otherwise the product list is replaced
        // wholesale, in package order, with sku mapped to id.
        if (packages.isEmpty()) return model
        return model.copy(
            paywall = model.paywall.copy(
                product = packages.map {
                    ListBenefitModel.Paywall.Product(
                        id = it.sku,
                        tax = it.tax,
                        marketingPrice = it.marketingPrice,
                        isFavorite = it.isFavorite
                    )
                }
            )
        )
    }

    fun applyPaywallPackages(paywallData: PaymentDetailModel, packages: List<PaywallProductPackage.ProductPackage>): PaymentDetailModel {
        // Follows the same rule as applyProductPackages: an empty list keeps the input, and
        // otherwise data gets one entry per package.
        if (packages.isEmpty()) return paywallData
        return paywallData.copy(
            data = packages.map {
                PaymentDetailModel.ProductDetailData(
                    sku = it.sku,
                    tax = it.tax,
                    marketingPrice = it.marketingPrice,
                    isFavorite = it.isFavorite
                )
            }
        )
    }

    fun getDefaultProducts(): List<PaywallContent.PaywallDetailData> {
        // Fixed list of two entries; only the second is marked favorite.
        return listOf(
                    PaywallContent.PaywallDetailData(sku = "koidmmekmpsalldig012", price = "IDR 360.000", period = "P1Y", isFavorite = false),
                    PaywallContent.PaywallDetailData(sku = "koidmmekmpsalldig001", price = "IDR 50.000", period = "P1M", isFavorite = true)
                )
    }

    /**
     * Maps product details from the Billing Library to a domain model.
     *
     * The receiver is the list of products to map.
     *
     * @param paywallData the list of products from remote service
     */
    fun mapToPaywallData(
        products: List<ProductDetails>,
        paywallData: PaymentDetailModel
    ): List<PaywallData> {
        val data = mutableListOf<PaywallData>()
        Logger.log("mapToPayWallData: $products")
        products.forEach { productDetail ->
            val offer = productDetail.subscriptionOfferDetails?.getOrNull(0) ?: return@forEach
            val sku = productDetail.productId
            val title = productDetail.title
            val basePlanId = offer.basePlanId
            // applyIntroOffer only handles lists of one or two phases, so cutting the list to two
            // keeps its when cases complete.
            val pricingPhases = offer
                .pricingPhases
                .pricingPhaseList
                .run {
                    // at most 2 phases
                    take(n = 2).map { PricingPhase.from(pricingPhase = it) }
                }
            // The first remote entry with a matching sku wins. With no match, the product is not
            // favored and its billing phases stay unchanged.
            val productRemote = paywallData.data.find { it.sku == sku }
            val isFavorite = productRemote?.isFavorite == true
            val phases = applyIntroOffer(pricingPhases,productRemote)
            // A remote match always leaves two phases, so a single phase here means the product
            // had no remote entry.
            if (phases.size <= 1) {
                // Last phase.
                val pricingPhase = phases.last()

                data += PaywallData(
                    sku = sku,
                    title = title,
                    price = mutableListOf(pricingPhase.price),
                    formatterPrice = mutableListOf(pricingPhase.formattedPrice),
                    currency = pricingPhase.currency,
                    isChecked = isFavorite,
                    isFavorite = isFavorite,
                    plan = pricingPhase.formattedPeriod,
                    period = mutableListOf(pricingPhase.billingPeriod),
                    cycleCount = mutableListOf(pricingPhase.cycleCount)
                )
            } else {
                // Inside this branch, paywallData names the new object and shadows the parameter.
                // Currency and plan come from the last phase.
                val paywallData = PaywallData(
                    sku = sku,
                    title = title,
                    price = mutableListOf(),
                    formatterPrice = mutableListOf(),
                    currency = phases.last().currency,
                    isChecked = isFavorite,
                    isFavorite = isFavorite,
                    plan = phases.last().formattedPeriod,
                    period = mutableListOf(),
                    cycleCount = mutableListOf()
                )
                // The lists are filled in phase order, so the same index in price, formatterPrice,
                // period and cycleCount describes the same phase.
                phases.forEach {
                    paywallData.price += it.price
                    paywallData.formatterPrice += it.formattedPrice
                    paywallData.period += it.billingPeriod
                    paywallData.cycleCount += it.cycleCount
                }
                data += paywallData
            }
        }
        return data
    }

    /**
     * Builds a copy of the last [PricingPhase] priced from the remote marketing price
     * and appends it when there is one phase, or puts it in place of the second phase
     * when there are two.
     *
     * @param pricingPhases list [PricingPhase] mapped from the Play Billing product
     * @param productRemote the matching product from the remote service
     */
    private fun applyIntroOffer(
        pricingPhases: List<PricingPhase>,
        productRemote: PaymentDetailModel.ProductDetailData?,
    ): List<PricingPhase> {

        // Without a remote entry there is no marketing price to apply, so the billing phases pass
        // through unchanged.
        if (productRemote == null) return pricingPhases

        if (pricingPhases.isEmpty()) return pricingPhases


        // The marketing price is multiplied by 1_000_000 and set on a copy of the last phase,
        // which keeps that phase's other fields. For example, a marketingPrice of 50 becomes
        // 50_000_000.0.
        val tax = productRemote.marketingPrice!! * 1_000_000
        val cuttingTax = pricingPhases.last().copy(price = tax.toDouble())
        val mutableList = pricingPhases.toMutableList()
        // With one phase, the copy is appended as a second phase. With two, it replaces the
        // second. Either way the result has two phases.
        when(mutableList.size) {
            1 -> mutableList.add(cuttingTax)
            2 -> mutableList[1] = cuttingTax
        }

        return mutableList

    }
}
