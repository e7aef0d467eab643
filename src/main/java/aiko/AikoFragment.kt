package aiko

import androidx.fragment.app.Fragment

/**
 * The AI tab of the home screen's bottom menu (HomeFragment's third page). The assistant's own
 * part joins its screen here; until then the menu shows the tab with an empty page.
 */
class AikoFragment : Fragment()
