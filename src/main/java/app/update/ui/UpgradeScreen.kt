/*
 * Renders the upgrade prompt as a card inside a full-width column padded for system bars, choosing
 * forced or recommended content from the view model's isForced flag. Every user action takes the
 * same path: a private helper first reports it to UpgradeViewModel through a handle call, then
 * invokes the host lambda passed in. A forced prompt never reaches finish, because its cancel and
 * back paths end in terminateApp, while the recommended prompt ends in finish.
 */
package app.update.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.Start
import androidx.compose.ui.Modifier
import app.theme3.AppTheme
import app.ui.surface
import com.renvalio.appsupport.version.ui.compose.UpgradeViewModel

@Composable
public fun UpgradeScreen(
  viewModel: UpgradeViewModel,
  finish: () -> Unit,
  startUpgrade: () -> Unit,
  startWebsite: () -> Unit,
  isHalfWidth: Boolean,
  terminateApp: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // System back goes through the same close path as the dialog, and isForced is read when back is
  // pressed, not when the screen is composed.
  androidx.activity.compose.BackHandler(onBack = {
    onDismissRequest(
      viewModel = viewModel,
      finish = finish,
      terminateApp = terminateApp,
    )
  })
  Column(
    modifier = modifier.fillMaxWidth().systemBarsPadding(),
    horizontalAlignment = CenterHorizontally,
  ) {
    // The inner card takes half the available width when isHalfWidth is true (for example, 500px
    // of a 1000px column), otherwise all of it.
    Column(
      modifier = Modifier.fillMaxWidth(if (isHalfWidth) {
        0.5f
      } else 1.0f).padding(AppTheme.spacings.containerPadding).surface(
        AppTheme.elevations.card,
        AppTheme.colors.containerColor,
        AppTheme.shapes.containerShape,
      ),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Start,
    ) {
      // Only the forced variant gets a website action; RecommendedContent receives no onWebsite
      // callback.
      if (viewModel.isForced) {
        ForcedContent(
          logo = viewModel.logoResource,
          inCar = viewModel.isCar,
          onWebsite = {
            openWebsite(
              viewModel = viewModel,
              startWebsite = startWebsite,
            )
          },
          onCancel = {
            onForcedCancel(
              viewModel = viewModel,
              terminateApp = terminateApp,
            )
          },
          onUpgrade = {
            onForcedUpgrade(
              viewModel = viewModel,
              startUpgrade = startUpgrade,
            )
          },
        )
      } else {
        RecommendedContent(
          logo = viewModel.logoResource,
          inCar = viewModel.isCar,
          onCancel = {
            onRecommendedCancel(
              viewModel = viewModel,
              finish = finish,
            )
          },
          onUpgrade = {
            onRecommendedUpgrade(
              viewModel = viewModel,
              startUpgrade = startUpgrade,
            )
          },
        )
      }
    }
  }
}

/**
 * handleClose is reported before leaving, then a forced prompt terminates the app and a
 * recommended one only finishes.
 */
private fun onDismissRequest(
  viewModel: UpgradeViewModel,
  finish: () -> Unit,
  terminateApp: () -> Unit,
) {
   viewModel.handleClose()
   if (viewModel.isForced) terminateApp.invoke() else finish.invoke()
}

private fun openWebsite(viewModel: UpgradeViewModel, startWebsite: () -> Unit) {
   viewModel.handleWebsite()
   startWebsite.invoke()
}

/**
 * Reports handleCancel and then handleClose, in that order, before the host action; the
 * recommended cancel below does the same but calls finish.
 */
private fun onForcedCancel(viewModel: UpgradeViewModel, terminateApp: () -> Unit) {
   viewModel.handleCancel()
   viewModel.handleClose()
   terminateApp.invoke()
}

private fun onForcedUpgrade(viewModel: UpgradeViewModel, startUpgrade: () -> Unit) {
   viewModel.handleUpgrade()
   startUpgrade.invoke()
}

private fun onRecommendedCancel(viewModel: UpgradeViewModel, finish: () -> Unit) {
   viewModel.handleCancel()
   viewModel.handleClose()
   finish.invoke()
}

private fun onRecommendedUpgrade(viewModel: UpgradeViewModel, startUpgrade: () -> Unit) {
   viewModel.handleUpgrade()
   startUpgrade.invoke()
}
