package app.rubric.route

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import snackbar.model.TetoSpeech

/**
 * Receives the sticky text-to-speech event on the main thread while registered on the default
 * bus, and hands it to [onEvent].
 */
class TetoSpeechSubscriber(private val onEvent: (TetoSpeech) -> Unit) {
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onTetoSpeech(tetospeech: TetoSpeech) = onEvent(tetospeech)
}
