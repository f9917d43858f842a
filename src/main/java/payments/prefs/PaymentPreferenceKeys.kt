package payments.prefs

import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * These key names are what gets stored. Renaming one orphans the saved value, and it falls back to
 * its default.
 */
internal object PaymentPreferenceKeys {

    /**
     * Key used to identify if the user is the first time coming to recurring payments flow
     */
    val firstTimeRecurringPaymentKey = booleanPreferencesKey("first_time_user_for_recurring_payment")

    /**
     * Key used to store the checkbox state for recurring payment
     */
    val recurringPaymentCheckedKey = booleanPreferencesKey("is_recurring_payment_checked")

}
