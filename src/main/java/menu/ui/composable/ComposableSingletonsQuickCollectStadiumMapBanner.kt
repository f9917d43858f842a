package menu.ui.composable

import androidx.compose.runtime.Composable

/**
 * One lambda per object, so every caller shares this banner instance.
 */
public object ComposableSingletonsQuickCollectStadiumMapBannerKt {
    // Banner shown with a no-op action.
    public val stadiumMapBannerContent: @Composable () -> Unit = {
        QuickCollectStadiumMapBanner({})
    }
}
