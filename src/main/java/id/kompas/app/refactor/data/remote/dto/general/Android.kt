/*
 * Moshi-mapped data classes for an Android settings object: a logo list, separate trial rules for
 * ePaper and eBook, text-to-speech availability, images and content, and iframe debug sizing. Most
 * values come straight from JSON. EData also holds a page count that is set later through
 * withPageCount, and its page index reads that count in percentage mode, so the count must be set
 * before the index is used.
 */
package id.kompas.app.refactor.data.remote.dto.general

import android.util.Size
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import id.kompas.app.refactor.presentation.view.KompasApp

@JsonClass(generateAdapter = true)
data class Android(
    val logo: List<Logo>,
    @Json(name = "ePaper") val ePaper: EData,
    @Json(name = "eBook") val eBook: EData,
    val tts: TTS,
    val iframe: Iframe,
) {

    @JsonClass(generateAdapter = true)
    data class TTS(
        val isAvailable: Boolean,
        val ttsUrl: String,
        val image: ImageTTS,
        val content: List<ContentTTS>,
    ) {
        companion object
    }

    @JsonClass(generateAdapter = true)
    data class ContentTTS(
        val key: String,
        val title: String,
        val description: String,
    )

    @JsonClass(generateAdapter = true)
    data class ImageTTS(
        @Json(name = "main_light") val mainLight: String,
        @Json(name = "main_dark") val mainDark: String,
        @Json(name = "coming_soon_light") val comingSoonLight: String,
        @Json(name = "coming_soon_dark") val comingSoonDark: String,
        @Json(name = "header_light") val headerLight: String,
        @Json(name = "header_dark") val headerDark: String,
    )

    /**
     * Every field has a default, so createDefault needs no arguments and yields wrap height on, no
     * URL and all sizes zero.
     */
    @JsonClass(generateAdapter = true)
    data class Iframe(
        @Json(name = "debug_wrap_height") val isWrapHeight: Boolean = true,
        @Json(name = "debug_url") val debugUrl: String? = null,
        @Json(name = "debug_width") val debugWidth: Int = 0,
        @Json(name = "debug_height") val debugHeight: Int = 0,
        @Json(name = "debug_tablet_width") val debugTabletWidth: Int = 0,
        @Json(name = "debug_tablet_height") val debugTabletHeight: Int = 0,
    ) {
        // Tablets use the tablet-specific debug dimensions
        val size: Size get() {
            return if (KompasApp.Companion.isTablet()) {
                Size(debugTabletWidth, debugTabletHeight)
            } else {
                Size(debugWidth, debugHeight)
            }
        }
        companion object {
            fun createDefault(): Iframe = Iframe()
        }
    }

    @JsonClass(generateAdapter = true)
    data class EData(
        @Json(name = "trial_timer_mode") val trialTimerMode: Int,
        @Json(name = "trial_page_mode") val trialPageMode: Int,
        @Json(name = "is_percentage_page") val isPercentageActive: Boolean,
    ) {
        /**
         * Outside the constructor, so equals, hashCode, copy and the JSON mapping ignore it; it
         * starts at 0 and changes only through withPageCount.
         */
        @Transient
        var pageCount: Int = 0
            private set
        val pageIndex: Int get() {
            // In percentage mode trialPageMode is a percent of pageCount with integer division, so
            // 40 pages at 25 gives 10; otherwise it is a page number, so 3 gives 3.
            val afterPercentage = if (isPercentageActive) (pageCount * trialPageMode) / 100 else trialPageMode
            // Converts the one-based count to a zero-based index, so 10 gives index 9 and label
            // "10"; a count of 0 gives -1, which is raised to 0.
            return (afterPercentage - 1).coerceAtLeast(0)
        }
        val pageLabel: String get() = "${pageIndex + 1}"
        val hasTrialPages: Boolean get() = trialPageMode > 0
        val hasTrialTimer: Boolean get() = trialTimerMode > 0
        /**
         * Changes this instance and returns it, not a copy, so every holder of the same object
         * sees the new count.
         */
        fun withPageCount(pageCount: Int): EData {
            this.pageCount = pageCount
            return this
        }
        companion object {
            fun createEmpty(): EData = EData(0, 0, false)
            fun createSinglePage(): EData = EData(0, 1, false)
        }
    }

}
