/*
 * Groups the country, style, brand and social handles for one offline UI state.
 */
package offline.ui

import androidx.annotation.StringRes
import app.config2.Brand

data class AppOfflineUiState(
    @StringRes val countryNameResId: Int,
    val countryCode: String,
    val uiStyle: OfflineUiStyle,
    val brand: Brand,
    val socialMediaHandles: SocialMediaHandles
)
