/*
 * Describes one user-facing message, optionally tagged with the error source that raised it.
 */
package aiko.chat

import app.ui.MessageType

data class AikoMessage(
    val id: Int,
    val message: String,
    val actionLabel: String,
    val dismissible: Boolean,
    val type: MessageType,
    val errorFrom: ChatError.ErrorSource? = null
) {
    companion object {
        /**
         * Blank, dismissible Success message with id 0.
         */
        val empty: AikoMessage = AikoMessage(0, "", "", true, MessageType.Success)
    }
}
