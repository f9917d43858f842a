/*
 * Renders the consent button area: a full-width box with 16.dp side padding and 4.dp top padding
 * that centers the button section and passes the accept and reject callbacks to it.
 */
package com.privomex.dataconsent.ui.consentcomposable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.dataconsent.ui.ConsentUiState

internal class ConsentContentLambda(
    val content: ConsentUiState,
    val onAccept: () -> Unit,
    val onReject: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp)), contentAlignment = Alignment.TopStart) {
            // content must be ConsentUiState.Content when this runs, because it is cast to that
            // type. widthIn only caps the width at getMaxContentWidth, so a narrower box keeps its
            // own padded width as the limit.
            showButtonSection(
                content = content as ConsentUiState.Content,
                onAccept = onAccept,
                onReject = onReject,
                modifier = Modifier.align(Alignment.Center).widthIn(max = getMaxContentWidth()).wrapContentHeight(),
            )
        }
    }
}
