/*
 * Holds the state used while building a headline list. Articles are appended up to a cap, and ads
 * from AdsInserter are inserted into the same list, numbered by adCountSoFar.
 */
package app.mapper

import app.ads.AdsInserter
import headline2.HeadlineItem

data class ProcessingState(
    val resultingItems: MutableList<HeadlineItem>,
    var adCountSoFar: Int,
    var mainArticleItemsAddedToSection: Int,
    val mainSectionArticleMaximum: Int = 8,
    val mainSectionAdIndex: Int = 3,
    val isShowAd: Boolean = true
) {
    fun addItem(itemToAdd: HeadlineItem?) {
        // Null items are dropped without being counted, and so are items beyond
        // mainSectionArticleMaximum, which is 8 by default.
        if (itemToAdd != null && mainArticleItemsAddedToSection < mainSectionArticleMaximum) {
            resultingItems.add(itemToAdd)
            mainArticleItemsAddedToSection++
            if (mainArticleItemsAddedToSection == mainSectionAdIndex) {
                addAd(true)
            }
        }
    }

    fun addAd(isTheMainSectionAdSlot: Boolean = false) {
        if (isShowAd) {
            // A main-section slot call coming from addItem always has a count equal to
            // mainSectionAdIndex. It therefore adds an ad only while adCountSoFar is 0 or below.
            if (!isTheMainSectionAdSlot || (adCountSoFar <= 0 || mainArticleItemsAddedToSection > mainSectionAdIndex)) {
                AdsInserter.createAdsEntry(adCountSoFar)
                    ?.let { resultingItems.add(it) }
                // The counter advances even when createAdsEntry returns null.
                adCountSoFar++
            }
        }
    }
}
