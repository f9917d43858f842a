package com.raltetia.core.compose

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/*
 * Stand-ins for the ads SDK's in-app link opener (no registry serves the SDK): a link opened
 * inside the app, and the launcher that opens it and reports its return.
 */

/** A link to open inside the app: [onClose] when the customer is back, [onError] when it cannot open. */
class InternalUrlV2(val url: String, val onClose: () -> Unit, val onError: (Throwable) -> Unit)

/** Opens an [InternalUrlV2] (ActivityNotFoundException when nothing can show it) and calls its onClose on return. */
@Composable
fun launcherForCustomTabActivityResult(): ManagedActivityResultLauncher<InternalUrlV2, InternalUrlV2?> {
    val contract = remember { CustomTabContract() }
    return rememberLauncherForActivityResult(contract) { it?.onClose?.invoke() }
}

private class CustomTabContract : ActivityResultContract<InternalUrlV2, InternalUrlV2?>() {
    private var opened: InternalUrlV2? = null

    override fun createIntent(context: Context, input: InternalUrlV2): Intent {
        opened = input
        return Intent(Intent.ACTION_VIEW, Uri.parse(input.url))
    }

    override fun parseResult(resultCode: Int, intent: Intent?): InternalUrlV2? = opened.also { opened = null }
}
