package com.privomex.pie.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import com.privomex.pie.utils.BottomLineShape
import com.privomex.pie.utils.lineThickness
import drawables.PieIconIds
import theme.JetTheme

/**
 * A filled app bar with an optional navigation control and a header title, drawn with the Pie
 * theme: the navigation icon button reads its action's label to screen readers and calls its
 * onClick; the title is a heading.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PieAppBar(
    navigationItem: NavigationItem?,
    title: PieHeader.HeaderTitle,
    modifier: Modifier = Modifier,
) {
    val colors = JetTheme.colors
    TopAppBar(
        title = { HeaderTitle(title) },
        modifier = modifier
            .testTag("Pie::AppBar")
            .border(lineThickness, colors.borderDefault, BottomLineShape),
        navigationIcon = {
            navigationItem?.action?.let { action ->
                IconButton(
                    onClick = action.onClick,
                    modifier = Modifier.testTag("Pie::AppBar::NavigationIcon"),
                    enabled = action.enabled,
                ) {
                    Icon(Icon.Tinted(PieIconIds.ic_pie_arrow_arrow_left, action.label, colors.contentDefault))
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colors.surfaceDefault,
            navigationIconContentColor = colors.contentDefault,
            titleContentColor = colors.contentDefault,
        ),
    )
}

@Composable
private fun HeaderTitle(title: PieHeader.HeaderTitle) {
    when (title) {
        is PieHeader.HeaderTitle.RegularTitle -> TitleText(title.title, JetTheme.typography.titleStyle)
        is PieHeader.HeaderTitle.ProminentTitle -> Column {
            TitleText(title.title, JetTheme.typography.headingSmallStyle)
            title.secondaryText?.let {
                Text(it, style = JetTheme.typography.bodySmallStyle, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        // Announced as the screen's heading, drawn as nothing.
        is PieHeader.HeaderTitle.InvisibleTitle -> Box(
            Modifier.semantics {
                heading()
                title.title?.let { contentDescription = it }
            },
        )
    }
}

@Composable
private fun TitleText(title: String, style: TextStyle) {
    Text(
        text = title,
        style = style,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier
            .semantics { heading() }
            .testTag("Pie::AppBar::Title"),
    )
}
