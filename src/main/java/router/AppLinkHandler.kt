/*
 * Turns the app's own links into navigation. resolveIntent hands a callback the link an intent
 * carries, and route parses a link from the given params into path segments and a slug, closes the
 * drawer, then calls exactly one open method of those params.
 */
package router

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.lanreto.news.LanretoNewsFragmentV2
import deeplink.DeeplinkNavigationParams
import id.kompas.app.refactor.presentation.view.BaseActivity

/**
 * Routes the app's own links to the screen each names, by the dashboard's URL prefixes.
 */
object AppLinkHandler {

    /**
     * Hands on the link an app link carries: its "link" parameter when it wraps one, else itself.
     */
    fun resolveIntent(intent: Intent, onLink: (String) -> Unit) {
        val data = intent.data ?: return
        // An intent with no data URI never calls onLink, and a "link" query parameter wins over
        // the URI's own string.
        onLink(data.getQueryParameter("link") ?: data.toString())
    }

    fun route(params: DeeplinkNavigationParams) {
        val url = params.url
        val uri = Uri.parse(url)
        val segments = uri.pathSegments.orEmpty()
        // This is the last path segment, or empty when the path has none, and the name swaps its
        // dashes for spaces, so the slug "foo-bar" gives the name "foo bar".
        val slug = segments.lastOrNull().orEmpty()
        val name = slug.replace('-', ' ')
        params.closeDrawer()
        with(BaseActivity.Companion) {
            // The first true branch wins, so a "testing" segment beats every prefix, and the
            // segment checks below the prefixes run only when no prefix matched.
            when {
                "testing" in segments -> params.openTesting(url)
                url.startsWith(ttsUrl) -> params.openTts()
                url.startsWith(readLaterUrl) -> params.openBacaNanti()
                url.startsWith(registerUrl) -> params.openRegister()
                url.startsWith(claimUrl) -> params.openMagicLink()
                url.startsWith(subscribeUrl) ->
                    params.openBerlangganan(uri.getQueryParameter("sku") ?: segments.getOrNull(1))
                url.startsWith(repolaUrl) -> params.openRepola(slug, name)
                url.startsWith(labelUrl) || url.startsWith(shortLabelUrl) ->
                    params.openLanreto(LanretoNewsFragmentV2().apply {
                        arguments = Bundle().apply {
                            putString("slug", slug)
                            putString("name", name)
                        }
                    })
                listOf(categoryUrl, focusUrl, regionUrl, mediaUrl, interaktifUrl).any { url.startsWith(it) } ->
                    params.openRubric(slug, name, "api/v2/article/list/category/$slug") // the rubric's list, on the cds host
                "epaper" in segments -> params.openEpaper()
                "ebook" in segments || "buku" in segments -> params.openEbook()
                "aiko" in segments -> params.openAikoPage()
                "phone-verification" in segments -> params.verifApn()
                "email-verification" in segments -> params.verifEmail()
                // Only a link with no path segments opens the main screen, and a missing or
                // non-numeric "tab" parameter selects tab 0.
                segments.isEmpty() -> params.openMain(uri.getQueryParameter("tab")?.toIntOrNull() ?: 0)
                else -> params.openWebView()
            }
        }
    }
}
