package app.ui

/** The kind of a snackbar message; it picks the snackbar's colours (defaultSnackbarColorsFor). */
enum class MessageType {
    Success,
    Error,
    Info
}
