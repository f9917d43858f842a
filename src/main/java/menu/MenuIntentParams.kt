/*
 * Holds menu launch parameters in companion fields shared across the whole process.
 * populateFromIntent copies values from an activity's intent into those fields, and each instance
 * only exposes them through getters. Because the state is static, every instance sees one set of
 * values, and a later populate or setter call overwrites the earlier ones. The non-null getters
 * throw IllegalArgumentException until their field has been set, so population must happen before
 * any read.
 */
package menu

import android.app.Activity
import menu.destination.ProductAction
import app.order.fulfillment.FulfillmentType
import app.menu.logging.getOrigin

class MenuIntentParams {

    companion object {

        private var sourceTag: String? = null
        private var productAction: ProductAction? = null
        private var restaurantSeoName: String? = null
        private var utmCampaign: String? = null
        private var serviceType: FulfillmentType? = null
        private var displayCloseButtonAsCross: Boolean = false

        fun setSourceTag(tag: String) {
            sourceTag = tag
        }

        fun setProductAction(action: ProductAction) {
            productAction = action
        }

        fun setRestaurantSeoName(seoName: String) {
            restaurantSeoName = seoName
        }

        fun setServiceType(type: FulfillmentType?) {
            serviceType = type
        }

        fun setDisplayCloseButtonAsCross(toShow: Boolean) {
            displayCloseButtonAsCross = toShow
        }

        fun setUtmCampaign(campaign: String) {
            utmCampaign = campaign
        }

        /**
         * A missing query parameter or string extra becomes an empty string, and a missing product
         * action becomes ProductAction.None. After this call the required getters therefore stop
         * throwing, and only the service type can still be null.
         */
        fun populateFromIntent(activity: Activity) {
            activity.intent.let {
                val seoName = it.data?.getQueryParameter("restaurantSeoName") ?: ""
                setRestaurantSeoName(seoName)
                setSourceTag(getOrigin(it))
                // A missing extra yields null, but an extra of another type fails this cast with
                // ClassCastException.
                setServiceType(it.extras?.getSerializable("service_type") as FulfillmentType?)
                setUtmCampaign(it.getStringExtra("utm_campaign") ?: "")
                setProductAction(it.getParcelableExtra("product_action") ?: ProductAction.None)
                setDisplayCloseButtonAsCross(
                    it.getBooleanExtra("display_close_button_as_cross", false)
                )
            }
        }
    }

    val sourceTag: String
        get() = requireNotNull(Companion.sourceTag) { UNINITIALIZED_ERROR_MESSAGE }

    val productAction: ProductAction
        get() = requireNotNull(Companion.productAction) { UNINITIALIZED_ERROR_MESSAGE }

    val restaurantSeoName: String
        get() = requireNotNull(Companion.restaurantSeoName) { UNINITIALIZED_ERROR_MESSAGE }

    /**
     * These two getters never throw, because null and false are valid values when the fields are
     * unset.
     */
    val serviceType: FulfillmentType? get() = Companion.serviceType

    val displayCloseButtonAsCross: Boolean get() = Companion.displayCloseButtonAsCross

    val utmCampaign: String
        get() = requireNotNull(Companion.utmCampaign) { UNINITIALIZED_ERROR_MESSAGE }
}

private const val UNINITIALIZED_ERROR_MESSAGE =
    "This should never be null. Did you forget to populate this value before `super.onCreate`?"
