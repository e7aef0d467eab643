package ui

import androidx.fragment.app.FragmentActivity
import audioplayer.AudioPlayerFragment

/** The dashboard's audio player, which it adds under the tag "audio", or null when none is open. */
fun findAudioPlayerFragment(activity: FragmentActivity): AudioPlayerFragment? =
    activity.supportFragmentManager.findFragmentByTag("audio") as? AudioPlayerFragment
