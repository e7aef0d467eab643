package app.ui

import o1.o_2

/**
 * Composable lambda singletons of SimpleRichText.
 */
internal object SimpleRichTextSingletons {

    /**
     * The key 1029713540 is the same number that SimpleRichTextContent passes to y_2.Y.
     */
    val simpleRichTextContent: (String, o_2, Int) -> Unit = w1.h_2.c(
        1029713540,
        false,
        SimpleRichTextContent
    )
}
