/*
 * Checks one runtime permission for an Activity and, if it is not yet held, launches a request
 * through a caller-supplied ActivityResultLauncher, reporting each step to a PermissionListener.
 * The setters return the builder so calls can chain, and permission and activity must be set
 * before request reads them.
 */
package app.state

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionRequestBuilder(){

    private var activity: Activity? = null
    private var launcher: ActivityResultLauncher<String>? = null
    private var permission:String = ""
    private var permissionListener:PermissionListener? = null

    /**
     * Empty permission reports onError, a null activity returns silently, and an already granted
     * permission reports onGranted without launching; otherwise the launcher runs and onRequested
     * fires. A null launcher or listener turns those calls into no-ops, and any Exception becomes
     * onError.
     */
    fun request(){
        try {
            if (permission.isEmpty()) {
                permissionListener?.onError("Permission is empty")
                return
            }
            if (activity == null)return
            when(ContextCompat.checkSelfPermission(activity!!,permission)){
                PackageManager.PERMISSION_GRANTED->{
                    permissionListener?.onGranted()
                }
                else->{
                    // Whether or not a rationale should be shown, the same launch and onRequested
                    // call follow.
                    when(ActivityCompat.shouldShowRequestPermissionRationale(activity!!,permission)){
                        true->{
                            launcher?.launch(permission)
                            permissionListener?.onRequested()
                        }
                        else->{
                            launcher?.launch(permission)
                            permissionListener?.onRequested()
                        }
                    }
                }
            }
        }catch (e:Exception){
            permissionListener?.onError(e.message ?: "Request Permission Error")
        }
    }

    fun setActivity(activity: Activity):PermissionRequestBuilder{
        this.activity = activity
        return this
    }

    fun setLauncher(launcher: ActivityResultLauncher<String>):PermissionRequestBuilder{
        this.launcher = launcher
        return this
    }

    fun setPermissionListener(permissionListener: PermissionListener):PermissionRequestBuilder{
        this.permissionListener = permissionListener
        return this
    }

    fun setPermission(permission:String):PermissionRequestBuilder{
        this.permission = permission
        return this
    }
}
