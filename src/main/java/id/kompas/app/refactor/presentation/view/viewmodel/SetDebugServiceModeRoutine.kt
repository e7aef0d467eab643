/*
 * Runs the given block once on the calling coroutine without suspending.
 */
package id.kompas.app.refactor.presentation.view.viewmodel

suspend fun setDebugServiceModeRoutine(block: () -> Unit) {
    block.invoke()
}
