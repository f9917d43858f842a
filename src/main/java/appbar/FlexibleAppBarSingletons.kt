/*
 * Holds app bar content lambdas created once in a singleton, so callers pass the same instances
 * each time. These are empty placeholders, a search text field styled from the theme, and a
 * navigation slot holding an icon button that wraps the search icon.
 */
package appbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources.DrawableIds
import app.theme3.AppTheme

object FlexibleAppBarSingletons {
    /**
     * No-op content for app bar slots that require a lambda but should render nothing.
     */
    val emptyScopeContent: @Composable RowScope.() -> Unit = {}
    val emptyContent: @Composable () -> Unit = {}

    /**
     * The null content description marks the icon as decorative to accessibility services. Its
     * tint is read from the theme's icon color.
     */
    private val searchIconContent: @Composable () -> Unit = {
        val theme = AppTheme
        Icon(
            painter = painterResource(id = DrawableIds.ic_pie_functionality_search),
            contentDescription = null,
            tint = theme.colors.iconColor
        )
    }
    val searchFieldContent: @Composable () -> Unit = {
        val theme = AppTheme
        BasicTextField(
            value = "Search whatever",
            onValueChange = ::onSearchChanged,
            textStyle = theme.typography.bodyText.copy(color = theme.colors.textColor)
        )
    }
    val navigationIconContent: @Composable RowScope.() -> Unit = {
        IconButton(onClick = ::onIconClick, content = searchIconContent)
    }

    private fun onIconClick() {}

    private fun onSearchChanged(text: String) {

    }
}
