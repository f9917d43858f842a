/*
 * Preview content that shows every TextVariant as a PieAssistiveText: surfaceLambda places
 * columnLambda's vertical stack inside a Material Surface so the texts draw on a surface
 * background.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import theme.JetTheme

internal object AssistiveTextPreviewComposables {
  @Suppress("unused")
  val surfaceLambda: @Composable () -> Unit = {
    Surface { columnLambda() }
  }
  @Suppress("unused")
  val columnLambda: @Composable () -> Unit = {
    Column(
      verticalArrangement = Arrangement.spacedBy(JetTheme.spacings.xxLarge.size),
      horizontalAlignment = Alignment.Start
    ) {
      // Iterating entries means any new variant is shown here without edits.
      TextVariant.entries.forEach {
        PieAssistiveText(
          text = "I am a variant=$it assistive text",
          variant = it,
        )
      }
    }
  }
}
