package com.raltetia.roktux.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * The ads SDK's link opener: opens [url] in the browser. The return to the app is reported by the
 * caller (its resume observer calls [onClose] with [id]); a link that cannot be opened goes to
 * [onError].
 */
internal fun openUrl(context: Context, url: String, id: String, onClose: (String) -> Unit, onError: (Throwable) -> Unit) {
    runCatching {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }.onFailure(onError)
}
