/*
 * Draws one choice of a meal-part group as a 48dp row: a radio button, a label, and an
 * "Unavailable" note when the choice is offline. A positive extra price is appended to the label
 * as a formatted surcharge. The row tap and the radio tap both call the same callback, and only
 * for online choices. The caller owns selection and passes `selected` back in, so this row keeps
 * no state of its own.
 */
package ui.menuitemcard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.ui.LocalAssistantConfig
import com.privomex.pie2.components.ComponentState
import com.privomex.pie2.components.PieRadioButton
import com.privomex.pie2.components.RadioLabel
import app.theme3.AppTheme
import app.theme3.JetTheme
import app.chips.PriceFormatter

@Composable
fun MealPartChoiceRow(
    mealPartGroup: EditableMealPartGroup,
    item: EditableMealPartChoice,
    selected: Boolean,
    onMealPartChoiceChanged: (
        group: EditableMealPartGroup,
        choice: EditableMealPartChoice,
    ) -> Unit
) {
    // A blank name renders nothing, not even an empty 48dp row.
    if (item.name.isNotBlank()) {
        // The surcharge shows only when the price is strictly positive. For example, "Rice" with
        // additionPrice 1.5 becomes "Rice +" plus the formatted 1.5, while 0.0 keeps just "Rice".
        val label = if (item.additionPrice > 0.0) {
            // This is read from the composition local during composition, and the tenant() result
            // goes to formatPrice as its currency symbol argument.
            val currencySymbol =
                LocalAssistantConfig.current.tenant()
            "${item.name} +${
                PriceFormatter.formatPrice(item.additionPrice, currencySymbol)
            }"
        } else {
            item.name
        }
        // The whole row is clickable, so tapping the text selects the choice, not just the 24dp
        // radio.
        Row(
            modifier = Modifier
                .height(48.dp)
                .clickable {
                    // Offline choices ignore the tap here, matching the disabled state given to
                    // the radio button below.
                    if (item.isOnline) {
                        onMealPartChoiceChanged(mealPartGroup, item)
                    }
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // InvisibleLabel hands the text to the radio without drawing it, because the visible
            // label is the Text that follows.
            PieRadioButton(
                label = RadioLabel.InvisibleLabel(label),
                onClick = {
                    if (item.isOnline) {
                        onMealPartChoiceChanged(mealPartGroup, item)
                    }
                },
                selected = selected,
                modifier = Modifier.size(24.dp),
                state = if (item.isOnline) ComponentState.Enabled else ComponentState.Disabled,
            )
            Spacer(Modifier.width(8.dp))
            // weight(1f) gives the label the remaining width so the trailing "Unavailable" note
            // keeps its size. Long labels wrap to two lines, then end in an ellipsis.
            Text(
                label,
                modifier = Modifier.fillMaxWidth().weight(1f),
                color = if (item.isOnline) AppTheme.colors.contentDefault else AppTheme.colors.contentSubdued,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTheme.typography.bodyDefault,
            )
            if (!item.isOnline) {
                Spacer(Modifier.width(8.dp))
                Text(
                    "Unavailable",
                    color = AppTheme.colors.contentSubdued,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.bodyDefault,
                )
            }
        }
    }
}

/**
 * Renders the sample from MealPartChoiceRowPreviews inside JetTheme so AppTheme colors and
 * typography resolve.
 */
@Preview(showBackground = true)
@Composable
private fun MealPartChoiceRowPreview() {
    JetTheme {
        MealPartChoiceRowPreviews.mealPartRowPreview()
    }
}
