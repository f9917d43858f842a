/*
 * Builds an order review screen: a scaffold with an app bar whose back action calls
 * onNavigateBack, a toast host, a scrolling body of review content, and a submit button pinned
 * beneath it. The caller owns the ReviewFormUiModel. Form and field changes pass straight through
 * to SeparateOrderReviewContent, and the screen itself keeps only toast and scroll state.
 * Submitting runs the model's onSubmitAction and then navigates back, in that order. The button is
 * enabled only while uiModel.hasRatings() returns true.
 */
package app.orders.review

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.TopBarContent.AppBarContent
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieToastHost
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.rememberPieToastHostState
import app.ui.AccessibleAction
import app.resources.orders.OrdersStrings
import app.order.model.ReviewFormUiModel
import app.resources3.StringResources
import app.theme3.JetThemeValues

/**
 * Every callback defaults to a no-op, so a caller may pass only the model. Both the back arrow and
 * a successful submit tap end in onNavigateBack.
 */
@Composable
fun SeparateOrderReviewScreen(
    uiModel: ReviewFormUiModel,
    modifier: Modifier = Modifier,
    onFormValueChanged: (ReviewFormUiModel) -> Unit = {},
    onFieldValueChanged: (ReviewFormUiModel) -> Unit = {},
    onNavigateBack: () -> Unit = {}
) {
    // Remembered across recompositions and passed only to PieToastHost below.
    val toastHostState = rememberPieToastHostState()
    // Holds the inner column's scroll position so recomposition after a field change does not jump
    // back to the top.
    val scrollState = rememberScrollState()

    // The outer column applies paddingValues to clear the bar and toast areas. It then applies
    // imePadding so the pinned button moves above the on-screen keyboard.
    Scaffold(
        modifier = modifier,
        topBar = {
            PieAppBar(
                CardAction2.BackAction(
                    AccessibleAction(
                        stringResource(StringResources.jet_toolbar_navigation_back_description),
                        { onNavigateBack() }
                    )
                ),
                AppBarContent.RegularTitle(
                    stringResource(OrdersStrings.orders_review_title)
                ),
                Modifier
            )
        },
        snackbarHost = {
            PieToastHost(toastHostState)
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(paddingValues)
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this column only the height left after the button is measured. This
            // keeps the button on screen however long the content grows, and gives verticalScroll
            // a bounded height.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // Padding sits inside the scrolling column, so it scrolls together with the
                // content.
                SeparateOrderReviewContent(
                    modifier = Modifier.padding(
                        horizontal = JetThemeValues.spacings.medium,
                        vertical = JetThemeValues.spacings.large
                    ),
                    uiModel = uiModel,
                    onFormValueChanged = onFormValueChanged,
                    onFieldValueChanged = onFieldValueChanged
                )
            }

            // Submit button fixed below the scrolling content
            Box(
                modifier = Modifier
                    .background(color = JetThemeValues.colors.base),
                contentAlignment = Alignment.TopStart,
                content = {
                    PieButton(
                        modifier = Modifier.padding(JetThemeValues.spacings.medium),
                        label = stringResource(OrdersStrings.orders_review_order_submit),
                        variant = ButtonVariant.Primary,
                        width = WidthMode.Fluid,
                        toggleState = LoadableToggleState.fromEnabled(uiModel.hasRatings()),
                        onClick = {
                            uiModel.onSubmitAction.invoke()
                            onNavigateBack()
                        }
                    )
                }
            )
        }
    }
}

@Composable
private fun SeparateOrderReviewScreenPreview() {
    JetBridgeTheme(true) {
        // Uses a default-constructed model, so the preview makes no callers' callbacks necessary.
        SeparateOrderReviewScreen(uiModel = ReviewFormUiModel())
    }
}
