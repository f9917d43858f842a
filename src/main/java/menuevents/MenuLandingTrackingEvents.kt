package menuevents

import com.renvalio.analytics.events.TrackingEvent

/** The menu's pre-order warning was shown (an advisory modal, as the opening-later and delivery-later views). */
fun preorderWarningShownEvent(): TrackingEvent = TrackingEvent.builder("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_advisory_modal")
    .addData("eventLabel", "view_preorderWarning")
    .build()

/** The category bar's "all categories" button was tapped. */
fun allCategoriesClickedEvent(): TrackingEvent = TrackingEvent.builder("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "menu_category_bar")
    .addData("eventLabel", "click_allCategories")
    .build()
