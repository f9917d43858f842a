/*
 * Holds composable lambdas that build a card list: surfaceLambda places cardListLambda inside a
 * Surface, and cardListLambda lays out a LazyColumn with one row for each entry of
 * ButtonStyle2.entries. Each row shows an enabled PieCard labelled with that style's name next to
 * a disabled PieCard of the same style, whose content is disabledCardLambda.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object CardLambdas {
    /**
     * Its BoxScope receiver matches the content parameter it is passed to below; it ignores the
     * receiver and only shows fixed text.
     */
    val disabledCardLambda: @Composable BoxScope.() -> Unit = {
        Text(text = "Disabled")
    }

    val cardListLambda: @Composable () -> Unit = {
        LazyColumn(
            modifier = Modifier.padding(4.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // No key is given, so rows are identified by their position in entries.
            items(ButtonStyle2.entries) { currentStyle ->
                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    PieCard(
                        padding = PaddingValues(4.dp),
                        style = currentStyle
                    ) { Text(text = currentStyle.name) }

                    // Same style as the first card but with availability Disabled and the shared
                    // disabled content, so each row shows both states side by side.
                    PieCard(
                        padding = PaddingValues(4.dp),
                        availability = ControlAvailability.Disabled,
                        style = currentStyle,
                        content = disabledCardLambda
                    )
                }
            }
        }
    }

    /**
     * Rendering this lambda composes the whole list, because cardListLambda is passed as the
     * Surface's content.
     */
    val surfaceLambda: @Composable () -> Unit = {
        Surface(
            content = cardListLambda
        )
    }
}
