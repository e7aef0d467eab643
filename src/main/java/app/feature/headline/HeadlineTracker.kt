/*
 * Defines the analytics callbacks the headline presenter reports to: card thumbnail shares,
 * index-tab views, section views and clicks with their position, and card audio plays.
 */
package app.feature.headline

import analytics.event.SharingDetail
import analytics4.AudioPlayTrackerParams
import analytics4.ShareClickTrackerParams
import analytics7.SectionTrackerParams

interface HeadlineTracker {
    
    fun trackCardThumb(data: ShareClickTrackerParams)
    
    fun trackIndexTab(data: SharingDetail)
    
    fun trackSectionViewed(data: SectionTrackerParams, itemPosition: Int)
    
    fun trackSectionClicked(data: SectionTrackerParams, itemPosition: Int)
    
    fun trackCardEvent(data: AudioPlayTrackerParams)
}
