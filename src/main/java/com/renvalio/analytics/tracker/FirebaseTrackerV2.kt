/*
 * Sends self-describing events to Firebase Analytics, routing purchase events to a fixed
 * "purchase" event and every other event to an event named after its schema. For generic events,
 * FirebaseDataEncoder flattens the payload and each context into key/value maps. Context keys are
 * prefixed with their schema name, and only keys found in the allow list go into the Bundle.
 * Purchase events instead map known context types onto fixed Firebase parameter names and skip the
 * allow list. Events whose schema yields no name are logged as errors and not sent.
 */
package com.renvalio.analytics.tracker

import android.os.Bundle
import app.logging3.logLazily
import app.logging3.logLazilyWithError
import com.privomex.analytics.model.ContextConsentV1_1_0
import com.privomex.analytics.model.ContextPlatformV1_1_1
import com.privomex.analytics.model.cust.ContextCustomerV1_0_1
import com.privomex.analytics.model.part.ContextOrderV1_0_0
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.privomex.analytics.model.cust.ContextPaymentV1_0_0
import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper
import com.renvalio.analytics.snowplowtracker.context.PurchaseEvent
import com.renvalio.analytics.snowplowtracker.encoding.FirebaseDataEncoder
import analytics.tracker.Tracker
import tracking.SelfDescribingEvent

class FirebaseTrackerV2(
    private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
    private val getAllowList: () -> List<String>,
) : Tracker<SelfDescribingEvent<*>>, () -> String by { "FirebaseTracker" } {
    override val id = ID

    // Takes the text between the first slash and the following "/jsonschema":
    // "iglu:vendor/screen_view/jsonschema/1-0-0" gives "screen_view", while "a/b/c/jsonschema"
    // gives "b/c"; no match gives null.
    private fun extractSchemaName(schema: String): String? =
        "/(.*?)/jsonschema".toRegex().find(schema)?.groups?.get(1)?.value

    // Only String, Int, Double and Boolean keep their type; anything else, including Long or
    // Float, is stored as its toString() text.
    private fun Bundle.putAny(key: String, value: Any) {
        when (value) {
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Double -> putDouble(key, value)
            is Boolean -> putBoolean(key, value)
            else -> putString(key, value.toString())
        }
    }

    private fun sendEncodedEvent(event: SelfDescribingEvent<*>) {
        // Get name which is specified in the schema
        val eventName = extractSchemaName(event.schema)

        // Validate name
        if (eventName?.isNotBlank() == true) {

            // Create parameters for the bundle
            val parameters = Bundle()
            // Fetched once per event, so the payload and the contexts are filtered against the
            // same list.
            val eventAllowList = getAllowList()

            // Utility method to apply filter to the map
            fun Map<String, Any>.filter() = filterKeys { it in eventAllowList }

            // Encode payload and add its binding to the parameters bundle
            FirebaseDataEncoder.encodeToMap(event.payload)
                .filter()
                .forEach {
                    // Bundle puts overwrite, so a context key written later replaces a payload key
                    // of the same name.
                    parameters.putAny(it.key, it.value)
                }

            // Encode context(s) and add them to the parameters bundle
            // context.schema gives the schema of the contexts (look at classes in com.privomex.analytics.model)
            event.contexts
                .forEach { context ->
                    val name = extractSchemaName(context.schema)

                    if (name?.isNotBlank() == true) {
                        // Context keys become "<schema name>_<key>" before filtering, so the allow
                        // list must hold the prefixed form, e.g. "context_order_id" for key "id"
                        // of schema name "context_order".
                        FirebaseDataEncoder.encodeToMap(context)
                            .map { "${name}_${it.key}" to it.value }
                            .filter { it.first in eventAllowList }
                            .forEach {
                                parameters.putAny(it.first, it.second)
                            }
                    } else {
                        // Only this context is dropped; the event is still sent with the rest.
                        logLazilyWithError { "Skipping parameter, no schema name found in ${context.schema}" }
                    }
                }

            logLazily {
                "Tracking encoded event: $eventName"
            }
            if (parameters.isEmpty) {
                logLazily {
                    "\tNo parameters"
                }
            } else {
                logLazily {
                    buildString {
                        parameters.keySet().forEach {
                            append("\t$it = ${parameters.get(it)}")
                            append('\n')
                        }
                    }
                }
            }

            // Sent even when every key was filtered out, giving an event with an empty Bundle.
            firebaseAnalyticsWrapper.logEvent(eventName, parameters)
        } else {
            logLazilyWithError { "Skipping event, no schema name found in ${event.schema}" }
        }
    }

    // Each recognised context type fills fixed parameters and other contexts are ignored; if two
    // contexts of the same type appear, the later one overwrites the earlier values.
    private fun sendPurchaseEvent(event: PurchaseEvent) {
        val parameters = Bundle()

        event.contexts.forEach { context ->
            // Bindings are based on data we have in customer contexts
            // Column on the left shows the Firebase parameter, column on the right shows the analytics library binding
            // payment_method      <=>     ContextPayment.id
            // partner_status      <=>     ContextPartner.status.toString()
            // customer_status     <=>     ContextCustomer.status.toString()
            // value               <=>     ContextOrder.total
            // currency            <=>     ContextPlatform.currency
            // transaction_id      <=>     ContextOrder.id
            // platform_language   <=>     ContextPlatform.language
            // platform_country    <=>     ContextPlatform.country.toString()
            // user_consent        <=>     ContextConsent values joined with ","
            when (context) {
                is ContextOrderV1_0_0 -> {
                    parameters.putString("transaction_id", context.id)
                    parameters.putDouble("value", context.total)
                }
                is ContextPaymentV1_0_0 -> {
                    parameters.putString("payment_method", context.id)
                }
                is ContextPartnerV1_0_0 -> {
                    // Status is read from the encoder's map form rather than from the object, then
                    // turned into a string.
                    parameters.putString("partner_status", FirebaseDataEncoder.encodeToMap(context)["status"].toString())
                }
                is ContextCustomerV1_0_1 -> {
                    parameters.putString("customer_status", FirebaseDataEncoder.encodeToMap(context)["status"].toString())
                }
                is ContextPlatformV1_1_1 -> {
                    parameters.putString("currency", context.currency)
                    parameters.putString("platform_language", context.language)
                    parameters.putString("platform_country", FirebaseDataEncoder.encodeToMap(context)["country"].toString())
                }
                is ContextConsentV1_1_0 -> {
                    // Joins the encoded values in the map's iteration order; the keys are dropped.
                    parameters.putString("user_consent", FirebaseDataEncoder.encodeToMap(context).values.joinToString(separator = ","))
                }
            }
        }

        // No allow-list filtering applies here, unlike in sendEncodedEvent.
        firebaseAnalyticsWrapper.logEvent("purchase", parameters)
    }

    override suspend fun trackEvent(event: SelfDescribingEvent<*>) {
        // PurchaseEvent must be checked first, since it is also a SelfDescribingEvent and would
        // otherwise be encoded generically.
        if (event is PurchaseEvent) {
            sendPurchaseEvent(event)
        } else {
            sendEncodedEvent(event)
        }
    }

    companion object {
        const val ID = "FirebaseTracker"
    }
}
