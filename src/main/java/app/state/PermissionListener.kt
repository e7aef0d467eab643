/*
 * Callbacks through which PermissionRequestBuilder reports a permission check's outcome.
 */
package app.state

interface PermissionListener {
    fun onPermissionResult(granted: Boolean)
    fun onRequested()
    fun onGranted()
    fun onError(message:String)
}
