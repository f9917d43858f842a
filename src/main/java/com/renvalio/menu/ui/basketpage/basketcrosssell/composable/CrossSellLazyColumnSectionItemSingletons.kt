/*
 * Renders a fixed column of four sample text rows, each wrapped by CrossSellLazyColumnSectionItem
 * with flags marking the first and last rows. Each row's text comes from a stored composable
 * lambda that applies its Dp argument as horizontal padding, and that Dp is supplied by
 * CrossSellLazyColumnSectionItem when it invokes the lambda.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal object CrossSellLazyColumnSectionItemSingletons {
    /**
     * Held as a val in an object, so each lambda is created once and the same instance is passed
     * on every recomposition.
     */
    private val firstElementContent: @Composable (Dp) -> Unit = { dp ->
        Text(modifier = Modifier.padding(horizontal = dp), text = "First element")
    }

    private val middleElementContent1: @Composable (Dp) -> Unit = { dp ->
        Text(modifier = Modifier.padding(horizontal = dp), text = "Middle element #1")
    }

    private val middleElementContent2: @Composable (Dp) -> Unit = { dp ->
        Text(modifier = Modifier.padding(horizontal = dp), text = "Middle element #2")
    }

    private val lastElementContent: @Composable (Dp) -> Unit = { dp ->
        Text(modifier = Modifier.padding(horizontal = dp), text = "Last element")
    }

    /**
     * The only public member, since the row lambdas are private.
     */
    val sectionItemsColumn: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Exactly one row has isFirst true and one has isLast true; both middle rows pass
            // false for each flag.
            CrossSellLazyColumnSectionItem(isFirst = true, isLast = false, content = firstElementContent)
            CrossSellLazyColumnSectionItem(isFirst = false, isLast = false, content = middleElementContent1)
            CrossSellLazyColumnSectionItem(isFirst = false, isLast = false, content = middleElementContent2)
            CrossSellLazyColumnSectionItem(isFirst = false, isLast = true, content = lastElementContent)
        }
    }
}
