/*
 * Builds analytics TrackingEvent objects for the rating link and two menu info screens. The four
 * link events share the "Complex" type, category "engagement" and action "link_fsa", and differ
 * only in label and, for two of them, an extra hygiene score field. The screen events go through
 * screenEvent, which starts a "Screen" builder carrying the screen name.
 */
package app.tracking4

import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent

fun linkFsaHygieneClick(rating: String): TrackingEvent =
    TrackingEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "link_fsa")
        .addData("eventLabel", "click_link_fsa")
        .addData("trData_hygieneScore", rating)
        .build()

fun linkFsaInfoClick(): TrackingEvent =
    TrackingEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "link_fsa")
        .addData("eventLabel", "click_link_info")
        .build()

fun linkFsaErrorClick(): TrackingEvent =
    TrackingEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "link_fsa")
        .addData("eventLabel", "error_fsa_rating")
        .build()

/**
 * This is the only event here that also sets eventValue, a fixed display text; the rating string
 * is passed through unchanged.
 */
fun fsaRatingViewed(rating: String): TrackingEvent =
    TrackingEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "link_fsa")
        .addData("eventLabel", "view_fsa_rating")
        .addData("eventValue", "See \"Hygiene Score\"")
        .addData("trData_hygieneScore", rating)
        .build()

fun menuInfoMapScreen(): TrackingEvent = screenEvent(EventValue.Screen.Name.MENU_INFO_MAP).build()

fun menuInfoScreen(): TrackingEvent = screenEvent(EventValue.Screen.Name.MENU_INFO).build()

/**
 * Returns the builder unbuilt so callers can add data before calling build.
 */
private fun screenEvent(screen: String): TrackingEvent.Builder =
    TrackingEvent.builder("Screen").addData("screen", screen)
