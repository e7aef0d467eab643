/*
 * Holds the reader's text sizes for article views as mutable floats, plus a name for the
 * subheading size. The defaults equal the applyMedium values. Each apply method overwrites every
 * field, so switching levels carries nothing over from the previous level. The series sizes are
 * getters and follow whichever level was applied last.
 */
package app.adapter

/** The article viewholders name the reader's text sizes TextSize. */
typealias TextSize = DetailArticleTextSize

data class DetailArticleTextSize(
    var textHeaderTitleICM: Float = 24f,
    var textHeaderSubtitleICM: Float = 14f,
    var textHeaderExcerptICM: Float = 16f,
    var textTitle: Float = 21f,
    var textSubTitle: Float = 18f,
    var textContent: Float = 16f,
    var textQuote: Float = 20f,
    var textCaption: Float = 14f,
    var textPhotographer: Float = 14f,
    var textCredit: Float = 14f,
    var subHeadingSizeFont: String = "medium",
){
    /** A series box: its header at the subtitle size, its entries at the caption size. */
    val seriesTitleSize: Float get() = textSubTitle
    val seriesItemSize: Float get() = textCaption

    fun applySmall(){
        // The header title and excerpt sizes are 24 and 16 at every level; the header subtitle is
        // 12 only at small and 14 at the other levels.
        textHeaderTitleICM = 24f
        textHeaderExcerptICM = 16f
        textHeaderSubtitleICM = 12f
        textTitle = 18f
        textSubTitle = 15f
        textContent = 14f
        textQuote = 18f
        textCaption = 12f
        textPhotographer = 12f
        textCredit = 12f
        // The name follows the level: "small", "medium", "large" or "xlarge".
        subHeadingSizeFont = "small"
    }

    fun applyMedium(){
        textHeaderTitleICM = 24f
        textHeaderExcerptICM = 16f
        textHeaderSubtitleICM = 14f
        textTitle = 21f
        textSubTitle = 18f
        textContent = 16f
        textQuote = 20f
        textCaption = 14f
        textPhotographer = 14f
        textCredit = 14f
        subHeadingSizeFont = "medium"
    }

    fun applyLarge(){
        textHeaderTitleICM = 24f
        textHeaderExcerptICM = 16f
        textHeaderSubtitleICM = 14f
        textTitle = 23f
        textSubTitle = 20f
        textContent = 20f
        textQuote = 24f
        textCaption = 18f
        // Photographer and credit sizes stay at 14 for large and xlarge, while the caption grows
        // to 18 and 20.
        textPhotographer = 14f
        textCredit = 14f
        subHeadingSizeFont = "large"
    }

    fun applyXLarge(){
        textHeaderTitleICM = 24f
        textHeaderExcerptICM = 16f
        textHeaderSubtitleICM = 14f
        textTitle = 25f
        textSubTitle = 22f
        textContent = 24f
        textQuote = 28f
        textCaption = 20f
        textPhotographer = 14f
        textCredit = 14f
        subHeadingSizeFont = "xlarge"
    }
}
