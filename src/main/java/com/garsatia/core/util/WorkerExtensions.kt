/*
 * Extension that GarsatiaRequest applies while building its resend and report work; it returns a
 * builder in both branches, so the build chain carries on.
 */
package com.garsatia.core.util

import android.os.Build
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkRequest

// Requests are marked expedited only on API 31; other versions get the builder unchanged.
fun WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest>.shouldExpeditedBeSet()
        : WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> {
    // An exact match, not a lower bound, so API 32 and later also skip expedited work.
    return if (Build.VERSION.SDK_INT != Build.VERSION_CODES.S) {
        LogUtils.log("UnExpedited Request. ${Build.VERSION.SDK_INT}")
        this
    } else {
        LogUtils.log("Expedited Request: ${Build.VERSION.SDK_INT}")
        // When the app's expedited quota is used up, this policy runs the work as ordinary work
        // instead of dropping it.
        this.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
    }
}
