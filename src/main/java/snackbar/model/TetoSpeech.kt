/*
 * Mutable holder pairing an event slug, an ArticleAudio entity and a rubric flag.
 */
package snackbar.model

import app.storage.entity.ArticleAudio

data class TetoSpeech(
    var eventSlug: String,
    var audioPlayerEntity: ArticleAudio,
    var isRubric: Boolean
)
