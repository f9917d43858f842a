/*
 * Groups the app's settings into nested objects, each opening one named SharedPreferences file
 * through getPreferences and wrapping its keys in Preference2. init must run first, because
 * getPreferences reads the lateinit context and throws if it is unset. Files opened with encrypted
 * set are wrapped in EncryptedSharedPreferences, or in EncryptedUserPersonalDetailsPreferences for
 * the personal details file. Both take the API level from the plain internal file. Under
 * Robolectric the plain file is always returned.
 */
package app.preferences2

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.crypto.EncryptedSharedPreferences
import app.legacy.prefs.LoginProvider
import com.privomex.legacy.takeaway.prefs.OrderMode

@Suppress("unused")
@SuppressLint("StaticFieldLeak")
object PreferencesStore {

    private var initialized = false
    private lateinit var context: Context

    /**
     * Only the first call stores a context; later calls are ignored even if they pass another one.
     */
    fun init(context: Context) {
        if (!initialized) {
            initialized = true
            // The application context is kept rather than the one passed in, so the singleton
            // holds no Activity.
            this.context = context.applicationContext
        }
    }

    private object InternalPreferences {
        /**
         * prefs is read by the property initialisers below, so the file is opened as soon as this
         * object is first touched, not on first get.
         */
        private val prefsLazy = lazy { openPrefs() }
        private val prefs by prefsLazy

        private val versionPref = Preference2(prefs, "version", 0)
        /**
         * Passed to every encrypted store as it opens, with -1 when nothing is stored.
         */
        val apiLevel = Preference2(prefs, "apiLevel", -1)

        /**
         * This file stays plain because opening any encrypted file reads apiLevel from this
         * object.
         */
        private fun openPrefs() = getPreferences("prefs_internal", encrypted = false)
    }

    /**
     * Opened encrypted, this file's store is an EncryptedUserPersonalDetailsPreferences whose
     * getAll reads these three fields back.
     */
    object UserPersonalDetailsPreferences {
        private val prefsLazy = lazy { openPrefs() }
        val prefs by prefsLazy

        @JvmStatic val fullName = Preference2(prefs, "user_personal_details_full_name", "")
        @JvmStatic val emailAddress = Preference2(prefs, "user_personal_details_email_address", "")
        @JvmStatic val phoneNumber = Preference2(prefs, "user_personal_details_phone_number", "")

        private fun openPrefs() = getPreferences("prefs_user_personal_details", encrypted = true)
    }

    object AppPreferences {
        private val prefsLazy = lazy { openPrefs() }
        val prefs by prefsLazy

        val contactSignupCheckedPref = Preference2(prefs, "contact_signup_checked", false)
        val contactRemarksCheckedPref = Preference2(prefs, "contact_remarks_checked", false)
        @JvmStatic val preferredCountryCode = Preference2(prefs, "preferred_country_code", "")
        /**
         * The 0L default makes this a Long preference read with getLong. The Int 0 at
         * notification_count reads with getInt, and SharedPreferences throws ClassCastException if
         * the stored type differs.
         */
        val dhFirstMigrationTimestampPref = Preference2(prefs, "dh_first_migration_timestamp", 0L)
        val showHistoryToastPref = Preference2(prefs, "show_history_toast", true)
        val orderModePref = Preference2(prefs, "order_mode", OrderMode.DELIVERY.type)
        val orderFlowPref = Preference2(prefs, "order_flow", "REGULAR")
        val lastEmergencyTimePref = Preference2(prefs, "last_emergency_time", "")
        val showFaqHintPref = Preference2(prefs, "show_faq_hint", false)
        val showFaqHintEatChPref = Preference2(prefs, "show_faq_hint_eat_ch", false)
        val countryUrlPref = Preference2(prefs, "country_url", "delivery.example")
        @JvmStatic val language = Preference2(prefs, "language", "")
        val preinstallPref = Preference2(prefs, "preinstall", false)
        val notificationCountPref = Preference2(prefs, "notification_count", 0)
        val lastNotificationPref = Preference2(prefs, "last_notification", "")
        val onpauseTimestampPref = Preference2(prefs, "onpause_timestamp", 0L)
        val hasDismissedGroceriesBannerPref = Preference2(prefs, "has_dismissedGroceriesBanner", false)
        val hasSeenPickupTooltipPref = Preference2(prefs, "has_seen_pickup_tooltip", false)
        val setWeldeTorUrlPref = Preference2(prefs, "set_stamp_card_url", "")
        val hasClickedDineInTabBadgePref = Preference2(prefs, "has_clicked_dine_in_tab_badge", false)
        val hasUserSignedOutPref = Preference2(prefs, "has_user_signed_out", false)
        val hasTestRestaurantsEnabledPref = Preference2(prefs, "has_test_restaurants_enabled", false)
        val showFavoritesToastPref = Preference2(prefs, "show_favorites_toast", true)
        val devMenuVisiblePref = Preference2(prefs, "dev_menu_visible", false)
        val useBrazeAnalyticsPref = Preference2(prefs, "use_braze_analytics", true)

        private fun openPrefs() = getPreferences("prefs_app", encrypted = false)
    }

    /**
     * Client ids are stored per country under derived keys and read directly, without Preference2,
     * so nothing is cached.
     */
    object BackupPreferences {
        private val prefsLazy = lazy { openPrefs() }
        val prefs by prefsLazy

        /**
         * For example, "CH" gives the key "client_id_CH".
         */
        private fun clientIdKey(countryCode: String): String {
            return "client_id_$countryCode"
        }

        /**
         * When the key is absent, getString returns the given default, which is non-null.
         */
        @JvmStatic
        fun getClientId(countryCode: String, default: String = ""): String =
            prefs.getString(clientIdKey(countryCode), default)!!

        @JvmStatic
        fun clearClientId(countryCode: String) {
            prefs.edit()
                .remove(clientIdKey(countryCode))
                .apply()
        }

        private fun openPrefs() = getPreferences("prefs_backup", encrypted = false)
    }

    /**
     * Opened encrypted through the plain EncryptedSharedPreferences wrapper.
     */
    object UserInfoPreferences {
        private val prefsLazy = lazy { openPrefs() }
        val prefs by prefsLazy

        @JvmStatic val username = Preference2(prefs, "user_info_username", "")
        @JvmStatic val id = Preference2(prefs, "user_info_id", "")
        @JvmStatic val token = Preference2(prefs, "user_info_token", "")
        @JvmStatic val firstName = Preference2(prefs, "user_info_first_name", "")
        @JvmStatic val lastName = Preference2(prefs, "user_info_last_name", "")
        @JvmStatic val email = Preference2(prefs, "user_info_email", "")
        @JvmStatic val socialType = Preference2(prefs, "user_info_social_type", LoginProvider.EMAIL.id)
        @JvmStatic val socialToken = Preference2(prefs, "user_info_social_token", "")
        val fcmToken = Preference2(prefs, "user_info_fcm_token", "")
        val jwtToken = Preference2(prefs, "user_info_jwt_token", "")
        val jwtRefreshToken = Preference2(prefs, "user_info_jwt_refresh_token", "")
        @JvmStatic val customerIsReturning = Preference2(prefs, "user_info_customer_is_returning", false)
        val migrated = Preference2(prefs, "user_info_migrated", false)

        private fun openPrefs() = getPreferences("prefs_user_info", encrypted = true)
    }

    fun getPreferences(sharedPreferencesName: String, encrypted: Boolean): SharedPreferences {
        // Mode 0 is Context.MODE_PRIVATE.
        val sp = context.applicationContext.getSharedPreferences(sharedPreferencesName, 0)
        // Build.FINGERPRINT is "robolectric" in Robolectric tests, so tests get the plain file
        // even when encryption is requested.
        return if (Build.FINGERPRINT == "robolectric" || !encrypted) {
            sp
        } else {
            // The file name picks the wrapper, and only the personal details file gets the
            // subclass.
            when (sharedPreferencesName) {
                "prefs_user_personal_details" -> {
                    EncryptedUserPersonalDetailsPreferences(
                        context,
                        sharedPreferencesName,
                        InternalPreferences.apiLevel.get(),
                        sp,
                    )
                }

                else -> {
                    // A new wrapper is built on each call. Each group object calls this once, when
                    // it initialises.
                    EncryptedSharedPreferences(
                        context,
                        sharedPreferencesName,
                        InternalPreferences.apiLevel.get(),
                        sp,
                    )
                }
            }
        }
    }
}
