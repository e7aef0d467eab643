package com.pspdfkit.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * Colors used by the AI Assistant.
 *
 * @property containerColor The color of the container which contains the AI Assistant.
 * @property chatBackground The color of the background of the AI Assistant messages.
 * @property mineChatBackground The color of the background of the AI Assistant messages sent by the user.
 * @property mineChatTextColor The color of the text of the AI Assistant messages sent by the user.
 * @property innerChatBackground The color of the background of the AI Assistant messages sent by the AI.
 * @property innerChatTextColor The color of the text of the AI Assistant messages sent by the AI.
 * @property textFieldBackgroundColor The color of the text field used to compose the AI Assistant message.
 * @property textFieldTextColor The color of the text inside the text field used to compose the AI Assistant message.
 * @property textFieldHintColor The color of the hint text inside the text field used to compose the AI Assistant message.
 * @property retryButtonBackgroundColor The color of the background of the retry button.
 * @property toolbarTextColor The color of the text of the toolbar title.
 * @property textColor The color of the text of the AI Assistant messages.
 * @property iconColor The color of the AI Assistant icons.
 * @property submitButtonEnabledColor The color of the submit button.
 */
public data class AiAssistantColorScheme(
    val containerColor: Color,
    val chatBackground: Color,
    val mineChatBackground: Color,
    val mineChatTextColor: Color,
    val innerChatBackground: Color,
    val innerChatTextColor: Color,
    val textFieldBackgroundColor: Color,
    val textFieldTextColor: Color,
    val textFieldHintColor: Color,
    val retryButtonBackgroundColor: Color,
    val toolbarTextColor: Color,
    val textColor: Color,
    val iconColor: Color,
    val submitButtonEnabledColor: Color,
)
