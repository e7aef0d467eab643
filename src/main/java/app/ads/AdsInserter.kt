package app.ads

import app.article2.RelatedArticleEntities
import banner.BannerItem
import headline2.HeadlineItem
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.service.model.cds.detail.AdsDigital
import timber.log.Timber
import relatedarticle.RelatedArticle
import ads.setting.AdsSetting
import app.state.AppState
import app.status.isTwo
import app.util3.StringHelper

/**
 * Utility object for inserting advertisement entities into various content lists.
 * It handles the logic for calculating insertion index, determining ad configuration state
 * and retrieving placeholder targets.
 */
object AdsInserter{

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////
    // APPEND AD ITEMS IN ARTICLE DETAIL
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * Inserts ad entries into a list of [DetailArticleEntities.ContentEntities].
     *
     * Iterates through the provided list and inserts advertisement entities into the
     * resulting list based on content type counts (e.g., inserting one during counts 5 and 20).
     *
     * @param subscriptionStatus The subscription user status determining ad visibility.
     * @param margin Margins for the ad banner in the article flow.
     * @return A new list containing the merged article content and advertisement items.
     */
    fun List<DetailArticleEntities.ContentEntities?>.insertArticleAds(
        subscriptionStatus: Int,
        margin: AdsDigital.Margin
    ): List<DetailArticleEntities.ContentEntities?> {
        val itemHeadlines = arrayListOf<DetailArticleEntities.ContentEntities?>()
        var firstAds = true
        var secondAds = true
        var itemCount = 0
        this.forEach { it ->
            //add the existing item
            itemHeadlines.add(it)

            // Only "text" and "url" items are counted. Null and other types are copied through
            // without advancing the count.
            if (it?.type == "text" || it?.type == "url") itemCount ++

            if (firstAds && itemCount == 5){
                itemHeadlines.add(
                    DetailArticleEntities.ContentEntities(
                        type = "ads",
                        ads = createDefaultAdsDigital(
                            status = subscriptionStatus,
                            locationId = "article_1",
                            margin = margin
                        )
                    )
                )
                firstAds = false
            }

            if (secondAds && itemCount == 20){
                itemHeadlines.add(
                    DetailArticleEntities.ContentEntities(
                        type = "ads",
                        ads = createDefaultAdsDigital(
                            status = subscriptionStatus,
                            locationId = "article_2",
                            margin = margin
                        )
                    )
                )
                secondAds = false
            }
        }

        return itemHeadlines
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////
    // APPEND AD ITEMS IN LIST ITEMS
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Inserts ads into a generic item list at regular intervals.
     *
     * @param totalItemSize Total number of items to calculate interval index from.
     * @param subscriptionStatus User subscription configuration status.
     * @param adsDigitalEvery Inserts standard display ads every X items.
     * @param adsBannerEvery Inserts banner ads every X items.
     * @param locationId Unique identifier defining the ad placement area (e.g., "main_page").
     * @param margin View padding around ads.
     * @param onAdsDigitalAdded Callback receiving the absolute item position when an ads digital is placed.
     * @return A new combined list layout of items and ads.
     */
    fun List<Any>.insertAdsIntoList(
        totalItemSize: Int,
        subscriptionStatus: Int,
        adsDigitalEvery: Int = 4,
        adsBannerEvery: Int = 3,
        locationId: String = "main_page",
        margin: AdsDigital.Margin = AdsDigital.Margin(),
        onAdsDigitalAdded: (Int) -> Unit = {}
    ): List<Any> {
        // Retrieve the ads configuration for the status and location
        val adsConfig = findAdsConfig(subscriptionStatus, locationId)
        val customTargets = adsConfig?.customTarget.orEmpty()
        val resultItems = this.toMutableList()
        // This is the number of digital slots already passed before this page, so target rotation
        // continues across pages. For example, totalItemSize 8 with every 4 gives 2.
        val initialIndex = if (adsDigitalEvery > 0) totalItemSize / adsDigitalEvery else 0 // Determine initial index for ad targets
        var addedAdsBanner = 0      // Counter to keep track how many items have been added for locating ads content
        var addedAdsDigital = 0     // Counter to keep track how many items have been added for locating ads content

        // No custom targets for ads have been configured, no ads can be made
        if(customTargets.isEmpty()){
            // This returns the receiver itself, not the copy. No banners are added either, even
            // though banners do not depend on the config.
            return this
        }

        // Loop through the active items to add the ad items in between them
        forEachIndexed { originalIndex, item ->
            // Determine the absolute position including the items before this list
            val actualIndex = totalItemSize + originalIndex + 1
            // Determine raw position index for slotting in the additional list contents
            val additionalIndex = originalIndex + addedAdsDigital + addedAdsBanner + 1
            if (adsConfig != null && adsDigitalEvery > 0 && actualIndex % adsDigitalEvery == 0) {
                // Pick the custom target in rotation
                val adTargetIndex = (initialIndex + addedAdsDigital) % customTargets.size
                val customTarget = customTargets[adTargetIndex]

                Timber.d("appendListAds: $additionalIndex, $adTargetIndex, $customTarget")
                // An out-of-range index is only logged and skipped. The counter and
                // onAdsDigitalAdded still advance as if the ad had been inserted.
                if (additionalIndex >= 0 && additionalIndex <= resultItems.size) {
                    // Construct and insert the ads digital into the result list
                    resultItems.add(
                        additionalIndex,
                        AdsDigital(
                            adsConfig.showAds,
                            adsConfig.adUnitId,
                            adsConfig.location,
                            customTarget?.customTargetKey,
                            customTarget?.customTargetValue,
                            margin
                        )
                    )
                } else {
                    Timber.d("appendListAds: invalid insert calculation ads digital $additionalIndex")
                }
                onAdsDigitalAdded(actualIndex)
                addedAdsDigital = addedAdsDigital + 1
            }
            // Add banner ads every adsBannerEvery items unless the status excludes them
            if (!subscriptionStatus.isTwo() && adsBannerEvery > 0 && actualIndex % adsBannerEvery == 0) {
                if (additionalIndex >= 0 && additionalIndex <= resultItems.size) {
                    resultItems.add(
                        additionalIndex,
                        BannerItem(actualIndex)
                    )
                } else {
                    Timber.d("appendListAds: invalid insert calculation ads banner $additionalIndex")
                }
                addedAdsBanner = addedAdsBanner + 1
            }
        }

        return resultItems
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////
    // APPEND AD ITEMS IN ARTICLE RELATED ITEM
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Wraps each [RelatedArticle] into a [RelatedArticleEntities] and inserts an ad entry
     * at position 4 when the list has more than 4 items.
     *
     * @param status Subscription status used to find the ads configuration.
     * @param margin Margin of the inserted ad.
     * @return The wrapped list including the ad entry.
     */
    fun List<RelatedArticle>.wrapArticleItems(
        status: Int,
        margin: AdsDigital.Margin
    ): List<RelatedArticleEntities> = this.map {
        RelatedArticleEntities(
            relatedArticle = it
        )
    }.let {
        it.toMutableList()
    }.apply {
        // At least 5 items are needed. The ad then sits between the fourth and fifth article, and
        // a list of exactly 4 gets none.
        if (this.size > 4) {
            this.add(
                4,
                RelatedArticleEntities(
                    createDefaultAdsDigital(
                        status = status,
                        locationId = "article_4",
                        margin = margin
                    ),
                    null
                )
            )
        }
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////
    // GENERIC HELPER FUNCTIONS
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Creates [AdsDigital] using the specified configuration context parameters.
     */
    fun createAdsDigital(
        status: Int,
        targetIndex: Int,
        locationId: String,
        margin: AdsDigital.Margin
    ): AdsDigital = findAdsConfig(
        status = status,
        locationId = locationId
    ).let {
        AdsDigital.fromAdsInfo(targetIndex, it, margin)
    }

    /**
     * Returns the [AdsDigital] for the item at [index], rotating through the configured custom targets
     * every [adsDigitalEvery] items.
     *
     * @param status Subscription status used to find the ads configuration.
     * @param index Position of the item in the list.
     * @param locationId Identifier of the ad placement area.
     * @param adsDigitalEvery Interval of items after which the next custom target is used.
     * @param margin Margin of the ad.
     * @return The matching [AdsDigital], or an empty one when no configuration or custom target is available.
     */
    fun getAdsDigitalAt(
        status: Int,
        index: Int,
        locationId: String,
        adsDigitalEvery: Int = 4,
        margin: AdsDigital.Margin = AdsDigital.Margin()
    ): AdsDigital {
        val adsConfig = findAdsConfig(status, locationId)
        val customTargets = adsConfig?.customTarget.orEmpty()

        // Return empty placeholder when no configuration or custom target is available.
        if (adsConfig == null || adsDigitalEvery <= 0 || customTargets.isEmpty()) {
            return AdsDigital.initial
        }

        // Items within the same block of adsDigitalEvery share a target. For example, with every 4
        // and 3 targets, index 9 gives block 2 and target 2, while index 12 gives block 3 and
        // target 0.
        val initialIndex = index / adsDigitalEvery
        val adTargetIndex = (initialIndex) % customTargets.size
        val customTarget = customTargets[adTargetIndex]

        Timber.d("getAdsDigitalIteration: $index, $initialIndex, $adTargetIndex")

        return AdsDigital(
            adsConfig.showAds,
            adsConfig.adUnitId,
            adsConfig.location,
            customTarget?.customTargetKey,
            customTarget?.customTargetValue,
            margin
        )
    }

    /**
     * Finds the shown ads configuration matching the given status and location.
     */
    fun findAdsConfig(status: Int, locationId: String): AdsSetting.AdsInfo? {
        return AppState
            .adsEntries
            .firstOrNull {
                // The first matching entry wins, so the order of AppState.adsEntries decides between
                // duplicates. A null showAds is excluded.
                it.showAds == true &&
                it.userAccess == status &&
                it.adsInfo.location == locationId
            }
            .run {
                this?.adsInfo
            }
    }

    /**
     * Creates an [AdsDigital] for the first custom target of the given location.
     */
    fun createDefaultAdsDigital(
        status: Int,
        locationId: String,
        margin: AdsDigital.Margin
    ): AdsDigital {
        return createAdsDigital(
            status = status,
            targetIndex = 0,
            locationId = locationId,
            margin = margin
        )
    }

    /**
     * Creates a headline ads item for the given index, or null when the ads are not shown.
     */
    fun createAdsEntry(
        index: Int,
        subscriptionStatus: Int = KompasApp.userSession.subscriptionStatus
    ): HeadlineItem.Ads? {
        val adsDigital = getAdsDigitalAt(subscriptionStatus, index, locationId = "main_page")
        return if (!adsDigital.showAds) {
            null
        } else {
            HeadlineItem.Ads(
                adsDigital.hashCode().toString().ifEmpty {
                    StringHelper.generateUniqueId()
                },
                adsDigital
            )
        }
    }

}
