package com.privomex.pie.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ControlState
import com.privomex.pie2.components.FillMode
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds
import com.privomex.pie2.components.PieAppBarTokens as Tokens

/**
 * A filled app bar with an optional navigation control and a header title, drawn with the Pie app
 * bar tokens: the navigation icon button reads its action's label to screen readers and calls its
 * onClick; the title is a heading.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PieAppBar(
    navigationItem: NavigationItem?,
    title: PieHeader.HeaderTitle,
    modifier: Modifier = Modifier,
) {
    val colors = JetThemeValues.colors
    val borderColor = colors.border
    TopAppBar(
        title = { HeaderTitle(title) },
        modifier = modifier
            .testTag("Pie::AppBar")
            .drawBehind {
                val stroke = Tokens.topSpacing.toPx()
                drawLine(borderColor, Offset(0f, size.height - stroke / 2), Offset(size.width, size.height - stroke / 2), stroke)
            },
        navigationIcon = {
            navigationItem?.action?.let { action ->
                PieIconButton(
                    icon = IconContent.AccessibleIcon(painterRes(PieIconIds.ic_pie_arrow_arrow_left), action.label),
                    variant = Tokens.getRoleForVariant(FillMode.Filled),
                    modifier = Modifier.testTag("Pie::AppBar::NavigationIcon"),
                    onClick = action.onClick,
                    size = Tokens.defaultSize,
                    state = if (action.enabled) ControlState.Enabled else ControlState.Disabled,
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colors.background,
            navigationIconContentColor = colors.content,
            titleContentColor = colors.content,
        ),
    )
}

@Composable
private fun HeaderTitle(title: PieHeader.HeaderTitle) {
    when (title) {
        is PieHeader.HeaderTitle.RegularTitle -> TitleText(title.title, Tokens.titleTextStyle)
        is PieHeader.HeaderTitle.ProminentTitle -> Column {
            TitleText(title.title, Tokens.titleProminentTextStyle)
            title.secondaryText?.let {
                Text(it, style = JetThemeValues.typography.bodySmall, maxLines = 1, overflow = Tokens.overflowEllipsis)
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
        overflow = Tokens.overflowEllipsis,
        modifier = Modifier
            .semantics { heading() }
            .testTag("Pie::AppBar::Title"),
    )
}
