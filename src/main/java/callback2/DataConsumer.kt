package callback2

import app.article4.Article

/**
 * Single-method callback that receives each Article passed to accept.
 */
interface DataConsumer {
    fun accept(data: Article)
}
