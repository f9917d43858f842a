/*
 * Renders a card that lets the user pick a quantity for one already configured menu item and
 * confirm adding it to the basket. The main composable keeps the quantity and a running total in
 * remembered state, passes the total to the header and lists the chosen meal parts and modifiers
 * through the private summary helpers. Two circular buttons step the quantity between 1 and 99,
 * and each step recomputes the total from the stored unit price. Confirming passes the retailer,
 * the item and the current quantity to the caller's callback.
 */
package ui.menuitemcard

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.assistant.state.findSelectedChoice
import app.assistant4.AssistantStrings
import app.theme3.JetTheme
import app.theme3.JetThemeValues

import com.privomex.assistant.sdk.clients.assistant.model.Retailer
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode

import drawables.PieIconIds

import app.theme3.AppShapes

import menu2.calculateEditablePrice

@Composable
fun MenuAgentMenuItemReadyCard(
    modifier: Modifier = Modifier,
    menuItem: EditableMenuItem,
    retailer: Retailer,
    onConfirmAddItemToBasket: (Retailer, EditableMenuItem, Int) -> Unit
) {
    // Starts at one portion; the stepper buttons below keep it within 1 to 99.
    var quantity by remember { mutableStateOf(1) }
    // The unit price is computed once, when this card first enters composition, and every later
    // total is a multiple of it.
    val unitPrice by remember { mutableStateOf(menuItem.calculateEditablePrice()) }
    // The total starts equal to the unit price because the quantity starts at one.
    var total by remember { mutableStateOf(menuItem.calculateEditablePrice()) }
    ElevatedCard(
        colors = CardDefaults.elevatedCardColors(
            containerColor = JetThemeValues.colors.cardBackground
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.dp
        )
    ) {
        // The 600 ms tween animates any change in the column's size rather than letting the card
        // jump to its new height.
        Column(Modifier.animateContentSize(animationSpec = TweenSpec(durationMillis = 600)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The header reads the remembered total, so each stepper click recomposes it with the
            // new price.
            MenuItemHeader(menuItem, total, Modifier.padding(horizontal = 16.dp))
            Column(modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 12.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                MenuItemSelectionsSummary(item = menuItem)
                Spacer(Modifier.height(32.dp))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    CircleIconButton(ImageVector.vectorResource(PieIconIds.ic_pie_functionality_minus), {
                        // The quantity never drops below one; at one the click still reassigns the
                        // total, which leaves it unchanged.
                        if (quantity > 1) quantity--
                        total = quantity * unitPrice
                    })
                    Spacer(Modifier.width(28.dp))
                    Text(
                        text = quantity.toString(),
                        modifier = Modifier.width(40.dp),
                        color = JetThemeValues.colors.contentDefault,
                        style = JetThemeValues.typography.headingLarge.copy(fontSize = 30.sp),
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.width(32.dp))
                    CircleIconButton(ImageVector.vectorResource(PieIconIds.ic_pie_functionality_plus), {
                        // Capped at 99, and the total is only recomputed when the count actually
                        // rises; for example, a unit price of 5 taken from 2 to 3 portions gives a
                        // total of 15.
                        if (quantity < 99) {
                            quantity++
                            total = quantity * unitPrice
                        }
                    })
                }
                // Only the quantity is passed on, not the total, so the receiver works from the
                // item and count.
                AddItemToBasketButton {
                    onConfirmAddItemToBasket.invoke(retailer, menuItem, quantity)
                }
            }
        }
    }
}
@Composable
@Preview
private fun MenuAgentMenuItemReadyCardPreview() {
    JetTheme {
    }
}

@Composable
private fun MenuItemSelectionsSummary(item: EditableMenuItem) {
    // Each section is drawn only when its list has entries; an item with neither list shows no
    // summary.
    if(item.mealPartGroups.isNotEmpty()) {
        SelectedMealPartsAndModifiers(item.mealPartGroups)
    }
    if(item.modifierGroups.isNotEmpty()) {
        SelectedModifiers(item.modifierGroups)
    }
}

@Composable
private fun SelectedMealPartsAndModifiers(mealParts: List<EditableMealPartGroup>) {
    mealParts.forEach { part ->
        val selectedPart = part.findSelectedChoice()
        // Meal part groups with no selected choice are skipped entirely, label included.
        if(selectedPart != null) {
            Text(
                text = part.name,
                modifier = Modifier.padding(top = 0.dp),
                color = JetThemeValues.colors.contentDefault,
                style = JetThemeValues.typography.subheading
            )
            Text(
                text = selectedPart.name,
                modifier = Modifier.padding(top = 0.dp, bottom = 8.dp),
                color = JetThemeValues.colors.contentDefault,
                style = JetThemeValues.typography.body
            )
            // The selected part's own modifier groups are listed directly beneath it, using the
            // same rules as the item-level modifiers.
            SelectedModifiers(selectedPart.modifierGroups)
        }
    }
}

@Composable
private fun SelectedModifiers(modifierGroups: List<EditableMenuItemModifierGroup>) {
    // Groups whose modifiers all have a quantity of zero are left out.
    modifierGroups.filter {
        it.modifiers.any { mod -> mod.quantity.value > 0 }
    }.forEach { group ->
        group.modifiers.filter {
            // The group name is written once for each selected modifier, so a group with two
            // chosen modifiers shows its name twice.
            it.quantity.value > 0
        }.forEach { modifier ->
            Text(
                text = group.name,
                modifier = Modifier.padding(top = 8.dp, end = 8.dp),
                color = JetThemeValues.colors.contentDefault,
                style = JetThemeValues.typography.subheading
            )
            // A quantity above one is prefixed to the name, so a quantity of 2 shows as "2 x "
            // followed by the name; a quantity of one shows the name alone.
            val value = if(modifier.quantity.value > 1)
                "${modifier.quantity.value} x ${modifier.name}"
            else
                modifier.name
            Text(
                text = value,
                modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
                color = JetThemeValues.colors.contentDefault,
                style = JetThemeValues.typography.body
            )
        }
    }
}

@Composable
private fun CircleIconButton(vector: ImageVector, onClick: () -> Unit)
{
    // Padding comes before the background in the modifier chain, so the background shape fills the
    // 40 by 48 dp area left after the end padding, not the full 48 dp box.
    IconButton(onClick = onClick,
        modifier = Modifier
            .size(48.dp)
            .padding(end = 8.dp)
            .background(shape = AppShapes.circle, color = JetThemeValues.colors.iconButtonBackground))
    {
        Icon(imageVector = vector,
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            tint = JetThemeValues.colors.contentDefault
        )
    }
}



@Composable
private fun AddItemToBasketButton(onClick: () -> Unit)
{
    // The button spans the card's width through the fluid width mode together with fillMaxWidth,
    // and the top padding separates it from the stepper row.
    PieButton(
        label = stringResource(AssistantStrings.assistant_chat_basket_add_to_order),
        onClick = onClick,
        modifier = Modifier.padding(top = JetThemeValues.spacings.large).fillMaxWidth(),
        width = WidthMode.Fluid,
        variant = ButtonVariant2.Primary,
        size = ComponentSize2.Medium
    )
}
