package app.snackbar

/**
 * The screen a snackbar is shown from: it sets the snackbar's bottom margin (the main screen has
 * its own) and, on the detail screen, its timing for metered articles.
 */
enum class SnackbarOrigin {
    MAINSCREEN,
    DETAIL,
    LANRETO,
    READ_LATER,
    RUBRIC,
    SEARCH
}
