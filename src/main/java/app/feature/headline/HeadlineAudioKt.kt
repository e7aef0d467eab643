/*
 * Starts audio playback for a headline article, but only for logged-in users. The article is
 * mapped to a result, which yields both the entity shown in the player and a one-item audio list.
 * The list goes to the audio player view model, which opens the player once insertion succeeds or
 * shows a snackbar with the error. Users who are not logged in get the paywall callback instead.
 */
package app.feature.headline

import android.content.Context
import logging.Logger
import app.mapper.AudioNavigator
import app.mapper.toResult
import app.util.showAudioPlayer
import app.util.showSnackbar
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.audio.viewmodel.AudioPlayerViewModel

fun startAudioWithPaywall(
    cursor: String,
    context: Context,
    item: HeadlineDTO.Article,
    viewModelAudioPlayer: AudioPlayerViewModel,
    goToPaywall: () -> Unit
) {
    // Public entry point that only forwards to initAudio.
    initAudio(cursor, context, item, viewModelAudioPlayer, goToPaywall)
}

private fun initAudio(cursor: String, context: Context, item: HeadlineDTO.Article, viewModelAudioPlayer: AudioPlayerViewModel, goToPaywall: () -> Unit) {
    val app = KompasApp

    if (app.userDataStore.isLoggedIn()) {

        val entity = item.toResult()

        Logger.info("initAudio::entity: $entity")

        val namePage = "Berita Utama"

        // Both the single entity and the list below are built from the same result, page name,
        // metered balance and cursor.
        val audioEntity = AudioNavigator.toAudioEntityFromResult(entity, namePage, app.userDataStore.meteredPaywallBalance(), cursor)

        val listAudio = AudioNavigator.toAudioEntities(listOf(entity), namePage, app.userDataStore.meteredPaywallBalance(), cursor, false)

        viewModelAudioPlayer.initAudioData(
            listAudio,
            {
                Logger.info("initAudio::inserted")
                context.showAudioPlayer(audioEntity)
            },
            {
                Logger.error("initAudio::error $it")
                context.showSnackbar(it, true)
            }
        )
    } else goToPaywall()
}
