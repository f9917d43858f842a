/*
 * Describes the forms the order-tracking area can take: a live map with restaurant, driver and
 * customer positions, a loading state, a static image, or a status illustration. Because the
 * interface is sealed, a `when` over it can cover every form. The map model carries both the data
 * to draw and the callbacks for map loading, button and padding events, so whoever builds the
 * model decides how those events are handled.
 */
package app.order.model

import android.content.Context
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import com.google.android.gms.maps.model.LatLng
import orderdetails.factory.WelvaVexUiModelFactory

@Stable
sealed interface OrderTrackingUiModel {

    /**
     * A null customerLocation or driverMarker leaves that participant out, and a present driver
     * marker may still lack a location.
     */
    @Stable
    data class WelvaVexUiModel(
        val customerLocation: LatLng?,
        val restaurantMarker: RestaurantMarkerUiModel,
        val driverMarker: DriverMarkerUiModel?,
        val markersOrder: ImmutableList<WelvaVexUiModelFactory.MapParticipant>,
        val driverWaypoints: ImmutableList<LatLng>,
        val intermediateRoute: ImmutableList<LatLng>,
        val recenterButton: RecenterButtonUiModel,
        val feedbackButtonUiModel: FeedbackButtonUiModel,
        val mapSize: MapSize,
        val showGenericRoute: Boolean,
        val shouldAnimateIntermediateRoute: Boolean,
        val deliveryRoute: DeliveryRouteUiModel,
        val onMapLoadingStarted: () -> Unit,
        val onMapLoadingNotFinished: () -> Unit,
        val onMapLoadedSuccessfully: () -> Unit,
        val logNegativeBottomPadding: (
            bottomPadding: Dp,
            screenHeight: Dp,
            statusBarHeight: Dp
        ) -> Unit
    ) : OrderTrackingUiModel {

        @Stable
        data class RestaurantMarkerUiModel(
            val location: LatLng,
            val iconUrl: String,
            val showPulseAnimation: Boolean,
            val showRingingAnimation: Boolean
        )

        @Stable
        data class DriverMarkerUiModel(
            val icon: Int,
            val location: LatLng?,
            val isActive: Boolean,
        )

        /**
         * Both actions are plain callbacks, one for when the button becomes enabled and one for
         * when it is clicked.
         */
        @Stable
        data class RecenterButtonUiModel(
            val enabledPostAction: () -> Unit,
            val clickedPostAction: () -> Unit
        )

        /**
         * The click action is given a Context when it runs, so the model itself holds no Context.
         */
        @Stable
        data class FeedbackButtonUiModel(
            val isVisible: Boolean,
            val action: (Context) -> Unit
        )

        enum class MapSize { SMALL, MEDIUM, NONE }

        @Stable
        data class DeliveryRouteUiModel(
            val isVisible: Boolean = false,
            val steps: ImmutableList<LatLng> = persistentListOf(),
            val bounds: ImmutableList<LatLng> = persistentListOf(),
        ) {
            /**
             * True if any one of the three holds. The all-defaults instance gives false, while
             * isVisible false with a single step gives true.
             */
            fun hasContent(): Boolean = this.isVisible ||
                this.steps.isNotEmpty() ||
                this.bounds.isNotEmpty()
        }
    }

    data object Loading : OrderTrackingUiModel {
        override fun toString(): String = "Loading"
    }

    data class OrderStaticImageUiModel(
        val imageUrl: String?
    ) : OrderTrackingUiModel

    /**
     * Only animation is required. The marker defaults to null and the cancelled flag to false.
     */
    data class OrderStatusIllustrationUiModel(
        val animation: String,
        val animationMarker: String? = null,
        val isOrderCancelled: Boolean = false
    ) : OrderTrackingUiModel
}
