/*
 * Wraps a Material 3 TopAppBar in the app theme, choosing its bottom border, background and title
 * content from the caller's flags and an AppBarTitle. FlexibleAppBar builds the modifier and
 * colors first, then passes the title through setTitleArea, which returns a lambda that picks
 * between the two title kinds when the bar composes that slot. upButton and AppBarButton supply a
 * small ghost-style back-arrow button that fits the navigationIcon slot directly. The previews
 * render plain, with actions, with a custom title and transparent borderless variants.
 */
package appbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import com.privomex.pie.components.ButtonSize
import com.privomex.pie.components.ButtonStyle
import com.privomex.pie.components.Icon
import com.privomex.pie2.components.PieAppBarTokens
import com.privomex.pie.components.PieIconButton
import com.privomex.pie.utils.BottomLineShape as bottomLineShape
import com.privomex.pie.utils.lineThickness
import app.resources.DrawableIds
import theme.JetTheme

/**
 * Pairs the drawable with its description and renders it as an extra-small ghost-style icon
 * button.
 */
@Composable
fun AppBarButton(
    @DrawableRes iconId: Int,
    contentDescription: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val icon = Icon.Accessible(
        iconId,
        contentDescription
    )
    // The test tag is chained after the caller's modifier, so it is added on top of whatever the
    // caller passed.
    PieIconButton(
        icon = icon,
        variant = ButtonStyle.Ghost,
        modifier = modifier.testTag("navigate_up_test_tag"),
        size = ButtonSize.ExtraSmall,
        onClick = onClick,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FlexibleAppBar(
    title: AppBarTitle,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {},
    navigationIcon: @Composable () -> Unit = {},
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    showBorder: Boolean = true,
    transparent: Boolean = false,
) = JetBridgeTheme {
    // Shadows the parameter so the bar receives the bordered modifier when showBorder is true,
    // drawn with lineThickness and the outline color in the imported bottom-line shape.
    val modifier = if(showBorder) {
            modifier.border(
                lineThickness,
                JetTheme.colors.outline,
                bottomLineShape
            )
        } else {
            modifier
        }
    // Only the container color is overridden; every other bar color keeps the TopAppBarDefaults
    // value.
    val containerColor = if(transparent) Color.Transparent else JetTheme.colors.surface
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = containerColor,
    )
    // The title argument is a lambda, so the chosen title content is built only when TopAppBar
    // composes its title slot.
    TopAppBar(
        colors = colors,
        title = setTitleArea(title),
        modifier = modifier,
        actions = actions,
        navigationIcon = navigationIcon,
        windowInsets = windowInsets,
    )
}

// Builds the title slot: plain text for a simple title, or the supplied widget.
@Composable
private fun setTitleArea(title: AppBarTitle): @Composable () -> Unit = {
    when (title) {
        is AppBarTitle.Flexible -> title.widget()

        is AppBarTitle.SimpleTitle -> {
            // Limited to one line with ellipsis overflow, and always colored onSurface, even when
            // the bar is transparent.
            Text(
                text = title.text,
                modifier = Modifier.testTag("Pie::AppBar::Title"),
                color = JetTheme.colors.onSurface,
                style = PieAppBarTokens.titleTextStyle,
                overflow = PieAppBarTokens.overflowEllipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Returns a lambda instead of emitting the button, so the result can be passed straight to
 * navigationIcon and is composed inside the bar.
 */
@Composable
fun upButton(
    onClick: () -> Unit,
    contentDescription: String,
    modifier: Modifier = Modifier,
): @Composable () -> Unit {
    return {
        AppBarButton(
            iconId = DrawableIds.ic_pie_arrow_arrow_left,
            contentDescription = contentDescription,
            modifier = modifier,
            onClick = onClick
        )
    }
}

@Preview
@Composable
private fun AppBarPreview() {
    FlexibleAppBar(
        title = AppBarTitle.SimpleTitle("Title"),
        navigationIcon = upButton(contentDescription = "up", onClick = { }),
    )
}

@Preview
@Composable
private fun AppBarActionsPreview() {
    FlexibleAppBar(
        title = AppBarTitle.SimpleTitle("Title"),
        actions = { },
        navigationIcon = upButton(contentDescription = "up", onClick = { }),
    )
}

@Preview
@Composable
private fun AppBarSearchPreview() {
    // An empty Flexible widget leaves the title area blank.
    FlexibleAppBar(
        title = AppBarTitle.Flexible { },
        navigationIcon = upButton(contentDescription = "up", onClick = { }),
    )
}

@Preview
@Composable
private fun AppBarTransparentPreview() {
    // Drops both the border and the surface color, so whatever lies behind the bar shows through.
    FlexibleAppBar(
        title = AppBarTitle.SimpleTitle("Title"),
        navigationIcon = upButton(contentDescription = "up", onClick = { }),
        showBorder = false,
        transparent = true,
    )
}
