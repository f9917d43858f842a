/*
 * Draws collapsible accordion sections in Compose, either as one stateful accordion or as a lazy
 * list of grouped sections. Both paths end in AccordionCollapsibleElement, which draws a clickable
 * header, an animated content box and an optional divider. A header click runs a remembered toggle
 * lambda that changes the stored state first and then reports the result to the caller. The single
 * accordion keeps a saveable MutableState<Boolean>, while the group keeps one ExpandedSections
 * object. That object is saved through its Saver and toggled together with the AccordionItems
 * value.
 */
package com.privomex.pie2.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import pie2.semantics.accordion
import theme.JetTheme
import app.theme3.PieRippleStyles
import app.ui.ProvideLocalTokens
import app.theme3.JetThemeValues
import drawables.PieIconIds

/**
 * A stateful accordion.
 *
 * @param primaryText The main text content in the header.
 * @param modifier Modifier to apply to this composable.
 * @param expanded The initial expanded state of the accordion. The internal state is reset
 * whenever this value changes.
 * @param icon Optional leading icon content. Only decorative icons are supported.
 * @param interactionSource Optional interaction source for the clickable scope. If `null`, an
 * internal source will be managed.
 * @param onExpandedChange Callback invoked with the new expanded state after the header is pressed.
 * @param secondaryText Optional secondary text content in the header.
 * @param showDivider Whether to show a divider below the accordion.
 * @param emphasis The emphasis level of the accordion.
 * @param tone The tone of the accordion.
 * @param content The composable content.
 */
@Composable
public fun PieAccordion(
    primaryText: String,
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    icon: IconContent.DecorativeIcon? = null,
    interactionSource: MutableInteractionSource? = null,
    onExpandedChange: (Boolean) -> Unit = ::noOpExpandedChange,
    secondaryText: String? = null,
    showDivider: Boolean = false,
    emphasis: CardEmphasis = CardEmphasis.Default,
    tone: ContentTone = ContentTone.None,
    content: @Composable () -> Unit,
) {
    // Keying rememberSaveable on expanded throws away the stored state and rebuilds it from the
    // new value whenever the caller passes a different expanded. If expanded does not change, user
    // toggles survive recomposition and saved-state restore.
    val expandedState = rememberSaveable(expanded) { createExpandedState(expanded) }
    // The lambda keeps the same identity across recompositions and is rebuilt only when the state
    // or callback changes. Without the keys it would keep writing to a state that has been
    // replaced, or keep calling an old callback.
    val onToggle = remember(expandedState, onExpandedChange) {
        {
            // If the state is false, it becomes true and onExpandedChange receives true.
            toggleExpanded(onExpandedChange, expandedState)
        }
    }
    // The colours are looked up from tone on every recomposition, so a tone change takes effect at
    // once.
    val colors = PieAccordionTokens.colors(tone)

    // Reading the state here means each toggle recomposes this function with the new expanded
    // value.
    AccordionCollapsibleElement(
        expanded = expandedState.isExpanded(),
        icon = icon,
        interactionSource = interactionSource,
        onClick = onToggle,
        primaryText = primaryText,
        secondaryText = secondaryText,
        showDivider = showDivider,
        emphasis = emphasis,
        colors = colors,
        modifier = modifier,
        content = content,
    )
}

/**
 * A lazy grouped accordion list.
 *
 * @param sections The sections for the accordion.
 * @param modifier Modifier to apply to this composable.
 * @param items The definition of how items should expand and collapse within this group.
 * @param onSectionToggle An optional callback to listen to when a section is toggled.
 * @param emphasis The emphasis level of the accordion.
 * @param tone The tone of the accordion.
 * @param content The composable content.
 */
@Composable
public fun PieAccordionGroup(
    sections: List<AccordionGroupSection>,
    modifier: Modifier = Modifier,
    items: AccordionItems = AccordionItems.Multiple(),
    onSectionToggle: (sectionId: String, expanded: Boolean) -> Unit = ::noOpSectionToggle,
    emphasis: CardEmphasis = CardEmphasis.Default,
    tone: ContentTone = ContentTone.None,
    content: @Composable (AccordionGroupSection) -> Unit,
) {
    // The state is built from the ids in items.items, not from sections, and only when first
    // created. Because rememberSaveable has no inputs here, later changes to items do not rebuild
    // it.
    val preExpandedState = rememberAccordionGroupState(items.items.map { it.id })

    val listState = rememberLazyListState()

    // The handler is rebuilt when the state, items or callback change, so each click uses the
    // current AccordionItems value.
    val onSection = remember(preExpandedState, items, onSectionToggle) {
        { sectionId: String ->
            toggleSection(preExpandedState, items, onSectionToggle, sectionId)
        }
    }

    LazyColumn(
        modifier = modifier,
        state = listState,
    ) {
        // Adds one lazy item per section to the list.
        addSectionItems(sections, preExpandedState, tone, onSection, emphasis, content)
    }
}

/**
 * This is the shared renderer for both public accordions. It places the header on top, the content
 * box below it while expanded, and the divider last when requested.
 */
@Composable
private fun AccordionCollapsibleElement(
    expanded: Boolean,
    icon: IconContent.DecorativeIcon?,
    interactionSource: MutableInteractionSource?,
    onClick: () -> Unit,
    primaryText: String,
    secondaryText: String?,
    showDivider: Boolean,
    emphasis: CardEmphasis,
    colors: PieAccordionTokens.Colors,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        AccordionSectionHeader(
            expanded = expanded,
            icon = icon,
            interactionSource = interactionSource,
            onClick = onClick,
            primaryText = primaryText,
            secondaryText = secondaryText,
            emphasis = emphasis,
            colors = colors,
        )
        // The body is composed only while visible or while its exit animation runs, so collapsed
        // content costs no layout.
        AnimatedVisibility(
            visible = expanded,
            content = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colors.contentBackground)
                        .padding(PieAccordionTokens.contentPaddingValues)
                        .testTag("Pie::Accordion::Content"),
                    content = { content() },
                )
            },
        )
        // In a group this is true for every section except the last.
        if (showDivider) {
            PieDivider(Modifier.testTag("Pie::Accordion::Divider"))
        }
    }
}

@Composable
private fun AccordionSectionHeader(
    expanded: Boolean,
    icon: IconContent.DecorativeIcon?,
    interactionSource: MutableInteractionSource?,
    onClick: () -> Unit,
    primaryText: String,
    secondaryText: String?,
    emphasis: CardEmphasis,
    colors: PieAccordionTokens.Colors,
) {
    // Fall back to a remembered source when the caller does not provide one.
    val interactionSource = interactionSource ?: remember { MutableInteractionSource() }
    // The accordion ripple style, tinted with the content colour, is provided around the header so
    // the ripple() indication below draws with it.
    ProvideLocalTokens(
        rippleConfiguration = PieRippleStyles.get(PieAccordionTokens.rippleStyle, colors.contentColor),
    ) {
        // The whole header row is one click target. The same onClick goes both to clickable and to
        // the accordion semantics modifier, and the caller's interaction source is used when
        // given, otherwise the remembered fallback.
        Row(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    onClick = onClick,
                )
                .fillMaxWidth()
                .padding(PieAccordionTokens.paddingValues)
                .accordion(expanded, onClick, emphasis)
                .testTag("Pie::Accordion::Header"),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement
                .spacedBy(PieAccordionTokens.itemSpacing),
        ) {
            // The leading icon is tinted with iconColor and takes no space when absent.
            if (icon != null) {
                Icon(
                    icon.tint(colors.iconColor),
                    modifier = Modifier
                        .size(PieAccordionTokens.IconSize)
                        .testTag("Pie::Accordion::Icon"),
                )
            }
            // weight(1f) gives the text column the width left between the leading icon and the
            // chevron.
            Column(
                modifier = Modifier.weight(1f).width(IntrinsicSize.Min),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = primaryText,
                    modifier = Modifier.testTag("Pie::Accordion::PrimaryText"),
                    color = colors.contentColor,
                    style = PieAccordionTokens.primaryTextStyle(emphasis),
                )
                // Only null hides the secondary line; an empty string still adds a Text.
                if (secondaryText != null) {
                    Text(
                        text = secondaryText,
                        modifier = Modifier.testTag("Pie::Accordion::Secondary"),
                        color = colors.contentColor,
                        style = PieAccordionTokens.secondaryTextStyle,
                    )
                }
            }
            // The chevron points up while expanded and down while collapsed, tinted with
            // chevronColor.
            Icon(
                IconContent.DecorativeIcon(
                    painterRes(
                        if (expanded) {
                            PieAccordionTokens.chevronUpIcon
                        } else {
                            PieAccordionTokens.chevronDownIcon
                        },
                    ),
                ).tint(colors.chevronColor),
                modifier = Modifier
                    .size(PieAccordionTokens.IconSize)
                    .testTag("Pie::Accordion::Chevron"),
            )
        }
    }
}

/**
 * This is the default callback for callers that do not need the new expanded value.
 */
private fun noOpExpandedChange(expanded: Boolean) {}

/**
 * It creates an observable Boolean, so writes through setExpanded trigger recomposition of
 * readers.
 */
private fun createExpandedState(expanded: Boolean): MutableState<Boolean> = mutableStateOf(
    expanded,
)

private fun MutableState<Boolean>.isExpanded(): Boolean = value

private fun MutableState<Boolean>.setExpanded(expanded: Boolean) {
    value = expanded
}

/**
 * The new value is read back after the write, so the callback always gets the post-toggle state.
 */
private fun toggleExpanded(
    onExpandedChange: (Boolean) -> Unit,
    state: MutableState<Boolean>,
) {
    state.setExpanded(!state.isExpanded())
    onExpandedChange(state.isExpanded())
}

private fun noOpSectionToggle(sectionId: String, expanded: Boolean) {
    // Noop currently
}

/**
 * ExpandedSections.Saver restores the state after configuration change or process recreation, and
 * the keys are used only when no saved value exists.
 */
@Composable
private fun rememberAccordionGroupState(keys: List<String>): ExpandedSections =
    rememberSaveable(saver = ExpandedSections.Saver) { createAccordionGroupState(keys) }

private fun createAccordionGroupState(keys: List<String>): ExpandedSections = ExpandedSections(keys)

/**
 * The id and the AccordionItems value are handed to ExpandedSections.toggle. Its return value is
 * forwarded to onSectionToggle as the expanded flag for that id.
 */
private fun toggleSection(
    expandedSections: ExpandedSections,
    items: AccordionItems,
    onSectionToggle: (sectionId: String, expanded: Boolean) -> Unit,
    sectionId: String,
) = onSectionToggle(sectionId, expandedSections.toggle(sectionId, items))

/**
 * Each section becomes a lazy item keyed by section.id, so ids must be unique within one list.
 * Compose lazy lists reject duplicate keys. An empty list adds no items.
 */
private fun LazyListScope.addSectionItems(
    sections: List<AccordionGroupSection>,
    expandedSections: ExpandedSections,
    tone: ContentTone,
    onSectionClick: (String) -> Unit,
    emphasis: CardEmphasis,
    itemContent: @Composable (AccordionGroupSection) -> Unit,
) = sections.forEachIndexed { index, section ->
    item(key = section.id) {
        val colors = PieAccordionTokens.colors(tone)
        // The expanded flag is read inside the item, so toggling a section recomposes only the
        // items that read the changed state.
        val expanded = expandedSections.isExpanded(section.id)
        // With three sections, indexes 0 and 1 get a divider and index 2 does not. A single
        // section never shows one.
        val showDivider = index != sections.lastIndex

        // The fallback tag uses the position, so it changes if sections are reordered. Setting
        // section.testTag keeps it stable.
        val testTag = section.testTag ?: "Pie::Accordion::Section::$index"

        AccordionCollapsibleElement(
            expanded = expanded,
            icon = section.icon,
            interactionSource = section.interactionSource,
            onClick = { onSectionClick(section.id) },
            primaryText = section.primaryText,
            secondaryText = section.secondaryText,
            showDivider = showDivider,
            emphasis = emphasis,
            colors = colors,
            modifier = Modifier.testTag(testTag),
            content = {
                itemContent(section)
            },
        )
    }
}

/**
 * It renders one accordion in JetTheme with an icon, secondary text and a divider, and with empty
 * content.
 */
@Composable
private fun PieAccordionPreview() = JetTheme {
    PieAccordion(
        modifier = Modifier.background(color = JetThemeValues.colors.backgroundSubtle),
        primaryText = "Accordion content",
        secondaryText = "Secondary content",
        showDivider = true,
        icon = IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_chevron_chevron_down)),
    ) {}
}
