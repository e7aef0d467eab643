/*
 * Send click handler: for non-blank text it sends the text, then dismisses with false; blank text
 * is ignored.
 */
package aiko4

class SendAction(
    private val value: String,
    private val onSend: (String) -> Unit,
    private val onDismissRequest: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (value.isNotBlank()) {
            onSend(value)
            onDismissRequest(false)
        }
    }
}
