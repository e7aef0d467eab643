/*
 * Loads a Facebook iframe into a WebView row from HTML built out of string resources. The page URL
 * placed in the iframe comes from a placeholder resource.
 */
package app.article.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemDetailarticleIframeBinding
import id.kompas.app.R
import java.net.URLEncoder
import java.nio.charset.Charset

class FacebookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun loadFacebookIframe() {
        // The placeholder URL is URL-encoded as UTF-8 before it is formatted into the iframe
        // template, so it goes in as one encoded value. The Facebook base URL serves as the page
        // origin, and no history URL is kept.
        ItemDetailarticleIframeBinding.bind(itemView).webView.loadDataWithBaseURL(
            /* baseUrl = */
            itemView.context.getString(R.string.facebook_base_url),

            /* data = */
            itemView.context.getString(
                R.string.iframe_facebook,
                URLEncoder.encode(
                    itemView.context.getString(R.string.placeholder_facebook_detail_url),
                    Charset.forName("UTF-8").toString()
                )
            ),

            /* mimeType = */
            "text/html",

            /* encoding = */
            "UTF-8",

            /* historyUrl = */
            null
        )
    }
}
