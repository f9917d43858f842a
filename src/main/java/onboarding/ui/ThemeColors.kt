package onboarding.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** The first-run onboarding's colours, light text and cards on its dark background. */
object ThemeColors {
    fun brush(): Brush = Brush.verticalGradient(listOf(Color(0xFF1B1530), Color(0xFF0E0E12)))

    fun textPrimary(): Color = Color(0xFFFFFFFF)

    fun primaryText(): Color = textPrimary()

    fun textSecondary(): Color = Color(0xB3FFFFFF)

    fun cardBackground(): Color = Color(0x14FFFFFF)

    fun cardBorder(): Color = Color(0x29FFFFFF)

    fun borderColor(): Color = cardBorder()

    fun accent(): Color = Color(0xFFFF8000)

    fun dotActive(): Color = Color(0xFFFFFFFF)

    fun dotInactive(): Color = Color(0x4DFFFFFF)
}
