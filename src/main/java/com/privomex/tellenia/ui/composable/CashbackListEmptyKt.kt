/*
 * Renders the empty state of a cashback list as a centered column: an illustration, a title, a
 * centered subtitle and a primary fluid-width button that calls onOpenSerpClick. Spacing, colors
 * and typography all come from JetThemeValues, so the block follows the active theme. The button's
 * content is the shared composable held in CashbackListEmptyComposables.
 */
package com.privomex.tellenia.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.renvalio.app.R.string as StringRes
import app.resources5.PieImageIds
import app.theme3.JetThemeValues

/**
 * Fixes the illustration at 120 dp square, whatever the screen width.
 */
private val IMAGE_SIZE = 120.dp

@Composable
fun CashbackListEmpty(onOpenSerpClick: () -> Unit, modifier: Modifier = Modifier) {
  Column(
    modifier = modifier
      .fillMaxWidth()
      .padding(
        all = JetThemeValues.spacings
          .contentSpacing
      ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // A null contentDescription marks the image as decorative, so accessibility services skip it.
    Image(
      painter = painterResource(
        id = PieImageIds
          .img_pie_looking_2_large
      ),
      contentDescription = null,
      modifier = Modifier.size(size = IMAGE_SIZE)
    )
    // Only top padding is set, which separates the title from the image above it.
    Text(
      text = stringResource(id = StringRes.weldetor_shared_cashback_list_empty_title),
      modifier = Modifier
        .padding(top = JetThemeValues.spacings.contentSpacing),
      color = JetThemeValues.colors
        .textColor,
      style = JetThemeValues.typography
        .titleStyle
    )
    // Vertical textSpacing spaces the subtitle from both the title and the button.
    // TextAlign.Center is needed because the column only centers the Text box, not its wrapped
    // lines.
    Text(
      text = stringResource(id = StringRes.weldetor_shared_cashback_list_empty_subtitle),
      modifier = Modifier.padding(
        vertical = JetThemeValues.spacings.textSpacing
      ),
      color = JetThemeValues.colors
        .textColor,
      textAlign = TextAlign.Center
    )
    // Keyed on onOpenSerpClick, remember keeps one lambda instance across recompositions until the
    // callback itself changes, so PieButton receives a stable onClick.
    val onClick = remember(onOpenSerpClick) {
      {
        onOpenSerpClick.invoke()
      }
    }
    // UI tests locate this button by the tag "TO_SEARCH_TEST_TAG".
    PieButton(
      onClick = onClick,
      variant = ButtonVariant2.Primary,
      modifier = Modifier.testTag(tag = "TO_SEARCH_TEST_TAG"),
      width = WidthMode.Fluid,
      content = CashbackListEmptyComposables.cashbackListEmptyButtonPreview
    )
  }
}
