package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The height of the brand logo in onboarding's wide layout (OnboardingContentScreen's side panel). */
val LogoHeight: Dp = 48.dp
