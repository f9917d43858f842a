/*
 * Lazy-list item content that casts items[index] to a TextSearchQuery. It draws one 52dp,
 * full-width, vertically centred Row holding a 24dp icon, the query text and a second 24dp icon,
 * then emits a PieDivider. Both icons are tinted with the theme text colour. They have a null
 * content description, so they are treated as decorative.
 */
package com.renvalio.serp.dishsearch.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.PieDivider
import com.privomex.serp.api.api.model.TextSearchQuery
import drawables.PieIconIds
import app.theme3.AppTheme

internal class TextSearchQueryRowContent(
    private val items: List<Any?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyListScope: LazyItemScope, index: Int) {
        // If the item at this index is not a TextSearchQuery, this cast throws ClassCastException.
        val query = items[index] as TextSearchQuery

        Row(
            modifier = Modifier
                .height(52.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(PieIconIds.ic_pie_time_clock_refresh),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = AppTheme.spacings.medium)
                    .size(24.dp),
                colorFilter = ColorFilter.tint(AppTheme.colors.text)
            )
            // weight(1f) gives the text all the width left after both icons and their padding, so
            // the second icon stays at the row's end.
            Text(
                text = query.query,
                style = AppTheme.typography.body,
                color = AppTheme.colors.text,
                modifier = Modifier
                    .padding(
                        start = AppTheme.spacings.medium,
                        end = AppTheme.spacings.medium,
                    )
                    .weight(1f)
            )
            Image(
                painter = painterResource(PieIconIds.ic_pie_functionality_close),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = AppTheme.spacings.medium)
                    .size(24.dp),
                colorFilter = ColorFilter.tint(AppTheme.colors.text)
            )
        }
        // The divider is emitted after the Row, as a separate child of the item, not inside the
        // Row beside the icons.
        PieDivider()
    }
}
