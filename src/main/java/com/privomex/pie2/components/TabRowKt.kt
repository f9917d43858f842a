/*
 * Renders a row of tabs and picks a fixed or a scrolling layout by first measuring every label at
 * its natural width. The public PieTabRow checks the selected index, then gives the labels to a
 * measuring container. That container composes throwaway tabs, compares their widths with an equal
 * share of the available width, and passes the chosen TabRowScrollMode to the private PieTabRow
 * overload. That overload feeds the same tab content and indicator into either a Material TabRow
 * or a ScrollableTabRow. Each tab shows an optional icon, a single-line label and an optional
 * animated counter badge, with colors and sizes taken from PieTabRowTokens.
 */
package com.privomex.pie2.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import com.privomex.pie2.components.LabelData.LabelWithBadge
import com.privomex.pie2.components.LabelData.LabelWithIcon
import pie2.semantics.tabRow
import pie2.semantics.tabSemantics
import theme.JetTheme
import app.theme3.JetThemeValues
import app.theme3.PieRippleStyles
import app.ui.KeyBuilder
import app.ui.ProvideLocalTokens
import app.ui.Spacer

/**
 * Returns a composable lambda rather than emitting directly, so both row variants receive the same
 * content. A tab counts as selected only when its list index equals selectedTab.
 */
@Composable
private fun <T : LabelData> List<T>.tabsFor(
    selectedTab: Int,
    onSelectTab: (Int) -> Unit,
): @Composable () -> Unit {
    return {
        forEachIndexed { index, tab ->
            val selected = index == selectedTab
            // Keyed on the callback and the index, so each tab keeps the same click lambda across
            // recompositions until either of them changes.
            val onClick = remember(onSelectTab, index) {
                val onClick: () -> Unit = { onSelectTab(index) }
                onClick
            }

            PieTab(
                label = tab,
                index = index,
                selected = selected,
                onClick = onClick,
            )

        }
    }
}

/**
 * Constraints() has no bounds on either axis, so the resulting width is the tab's natural width
 * and is never clamped to the row.
 */
private fun Measurable.measureTab(): Placeable {
    return measure(constraints = Constraints())
}

/**
 * Used only to read a width. It is composed in the "measure" slot and never placed, so the -1
 * index, the unselected state and the no-op click have no visible effect.
 */
@Composable
private fun MeasurableTab(label: LabelData) {
    // This will be our measurable tabs
    PieTab(
        label = label,
        index = -1,
        selected = false,
        onClick = {}
    )
}

@Composable
private fun TabRowMeasuringContainer(
    labels: List<LabelData>,
    modifier: Modifier = Modifier,
    tabRow: @Composable (TabRowScrollMode) -> Unit,
) {
    // A SubcomposeLayout is needed because the scroll mode depends on measuring content inside the
    // same layout pass, before the real row is composed.
    SubcomposeLayout(
        modifier = modifier
    ) { constraints ->
        // This will check if it is to wide
        val measurables = subcompose(slotId = "measure") {
            labels.forEach { label ->
                MeasurableTab(label = label)
            }
        }

        val widths = measurables.map { measurable ->
            measurable.measureTab().width
        }

        // Integer division of the available width by the tab count. For example, maxWidth 360 with
        // 4 labels gives 90 px per tab. This requires labels to be non-empty.
        val widthPerTab = constraints.maxWidth / labels.size

        val scrollMode = when {
            // A single tab that is wider than its equal share is enough to switch to scrolling.
            // For example, widths 80, 120, 70 and 60 against 90 per tab choose Scroll because 120
            // > 90.
            widths.any { itemWidth -> itemWidth > widthPerTab } -> {
                TabRowScrollMode.Scroll
            }

            widths.max() > constraints.maxWidth -> {
                TabRowScrollMode.Scroll
            }

            else -> {
                // Chosen only when every tab fits in its share. For example, widths 80, 70, 60 and
                // 90 against 90 per tab choose Fill, since equality does not trigger scrolling.
                TabRowScrollMode.Fill
            }
        }

        // The real row goes into a separate slot id so it does not clash with the measuring tabs.
        // Only its first measurable is measured, using the parent constraints, and the layout
        // takes exactly that size, placed at the origin.
        val placeable = subcompose(slotId = "content") {
            tabRow.invoke(scrollMode)
        }.first().measure(constraints = constraints)

        layout(
            width = placeable.width,
            height = placeable.height,
        ) {
            placeable.place(
                x = 0,
                y = 0,
            )
        }
    }
}

@Composable
private fun <T : LabelData> PieTabRow(
    tabs: List<T>,
    selectedTab: Int,
    scrollMode: TabRowScrollMode,
    variant: LogoColorStyle,
    onSelectTab: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Built once and shared by both branches, so the tabs look the same whatever layout was
    // chosen.
    val tabContent = tabs.tabsFor(
        selectedTab = selectedTab,
        onSelectTab = onSelectTab,
    )

    when (scrollMode) {
        TabRowScrollMode.Fill -> {
            // Fill mode: TabRow splits the width equally among the tabs. The container is
            // transparent, the divider is empty, and the indicator is drawn under the selected
            // tab.
            TabRow(
                selectedTabIndex = selectedTab,
                modifier = modifier.tabRow(
                    type = scrollMode,
                    variant = variant,
                ),
                containerColor = Color.Transparent,
                contentColor = Color.Unspecified,
                indicator = { tabPositions ->
                    PieTabIndicator(
                        variant = variant,
                        tabPositions = tabPositions,
                        selectedTab = selectedTab,
                    )
                },
                divider = {},
                tabs = tabContent
            )
        }

        TabRowScrollMode.Scroll -> {
            // Scroll mode: tabs keep their natural widths inside a horizontally scrollable row,
            // with edge padding taken from the theme spacings.
            ScrollableTabRow(
                selectedTabIndex = selectedTab,
                modifier = modifier.tabRow(
                    type = scrollMode,
                    variant = variant,
                ),
                containerColor = Color.Transparent,
                contentColor = Color.Unspecified,
                edgePadding = JetThemeValues.spacings.edgePadding,
                indicator = { tabPositions ->
                    PieTabIndicator(
                        variant = variant,
                        tabPositions = tabPositions,
                        selectedTab = selectedTab,
                    )
                },
                divider = {},
                tabs = tabContent
            )
        }
    }
}

@Composable
private fun PieTabRowPreview() {
    JetTheme {
    }
}

/**
 * Public entry point. The caller owns the selection state: it passes selectedTab in and receives
 * taps through onSelectTab with the tapped index.
 */
@Composable
fun <T : LabelData> PieTabRow(
    tabs: ReadOnlyTabList<out T>,
    selectedTab: Int,
    onSelectTab: (Int) -> Unit,
    modifier: Modifier = Modifier,
    variant: LogoColorStyle = LogoColorStyle.Brand,
) {
    // Runs before the measuring container so that an invalid selection is reported whenever tabs
    // or selectedTab change.
    ValidateTabsEffect(
        tabs = tabs,
        selectedTab = selectedTab,
    )

    TabRowMeasuringContainer(
        labels = tabs,
    ) { scrollMode ->
        PieTabRow(
            tabs = tabs,
            selectedTab = selectedTab,
            scrollMode = scrollMode,
            variant = variant,
            onSelectTab = onSelectTab,
            modifier = modifier,
        )
    }
}

@Composable
private fun <T : LabelData> ValidateTabsEffect(
    tabs: ReadOnlyTabList<out T>,
    selectedTab: Int,
) {
    // Keyed on tabs and selectedTab, so the check runs again after either changes. An index
    // outside 0 until tabs.size makes check throw IllegalStateException inside the effect.
    LaunchedEffect(
        key1 = tabs,
        key2 = selectedTab,
    ) {
        check(
            selectedTab >= 0 && selectedTab < tabs.size
        ) {
            "Selected tab ($selectedTab) must be greater than zero and smaller than the number of tabs (${tabs.size})"
        }
    }
}

@Composable
private fun PieTabIndicator(
    variant: LogoColorStyle,
    tabPositions: List<TabPosition>,
    selectedTab: Int,
) {
    // getOrNull means an out-of-range selection draws no indicator instead of throwing during
    // composition.
    tabPositions.getOrNull(index = selectedTab)?.let {
        val indicatorStyle = PieTabRowTokens.indicatorStyle(variant = variant)

        with(TabRowDefaults) {
            // tabIndicatorOffset moves and sizes the indicator to the selected tab's position.
            // Color, shape and height come from the variant's indicator style.
            PrimaryIndicator(
                modifier = Modifier.tabIndicatorOffset(currentTabPosition = it),
                width = Dp.Unspecified,
                color = indicatorStyle.color,
                shape = indicatorStyle.shape,
                height = indicatorStyle.height,
            )
        }
    }
}

@Composable
private fun <T : LabelData> PieTab(
    label: T,
    index: Int,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Colors are read once here and reused for the ripple and for the content, so both follow the
    // same token set.
    val colors = PieTabRowTokens.colors()

    // The ripple color is the current value of the active overlay color, combined with the default
    // tab variant style.
    val rippleStyle = PieRippleStyles.get(
        style = PieTabRowTokens.defaultTabVariant,
        color = colors.activeOverlayColor().value,
    )

    ProvideLocalTokens(
        rippleConfiguration = rippleStyle,
    ) {
        // Padding is applied before clip, so the ripple and the click area are clipped to tabShape
        // inside the padding. The test tag carries the tab index, and enabled and
        // interactionSource come from the label.
        Tab(
            selected = selected,
            onClick = onClick,
            modifier = modifier
                .padding(paddingValues = PieTabRowTokens.tabPaddingValues)
                .clip(shape = PieTabRowTokens.tabShape)
                .testTag(
                    tag = with(KeyBuilder) {
                        "Pie::TabRow::Item".formatKey(
                            index = index,
                        )
                    }
                ),
            enabled = label.enabled,
            interactionSource = label.interactionSource,
        ) {
            Box(
                modifier = Modifier.padding(paddingValues = PieTabRowTokens.contentPaddingValues),
                contentAlignment = Alignment.TopStart,
            ) {
                PieTabContent(
                    colors = colors,
                    label = label,
                    selected = selected,
                )
            }
        }
    }
}

@Composable
private fun PieTabContent(
    colors: PieTabRowTokens.Colors,
    label: LabelData,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .testTag(tag = "Pie::TabText::Container")
            .tabSemantics(
                tab = label,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only LabelWithIcon labels get a decorative icon, tinted by enabled and selected state
        // and followed by the decoration spacing.
        if (label is LabelWithIcon) {
            Icon(
                icon = IconContent.DecorativeIcon(
                    painterRes(
                        label
                            .icon
                    )
                )
                    .tint(
                        color = colors
                            .iconColor(
                                enabled = label.enabled,
                                selected = selected,
                            )
                            .value
                    ),
                modifier = Modifier
                    .size(size = PieTabRowTokens.indicatorWidth)
                    .testTag(tag = "Pie::TabText::Icon")
            )

            Spacer(PieTabRowTokens.decorationSpacing)
        }

        // maxLines = 1 keeps the label on one line, so the widths measured in the container match
        // the single-line layout.
        Text(
            text = label.label,
            modifier = Modifier.testTag(tag = "Pie::TabText::Label"),
            color = colors
                .contentColor(
                    enabled = label.enabled,
                    selected = selected,
                )
                .value,
            maxLines = 1,
            style = PieTabRowTokens.textStyle,
        )

        // Only LabelWithBadge labels get a counter, placed after the text with the same decoration
        // spacing as the icon.
        if (label is LabelWithBadge) {
            Spacer(PieTabRowTokens.decorationSpacing)
            CounterBadge(
                selected = selected,
                label = label,
            )
        }
    }
}

@Composable
private fun CounterBadge(
    selected: Boolean,
    label: LabelWithBadge,
    modifier: Modifier = Modifier,
) {
    // Crossfades between badge styles when the selection toggles. The count is clamped with maxOf,
    // so a count of -3 is shown as 0.
    AnimatedContent(
        targetState = PieTabRowTokens.badgeStyle(isSelected = selected),
        modifier = modifier,
        transitionSpec = {
            fadeIn() togetherWith fadeOut()
        },
        label = "Tab.counter",
    ) { badgeStyle ->
        PieBadge(
            number = maxOf(0, label.count),
            size = badgeStyle.badgeSize,
            variant = badgeStyle.variant,
            modifier = Modifier.testTag(tag = "Pie::TabText::Count"),
            text = label.countContentDescription,
            displayMode = if (label.enabled) {
                // Enabled labels show the badge normally.
                DisplayMode.Default
            } else {
                // Disabled labels show the badge in its disabled display mode, in line with the
                // tab's own disabled state.
                DisplayMode.Disabled
            },
            suffix = label.countSuffix,
        )
    }
}
