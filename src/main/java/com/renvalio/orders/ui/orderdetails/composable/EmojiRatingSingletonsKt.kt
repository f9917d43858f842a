/*
 * A composable lambda that stacks four EmojiRating rows in a themed, padded column, with the same
 * title on each. There is one row per rating input: null, then Poor, Alright and Great, spaced 20
 * dp apart.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.order.model.OrderRating
import app.theme3.JetThemeValues

@Suppress("ktlint:standard:property-naming")
val composableLambda: @Composable () -> Unit = {
        Column(
            modifier =
                Modifier
                    .background(JetThemeValues.colors.backgroundColor)
                    .padding(JetThemeValues.spacings.contentSpacing),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The null rating comes first and covers the case where no OrderRating is passed at
            // all.
            EmojiRating(title = "How was your order?", rating = null)
            EmojiRating(title = "How was your order?", rating = OrderRating.Poor)
            EmojiRating(title = "How was your order?", rating = OrderRating.Alright)
            EmojiRating(title = "How was your order?", rating = OrderRating.Great)
        }
    }
