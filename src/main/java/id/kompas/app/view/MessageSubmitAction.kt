/*
 * When invoked, stores the message captured at construction in the session view model.
 */
package id.kompas.app.view

class MessageSubmitAction(
    private val activity: BaseActivity,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        submitMessage()
    }

    fun submitMessage() {
        activity.sessionViewModel.storeMessage(message)
    }
}
