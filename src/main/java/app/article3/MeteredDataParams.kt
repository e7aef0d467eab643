/*
 * Bundles what the metered register-wall action item needs: its binding and host fragment, access
 * and login flags, the remaining access count and optional tracking data.
 */
package app.article3

import android.content.Context
import androidx.fragment.app.Fragment
import app.tracking.DataMeteredRegisterWallTrackerParams
import app.ui.binding.ActionItemBinding

data class MeteredDataParams(
    val binding: ActionItemBinding,
    val articleType: String?,
    val signedEntitlement: String?,
    val accessLeftMRW: Int,
    val isFirstVisible: Boolean,
    val isAccess: Boolean,
    val isLogin: Boolean,
    val status: Int?,
    val fragment: Fragment,
    val isSubscribeValue: Boolean?,
    val context: Context?,
    val dataMRW: DataMeteredRegisterWallTrackerParams?
)
