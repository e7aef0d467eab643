package app.ui

import o1.o_2

/**
 * Composable lambda singletons of ScalableAnimatedDialog.
 */
internal object ScalableDialogPreviewSingletons {

    /**
     * The key 851695230 is the same number that ScalableDialogPreviewContent passes to y_2.Y.
     */
    val content: (o_2, Int) -> Unit = w1.h_2.c(
        851695230,
        false,
        ScalableDialogPreviewContent
    )
}
