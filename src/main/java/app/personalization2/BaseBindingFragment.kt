package app.personalization2

import androidx.fragment.app.Fragment

/**
 * Base of the personalization tab's list fragment. The subclass inflates and owns its binding,
 * view models and observers itself, so nothing more is shared here.
 */
abstract class BaseBindingFragment : Fragment()
