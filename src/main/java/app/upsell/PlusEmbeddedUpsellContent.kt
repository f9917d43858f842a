package app.upsell

import telromex.TelroMexContent
import rewards3.ScreenState

/**
 * Bundles TelroMexContent and ScreenState into one RewardItem content value.
 */
data class PlusEmbeddedUpsellContent(
    val telroMexContent: TelroMexContent,
    val state: ScreenState,
)
