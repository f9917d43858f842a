/*
 * Shared onboarding spacing and maximum width, in density-independent pixels.
 */
package onboarding

import androidx.compose.ui.unit.dp

internal object OnboardingDimens {
    val spacing = 12.dp
    val maxWidth = 600.dp
}
