package com.privomex.branch.api

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import result.Result

/**
 * The app's side of the Branch.io SDK (ProdBranchIoWrapper): start-up, the tracking switch, and
 * turning a Branch link that opened an activity into the app link it stands for.
 */
interface BranchIoWrapper {

    fun init()

    fun enableTracking()

    fun disableTracking()

    /**
     * The deep link of the Branch session the activity's intent started, as a VIEW intent.
     */
    suspend fun handleStart(activity: FragmentActivity): Result<Any, Intent>
}

/**
 * A link on a Branch link domain (app.link, test-app.link and their -alternate forms).
 */
fun String?.isBranchLink(): Boolean {
    val host = this?.let { Uri.parse(it).host } ?: return false
    return host == "app.link" || host.endsWith(".app.link") || host.endsWith(".test-app.link")
}
