/*
 * Callback that, given a non-empty list, logs the list and posts the ArticleAudio it holds on the
 * default EventBus.
 */
package id.kompas.app.view

import app.storage.entity.ArticleAudio
import logging.Logger
import org.greenrobot.eventbus.EventBus

class ArticleAudioListener(private val audio: ArticleAudio) : (List<*>) -> Unit {

    override fun invoke(audioItems: List<*>) {
        handleAudioItems(audioItems)
    }

    fun handleAudioItems(audioItems: List<*>) {
        // An empty list posts nothing.
        if (audioItems.isNotEmpty()) {
            Logger.log("articleAudio item 5 $audioItems")
            EventBus.getDefault().post(audio)
        }
    }
}
