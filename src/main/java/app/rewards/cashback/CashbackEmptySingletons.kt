/*
 * Holds composable lambdas as vals on an object, so each lambda is created once and shared by
 * every caller. One lambda renders CashbackEmpty. The other two render the "find more" and "how it
 * works" labels as RowScope content, styled from JetThemeValues.
 */
package app.rewards.cashback

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme3.JetThemeValues
import com.renvalio.app.R.string as StringRes

object CashbackEmptySingletons {

  /**
   * All three arguments are empty lambdas, so any callback CashbackEmpty takes does nothing here.
   */
  val cashbackEmptyLambda: @Composable () -> Unit =
    { CashbackEmpty({}, {}, {}) }

  /**
   * Uses the on-brand content colour, while howItWorksLambda uses the primary content colour.
   */
  val findMoreLambda: @Composable RowScope.() -> Unit =
    {
      Text(
        text = stringResource(StringRes.weldetor_shared_cashback_empty_find_more),
        color = JetThemeValues.colors.contentOnBrand,
        style = JetThemeValues.typography.bodyLarge
      )
    }

  val howItWorksLambda: @Composable RowScope.() -> Unit =
    {
      Text(
        text = stringResource(StringRes.weldetor_shared_cashback_empty_how_it_works),
        color = JetThemeValues.colors.contentPrimary,
        style = JetThemeValues.typography.bodyLarge
      )
    }
}
