package app.ui

import j2.u1_2

/**
 * Four colors, one per snackbar part; equality compares all four.
 */
data class SnackbarColors(
    val container: u1_2,
    val content: u1_2,
    val action: u1_2,
    val border: u1_2
)
