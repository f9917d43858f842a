/*
 * Builds the app bar that is shown at the top of a screen: PieAppBar picks a Material top app bar
 * according to the PieHeader mode and fills its title, navigation and action slots from private
 * helpers. Colors come once from PieAppBarTokens and are passed down to every helper, so the
 * container, content, search and popover colors all come from the same scroll behavior, mode and
 * variant. Search mode puts an editable field in the title slot and reports typed text and IME
 * searches through the header's callbacks. The prominent mode cross-fades between a large and a
 * small title as the shared scroll behavior collapses the bar.
 */
package com.privomex.pie.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import com.privomex.pie.utils.KeyFormatter
import com.privomex.pie.utils.BottomLineShape
import com.privomex.pie.utils.navigationIconModifier
import kotlinx.coroutines.flow.collectLatest
import styling.appBarStyle
import theme.JetTheme

/**
 * Displays situation-based content in a single row.
 *
 * ###### Theming and Customization
 *
 * ```
 * val colors = PieAppBarTokens.colors(scrollBehavior, mode, variant)
 *
 * val topAppBarColors = TopAppBarDefaults.topAppBarColors(
 *        containerColor = colors.backgroundColor().value,
 *        scrolledContainerColor = colors.scrolledBackgroundColor()
 * )
 * ```
 *
 * @param navigation Optional navigation item
 * @param mode Mode of the appbar (Search, Small, Center or Large)
 * @param modifier modifier for this app bar.
 * @param actions optional actions. [AppBarAction] for available actions
 * @param scrollBehavior behaviour for scrolling  in appbar
 * @param variant variant of style for [actions] and [navigation] icon
 * @param insets window insets
 */
@Composable
fun PieAppBar(
    navigation: NavigationItem?,
    mode: PieHeader,
    modifier: Modifier = Modifier,
    actions: List<AppBarAction>? = null,
    scrollBehavior: AppBarScrollBehavior? = null,
    variant: FillStyle = FillStyle.Filled,
    insets: WindowInsets = TopAppBarDefaults.windowInsets,
) {
    // The colors depend on scrollBehavior, so the bar can change color when content scrolls under
    // it; every slot below gets this same instance.
    val colors = PieAppBarTokens.colors(
        scrollBehavior = scrollBehavior, mode = mode, variant = variant
    )

    // The border is drawn with BottomLineShape, so the tokenized border width and color show as a
    // line under the bar rather than as a full outline.
    val appBarModifier = modifier
        .border(PieAppBarTokens.borderWidth, colors.borderColor().value, BottomLineShape)
        .appBarStyle(mode, variant)
    // containerColor is read from a State value here, while scrolledContainerColor is passed as it
    // stands; TopAppBar switches between the two as content scrolls under the bar.
    val topAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = colors.backgroundColor().value,
        scrolledContainerColor = colors.scrolledBackgroundColor,
    )

    // These slot lambdas are shared by the title modes; search mode uses only the navigation icon.
    val navigationIcon: @Composable () -> Unit = { NavigationIcon(navigation, variant) }
    val actionButtons: @Composable RowScope.() -> Unit = { Actions(actions, colors, variant) }
    // Search mode passes an empty actions slot, so any actions given to PieAppBar are not shown
    // while searching. A PieHeader subtype not matched here falls to the else branch and draws
    // nothing.
    when (mode) {
        is PieHeader.SearchHeader -> TopAppBar(
                title = { SearchField(mode, colors) },
                modifier = appBarModifier,
                navigationIcon = navigationIcon,
                actions = {},
                windowInsets = insets,
                colors = topAppBarColors,
                scrollBehavior = scrollBehavior?.behavior,
            )


        is PieHeader.HeaderTitle.InvisibleTitle, is PieHeader.HeaderTitle.RegularTitle -> TopAppBar(
                title = {
                    // Only the centered mode shows a title
                    if (mode is PieHeader.HeaderTitle.RegularTitle) {
                        // InvisibleTitle keeps the navigation and action slots of a regular bar
                        // but leaves the title slot empty.
                        SmallTitle(mode.title, colors)
                    }
                },
                modifier = appBarModifier,
                navigationIcon = navigationIcon,
                actions = actionButtons,
                windowInsets = insets,
                colors = topAppBarColors,
                scrollBehavior = scrollBehavior?.behavior,
            )


        is PieHeader.HeaderTitle.ProminentTitle -> {
            // With no scroll behavior the large title stays static; with one,
            // ScrollableProminentTitle fades it according to the bar's collapsed fraction.
            LargeTopAppBar(
                title = {
                    if (scrollBehavior == null) {
                        ProminentTitle(mode.title, mode.secondaryText, colors)
                    } else {
                        ScrollableProminentTitle(mode, colors, scrollBehavior)
                    }
                },
                modifier = appBarModifier,
                navigationIcon = navigationIcon,
                actions = actionButtons,
                windowInsets = insets,
                colors = topAppBarColors,
                scrollBehavior = scrollBehavior?.behavior,
            )
        }

        else -> Unit
    }
}




// region -  Composable Helpers

@Composable
private fun PieAppBarPreview() {
    JetTheme { }
}

// endregion

// region - Composable internal helpers

@Composable
private fun NavigationIcon(
    navigation: NavigationItem?,
    variant: FillStyle,
) {
    // A null navigation item leaves the navigation slot empty. Inside run, this is the navigation
    // item, so the back icon resource is chosen per item and its action label becomes the content
    // description.
    navigation?.run {
        PieIconButton(
            icon = Icon.Accessible(PieAppBarTokens.getBackIconRes(this), action.label),
            variant = PieAppBarTokens.mapVariantToStyle(variant),
            modifier = Modifier.testTag("Pie::AppBar::NavigationIcon").navigationIconModifier(),
            size = PieAppBarTokens.cornerSize,
            onClick = action.onClick,
        )
    }
}

/**
 * Shows a single-line search field whose text state is created once from initialQuery. Later
 * changes to initialQuery do not reset it. Typed text goes to onQueryChange, and the IME Search
 * key goes to onSearch.
 */
@Composable
private fun SearchField(
    search: PieHeader.SearchHeader,
    colors: PieAppBarTokens.Colors,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val state = rememberTextFieldState(initialText = search.initialQuery)
    val isFocused by interactionSource.collectIsFocusedAsState()
    val focusRequester = remember { FocusRequester() }
    // rememberUpdatedState lets the long-running effect below always call the newest onQueryChange
    // without restarting. The local name onSearch refers to onQueryChange, not to search.onSearch.
    val onSearch by rememberUpdatedState(newValue = search.onQueryChange)

    // Forward text changes to the query callback only while the field is focused
    LaunchedEffect(key1 = Unit) {
        // snapshotFlow first emits the current text and then emits on each change. isFocused is
        // read as state at emission time, so text set while unfocused, including the initial
        // query, is not forwarded.
        snapshotFlow { state.text }.collectLatest {
            if (isFocused) {
                onSearch(it.toString())
            }
        }
    }

    // The focus request is launched once when this branch enters composition. If requestFocus
    // turns false and later true again, the request runs again.
    if (search.requestFocus) {
        LaunchedEffect(key1 = Unit) {
            focusRequester.requestFocus()
        }
    }

    // The keyboard action first sends the current text to search.onSearch and then runs the
    // default IME behavior.
    BasicTextField(
        state = state,
        modifier = Modifier
            .padding(PieAppBarTokens.SearchTokens.paddingValues)
            .focusRequester(focusRequester)
            .testTag("Pie::AppBar::SearchField"),
        textStyle = PieAppBarTokens.SearchTokens.textStyle.copy(color = colors.contentColor),
        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
        onKeyboardAction = { performDefaultAction ->
            search.onSearch(state.text.toString())
            performDefaultAction()
        },
        lineLimits = TextFieldLineLimits.SingleLine,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.searchCursorColor),
        decorator = { innerTextField ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(PieAppBarTokens.SearchTokens.buttonSize)
                    .background(colors.searchBackgroundColor, PieAppBarTokens.SearchTokens.shape),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The inner text field and the placeholder share this Box, so the placeholder is
                // drawn over the empty field. It disappears as soon as text exists.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(PieAppBarTokens.SearchTokens.textFieldPaddingValues),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    innerTextField()
                    if (state.text.isEmpty()) {
                        Text(
                            search.placeholder,
                            Modifier.testTag("Pie::AppBar::Placeholder"),
                            color = colors.searchPlaceholderColor,
                            overflow = PieAppBarTokens.overflowEllipsis,
                            maxLines = 1,
                            style = PieAppBarTokens.SearchTokens.textStyle,
                        )
                    }
                }
                // The clear button exists only while there is text. clearText empties the state,
                // which brings back the placeholder and emits an empty query if the field is
                // focused.
                if (state.text.isNotEmpty()) PieIconButton(
                        icon = Icon.Accessible(
                            id = PieAppBarTokens.SearchTokens.closeIconRes,
                            contentDescription = search.clearTextContentDescription,
                        ),
                        modifier = Modifier.testTag("Pie::AppBar::ClearIcon"),
                        variant = PieAppBarTokens.SearchTokens.closeVariant,
                        size = PieAppBarTokens.cornerSize,
                        onClick = state::clearText,
                    )
            }
        },
    )
}

/**
 * Draws the action slot. Visible actions become icon buttons, and overflow actions go in a
 * dropdown whose open state is saveable, so it survives configuration changes. The overflow button
 * only sets expanded; dismissing the menu or picking an item clears it.
 */
@Composable
private fun Actions(
    actions: List<AppBarAction>?,
    colors: PieAppBarTokens.Colors,
    variant: FillStyle,
) {
    var expanded by rememberSaveable { mutableStateOf(false) }

    val actionLists = actions.emptyActionLists()
    var visibleActions = actionLists.first
    val overflowActionList = actionLists.second

    // Overflow actions are reached through an extra button that opens the menu
    if (overflowActionList.isNotEmpty()) {
        visibleActions = visibleActions.appendOverflowAction(null) {
            expanded = true
        }
    }

    // An action without its own test tag gets an indexed tag from its position among the visible
    // buttons.
    visibleActions.forEachIndexed { visibleIndex, appBarAction ->
        val buttonTag = appBarAction.testTag
            ?: with(KeyFormatter) { "Pie::AppBar::Action".keyWithIndex(visibleIndex) }
        PieIconButton(
            icon = Icon.Accessible(
                id = appBarAction.icon.id,
                contentDescription = appBarAction.label,
            ),
            variant = PieAppBarTokens.mapVariantToStyle(variant),
            modifier = Modifier.testTag(buttonTag),
            size = PieAppBarTokens.cornerSize,
            onClick = appBarAction.onClick,
        )
    }
    // Any blank overflow label makes require throw IllegalArgumentException during composition,
    // before the menu is built.
    if (overflowActionList.isNotEmpty()) {

        overflowActionList.forEach { ActionItem ->
            require(ActionItem.label.isNotBlank()) { "overflow labels cannot be blank!" }
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .background(colors.popoverBackgroundColor)
                .testTag("Pie::AppBar::Popover"),
        ) {
            // Items are ordered by ascending weight. The fallback text tag uses the index after
            // sorting, not the position in the caller's list.
            overflowActionList.sortedBy { it.weight }.forEachIndexed { index, ActionItem ->
                DropdownMenuItem(
                    text = {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(PieAppBarTokens.PopoverTokens.spacing),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Each menu item tints its icon with the popover icon color, whatever
                            // tint the action carried.
                            Icon(
                                ActionItem.icon.tint(colors.popoverIconColor),
                                Modifier.size(PieAppBarTokens.PopoverTokens.iconSize),
                            )
                            Text(
                                ActionItem.label,
                                Modifier.testTag(
                                    ActionItem.testTag
                                        ?: with(KeyFormatter) { "Pie::AppBar::OptionText".keyWithIndex(index) }
                                ),
                                color = colors.contentColor,
                                overflow = PieAppBarTokens.overflowEllipsis,
                                maxLines = 1,
                                style = PieAppBarTokens.PopoverTokens.textStyle,
                            )
                        }
                    },
                    onClick = {
                        ActionItem.onClick()
                        expanded = false
                    },
                )
            }
        }


    }
}

/**
 * Stacks the title above an optional secondary line. Each line is cut to one line with an
 * ellipsis, and a null secondary text adds no second node.
 */
@Composable
private fun ProminentTitle(
    title: String,
    secondaryText: String?,
    colors: PieAppBarTokens.Colors,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        Text(
            title,
            Modifier.testTag("Pie::AppBar::Title"),
            color = colors.contentColor,
            overflow = PieAppBarTokens.overflowEllipsis,
            maxLines = 1,
            style = PieAppBarTokens.titleProminentTextStyle,
        )
        secondaryText?.let {
            Text(
                secondaryText,
                modifier = Modifier.testTag("Pie::AppBar::SecondaryText"),
                color = colors.contentColor,
                overflow = PieAppBarTokens.overflowEllipsis,
                maxLines = 1,
                style = PieAppBarTokens.secondaryTextTextStyle,
            )
        }
    }
}

/**
 * Both titles are composed only while their alpha is above zero. Mid-collapse both are present,
 * and both carry the Pie::AppBar::Title tag.
 */
@Composable
private fun ScrollableProminentTitle(
    mode: PieHeader.HeaderTitle.ProminentTitle,
    colors: PieAppBarTokens.Colors,
    scrollBehavior: AppBarScrollBehavior,
) {
    // Cross-fades the prominent title into the small title while the bar collapses
    val scrollValue = scrollBehavior.behavior.state.collapsedFraction
    // The collapsed fraction runs from 0 (expanded) to 1 (collapsed) and is reshaped by the token
    // animation spec. If the spec maps 0.5 to 0.3, the small title is drawn at alpha 0.3 and the
    // prominent one at 0.7.
    val alphaValue1 = PieAppBarTokens.animationSpec.transform(scrollValue)
    val alphaValue2 = 1f - alphaValue1
    Box(
        contentAlignment = Alignment.CenterStart,
    ) {
        if (alphaValue2 > 0f) {
            ProminentTitle(
                mode.title,
                mode.secondaryText,
                colors,
                modifier = Modifier.alpha(alphaValue2),
            )
        }

        if (alphaValue1 > 0f) {
            SmallTitle(
                mode.title,
                colors,
                modifier = Modifier.alpha(alphaValue1),
            )
        }
    }
}

/**
 * The caller's modifier comes before the title test tag, so alpha from ScrollableProminentTitle
 * applies to the tagged node.
 */
@Composable
private fun SmallTitle(
    title: String,
    colors: PieAppBarTokens.Colors,
    modifier: Modifier = Modifier,
) {
    Text(
        title,
        modifier = modifier.testTag("Pie::AppBar::Title"),
        color = colors.contentColor,
        overflow = PieAppBarTokens.overflowEllipsis,
        maxLines = 1,
        style = PieAppBarTokens.titleTextStyle,
    )
}

// endregion - Composable internal helpers



// region - Utility extension functions
private fun List<AppBarAction>?.emptyActionLists(): Pair<List<AppBarAction>, List<AppBarAction>> =
    Pair(emptyList(), emptyList())

/**
 * Counts the bar as scrolled once content overlaps it by more than 1 percent or it is more than 99
 * percent collapsed. For example, overlap 0.005 with collapse 0.995 gives true, and overlap 0.005
 * with collapse 0.5 gives false.
 */
internal fun AppBarScrollBehavior.isScrolled(): Boolean =
    behavior.state.overlappedFraction > 0.01f || behavior.state.collapsedFraction > 0.99f

/**
 * Returns a new list with a trailing more-options action; the receiver is left unchanged. A null
 * or blank description throws IllegalArgumentException. The Int.MAX_VALUE weight places this
 * action last wherever actions are sorted by weight.
 */
private fun List<AppBarAction>.appendOverflowAction(contentDescription: String?, onClick: () -> Unit): List<AppBarAction> {
    require(!contentDescription.isNullOrBlank()) {
        "overflowContentDescription cannot be null or blank. The icon must be accessible by Screen Readers!"
    }
    return this + AppBarAction(
        icon = Icon.Decorative(PieAppBarTokens.moreIconRes), label = contentDescription, onClick = onClick, weight = Int.MAX_VALUE,
        testTag = "Pie::AppBar::OverflowMenu",
    )
}
// endregion - Utility extension functions
