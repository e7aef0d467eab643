package navigationdata

import android.app.Activity

/**
 * An article opened from a link inside another article: its slug, address and title, the type it
 * is shown as, and the referral, section, audio slug and origin the new detail screen receives.
 */
data class PostNavigation(
    val postName: String,
    val permalink: String,
    val title: String,
    val articleType: String,
    val activity: Activity,
    val referral: String,
    val section: String,
    val slugAudio: String,
    val isRelated: Boolean,
    val openFrom: String
)
