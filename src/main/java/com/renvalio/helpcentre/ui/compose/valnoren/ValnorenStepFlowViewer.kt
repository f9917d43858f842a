package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import banner.ChapiFooterBannerModel
import app.helpcontext.model.Action2 as Action
import app.helpcontext.model.DisplayCompensationMethodSelectionData
import app.helpcontext.model.HeaderIcon
import app.helpcontext.model.Item
import app.helpcontext.model.headerIconResource
import app.theme3.AppTheme
import app.theme3.JetThemeValues

@Composable
private fun ValnorenCheckboxRow(
    item: Item,
    checked: Boolean,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = remember { MutableInteractionSource() },
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    onCheckboxChange: (Item) -> Unit = {},
    onSelect: (Item) -> Unit = {}
) {
    // Seeded from checked once and kept across configuration changes, so later changes to checked
    // from the caller do not reset the row.
    val currentCheck = rememberSaveable { mutableStateOf(checked) }
    // The whole row is the toggle target. Checking calls onCheckboxChange and unchecking calls
    // onSelect, each with this item.
    val containerModifier = modifier
        .toggleable(
            value = currentCheck.value,
            interactionSource = interactionSource,
            role = Role.Checkbox,
            onValueChange = { updatedChecked ->
                currentCheck.value = updatedChecked
                if (updatedChecked) onCheckboxChange(item) else onSelect(item)
            },
            indication = null
        )
        .defaultMinSize(minHeight = 48.dp)
        .padding(horizontal = 16.dp)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = containerModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = verticalAlignment
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With onCheckedChange null the checkbox takes no input itself. Taps go through
                // the row's toggleable, and the shared interactionSource carries the row's press
                // and focus state to it.
                Checkbox(
                    checked = currentCheck.value,
                    onCheckedChange = null,
                    modifier = Modifier.padding(horizontal = 8.dp),
                    enabled = true,
                    colors = CheckboxDefaults.colors(),
                    interactionSource = interactionSource
                )
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = item.name,
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.bodyStyle
                    )
                }
                // The caption line is added only when description has non-blank text, so blank
                // details leave no empty gap.
                if (!item.description.isNullOrBlank()) {
                    Text(
                        modifier = Modifier,
                        text = item.description ?: "",
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.captionStyle
                    )
                }
            }
        }
        Divider(
            modifier = Modifier
                .padding(start = 56.dp, top = 4.dp)
                .fillMaxWidth(),
            thickness = 1.dp,
            color = AppTheme.colors.divider
        )
    }
}

@Composable
fun ValnorenCompensationMethodSelectionStepFlow(
    data: DisplayCompensationMethodSelectionData,
    onActionClick: (Action) -> Unit
) {
    // Padding comes after background, so the 16dp inset is drawn inside the surface colour.
    LazyColumn(
        modifier = Modifier
            .background(AppTheme.colors.surface)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item {
            HeaderValnorenFlowIcon(data.headerIcon, Modifier)
        }
    }
}

@Composable
private fun HeaderValnorenFlowIcon(headerIcon: HeaderIcon?, modifier: Modifier = Modifier) {
    // A null header renders nothing.
    headerIcon?.let { icon ->
        // -1 means there is no drawable for this icon
        val resId = icon.headerIconResource()
        if (resId != -1) {
            Image(
                painter = painterResource(resId),
                contentDescription = icon.title,
                modifier = modifier.width(232.dp)
            )
        }
    }
}

@Composable
fun ValnorenFooterBanner(banner: ChapiFooterBannerModel) {
    // Padding comes before background, so the 8dp vertical margin stays outside the card colour.
    Column(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .background(
                color = JetThemeValues.colors.surfaceContainer,
                shape = JetThemeValues.shapes.card
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = banner.title,
            modifier = Modifier.padding(8.dp),
            color = JetThemeValues.colors.textSecondary,
            style = JetThemeValues.typography.captionStyle,
        )
        Text(
            text = banner.subtitle,
            modifier = Modifier.padding(8.dp),
            color = JetThemeValues.colors.textSecondary,
            style = JetThemeValues.typography.labelStyle,
            textAlign = TextAlign.Center
        )
    }
}
