/*
 * Renders collapsible accordion sections in Compose: a standalone accordion that keeps its own
 * expanded flag, and a lazy list group whose expanded set lives in a saveable ExpandedSections
 * object. Both draw through one private element, which shows a clickable header row, an animated
 * content box present only while expanded, and an optional divider. Each click lambda changes
 * state first and then reports the result to the caller's callback. Test tags on the header, icon,
 * texts, chevron, content and divider let UI tests find each piece.
 */
package com.privomex.pie.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.privomex.pie.components.EmphasisLevel as AccordionVariant
import com.privomex.pie.utils.KeyFormatter
import semantics.accordion
import theme.JetTheme

/**
 * Stateless building block: the caller owns the expanded flag and must pass an onClick that
 * changes it, or clicking will only fire the callback and the section will never open or close.
 * The divider comes after the content box so that, when expanded, it sits below the content rather
 * than between header and content.
 */
@Composable
private fun AccordionCollapsibleElement(
    expanded: Boolean,
    icon: Icon.Decorative?,
    onClick: () -> Unit,
    primaryText: String,
    secondaryText: String?,
    showDivider: Boolean,
    variant: AccordionVariant,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        AccordionSectionHeader(
            expanded = expanded,
            icon = icon,
            onClick = onClick,
            primaryText = primaryText,
            secondaryText = secondaryText,
            variant = variant
        )
        // AnimatedVisibility removes the content from composition once the collapse animation
        // ends, so any state remembered inside the content is lost on collapse.
        AnimatedVisibility(visible = expanded) {
            Box(
                modifier = Modifier
                    .padding(PieAccordionTokens.contentPaddingValues)
                    .testTag("Pie::Accordion::Content"),
                contentAlignment = Alignment.TopStart
            ) {
                content()
            }
        }
        if (showDivider) {
            PieDivider(modifier = Modifier.testTag("Pie::Accordion::Divider"))
        }
    }
}

/**
 * Both the clickable modifier and the accordion semantics modifier get the same onClick, so touch
 * and accessibility actions toggle through one path.
 */
@Composable
private fun AccordionSectionHeader(
    expanded: Boolean,
    icon: Icon.Decorative?,
    onClick: () -> Unit,
    primaryText: String,
    secondaryText: String?,
    variant: AccordionVariant,
) {
    val colors = PieAccordionTokens.colors
    // The chevron points up while expanded and down while collapsed.
    val chevronIcon = if (expanded) PieAccordionTokens.chevronUpIcon else PieAccordionTokens.chevronDownIcon
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(PieAccordionTokens.paddingValues)
            .accordion(
                expanded = expanded,
                toggle = onClick,
                variant = variant
            ).testTag("Pie::Accordion::Header"),
        horizontalArrangement = Arrangement.spacedBy(PieAccordionTokens.itemSpacing),
        verticalAlignment = Alignment.Top
    ) {
        // The optional leading icon reuses the chevron size so both ends of the row line up.
        if (icon != null) {
            Icon(
                icon.tint(colors.iconColor),
                modifier = Modifier
                    .size(PieAccordionTokens.chevronSize)
                    .testTag("Pie::Accordion::Icon")
            )
        }
        // weight(1f) gives the text column the width left over after the icon and chevron, which
        // keeps the chevron at the trailing edge.
        Column(modifier = Modifier.weight(1f).width(IntrinsicSize.Min), horizontalAlignment = Alignment.Start) {
            Text(
                text = primaryText,
                modifier = Modifier.testTag("Pie::Accordion::PrimaryText"),
                color = colors.contentColor,
                style = PieAccordionTokens.primaryTextStyle(variant)
            )
            // Only a null secondaryText hides the second line; an empty string still renders a
            // Text.
            secondaryText?.let {
                Text(
                    text = it,
                    modifier = Modifier.testTag("Pie::Accordion::Secondary"),
                    color = colors.contentColor,
                    style = PieAccordionTokens.secondaryTextStyle
                )
            }
        }
        Icon(
            Icon.Decorative(chevronIcon).tint(colors.chevronColor),
            modifier = Modifier
                .size(PieAccordionTokens.chevronSize)
                .testTag("Pie::Accordion::Chevron")
        )
    }
}

/**
 * Self-managed accordion: expansion state is held here, so callers can only observe changes
 * through onExpandedChange and cannot collapse it from outside.
 */
@Composable
fun PieAccordion(
    primaryText: String,
    modifier: Modifier = Modifier,
    expandedByDefault: Boolean = false,
    icon: Icon.Decorative? = null,
    onExpandedChange: (Boolean) -> Unit = {},
    secondaryText: String? = null,
    showDivider: Boolean = false,
    variant: AccordionVariant = AccordionVariant.Default,
    content: @Composable () -> Unit
) {
    // new instance of toggleable state when default expansion changes
    var expanded by rememberSaveable(expandedByDefault) { mutableStateOf(expandedByDefault) }
    // For example, a collapsed accordion clicked once sets expanded to true and then calls
    // onExpandedChange(true). Because rememberSaveable is keyed on expandedByDefault, passing a
    // new default discards the user's toggles and restarts from that value.
    AccordionCollapsibleElement(
        modifier = modifier,
        expanded = expanded,
        icon = icon,
        onClick = {
            expanded = !expanded
            onExpandedChange(expanded)
        },
        primaryText = primaryText,
        secondaryText = secondaryText,
        showDivider = showDivider,
        variant = variant,
        content = content
    )
}

/**
 * Group of accordions in a LazyColumn whose expansion rules come from expansionItems and whose
 * expanded set is shared across all sections.
 */
@Composable
fun PieAccordionGroup(
    sections: List<AccordionGroupSection>,
    modifier: Modifier = Modifier,
    variant: AccordionVariant = AccordionVariant.Default,
    expansionItems: ExpansionItems = ExpansionItems.Multiple(),
    onSectionExpandedChange: (String, Boolean) -> Unit = { _, _ -> },
    content: @Composable (AccordionGroupSection) -> Unit
) {
    // ids of the sections that start expanded
    val initiallyExpandedIds = expansionItems.preExpandedItems.map { it.id }
    // The pre-expanded ids seed the saved state only on first composition; later changes to
    // expansionItems do not reseed it, because rememberSaveable here has no keys.
    val expandedSections = rememberAccordionGroupState(initiallyExpandedIds)
    val listState = rememberLazyListState()

    // ExpandedSections applies the expansionItems policy, and its returned flag is what the
    // callback receives.
    val onSectionClick: (String) -> Unit = { sectionId ->
        val isNowExpanded = expandedSections.onSectionClick(sectionId, expansionItems)
        onSectionExpandedChange(sectionId, isNowExpanded)
    }

    LazyColumn(modifier = modifier, state = listState) {
        // Items are keyed by section.id, so ids must be unique: LazyColumn rejects duplicate keys.
        // With three sections, lastIndex is 2, so the sections at index 0 and 1 get a divider and
        // index 2 does not. When a section has no testTag, one is built from the base tag and the
        // index through KeyFormatter.
        sections.forEachIndexed { index, section ->
            item(key = section.id) {
                AccordionCollapsibleElement(
                    expanded = expandedSections.isExpanded(section.id),
                    icon = section.icon,
                    onClick = { onSectionClick(section.id) },
                    primaryText = section.primaryText,
                    secondaryText = section.secondaryText,
                    showDivider = index != sections.lastIndex,
                    variant = variant,
                    modifier = Modifier.testTag(section.testTag ?: with(KeyFormatter) { "Pie::Accordion::Section".keyWithIndex(index) }),
                    content = { content(section) }
                )
            }
        }
    }
}

/**
 * Preview covering collapsed, default-expanded, with and without secondary text, and a
 * three-section group.
 */
@Composable
private fun PieAccordionPreview() {
    JetTheme {
        Column {
            PieAccordion(
                primaryText = "something",
                secondaryText = "expand to see more",
                showDivider = true
            ) { Text("well here it is") }
            PieAccordion(
                primaryText = "accordion detail"
            ) { Text("well here it is") }
            PieAccordion(
                primaryText = "acc1", expandedByDefault = true
            ) { Text("well here it is") }
            PieAccordion("acc2") { Text("well here it is") }
            PieAccordion(
                primaryText = "acc3", secondaryText = "acc3 details"
            ) { Text("well here it is 3") }
            PieAccordionGroup(
                sections = listOf(
                    AccordionGroupSection(id = "overview", primaryText = "Overview", secondaryText = "High-level details"),
                    AccordionGroupSection(id = "specs", primaryText = "Specifications", secondaryText = "Technical details"),
                    AccordionGroupSection(id = "reviews", primaryText = "Reviews")
                )
            ) { section -> Text("here is the ${section.primaryText}") }
        }
    }
}

/**
 * Uses ExpandedSections.SAVER so the expanded set survives configuration changes and saved-state
 * restore; sectionIds are used only when nothing has been saved yet.
 */
@Composable
private fun rememberAccordionGroupState(sectionIds: List<String>): ExpandedSections {
    return rememberSaveable(saver = ExpandedSections.SAVER) {
        ExpandedSections(sectionIds)
    }
}
