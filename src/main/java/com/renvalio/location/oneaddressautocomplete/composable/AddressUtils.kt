/*
 * Shared helpers for the address screen: a themed header text, a country-code rewrite, and three
 * activity actions that end the screen with a result, open a link in a viewer, or record a restart
 * event and then restart the app. None of them keep state; each works only on the activity or
 * values passed in.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.restart.RestartHandler
import app.theme3.JetThemeValues
import tracking.LocationEventTracker

/**
 * Header text that takes its colour and title style from the current JetThemeValues.
 */
@Composable
fun ListHeader(text: String, modifier: Modifier = Modifier) {
    Text(
        modifier = modifier,
        text = text,
        color = JetThemeValues.colors.contentColor,
        style = JetThemeValues.typography.title
    )
}

/**
 * Rewrites only the exact value "UK" to "GB"; anything else, including lowercase "uk", is returned
 * unchanged, so "FR" stays "FR".
 */
internal fun String.normalizeCountryCode(): String {
    if (this == "UK") {
        return "GB"
    }
    return this
}

fun finishWithResult(
    isAddressSelected: Boolean,
    isScheduledTimeSelected: Boolean,
    activity: AppCompatActivity,
    groupOrderOrigin: Boolean,
    intent: Intent = Intent()
) {
    // Either flag alone gives RESULT_OK with all three extras, so address true and time false
    // still counts as OK; only both false cancels, and then no data is attached.
    if (isAddressSelected || isScheduledTimeSelected) {
        intent.putExtra("is_group_order_origin", groupOrderOrigin)
        intent.putExtra("is_address_selected", isAddressSelected)
        intent.putExtra("is_scheduled_time_selected", isScheduledTimeSelected)
        activity.setResult(Activity.RESULT_OK, intent)
    } else {
        activity.setResult(Activity.RESULT_CANCELED)
    }
    // finish runs after setResult in both branches, so the caller always gets the result chosen
    // above.
    activity.finish()
}

fun openLink(link: String, activity: AppCompatActivity) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
    activity.startActivity(intent)
}

fun restartWithTracking(
    activity: AppCompatActivity,
    restartDispatcher: RestartHandler,
    locationEventTracker: LocationEventTracker
) {
    // The restart is tracked first, before restartApplication is called.
    locationEventTracker.trackRestart()
    restartDispatcher.restartApplication(activity)
}
