/*
 * Holds one shared composable lambda that renders the fixed plusBenefits list.
 */
package benefits

import androidx.compose.runtime.Composable

object ComposableSingletons {

    val lambda_list: @Composable () -> Unit = { PlusBenefitsList(plusBenefits) }
}
