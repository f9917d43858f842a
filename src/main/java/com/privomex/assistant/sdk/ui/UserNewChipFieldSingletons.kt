/*
 * Holds prebuilt composable lambdas for the new-chip field: a title text, a check icon and a
 * preview that connects UserNewChipField to local state.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.assistant4.AssistantStrings
import drawables.PieIconIds
import app.theme3.JetThemeValues

/**
 * Each property is created once with the object, so every caller reuses the same lambda instance.
 */
object UserNewChipFieldSingletons {
    val chipFieldTitleLambda = @Composable {
        Text(
            text = stringResource(AssistantStrings.assistant_chat_add_quick_chip),
            color = JetThemeValues.colors.contentDefault,
            style = JetThemeValues.typography.title
        )
    }

    val checkIconLambda = @Composable {
        Icon(
            painter = painterResource(PieIconIds.ic_pie_functionality_check),
            contentDescription = "",
            modifier = Modifier.size(24.dp, 24.dp)
        )
    }

    val userNewChipFieldPreviewLambda = @Composable {
        // remember keeps the typed value and the chip list across recompositions; the list starts
        // with three sample chips, and the empty save callback means saving has no effect here.
        val state = remember { mutableStateOf("") }
        val chips = remember { mutableStateListOf("chip 1", "chip 2", "chip 3") }

        UserNewChipField(
            chipValue = state,
            chips = chips,
            onSaveUserQuickChip = {}
        )
    }
}
