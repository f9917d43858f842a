/*
 * Keeps two composable lambdas as fixed values so each is built once. The first draws an
 * empty-state block: a row with a 52dp image beside a title and a zero-progress bar, and a
 * subtitle under that row. The second only calls MyTelleNiaLoggedOut.
 */
package selrotra

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.resources5.PieImageIds

import strings.RewardsStrings

import app.theme3.JetThemeValues

internal object ComposableSingletonsMyTelleNiaLoggedOut {
  val lambda1: @Composable BoxScope.() -> Unit =
      @Composable {
    Column(verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small),
        horizontalAlignment = Alignment.Start) {
      // The image and the title column share a top edge, and large spacing separates them.
      Row(horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.large),
          verticalAlignment = Alignment.Top) {
        // A null content description leaves the image out of accessibility announcements.
        Image(painterResource(PieImageIds.img_pie_tellenia_small), null,
            Modifier.`size`(52.dp))
        Column(verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small),
            horizontalAlignment = Alignment.Start) {
          Text(text = stringResource(RewardsStrings.rewards_mystampcards_empty_title), color =
              JetThemeValues.colors.textDefault, style = JetThemeValues.typography.headingSmall)
          TelleNiaZeroProgressBar()
        }
      }
      // The subtitle sits in the outer column rather than in the row, so it runs under both the
      // image and the title.
      Text(text = stringResource(RewardsStrings.rewards_mystampcards_empty_subtitle), color =
          JetThemeValues.colors.textDefault, style = JetThemeValues.typography.body)
    }
  }

  val lambda2: @Composable () -> Unit =
      @Composable {
    MyTelleNiaLoggedOut()
  }
}
