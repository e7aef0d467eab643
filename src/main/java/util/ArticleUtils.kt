package util

import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities

/** Article checks of the hybrid article page. */
object ArticleUtils {

    /** The text-to-speech button is hidden for an article that has no audio. */
    fun hideTextToSpeech(data: DetailArticleEntities): Boolean = data.audio.isNullOrBlank()
}
