/*
 * Carries window insets and an optional nested scroll connection that defaults to null.
 */
package app.navigation.scaffold

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

class InnerScaffoldParams(
    val insets: WindowInsets,
    val scrollConnection: NestedScrollConnection? = null,
)
