package deeplink

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * A link to route and what to do for each kind of destination; DeepLinkRouter.handleUrl picks
 * one of the actions from the link.
 */
class LinkActions(
    val url: String,
    val context: Context,
    val onAiko: () -> Unit = {},
    val onEpaper: () -> Unit = {},
    val onEbook: () -> Unit = {},
    val onUrl4996: () -> Unit = {},
    val onFragment: (Fragment) -> Unit = {},
    val onClaim: () -> Unit = {},
    val onSubscribe: (sku: String?) -> Unit = {},
    val onLs: () -> Unit = {},
    val onTesting: (url: String) -> Unit = {},
    val onLabel: (id: String, name: String) -> Unit = { _, _ -> },
    val onAudio: (subTitle: String, title: String, apiUrl: String) -> Unit = { _, _, _ -> },
    val onDefault: () -> Unit = {},
    val onTts: () -> Unit = {},
    val onReadLater: () -> Unit = {},
    val onRegister: () -> Unit = {},
    val onMainLink: (sectionName: String) -> Unit = {},
)
