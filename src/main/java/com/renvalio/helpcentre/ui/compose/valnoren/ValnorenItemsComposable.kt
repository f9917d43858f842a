/*
 * Lazy-list item renderer that draws the Item at a given index as a block: a row with its name and
 * optional price, optional additional context text below, one line per sub-item, then spacing and
 * a full-width divider. The block opens and closes with 8 dp spacers, and the closing divider
 * separates it from the next list item. Text uses the theme's primary text colour, and the divider
 * uses the theme's divider colour.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.helpcontext.model.Item
import app.theme3.AppTheme

internal class ValnorenItemsComposable(
    private val items: List<Item>,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override operator fun invoke(itemsScope: LazyItemScope, index: Int) {
        // Throws if index is outside items, so callers must pass indices from this same list.
        val item = items[index]
        Spacer(modifier = Modifier.height(8.dp))

        Row(
            modifier = Modifier.padding(horizontal = 32.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the name all the width left after the price, so a long name wraps
            // instead of pushing the price out of the row.
            Text(
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .weight(1f),
                text = item.name,
                style = AppTheme.typography.bodyLarge,
                color = AppTheme.colors.textPrimary,
            )

            // The price is drawn only when non-null; without it the name fills the whole row.
            item.price?.let { price ->
                Text(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .padding(vertical = 4.dp),
                    text = price,
                    style = AppTheme.typography.bodySmall,
                    color = AppTheme.colors.textPrimary,
                )
            }
        }
        // Context text sits below the row at the same 32 dp horizontal inset as the name.
        item.additionalContext?.let { additionalContext ->
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp)
                    .padding(bottom = 4.dp),
                text = additionalContext,
                style = AppTheme.typography.bodySmall,
                color = AppTheme.colors.textPrimary,
            )
        }
        // Sub-items use a narrower 16 dp inset, and an empty list adds nothing between the context
        // and the closing spacer.
        item.subItems.forEach { subItem ->
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = subItem.name,
                    style = AppTheme.typography.bodySmall,
                    color = AppTheme.colors.textPrimary,
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = AppTheme.colors.divider,
        )
    }
}
