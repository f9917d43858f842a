package com.renvalio.menu.ui.basketpage.norsarix.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Holds the composable lambdas of the expired OTP banner as singletons, so the same instances are
 * reused across compositions.
 */
object ExpiredOtpBannerSingletonsKt {
    // Empty content for the signpost.
    val `signpostLambda-0`: @Composable() RowScope.() -> Unit = {}
}
