package onboarding.ui

import androidx.compose.ui.graphics.Color

/** The full-screen onboarding's background, text and accent colours. */
val OnboardingBackground = Color(0xFF0E0E12)

val OnboardingTextColor = Color(0xFFFFFFFF)

val OnboardingAccent = Color(0xFFFF8000)
