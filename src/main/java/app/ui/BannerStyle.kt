package app.ui

import j2.u1_2

/**
 * The default color is evaluated again for every instance built without one.
 */
data class BannerStyle(val text: String, val color: u1_2 = u1_2.b.b())
