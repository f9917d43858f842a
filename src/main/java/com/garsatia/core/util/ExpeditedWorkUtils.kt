/*
 * Adds expedited scheduling to a one-time work request builder on API level 31 only, and logs the
 * SDK level either way. On other levels the builder comes back unchanged.
 */
package com.garsatia.core.util

import android.os.Build
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import com.garsatia.core.util.logging.Logger2

fun OneTimeWorkRequest.Builder.applyExpeditedWorkWorkaround(): OneTimeWorkRequest.Builder {
    val expeditedLogString =
        "WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest>.shouldExpeditedBeSet()"
    if (Build.VERSION.SDK_INT == 31) {
        Logger2.logMessage(expeditedLogString, "Expedited Request: ${Build.VERSION.SDK_INT}")
        // Only API 31 requests are expedited, falling back to regular work when out of quota.
        this.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
    } else {
        Logger2.logMessage(expeditedLogString, "UnExpedited Request. ${Build.VERSION.SDK_INT}")
    }
    // Returning the same builder lets the call sit inside a builder chain.
    return this
}
