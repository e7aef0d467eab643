package tts.landing

import androidx.fragment.app.Fragment

/**
 * The TTS tab of the home screen's bottom menu (HomeFragment's fourth page). The TTS part joins
 * its landing screen here; until then the menu shows the tab with an empty page.
 */
class TtsLandingFragment : Fragment()
