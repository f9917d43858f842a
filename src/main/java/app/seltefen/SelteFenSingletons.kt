package app.seltefen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme3.AppTheme

/**
 * Held in an object so every use shares the same lambda instances.
 */
object SelteFenSingletons {
    /**
     * Header always gets an empty title; the divider adds vertical padding.
     */
    val headerLambda: @Composable (LazyItemScope) -> Unit = {
        SelteFenHeader("")
        Divider(
            modifier = Modifier.padding(vertical = AppTheme.spacings.dividerSpacing),
            thickness = 1.dp,
            color = AppTheme.colors.divider,
        )
    }
    /**
     * Both arguments are ignored, so every row renders the same previewOrder().
     */
    val itemLambda: @Composable (LazyItemScope, Int) -> Unit = { _, _ ->
        SelteFenItem(previewOrder())
        Divider(
            thickness = 1.dp,
            color = AppTheme.colors.divider,
        )
    }
}
