/*
 * Builds placeholder skeleton blocks for the settings screen. SettingsSkeleton wraps PieSkeleton
 * with theme side padding, a strong skeleton colour and a fixed size. addSettingsItems appends a
 * fixed run of full-width rows of these blocks to a lazy list. A private preview renders one block
 * inside JetBridgeTheme. DefaultSkeletonSize is shared by the preview and by every row.
 */
package settings.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.SkeletonColor
import com.privomex.pie2.components.PieSkeleton
import androidx.compose.foundation.lazy.LazyListScope
import app.theme3.ThemeValues

/**
 * Used as the square size in the preview and as the row height in addSettingsItems. Changing it
 * changes both.
 */
internal val DefaultSkeletonSize: Dp = 40.dp

@Preview
@Composable
private fun PreviewSettingsScreenLoadingWidget() {
    JetBridgeTheme(true) {
        Surface {
            // A single block whose on-screen size is set only through the modifier.
            SettingsSkeleton(
                modifier = Modifier.size(DefaultSkeletonSize),
            )
        }
    }
}

@Composable
internal fun SettingsSkeleton(
    modifier: Modifier = Modifier,
    shape: BadgeShape = BadgeShape.Box(ThemeValues.shapes.boxShape),
) {
    val spacing = ThemeValues.spacings.sidePadding
    // Shadows the modifier parameter. The padding is chained after the caller's modifiers, so a
    // fillMaxWidth row fills the width first and is then inset on both ends. Start and end both
    // resolve to sidePadding, so the inset is symmetric.
    val modifier = modifier.padding(
        start = ThemeValues.spacings.sidePadding,
        end = spacing,
    )
    // A fixed 10 dp by 10 dp size goes to PieSkeleton on every call. No parameter lets callers
    // change it.
    val size = DpSize(10.dp, 10.dp)

    PieSkeleton(
        size = size,
        visible = true,
        modifier = modifier,
        color = SkeletonColor.Strong,
        variant = shape,
    )
}

// Placeholder rows shown while the settings are loading.
fun LazyListScope.addSettingsItems() {
    // Six single rows come first, then the repeat block adds 3 × 8 = 24 more, giving 30 rows. At
    // DefaultSkeletonSize of 40 dp each, that is 1200 dp of placeholder height.
    item {
        SettingsSkeleton(
            modifier = Modifier
                .fillMaxWidth()
                .height(DefaultSkeletonSize),
        )
    }
    item {
        SettingsSkeleton(
            modifier = Modifier
                .fillMaxWidth()
                .height(DefaultSkeletonSize),
        )
    }
    item {
        SettingsSkeleton(
            modifier = Modifier
                .fillMaxWidth()
                .height(DefaultSkeletonSize),
        )
    }
    item {
        SettingsSkeleton(
            modifier = Modifier
                .fillMaxWidth()
                .height(DefaultSkeletonSize),
        )
    }
    item {
        SettingsSkeleton(
            modifier = Modifier
                .fillMaxWidth()
                .height(DefaultSkeletonSize),
        )
    }
    item {
        SettingsSkeleton(
            modifier = Modifier
                .fillMaxWidth()
                .height(DefaultSkeletonSize),
        )
    }
    // Each pass appends eight more rows. Items are added without keys, so the lazy list identifies
    // them only by position.
    repeat(times = 3) {
        item {
            SettingsSkeleton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DefaultSkeletonSize),
            )
        }
        item {
            SettingsSkeleton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DefaultSkeletonSize),
            )
        }
        item {
            SettingsSkeleton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DefaultSkeletonSize),
            )
        }
        item {
            SettingsSkeleton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DefaultSkeletonSize),
            )
        }
        item {
            SettingsSkeleton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DefaultSkeletonSize),
            )
        }
        item {
            SettingsSkeleton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DefaultSkeletonSize),
            )
        }
        item {
            SettingsSkeleton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DefaultSkeletonSize),
            )
        }
        item {
            SettingsSkeleton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DefaultSkeletonSize),
            )
        }
    }
}
