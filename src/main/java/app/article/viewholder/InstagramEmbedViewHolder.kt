/*
 * Renders an Instagram post inside the row's WebView. The content body is HTML-escaped and
 * inserted as the permalink of an embed blockquote, and the page loads the embed script.
 * JavaScript is enabled first because that script is what turns the blockquote into the post.
 * Until it runs, only the link text shows.
 */
package app.article.viewholder

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemDetailarticleIframeBinding
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities

class InstagramEmbedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @SuppressLint("SetJavaScriptEnabled")
    fun bind(content: DetailArticleEntities.ContentEntities?) {
        with(ItemDetailarticleIframeBinding.bind(itemView)) {
            // runCatching swallows any exception from changing the setting, so binding still goes
            // on to load the HTML.
            runCatching {
                webView.settings.javaScriptEnabled = true
            }
            // Escaped so the permalink cannot break out of the HTML attributes
            val permalink = content?.body?.let { TextUtils.htmlEncode(it) }
            // A null content or body leaves permalink null, and the string template then writes
            // the text null into both attributes.
            val scriptInsta = """
                   <html>
                        <body>
                            <blockquote class="instagram-media" data-instgrm-permalink="${permalink}" data-instgrm-version="12" 
                                style=
                                "
                                    border:0;
                                    border-radius:3px;
                                    box-shadow:0 0 1px 0 rgba(0,0,0,0.5),0 1px 10px 0 rgba(0,0,0,0.15);
                                    padding:0;
                                    width:99.375%;
                                    width:-webkit-calc(100% - 2px);
                                    width:calc(100% - 2px);
                                "
                            >
                                <div>
                                    <a href="${permalink}" target="_blank">
                                        Loading...
                                    </a>
                                </div>
                            </blockquote>
                            <script async src="https://www.instagram.com/embed.js"></script>
                        </body>
                   </html>
                """
            // Loading with a base URL instead of plain loadData gives the document an https
            // instagram.com origin rather than an opaque one. The null last argument leaves the
            // history URL at its default.
            webView.loadDataWithBaseURL(
                "https://www.instagram.com/",
                scriptInsta,
                "text/html",
                "UTF-8",
                null
            )

        }
    }

    companion object {
    }
}
