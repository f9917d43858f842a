/*
 * Shows a modal bottom sheet that invites the user to sign up with a brand, titled from the
 * model's title. The public composable creates the sheet and its state from a remembered lazy list
 * state and the close callback. It then hands the sheet's lazy list scope to a private helper that
 * builds the body. The body shows the call-to-action text, an optional clickable privacy policy,
 * and then either a signup button or a signed-up confirmation, depending on the model's subtype.
 * The signup work lives in the model's action, while the caller reports progress through
 * isSignUpInProgress.
 */
package orderdetails.bottomsheet

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.rememberPieBottomSheetState
import drawables.PieIconIds
import app.order.model.SignUpContent
import app.orders.preview.EmptyPreviewProvider2
import app.resources.orders.OrdersStrings
import app.theme3.JetThemeValues

@Composable
internal fun BrandSignupBottomSheetContent(
    uiModel: SignUpContent,
    isSignUpInProgress: Boolean,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context is read here in composable scope because addSheetContent is a plain function,
    // and the privacy policy click handler needs a context to pass to the model's action.
    val context = LocalContext.current
    // One remembered list state is shared between the sheet state and the sheet's scrolling
    // content, so both keep using the same instance across recompositions.
    val lazyListState = rememberLazyListState()
    PieBottomSheetModal(
        modifier = modifier,
        state = rememberPieBottomSheetState(lazyListState = lazyListState, onClose = onClose),
        header =
            BottomSheetHeader(
                controls = BottomSheetHeader.SheetControls.PullTabControls,
                title = BottomSheetHeader.SheetTitle.TextTitle(text = uiModel.title),
            ),
    ) {
        // Here this is the LazyListScope receiver of the sheet's content lambda, handed on so the
        // helper can add items to the sheet body.
        addSheetContent(uiModel, isSignUpInProgress, context, this)
    }
}

/**
 * Adds exactly one lazy item holding the whole layout, so the sheet's list never has more than one
 * entry to scroll.
 */
private fun addSheetContent(
    uiModel: SignUpContent,
    isSignUpInProgress: Boolean,
    context: Context,
    lazyListScope: LazyListScope,
) {
    lazyListScope.item {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = JetThemeValues.spacings.small)
                    .testTag("orders_brand_signup_bottom_sheet"),
        ) {
            // The brand name is inserted into the formatted call-to-action string resource.
            Text(
                text = stringResource(OrdersStrings.orders_brand_signup_cta_text, uiModel.brandName),
                style = JetThemeValues.typography.body,
                color = JetThemeValues.colors.textPrimary,
                modifier = Modifier.testTag("orders_brand_signup_bottom_sheet_signup_text"),
            )
            Spacer(modifier = Modifier.height(JetThemeValues.spacings.large))
            // When the model has no privacy policy, the clickable text and its trailing spacer are
            // both left out, and the button or confirmation follows the large spacer directly.
            uiModel.privacyPolicy?.let { privacyPolicy ->
                ClickableText(
                    text = privacyPolicy,
                    style =
                        JetThemeValues.typography.caption.copy(
                            color = JetThemeValues.colors.textPrimary,
                            fontSize = 12.sp,
                            lineHeight = 16.sp,
                        ),
                    modifier = Modifier.testTag("orders_brand_signup_bottom_sheet_privacy_policy"),
                    onClick = { offset ->
                        val annotatedString = privacyPolicy.getStringAnnotations(POLICY_TAG, offset, offset)
                        if (annotatedString.isNotEmpty()) {
                            // The tap offset is a character index, and only annotations tagged
                            // POLICY_TAG that cover it are returned. For example, if the tagged
                            // span covers characters 10 to 24, a tap at 15 passes that
                            // annotation's item to the action, while a tap at 3 gets an empty list
                            // and does nothing. With overlapping tagged spans, only the first one
                            // is used.
                            uiModel.privacyPolicyAction.invoke(context, annotatedString.first().item)
                        }
                    },
                )
                Spacer(modifier = Modifier.height(JetThemeValues.spacings.small))
            }
            // The model's subtype picks the bottom element, and smart casting inside each branch
            // gives access to that subtype's members, such as signupAction.
            when (uiModel) {
                is SignUpContent.SignUpUiModel -> {
                    // The button never changes its own loading state. A tap only runs
                    // signupAction.action, and the spinner appears once the caller sets
                    // isSignUpInProgress to true.
                    PieButton(
                        label = stringResource(uiModel.signupAction.label),
                        onClick = { uiModel.signupAction.action() },
                        variant = ButtonVariant.Primary,
                        modifier =
                            Modifier
                                .align(Alignment.End)
                                .testTag("orders_brand_signup_bottom_sheet_signup_button"),
                        size = ComponentSize2.SmallExpressive,
                        toggleState =
                            if (isSignUpInProgress) {
                                // Loading shows while the caller reports signup in progress, and
                                // the button returns to Enabled as soon as the flag is false.
                                LoadableToggleState.Loading()
                            } else {
                                LoadableToggleState.Enabled
                            },
                        width = WidthMode.Fixed,
                    )
                }

                is SignUpContent.SignedUpUiModel -> {
                    // The confirmation replaces the button for a model that is already signed up,
                    // drawing the icon and the message on a rounded surface.
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .background(color = JetThemeValues.colors.surface, shape = JetThemeValues.shapes.medium)
                                .padding(JetThemeValues.spacings.small)
                                .testTag("orders_brand_signup_bottom_sheet_signed_container"),
                        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The content description is null, so accessibility services skip the
                        // icon, and the text beside it carries the meaning.
                        Icon(
                            imageVector =
                                ImageVector.vectorResource(
                                    PieIconIds.ic_pie_functionality_check_circle_large,
                                ),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = JetThemeValues.colors.icon,
                        )
                        Text(
                            text = stringResource(OrdersStrings.orders_brand_already_signup),
                            style = JetThemeValues.typography.caption,
                            color = JetThemeValues.colors.textPrimary,
                            modifier = Modifier.testTag("orders_brand_signup_bottom_sheet_signed_text"),
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview draws the sheet for each model supplied by EmptyPreviewProvider2, with signup not in
 * progress. Only preview tooling calls it, hence the unused suppression.
 */
@Suppress("Unused")
@Preview
@Composable
private fun BrandSignupBannerPreview(
    @PreviewParameter(EmptyPreviewProvider2::class) uiModel: SignUpContent,
) {
    JetBridgeTheme(true) {
        BrandSignupBottomSheetContent(
            uiModel = uiModel,
            isSignUpInProgress = false,
            onClose = ::doNothing,
        )
    }
}

/**
 * A no-op close handler, so the preview sheet can be dismissed without side effects.
 */
private fun doNothing() {
}

// Annotation tag that marks the privacy policy link inside the clickable text
private const val POLICY_TAG = "policy"
