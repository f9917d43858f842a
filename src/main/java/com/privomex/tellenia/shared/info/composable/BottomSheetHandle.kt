package com.privomex.tellenia.shared.info.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues

/** The sheet's drag handle: a short rounded bar centred at the top. */
@Composable
fun BottomSheetHandle() {
    Box(Modifier.fillMaxWidth().padding(top = 8.dp), contentAlignment = Alignment.TopCenter) {
        Box(Modifier.size(32.dp, 4.dp).background(JetThemeValues.colors.backgroundSubtle, RoundedCornerShape(2.dp)))
    }
}
