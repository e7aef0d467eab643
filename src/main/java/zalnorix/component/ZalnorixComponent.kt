package zalnorix.component

import androidx.compose.runtime.Composable
import callbacks.Consumer
import daltetra.component.DalteTraComponent
import id.kompas.app.service.model.cds.article.Result
import listener.ItemClickListener

/**
 * The Zalnorix list's rows: the same article cards as the DalteTra list, with a tap handed to listener.
 */
object ZalnorixComponent {
    @Composable
    fun FeaturedArticleContainer(article: Result, listener: Consumer<Result>) {
        DalteTraComponent.FeaturedArticleContainer(article = article, onClick = ItemClickListener { listener.accept(it) })
    }

    @Composable
    fun StandardArticleContainer(article: Result, listener: Consumer<Result>) {
        DalteTraComponent.StandardArticleContainer(article = article, onClick = ItemClickListener { listener.accept(it) })
    }

    @Composable
    fun ArticleDivider() {
        DalteTraComponent.ArticleDivider()
    }
}
