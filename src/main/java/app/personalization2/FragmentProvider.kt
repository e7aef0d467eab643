package app.personalization2

import androidx.fragment.app.Fragment

/**
 * @return A producer that always returns the given [Fragment].
 */
fun fragment(fragment: Fragment): () -> Fragment = { fragment }
