package app.article.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WebContentBinding
import id.kompas.app.R
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities.ContentEntities

class HtmlViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    
    fun bindHtml(content: ContentEntities?, size: Float) {
        val binding = WebContentBinding.bind(itemView)
        // Rebuilt on every bind so the CSS font size follows the current size. The color is
        // inserted as a CSS hex string built from the Int returned by getColor.
        val headHtml = """
            <head>
            <style type="text/css">
                @font-face {
                    font-family: "lora", sans-serif;
                    src: url("file:///android_res/font/lora_regular.ttf")
                }
                body {
                    font-family: lora;
                    font-size: ${size}px;
                    line-height: 1.8;
                    font-weight: lighter;
                }
            li {margin-bottom : 4px; color:#${Integer.toHexString(ContextCompat.getColor(itemView.context,R.color.black_main) and 0xFFFFFF).padStart(6, '0')}}</style>
        """.trimIndent()
        
        // The style head is prepended to the body as one string. With a null base URL the page
        // loads as about:blank, and a null body loads nothing.
        content?.body?.let { body ->
            binding.wvContent.loadDataWithBaseURL(null, headHtml + body, "text/html", "utf-8", null)
        }
    }
    
}
