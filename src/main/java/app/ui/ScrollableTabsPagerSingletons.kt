/*
 * Holds two row-slot lambdas, each built by w1.h_2.c from its render object, with the same key
 * that object passes to y_2.Y and with false.
 */
package app.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.RowScope
import o1.o_2

/**
 * Composable lambda singletons of ScrollableTabsPager.
 */
internal object ScrollableTabsPagerSingletons {

    val tabsPagerContent1: (RowScope, Boolean, Dp, o_2, Int) -> Unit = w1.h_2.c(
        702666632,
        false,
        ScrollableTabsPagerContent1
    )
    val tabsPagerContent2: (RowScope, Boolean, Dp, o_2, Int) -> Unit = w1.h_2.c(
        -1312643896,
        false,
        ScrollableTabsPagerContent2
    )
}
