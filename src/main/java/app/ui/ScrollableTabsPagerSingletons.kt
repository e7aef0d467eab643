package app.ui

import a4.i_2
import j0.b3_2
import o1.o_2

/**
 * Composable lambda singletons of ScrollableTabsPager.
 */
internal object ScrollableTabsPagerSingletons {

    /**
     * Each key here is the same number its content object passes to y_2.Y.
     */
    val tabsPagerContent1: (b3_2, Boolean, i_2, o_2, Int) -> Unit = w1.h_2.c(
        702666632,
        false,
        ScrollableTabsPagerContent1
    )
    val tabsPagerContent2: (b3_2, Boolean, i_2, o_2, Int) -> Unit = w1.h_2.c(
        -1312643896,
        false,
        ScrollableTabsPagerContent2
    )
}
