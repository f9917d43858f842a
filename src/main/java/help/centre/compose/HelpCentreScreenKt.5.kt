package help.centre.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.help.display.HelpAction
import app.theme.JetBridgeTheme
import app.theme3.AppTheme
import app.helpcentre.resources.StringIds
import drawables.PieIconIds
import shapes.AppShapes
import com.renvalio.helpcentre.ui.helpcentre.HelpScreenState
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpDialogState
import kotlinx.coroutines.delay

@Composable
fun HelpCentreFeedbackButton(
  modifier: Modifier = Modifier,
  onUiAction: (HelpAction) -> Unit,
) {
  // Survives recomposition only, so a button that re-enters composition shows its label again for
  // another three seconds.
  val showLabel = remember { mutableStateOf(true) }
  // Keyed on Unit, so the timer starts once per entry into composition; recompositions do not
  // restart it, and leaving composition cancels it.
  LaunchedEffect(Unit) {
    delay(3000) // Collapse the label to the icon after a short delay
    setBooleanState(showLabel, false)
  }
  FloatingActionButton(
    onClick = { feedbackButtonClick(onUiAction) },
    modifier = modifier.sizeIn(minWidth = 48.dp, minHeight = 48.dp),
    shape = AppShapes.fabShape(),
    containerColor = AppTheme.colors.fabContainer,
  ) {
    Row(
      modifier = Modifier.padding(start = 8.dp, end = 8.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The icon keeps the description after the label collapses, so the button stays described
      // for accessibility.
      Icon(
        imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_restaurant_review_large),
        contentDescription = stringResource(StringIds.label_fab_get_feedback),
        tint = AppTheme.colors.fabContent,
      )
      if (isFeedbackLabelShown(showLabel)) {
        // The gap exists only with the label, so the collapsed button has no trailing space.
        Spacer(Modifier.width(8.dp))
        Text(
          text = stringResource(StringIds.label_fab_get_feedback),
        )
      }
    }
  }
}

@Composable
fun HelpCentreInformationBanner(
  title: String,
  message: String,
) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .background(AppTheme.colors.bannerBackground)
      .padding(8.dp)
      .testTag("TAG_HELP_INFORMATION_BANNER"),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Decorative only; the title and message carry the meaning.
    Icon(
      imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_alert_info_alert_circle),
      contentDescription = null,
      modifier = Modifier.padding(4.dp).size(24.dp),
      tint = AppTheme.colors.bannerIcon,
    )
    Spacer(Modifier.width(8.dp))
    Column(
      modifier = Modifier.padding(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // Blank parts are skipped so no empty padded line appears; if both are blank only the icon
      // remains.
      if (title.isNotBlank()) {
        Text(
          text = title,
          modifier = Modifier.padding(horizontal = 8.dp),
          color = AppTheme.colors.bannerText,
          textAlign = TextAlign.Start,
          style = AppTheme.typography.titleTypography,
        )
      }
      if (message.isNotBlank()) {
        Text(
          text = message,
          modifier = Modifier.padding(horizontal = 8.dp),
          color = AppTheme.colors.bannerText,
          textAlign = TextAlign.Start,
          style = AppTheme.typography.bodyTypography,
        )
      }
    }
  }
}

@Composable
private fun HelpCentreInformationBannerBox(
  screenState: HelpScreenState.LoadedState,
  dialogState: HelpDialogState,
) {
  val banner = screenState.displayHelpData.informationBanner
  // A banner in the loaded data wins; dialog content is shown only when the data has none.
  when {
    banner != null -> {
      HelpCentreInformationBanner(
        title = banner.title,
        message = banner.message,
      )
    }

    else -> {
      when (dialogState) {
        is HelpDialogState.Content -> {
          HelpCentreInformationBanner(
            title = dialogState.title,
            message = dialogState.message,
          )
        }

        // No banner is drawn at all in this case, so the box takes no space.
        HelpDialogState.NoContent -> Unit
      }
    }
  }
}

@Composable
fun HelpCentreInformationBannerPreview() {
  JetBridgeTheme(true) {
    HelpCentreInformationBanner(
      title = "Information",
      message = "Preview message",
    )
  }
}
