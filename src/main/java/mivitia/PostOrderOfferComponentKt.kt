package mivitia

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import app.offers.braze.PostOrderOffer
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues as JetDui3Tokens
import com.renvalio.analytics.EventValue
import com.renvalio.offers.ui.postordercontentcards.MiviTiaCardViewModel
import offerresources.Ids
import evtevex.PostOrderTrackingContext
import mivitia.PostOrderOfferConstants.ONE_HUNDRED
import mivitia.PostOrderOfferConstants.VISIBILITY_THRESHOLD_PERCENT
import mivitia.PostOrderOfferConstants.ZERO_FLOAT
import kotlin.math.max
import kotlin.math.min

/**
 * PostOrderOfferComponent
 *
 * A UI component that displays promotional content after a user completes an order.
 *
 * @param trackingContext Optional tracking information for order-related events
 * @param modifier Optional Compose modifier to customize the components appearance
 */
@Composable
fun PostOrderOfferComponent(
    modifier: Modifier = Modifier,
    trackingContext: PostOrderTrackingContext? = null
) {
    // Delegates with the defaults left in place, so the Hilt view model and the remembered host
    // are resolved inside the internal composable.
    PostOrderOfferComponentInternal(modifier, trackingContext)
}

/**
 * Renders the post-order offer card and reports when it becomes visible.
 *
 * @param modifier Modifier applied to the component
 * @param trackingContext Optional tracking ids for analytics
 * @param miviTiaCardViewModel ViewModel instance, injected by Hilt
 * @param miviTia Host that shows the card on order screen
 */
@Composable
fun PostOrderOfferComponentInternal(
    modifier: Modifier = Modifier,
    trackingContext: PostOrderTrackingContext? = null,
    miviTiaCardViewModel: MiviTiaCardViewModel = hiltViewModel(),
    miviTia: MiviTiaCardHost = rememberMiviTia(),
) {
    JetBridgeTheme(true) {
        // Read here because the update lambda below is not composable and cannot read LocalContext
        // itself.
        val activityContext = LocalContext.current
        // Holds null until the LiveData emits, and a visible event is only sent once it holds an
        // offer.
        val offerState = miviTiaCardViewModel.miviTiaCardData.observeAsState()

        Column(
            modifier = modifier
                .fillMaxWidth()
                .onVisibleInWindow(
                    percent = VISIBILITY_THRESHOLD_PERCENT,
                ) {
                    // The modifier reports only once, so if no offer has arrived when the
                    // threshold is first met, no visible event is sent and none follows.
                    dispatchOfferViewedEvent(miviTiaCardViewModel, trackingContext, offerState)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HorizontalDivider(
                modifier = Modifier,
                thickness = JetDui3Tokens.spacings.dividerThickness,
                color = JetDui3Tokens.colors.dividerOverlay.compositeOver(JetDui3Tokens.colors.background),
            )

            // The factory builds the view once, and update runs at least once after it, so the
            // card is handed to the host only through update.
            AndroidView(
                factory = { ctx -> createOrderPromotionView(ctx) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = JetDui3Tokens.spacings.edgePadding,
                        end = JetDui3Tokens.spacings.edgePadding,
                        bottom = JetDui3Tokens.spacings.edgePadding
                    )
                    .clip(JetDui3Tokens.shapes.card),
                update = { view ->
                    // Bind the view to the hosting activity; the host needs an activity context
                    bindViewToActivity(
                        view = view,
                        context = activityContext,
                        trackingContext = trackingContext,
                        viewModel = miviTiaCardViewModel,
                        miviTia = miviTia
                    )
                }
            )
        }
    }
}


/**
 * Provides visibility tracking for a Composable component
 * Executes the provided callback [onEventVisible] when the component becomes visible on the screen
 *
 * @param onEventVisible Callback to execute when visibility threshold is met
 * @param percent Visibility threshold (0-100) - component must be at least this % visible
 * @return The modifier with visibility tracking attached
 */
@Composable
private fun Modifier.onVisibleInWindow(
    percent: Float,
    onEventVisible: () -> Unit
): Modifier {
    // The host view supplies the window's visible display frame that the component bounds are
    // clipped against.
    val view = LocalView.current

    // Track if already reported visibility
    val hasBeenReported = remember { mutableStateOf(false) }

    // Runs on every layout pass, such as scrolling, until the threshold is met. The flag is
    // remembered, so it resets if this composable leaves composition and returns.
    return this.onGloballyPositioned {
        // Skip if this item's impressions have been tracked.
        if (hasBeenReported.value) return@onGloballyPositioned

        // Get the visible display frame from the view
        val visibleRect = Rect().also { view.getWindowVisibleDisplayFrame(it) }

        // Get the component's layout coordinates relative to the window
        val componentLayoutCoords = it.boundsInWindow()
        // Example: bounds 0..1080 by 100..700 with the visible frame 0..1080 by 0..400 give 1080 x
        // 300 visible of 1080 x 600, which is 50%. That is below the 51 threshold, so nothing
        // fires.
        val componentWidth = componentLayoutCoords.right - componentLayoutCoords.left
        val componentHeight = componentLayoutCoords.bottom - componentLayoutCoords.top

        // Calculate component area once for percentage calculation
        val componentArea = componentWidth * componentHeight

        // Early return if component has no area
        if (componentArea <= 0f) return@onGloballyPositioned

        // Calculate visible dimensions of the component
        val visibleWidth = (
            min(componentLayoutCoords.right, visibleRect.right.toFloat()) -
                max(componentLayoutCoords.left, visibleRect.left.toFloat())
        ).coerceAtLeast(ZERO_FLOAT)

        // Calculate the height of the visible portion of the component
        val visibleHeight = (
            min(componentLayoutCoords.bottom, visibleRect.bottom.toFloat()) -
                    max(componentLayoutCoords.top, visibleRect.top.toFloat())
        ).coerceAtLeast(ZERO_FLOAT)

        // Calculate the percentage of the component that is visible
        val visiblePercentage = (visibleWidth * visibleHeight / componentArea) * ONE_HUNDRED

        // Trigger the callback if the component is visible beyond the threshold
        if (visiblePercentage >= percent) {
            // Mark as reported before invoking the callback
            hasBeenReported.value = true
            // The flag is already set, so a layout pass triggered during the callback, or a
            // callback that throws, never causes a second report.
            onEventVisible()
        }
    }
}

/**
 * Reads the order offer state from the provided state.
 *
 * @param offerState State holding a PostOrderOffer
 * @return The current PostOrderOffer value
 */
private fun readOfferState(offerState: State<PostOrderOffer?>): PostOrderOffer? {
    return offerState.value
}

/**
 * Dispatches a tracking event when a user views an order offer.
 *
 * @param viewModel MiviTiaCardViewModel to dispatch the event to
 * @param trackingContext Optional tracking information for the event
 * @param offerState Present offer state
 */
private fun dispatchOfferViewedEvent(
    viewModel: MiviTiaCardViewModel,
    trackingContext: PostOrderTrackingContext?,
    offerState: State<PostOrderOffer?>
) {
    // No offer loaded yet means nothing to report.
    val offer = readOfferState(offerState) ?: return

    viewModel.dispatchUiEvent(
       MiviTiaCardVisibleEvent(
            miviTiaCard = offer,
            screenName = EventValue.Screen.Name.ORDER_CONFIRMATION,
            trackingContext = trackingContext
       )
    )
}

/**
 * Creates and configures the order promotion view that will be displayed after an order
 * is placed.
 */
private fun createOrderPromotionView(context: Context): MiviTiaCardView {
    // Created with no attribute set.
    return MiviTiaCardView(
        context,
        null,
    ).apply {
        id = Ids.order_promotion_card
    }
}

/**
 * Finds the hosting activity by unwrapping the context and hands the view to the host.
 * Throws if no activity is found.
 *
 * @param view The promotional content view to be shown
 * @param context The context to unwrap to find the parent activity
 * @param trackingContext Optional tracking information for analytics
 * @param viewModel MiviTiaCardViewModel for handling card interactions
 * @param miviTia Host that shows the content card
 */
private fun bindViewToActivity(
    view: MiviTiaCardView,
    context: Context,
    trackingContext: PostOrderTrackingContext?,
    viewModel: MiviTiaCardViewModel,
    miviTia: MiviTiaCardHost
) {
    // Find the appropriate activity context by unwrapping the parent context hierarchy
    // This handles nested ContextWrappers
    var activityContext = context
    // Stops at the first context that is not a ContextWrapper, since only wrappers expose a
    // baseContext to unwrap.
    while (activityContext is ContextWrapper) {
       // AppCompatActivity is itself a ContextWrapper, so it is checked before unwrapping past it.
       if (activityContext is AppCompatActivity) {
            // Associate the view with its parent activity and configure its behavior
            miviTia.show(
                activity = activityContext,
                view = view,
                screenName = EventValue.Screen.Name.ORDER_CONFIRMATION,
                trackingContext = trackingContext,
                viewModel
            )
            // Exit once the activity context is found
            break
        }
        // Navigate up the context chain to find the activity context
        activityContext = activityContext.baseContext
    }

    // After a break this holds the activity, so reaching the error means show was never called.
    if(activityContext !is AppCompatActivity) {
        // Throws IllegalStateException from the AndroidView update block.
        error("Expected an activity context but instead found: $activityContext")
    }
}
