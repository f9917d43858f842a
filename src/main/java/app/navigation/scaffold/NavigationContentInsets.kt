package app.navigation.scaffold

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

/**
 * What the navigation scaffold tells its content: the insets its navigation takes, and the nested
 * scroll connection of a floating bar (null when the bar does not react to scrolling).
 */
data class NavigationContentInsets(
    val insets: WindowInsets,
    val scrollConnection: NestedScrollConnection? = null,
)
