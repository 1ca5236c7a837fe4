/*
 * Takes a permission request result, clears the handler's dialog flag, and then passes the grant
 * to the handler's result callback, which already sees the flag cleared.
 */
package countdown

import androidx.activity.result.ActivityResultCallback
import com.elnefen.feature_common.utils.PermissionHandler

class PermissionResultCallback(
    val permissionHandler: PermissionHandler
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        permissionHandler.dialogShowing = false
        permissionHandler.resultCallback(granted)
    }
}
