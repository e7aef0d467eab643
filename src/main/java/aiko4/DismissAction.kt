/*
 * Click handler that always asks to dismiss with true; the close button uses it.
 */
package aiko4

class DismissAction(private val onDismissRequest: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        onDismissRequest(true)
    }
}
