/*
 * Chooses which bottom sheet content to draw for an ActionType, and uses side effects to keep the
 * sheet's visibility and its error toasts in step with caller state.
 * OrderDetailsBottomSheetContainer maps each type to one content composable and draws nothing when
 * that type's model is null. SetupBottomSheetLaunchedEffects shows or hides the SheetState when
 * the type changes. It reports through dismissBottomSheetModal once the sheet is hidden, and shows
 * an error toast for a NotificationType, then calls hideErrorSnackBar. The effects are keyed on
 * values, so they run again only when the type or the notification changes to a different value.
 */
package orderdetails.bottomsheet

import android.Manifest
import android.annotation.SuppressLint
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.di.core.OrdersEntryPointAccessor
import app.di.core.rememberOrdersEntryPointAccessor
import app.order.model.ActionBottomSheetUiModel
import app.order.model.ActionType
import app.order.model.DeliveryCodeBottomSheetUiModel
import app.order.model.InformativeBottomSheetUiModel
import app.order.model.NotificationType
import app.order.model.ReviewFormUiModel
import app.order.model.SignUpContent
import app.order.model.TopUpMoreInfoBottomSheetUiModel
import app.resources.orders.OrdersStrings
import com.privomex.pie2.components.PieToastHostState
import com.privomex.pie2.components.Severity
import com.renvalio.widgets.composable.OrdersTopUpDetailsBottomSheet

/**
 * The suppression covers the inlined-constant lint warning raised by
 * Manifest.permission.POST_NOTIFICATIONS further down.
 */
@SuppressLint("InlinedApi")
@Composable
internal fun OrderDetailsBottomSheetContainer(
    bottomSheetType: ActionType,
    state: SheetState,
    onClose: () -> Unit,
    onDismiss: () -> Unit,
    reviewForm: ReviewFormUiModel?,
    actionBottomSheet: ActionBottomSheetUiModel?,
    informativeBottomSheet: InformativeBottomSheetUiModel?,
    deliveryCode: DeliveryCodeBottomSheetUiModel?,
    topUpMoreInfo: TopUpMoreInfoBottomSheetUiModel?,
    signUpContent: SignUpContent?,
    isSignUpEnabled: Boolean,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    trackNotificationOptInSystemView: () -> Unit,
    ordersEntryPointAccessor: OrdersEntryPointAccessor = rememberOrdersEntryPointAccessor(),
) {
    when (bottomSheetType) {
        // These types draw no content here; InAppReview and Nothing make the launched effects hide
        // the sheet instead.
        ActionType.Nothing, ActionType.InAppReview, ActionType.SeparateOrderReviewForm -> Unit
        ActionType.OrderReviewForm -> {
            // When the model is null the sheet stays empty, even though the launched effect still
            // calls show() for this type.
            reviewForm?.run { ReviewFormBottomSheetContent(this, onClose, onDismiss) }
        }

        ActionType.BrandSignup -> {
            signUpContent?.run {
                BrandSignupBottomSheetContent(signUpContent, isSignUpEnabled, onClose)
            }
        }

        ActionType.DeliveryCode -> {
            deliveryCode?.run {
                DeliveryCodeBottomSheetContent(
                    deliveryCode,
                    state,
                    onClose,
                )
            }
        }

        ActionType.GarteRex -> {
            informativeBottomSheet?.run {
                InformativeBottomSheetContent(informativeBottomSheet, onClose)
            }
        }

        ActionType.ActionBottomSheet -> {
            actionBottomSheet?.run {
                ActionBottomSheetContent(
                    uiModel = actionBottomSheet,
                    onPrimaryButtonClicked = {
                        // Ask for the notification permission only while notifications are off
                        if (!ordersEntryPointAccessor.remoteConfig.hasNotificationPermission()) {
                            trackNotificationOptInSystemView()
                            // The Boolean grant result goes to whatever callback the caller
                            // registered on this launcher.
                            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    },
                    onClose = onClose,
                )
            }
        }

        ActionType.TopUpInfo -> {
            topUpMoreInfo?.run {
                // The primary button runs the model's own onDismissModal, while the close action
                // runs the shared onClose.
                OrdersTopUpDetailsBottomSheet(
                    topUpMoreInfo.formattedMinimumOrderValue,
                    primaryButtonAction = topUpMoreInfo.onDismissModal,
                    onCloseAction = onClose,
                )
            }
        }
    }
}

@Composable
internal fun SetupBottomSheetLaunchedEffects(
    bottomSheetType: ActionType,
    showErrorSnackbar: NotificationType,
    modalBottomSheetState: SheetState,
    pieToastHostState: PieToastHostState,
    attemptToLaunchInAppReviewFlow: () -> Unit,
    dismissBottomSheetModal: () -> Unit,
    hideErrorSnackBar: () -> Unit,
) {
    val context = LocalContext.current
    // Clear the bottom sheet state once the sheet is no longer visible
    LaunchedEffect(modalBottomSheetState.isVisible) {
        if (!modalBottomSheetState.isVisible) {
            dismissBottomSheetModal()
        }
    }
    // hide() and show() suspend while they animate, and a new bottomSheetType cancels the running
    // one. For InAppReview the hide is awaited first, so the review flow starts only after the
    // sheet is gone.
    LaunchedEffect(bottomSheetType) {
        when (bottomSheetType) {
            ActionType.InAppReview -> {
                modalBottomSheetState.hide()
                attemptToLaunchInAppReviewFlow()
            }

            ActionType.Nothing -> modalBottomSheetState.hide()

            else -> modalBottomSheetState.show()
        }
    }
    LaunchedEffect(showErrorSnackbar) {
        val actionLabel = context.getString(OrdersStrings.orders_OK)
        val message = when (showErrorSnackbar) {
            NotificationType.BRAND_NEWSLETTER -> context.getString(OrdersStrings.orders_brand_signup_error_message)
            NotificationType.CONSUMER_REVIEW -> context.getString(OrdersStrings.orders_review_order_submit_review_error)
            NotificationType.COURIER_CHAT, NotificationType.SHARE_LINK ->
                context.getString(
                    OrdersStrings.orders_courier_chat_generic_error,
                )

            // The empty string only keeps the when exhaustive; the guard below never shows a toast
            // for NONE.
            NotificationType.NONE -> ""
        }
        if (showErrorSnackbar != NotificationType.NONE) {
            // With an indefinite duration the toast stays until the user taps OK or dismisses it,
            // and only then does a result come back.
            val result = pieToastHostState.showToast(
                message = message,
                variant = Severity.SeverityFull.Error,
                actionLabel = actionLabel,
                duration = SnackbarDuration.Indefinite,
            )
            when (result) {
                // Both outcomes reset the notification, so the same error type can show a toast
                // again later.
                SnackbarResult.ActionPerformed, SnackbarResult.Dismissed ->
                    hideErrorSnackBar()
            }
        }
    }
}
