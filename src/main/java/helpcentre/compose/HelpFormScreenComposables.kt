/*
 * Holds ready-made composable lambdas, one for each help form screen state: loading, error,
 * success, the form itself and a skeleton placeholder. Each lambda passes fixed sample text and
 * configuration to its screen composable. All callbacks route to the file-level no-op handlers, so
 * taps, retries, field edits and submits have no effect. The lambdas share no state and can be
 * invoked in any order.
 */
package helpcentre.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.ComponentSize
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.skeleton

import kotlinx.collections.immutable.persistentListOf

import helpcentre.ui.HeaderText
import helpcentre.ui.MultilineShimmer

import helpcentre.form.HelpFormInput

import app.helpform2.FormState
import app.helpform2.HelpFormDisplayConfig
import app.helpform2.HelpFormDisplayData
import app.helpform2.HelpFormErrorCode

import app.theme3.AppTheme

import app.helpcentre.query.QueryType

/**
 * These five handlers share one rule: each ignores its arguments and does nothing. Any lambda
 * below that wires them in therefore reacts to no user input.
 */
private val onFormFieldChange: (HelpFormInput) -> Unit = { }
private val onFormSubmit: (HelpFormInput, List<QueryType>) -> Unit = { _, _ -> }
private val onRetryClick: () -> Unit = { }
private val onSuccessClick: () -> Unit = { }
private val onButtonClick: () -> Unit = { }

// Static composable content for the help form screen states
internal object HelpFormScreenComposables {
    val loadingLambda = @androidx.compose.runtime.Composable { HelpFormLoading() }

    /**
     * Renders the error state with HelpFormErrorCode.UNKNOWN and fixed title and description text,
     * with retry bound to the no-op handler.
     */
    val errorLambda = @androidx.compose.runtime.Composable {
        HelpFormError(
            error = HelpFormDisplayData.ShowError(
                title = "You'll never walk alone",
                description = "It's coming home, England and Liverpool are coming home.",
                errorCode = HelpFormErrorCode.UNKNOWN,
                bundledServiceId = "",
            ),
            onRetryClick = onRetryClick,
        )
    }

    /**
     * The button callback is wrapped in a fresh lambda that calls onSuccessClick, so pressing it
     * also does nothing.
     */
    val successLambda = @androidx.compose.runtime.Composable {
        HelpFormSuccess(
            title = "You'll never walk alone",
            description = "It's coming home, England and Liverpool are coming home.",
            bundledServiceId = "",
            onButtonClick = { onSuccessClick() },
        )
    }

    /**
     * Builds a config with exactly one query type and custom fields enabled, starts from a default
     * FormState and passes formState as null.
     */
    val formLambda = @androidx.compose.runtime.Composable {
        HelpForm(
            config = HelpFormDisplayConfig(
                noExternalEmailClientExceptionEnabled = false,
                bundledServiceErrorEnabled = true,
                showContactTypeField = false,
                noExternalEmailClientExceptionMessage = "",
                cfEnabled = true,
                queryTypes = listOf(QueryType("id", "I need Help!!!")),
            ),
            data = FormState(),
            formState = null,
            markdownCustomComposables = persistentListOf(),
            onFormFieldChange = onFormFieldChange,
            onFormSubmit = onFormSubmit,
            modifier = Modifier,
        )
    }

    /**
     * Draws a loading skeleton laid out like the form: full width, 16dp horizontal padding and
     * top-aligned content.
     */
    val placeholderLambda = @androidx.compose.runtime.Composable {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Three header and two-line shimmer pairs stand in for the form's fields.
            repeat(3) {
                HeaderText(text = "")
                MultilineShimmer(2)
            }

            Spacer(Modifier.height(16.dp))
            // The skeleton modifier with visible set to true draws the button as a box in the
            // theme's button shape, in place of its label.
            PieButton(
                text = "",
                onClick = { onButtonClick() },
                modifier = Modifier.fillMaxWidth()
                    .skeleton(
                        shape = BadgeShape.Box(AppTheme.shapes.button),
                        visible = true,
                    ),
                variant = ButtonVariant.Primary,
                size = ComponentSize.Large,
                widthMode = WidthMode.Fluid,
            )
        }
    }
}
