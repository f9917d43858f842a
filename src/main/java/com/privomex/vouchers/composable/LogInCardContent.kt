/*
 * Composable body of a constraint layout that draws a log-in card: a warning icon, a heading, a
 * description and a wrapping row holding a create-account button and a log-in button. Each child
 * is bound to one of four refs created on every run. The text and the buttons are placed against
 * anchors built from the icon and from the description. The two button callbacks come from outside
 * and run only when a button is clicked.
 */
package com.privomex.vouchers.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieButtonSize
import com.privomex.pie2.components.PieButtonStyle
import icons.Drawables
import com.renvalio.app.R.string as Strings
import theme.PieTheme

internal class LogInCardContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onCreateAccountButtonClick: () -> Unit,
    private val onLogInButtonClick: () -> Unit
) : @Composable () -> Unit {

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun invoke() {
        // Written at the start of every run; ConstraintMeasurePolicy reads this same state while
        // it measures.
        contentTracker.value = Unit

        // Captured before any child is composed, so the check at the end can tell whether
        // composing the children changed this value.
        val helpersHash = scope.j()
        scope.k()

        val (iconRef, titleRef, descriptionRef, buttonsRef) = scope.createRefs()

        with(scope) {
            // Anchor with a 16 dp margin from the icon; both the title and the description link to
            // it.
            val iconBarrier = e(iconRef, margin = 16.dp)

            val alertIcon = Drawables.ic_pie_alert_info_alert_triangle_large
            // A null content description leaves the icon without a spoken label. Its size is fixed
            // at 24 dp, even though IconConstraintBlock asks for wrap content.
            Icon(
                painter = painterResource(alertIcon),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
                    .constrainAs(iconRef, IconConstraintBlock),
                tint = PieTheme.colors.iconTint
            )

            Text(
                text = stringResource(Strings.vouchers_login_card_title_text),
                modifier =  Modifier.constrainAs(titleRef) {
                    i().linkTo(iconBarrier)
                    j().linkTo(iconRef.e())

                    g().linkTo(h().c())
                    e().linkTo(iconRef.b())

                    u(Dimension.a())
                    q(Dimension.c())
                },
                style = PieTheme.typography.heading
            )

            Text(
                text = stringResource(Strings.vouchers_login_card_description_text),
                modifier =  Modifier.constrainAs(descriptionRef) {
                    i().linkTo(iconBarrier)
                    // Linked to the title's ref with a 4 dp margin, so the description's position
                    // follows the title.
                    j().linkTo(titleRef.b(), 4.dp)

                    g().linkTo(h().c())
                    u(Dimension.a())
                },
                style = PieTheme.typography.body
            )

            // Anchor with a 16 dp margin from the description, used only by the button row.
            val descriptionBarrier = c(descriptionRef, margin = 16.dp)

            // Arrangement.End packs the buttons at the row's end, and the 16 dp end padding keeps
            // them apart. When both buttons do not fit across, FlowRow wraps the second one onto a
            // new row.
            FlowRow(
                modifier = Modifier.constrainAs(buttonsRef) {
                    j().linkTo(descriptionBarrier)
                    g().linkTo(h().c())
                },
                horizontalArrangement = Arrangement.End,
                content = {

                    PieButton(
                        text = stringResource(Strings.vouchers_login_create_account_button_text),
                        onClick = { onCreateAccountButtonClick() },
                        style = PieButtonStyle.Ghost,
                        modifier = Modifier.align(Alignment.CenterVertically)
                            .padding(end = 16.dp),
                        size = PieButtonSize.SmallProductive
                    )
                    PieButton(
                        text = stringResource(Strings.vouchers_login_button_text),
                        onClick = { onLogInButtonClick() },
                        style = PieButtonStyle.Primary,
                        size = PieButtonSize.SmallProductive
                    )
                }
            )

            // If composing the children changed the value, onHelpersChanged is registered through
            // SideEffect. It therefore runs after this composition is applied, not during it.
            if (scope.j() != helpersHash)
                SideEffect(onHelpersChanged)
        }
    }
}
