package app.routing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.state.AppState
import app.lanreto.news.LanretoNewsFragmentV2
import app.util.findActivity
import app.util.findFragmentActivity
import app.util3.StringHelper
import app.webview.WebViewHelper
import com.google.firebase.Firebase
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import deeplink.LinkActions
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities
import id.kompas.app.refactor.presentation.view.BaseActivity
import logging.Logger
import share.ShareLinkFragment
import c60.ShareContent
import web.url.UrlChecker

/**
 * Stateless dispatcher that maps incoming links to app screens through LinkActions callbacks, a
 * section name, or a web view, and also handles Firebase dynamic links and sharing.
 */
object DeepLinkRouter {
    /**
     * Path-to-title table used by resolveSectionName; mapOf keeps insertion order, so when several
     * keys prefix-match a path, the one listed first wins, and "/" is only ever matched exactly.
     */
    val sectionTitles = mapOf(
        "/" to "Berita Utama",
        "/sajian-sedap" to "Sajian Sedap",
        "/kompas-com" to "WartaOnline",
        "/zalnorix" to "Zalnorix",
        "/berita-utama" to "Berita Utama",
        "/terbaru" to "Terbaru",
        "/pilihanku" to "Pilihanku",
        "/favorit-pembaca" to "Favorit Pembaca",
        "/terpopuler" to "Terpopuler"
    )

    fun lastPathSegment(url:String):String? {
        var idx = url.lastIndexOf("/")
        if (idx != -1 && idx < url.length - 1) {
            return url.substring(idx+1)
        } else {
            return null
        }
    }

    /**
     * Despite its name, returns the apiUrl of the matching rubric or sub-rubric, not its title.
     */
    fun findMenuTitle(link:String): String? {
        var cleanedLink = link

        // Video links are cut back to the video listing, so ".../media/video/123" becomes
        // ".../media" + "/video" = ".../media/video" before the lookup.
        if (link.contains("/media/video")) {
            cleanedLink = link.substringBeforeLast("/video") + "/video"
        }

        // Before the side menu is loaded, no link resolves.
        val sidenavMenu = AppState.sidenavMenu
        if (sidenavMenu == null) {
            return null
        }

        // Rubrics from every section are searched as one list; a null section list ends the lookup
        // with null.
        val allRubrics = sidenavMenu.sections?.flatMap { section -> section.rubrics } ?: return null
        // Takes the first rubric whose own URL or any sub-rubric URL equals the link exactly, with
        // no normalisation of case or trailing slash.
        val rubric = allRubrics.find { rub ->
            rub.url == cleanedLink || rub.subRubrics.any { sub -> sub.url == cleanedLink }
        }

        if (rubric == null) return null

        // A match on the rubric itself takes precedence over its sub-rubrics.
        if (rubric.url == cleanedLink) {
            return rubric.apiUrl
        }

        val subrubric = rubric.subRubrics.find { sub -> sub.url == cleanedLink }
        if (subrubric != null) {
            return subrubric.apiUrl
        }

        return null
    }

    /**
     * Same lookup as findMenuTitle but returns the display title, and it skips the video-path
     * trimming, so a ".../media/video/123" link matches only if that exact URL is in the menu.
     */
    fun findMenuName(selectedUrl: String): String? {
        val sidenavMenu = AppState.sidenavMenu
        if (sidenavMenu == null) {
            return null
        }

        val allRubrics = sidenavMenu.sections?.flatMap { section -> section.rubrics } ?: return null
        val rubric = allRubrics.find { rub ->
            rub.url == selectedUrl || rub.subRubrics.any { sub -> sub.url == selectedUrl }
        }

        if (rubric == null) return null

        if (rubric.url == selectedUrl) {
            return rubric.title
        }

        val subrubric = rubric.subRubrics.find { sub -> sub.url == selectedUrl }
        if (subrubric != null) {
            return subrubric.title
        }

        return null
    }

    /**
     * Checks the URL against known patterns with substring tests, and the first branch that
     * matches wins, so order matters: a URL containing both repolaUrl and categoryUrl goes to
     * onLabel. Anything unmatched falls through to routeLink.
     */
    fun handleUrl(
        data: LinkActions
    ) {
        if (data.url.contains("https://www.news.example/aiko")) {
            data.onAiko()
        } else if (data.url.contains("https://epaper.news.example/") ||
            data.url.contains("https://epaper.news.example")) {
            data.onEpaper()
        } else if (data.url.contains("https://reader.news.example/") ||
            data.url.contains("https://reader.news.example")) {
            data.onEpaper()
        } else if (data.url.contains("https://www.news.example/ebook") ||
            data.url.contains("https://buku.news.example")) {
            data.onEbook()
        } else if (data.url.contains("http://url4996.news.example")) {
            // This pattern opens the web view first and then also notifies the caller.
            WebViewHelper.openInWebView(data.context, data.url, data.url)
            data.onUrl4996()
        } else if (data.url.contains(BaseActivity.shortLabelUrl) ||
            data.url.contains(BaseActivity.labelUrl)) {
            val fragment = LanretoNewsFragmentV2()
            val bundle = Bundle()
            // The slug is the last path segment; pathSegments.last() requires the URL to have at
            // least one segment.
            bundle.putString("slug", Uri.parse(data.url).pathSegments.last())
            fragment.arguments = bundle
            data.onFragment(fragment)
        } else if (data.url.contains(BaseActivity.claimUrl)) {
            data.onClaim()
        } else if (data.url.contains(BaseActivity.subscribeUrl)) {
            data.onSubscribe(null)
        } else if (data.url.contains("https://www.news.example/mobile/sku/")) {
            val sku = StringHelper.extractSku(data.url)
            data.onSubscribe(sku)
        } else if (data.url.contains("http://url2735.news.example/ls/")) {
            data.onLs()
        } else if (UrlChecker.isTestingUrl(data.url)) {
            data.onTesting(data.url)
        } else if (data.url.contains(BaseActivity.repolaUrl)) {
            // removePrefix only strips repolaUrl when the URL starts with it, so the ID is the
            // remainder of the URL; without a menu title the ID doubles as the label.
            val repolaId = data.url.removePrefix(BaseActivity.repolaUrl)
            val name = findMenuName(data.url)
            data.onLabel(repolaId, name ?: repolaId)
        } else if (data.url.contains(BaseActivity.categoryUrl) ||
            data.url.contains(BaseActivity.mediaUrl) ||
            data.url.contains(BaseActivity.focusUrl) ||
            data.url.contains(BaseActivity.regionUrl)
        ) {
            // For "…/kategori/olahraga" the subtitle is "olahraga", the title is the menu name if
            // found, and audio opens only when the menu supplies a non-blank apiUrl; otherwise
            // onDefault is used.
            val subTitle = DeepLinkRouter.lastPathSegment(data.url) ?: ""
            val title = DeepLinkRouter.findMenuName(data.url) ?: subTitle
            val apiUrl = DeepLinkRouter.findMenuTitle(data.url)

            if (apiUrl != null && apiUrl.isNotBlank()) {
                data.onAudio(subTitle, title, apiUrl)
            } else {
                data.onDefault()
            }
        } else if (data.url.contains(BaseActivity.ttsUrl)) {
            data.onTts()
        } else if (data.url.contains(BaseActivity.readLaterUrl)) {
            data.onReadLater()
        } else if (data.url.contains(BaseActivity.registerUrl)) {
            data.onRegister()
        } else {
            routeLink(data.url, data.context, data.onMainLink)
        }
    }

    /**
     * Links that resolve to a known section open the main screen with that section's title; every
     * other link, including external hosts, opens in the web view.
     */
    fun routeLink(link: String, context: Context, openMain: (sectionName: String) -> Unit) {
        val sectionName = resolveSectionName(link)
        if (sectionName != null) {
            openMain(sectionName)
            return
        } else {
            // Open WebView for all non-section links
            WebViewHelper.openInWebView(context, link, link)
        }
    }

    /**
     * Resolution is asynchronous: openLink runs later, only on success with a non-null link, and
     * failures are only logged, so the caller gets no callback in those cases.
     */
    fun resolveDynamicLink(
        intent: Intent,
        openLink: (String) -> Unit) {
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener {
                it?.link?.let { link -> openLink(link.toString()) }
            }
            .addOnFailureListener {
                logDynamicLinkFailure(it)
            }
    }

    fun logDynamicLinkFailure(e: Exception) {
        Logger.log.error(e, "getDynamicLink:onFailure")
    }

    /**
     * Tries to open a custom [ShareLinkFragment] dialog. If it fails, fall back to default
     * share intent chooser.
     */
    fun showShareDialog(context: Context, data: ShareContent) {
        val fragmentActivity = context.findFragmentActivity()
        if (fragmentActivity != null) {
            val fragmentManager = fragmentActivity.supportFragmentManager
            ShareLinkFragment.show(fragmentManager, data)
        } else {
            Logger.log.debug("Cannot open custom share link, context is: $context")
            // Fallback to default share intent
            shareViaIntent(context, data)
        }
    }

    /**
     * Sends plain text built by data.shareText through the system chooser, with a fixed title
     * extra.
     */
    fun shareViaIntent(context: Context, data: ShareContent) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TITLE, "WartaDaily")
            putExtra(Intent.EXTRA_TEXT, data.shareText(context))
            type = "text/plain"
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        val chooser = Intent.createChooser(intent, "Share News")
        // Outside an activity the chooser needs a task of its own.
        if (context.findActivity() == null) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    fun resolveSectionName(url: String): String? {
        return try {
            val uri = Uri.parse(url)
            // A URL without a host, such as a relative path, is never a section.
            val host = uri.host?.lowercase() ?: return null
            // The host is lowercased first, and any host ending in "news.example", including
            // subdomains, is accepted.
            if (!host.endsWith("news.example")) {
                return null
            }
            val rawPath = uri.path ?: "/"
            val path = if (rawPath.isEmpty()) "/" else rawPath
            // Strip a trailing slash so "/terbaru/" matches "/terbaru"
            val index = if (path.length > 1 && path.endsWith("/"))
                path.dropLast(1) else path
            sectionTitles[index] ?: sectionTitles.entries.firstOrNull {
                it.key != "/" && index.startsWith(it.key)
            }?.value
        } catch (e: Throwable) {
            null
        }
    }

}
