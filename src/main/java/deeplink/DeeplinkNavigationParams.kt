package deeplink

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * A link to route natively, with what the dashboard does for each kind of destination.
 */
data class DeeplinkNavigationParams(
    val url: String,
    val hasDataUri: Boolean,
    val activity: Activity,
    val openTesting: (String) -> Unit,
    val openMain: (Int) -> Unit,
    val openAikoPage: () -> Unit,
    val openEpaper: () -> Unit,
    val openLanreto: (Fragment) -> Unit,
    val openBerlangganan: (String?) -> Unit,
    val openEbook: () -> Unit,
    val verifApn: () -> Unit,
    val verifEmail: () -> Unit,
    val openRepola: (String, String) -> Unit,
    val openRubric: (String, String, String) -> Unit,
    val openTts: () -> Unit,
    val closeDrawer: () -> Unit,
    val openMagicLink: () -> Unit,
    val openBacaNanti: () -> Unit,
    val openRegister: () -> Unit,
    val openWebView: () -> Unit
)
