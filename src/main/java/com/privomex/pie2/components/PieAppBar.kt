package com.privomex.pie2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction

/**
 * Top app bar of the Pie design system.
 *
 * @param navigationAction Optional back or close control drawn at the start.
 * @param content What the bar shows: a regular, prominent (large) or invisible title, or a search
 * field.
 * @param modifier Applied to the bar.
 * @param actions Optional actions: those that fit are drawn as icon buttons, the rest go to the
 * overflow menu.
 * @param scrollBehavior Optional scroll behavior; attach its nested scroll connection to the
 * scrolling content.
 * @param fillMode Filled bar, or transparent bar over the content.
 * @param windowInsets Insets the bar respects.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PieAppBar(
    navigationAction: CardAction2?,
    content: TopBarContent,
    modifier: Modifier = Modifier,
    actions: AppBarActions? = null,
    scrollBehavior: AppBarScrollBehavior? = null,
    fillMode: FillMode = FillMode.Filled,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
) {
    val colors = PieAppBarTokens.colors(scrollBehavior = scrollBehavior, mode = content, variant = fillMode)
    val borderColor = colors.borderColor().value
    val barModifier = modifier
        .testTag("Pie::AppBar")
        .drawBehind {
            val stroke = PieAppBarTokens.topSpacing.toPx()
            drawLine(
                color = borderColor,
                start = Offset(0f, size.height - stroke / 2),
                end = Offset(size.width, size.height - stroke / 2),
                strokeWidth = stroke,
            )
        }
    val topAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = colors.backgroundColor().value,
        scrolledContainerColor = colors.scrolledBackgroundColor,
        navigationIconContentColor = colors.contentColor,
        titleContentColor = colors.contentColor,
        actionIconContentColor = colors.contentColor,
    )
    val navigationIcon: @Composable () -> Unit = {
        if (navigationAction != null) {
            PieIconButton(
                icon = IconContent.AccessibleIcon(
                    painterRes(PieAppBarTokens.getNavigationIcon(navigationAction)),
                    navigationAction.action.label,
                ),
                variant = PieAppBarTokens.getRoleForVariant(fillMode),
                onClick = navigationAction.action.onClick,
                size = PieAppBarTokens.defaultSize,
                modifier = Modifier.testTag("Pie::AppBar::Navigation"),
            )
        }
    }
    val actionButtons: @Composable RowScope.() -> Unit = {
        if (actions != null) AppBarActionButtons(actions, colors, fillMode)
    }

    when (content) {
        is TopBarContent.AppBarContent.ProminentTitle -> LargeTopAppBar(
            title = { AppBarTitle(content.title, PieAppBarTokens.titleProminentTextStyle) },
            modifier = barModifier,
            navigationIcon = navigationIcon,
            actions = actionButtons,
            windowInsets = windowInsets,
            colors = topAppBarColors,
            scrollBehavior = scrollBehavior?.behavior,
        )

        else -> TopAppBar(
            title = {
                when (content) {
                    is TopBarContent.AppBarContent.RegularTitle ->
                        AppBarTitle(content.title, PieAppBarTokens.titleTextStyle)
                    is TopBarContent.AppBarContent.InvisibleTitle -> Box(
                        Modifier.semantics {
                            heading()
                            contentDescription = content.title
                        },
                    )
                    is TopBarContent.SearchContent -> AppBarSearchField(content, colors)
                    is TopBarContent.AppBarContent.ProminentTitle -> Unit
                }
            },
            modifier = barModifier,
            navigationIcon = navigationIcon,
            actions = actionButtons,
            windowInsets = windowInsets,
            colors = topAppBarColors,
            scrollBehavior = scrollBehavior?.behavior,
        )
    }
}

@Composable
private fun AppBarTitle(title: String, style: androidx.compose.ui.text.TextStyle) {
    Text(
        text = title,
        style = style,
        maxLines = 1,
        overflow = PieAppBarTokens.overflowEllipsis,
        modifier = Modifier
            .semantics { heading() }
            .testTag("Pie::AppBar::Title"),
    )
}

@Composable
private fun AppBarSearchField(search: TopBarContent.SearchContent, colors: PieAppBarTokens.Colors) {
    var query by rememberSaveable { mutableStateOf(search.initialQuery) }
    val focusRequester = remember { FocusRequester() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(PieAppBarTokens.Search.paddingValues)
            .background(colors.searchBackgroundColor, PieAppBarTokens.Search.shape),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(PieAppBarTokens.Search.textFieldPaddingValues),
            contentAlignment = Alignment.CenterStart,
        ) {
            if (query.isEmpty()) {
                Text(
                    text = search.placeholder,
                    style = PieAppBarTokens.Search.textStyle,
                    color = colors.searchPlaceholderColor,
                    maxLines = 1,
                )
            }
            BasicTextField(
                value = query,
                onValueChange = {
                    query = it
                    search.onQueryChange(it)
                },
                singleLine = true,
                textStyle = PieAppBarTokens.Search.textStyle.copy(color = colors.searchQueryColor),
                cursorBrush = SolidColor(colors.searchCursorColor),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { search.onSearch(query) }),
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .testTag("Pie::AppBar::Search"),
            )
        }
        if (query.isNotEmpty()) {
            PieIconButton(
                icon = IconContent.AccessibleIcon(
                    painterRes(PieAppBarTokens.Search.closeIcon),
                    search.clearTextContentDescription,
                ),
                variant = PieAppBarTokens.Search.buttonRole,
                onClick = {
                    query = ""
                    search.onQueryChange("")
                },
                size = PieAppBarTokens.defaultSize,
                modifier = Modifier.testTag("Pie::AppBar::Search::Clear"),
            )
        }
    }
    if (search.requestFocus) {
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}

@Composable
private fun AppBarActionButtons(actions: AppBarActions, colors: PieAppBarTokens.Colors, fillMode: FillMode) {
    val (inBar, inOverflow) = actions.actions
        .sortedByDescending { it.weight }
        .partition { it.displayPolicy == AppBarAction.AppBarDisplayPolicy.IfRoom }
    inBar.forEach { action ->
        PieIconButton(
            icon = IconContent.AccessibleIcon(action.icon.painter, action.label),
            variant = PieAppBarTokens.getRoleForVariant(fillMode),
            onClick = action.onClick,
            interactionSource = action.interactionSource,
            size = PieAppBarTokens.defaultSize,
            modifier = Modifier.testTag(action.testTag ?: "Pie::AppBar::Action"),
        )
    }
    if (inOverflow.isNotEmpty()) {
        var expanded by remember { mutableStateOf(false) }
        Box {
            PieIconButton(
                icon = IconContent.AccessibleIcon(
                    painterRes(PieAppBarTokens.moreIcon),
                    actions.overflowMenuContentDescription ?: "More",
                ),
                variant = PieAppBarTokens.getRoleForVariant(fillMode),
                onClick = { expanded = true },
                size = PieAppBarTokens.defaultSize,
                modifier = Modifier.testTag("Pie::AppBar::Overflow"),
            )
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                containerColor = colors.popoverBackgroundColor,
            ) {
                inOverflow.forEach { action ->
                    DropdownMenuItem(
                        text = { Text(action.label, style = PieAppBarTokens.Popover.textStyle) },
                        leadingIcon = {
                            Icon(
                                action.icon.tint(colors.popoverIconColor),
                                Modifier.size(PieAppBarTokens.Popover.iconSize),
                            )
                        },
                        onClick = {
                            expanded = false
                            action.onClick()
                        },
                        modifier = Modifier.testTag(action.testTag ?: "Pie::AppBar::OverflowAction"),
                    )
                }
            }
        }
    }
}
