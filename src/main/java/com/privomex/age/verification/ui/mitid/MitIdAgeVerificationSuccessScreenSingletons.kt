package com.privomex.age.verification.ui.mitid

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

// Success content wrapped in a default Surface.
internal val mitIdAgeVerificationSuccessSurface: @Composable () -> Unit = {
    Surface {
        // Surface supplies the theme's surface color and matching content color.
        MitIdAgeVerificationSuccessLayout()
    }
}
