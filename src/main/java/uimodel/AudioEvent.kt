package uimodel

import app.storage.entity.ArticleAudio

/**
 * A sticky bus event asking the audio screen to play [audio] of [slugAudio]; [fromRubric] is
 * true when a rubric's audio list asked for it, false for a single article's "listen".
 */
data class AudioEvent(val slugAudio: String, val audio: ArticleAudio, val fromRubric: Boolean)
