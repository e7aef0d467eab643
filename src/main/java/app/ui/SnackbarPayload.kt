package app.ui

/**
 * Carries the contents of one snackbar.
 */
data class SnackbarPayload(
    val message: String,
    val type: MessageType,
    val dismissible: Boolean,
    val actionLabel: String?
) {
    /**
     * Compares all four fields and returns false for null instead of requiring a non-null payload.
     */
    fun matches(other: SnackbarPayload?): Boolean {
        return other != null &&
            message == other.message &&
            type == other.type &&
            dismissible == other.dismissible &&
            actionLabel == other.actionLabel
    }
}
