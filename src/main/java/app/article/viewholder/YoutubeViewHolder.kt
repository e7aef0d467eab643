/*
 * Plays an embedded YouTube video in a WebView. The block body is converted to plain text and
 * URL-decoded, then reduced to a video id that builds an embed URL. That URL is loaded with a
 * Referer header made from the app's package name. The progress bar and overlay stay visible until
 * the page finishes loading.
 */
package app.article.viewholder

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.paywall2.hide
import app.paywall2.show
import app.ui.binding.ProgressWebBinding
import app.util3.StringHelper
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import logging.Logger
import java.net.URLDecoder
import java.nio.charset.Charset

/**
 * Viewholder that loads an embedded YouTube video
 */
class YoutubeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun loadVideo(data: DetailArticleEntities.ContentEntities?, lifecycle: Lifecycle) {
        val binding = ProgressWebBinding.bind(itemView)
        val plainText = data?.body?.let { StringHelper.htmlToPlainText(it) } ?: ""
        // Decodes percent-escapes as UTF-8 so that the host and query checks in extractVideoId see
        // plain characters.
        val decodedURL = URLDecoder.decode(plainText, Charset.forName("UTF-8").toString())
        val videoId = extractVideoId(decodedURL)

        val customHeaders = LinkedHashMap<String, String>()
        customHeaders["Referer"] = "https://" + itemView.context.packageName

        binding.progressBar.show()
        binding.bgOverlay.show()
        // JavaScript is enabled so the embed page can run its player.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.hide()
                binding.bgOverlay.hide()
            }
        }
        binding.webView.loadUrl(/* url = */ "https://www.youtube.com/embed/$videoId", /* additionalHttpHeaders = */ customHeaders)
    }

    private fun extractVideoId(url: String): String {
        Logger.log("YOUTUBE_URL:$url")
        return if (url.contains("youtu.be")) {
            url.substringAfter("youtu.be/").substringBefore("?")
        } else if (url.contains("youtube.com")) {
            url.substringAfter("v=").substringBefore("&")
        } else {
            url
        }
    }
}
