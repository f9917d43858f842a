/*
 * Wraps one private SharedPreferences file behind a process-wide singleton and offers typed
 * getters and setters, each tied to a fixed string key. Getters fall back to a default when a key
 * is absent: null, an empty string, 0, false, or true for country detection. Most setters save
 * with apply, which updates memory at once and writes to disk in the background. The launch
 * counter, crash count, crash timestamp and two flags use commit, which writes synchronously.
 * Several keys can also be staged together on the PreferencesEditor from edit; nothing is saved
 * until apply or commit is called.
 */
package com.renvalio.app.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app preferences abstraction.
 */
public class AppPreferences {

    /**
     * Created lazily by getInstance; later calls return this same object whatever context they
     * pass.
     */
    private static AppPreferences instance;
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = context.getSharedPreferences("RenvaLioPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Uses the application context so the singleton keeps no reference to the activity or service
     * that first asked for it.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public int getAppLaunchCounter() {
        return preferences.getInt("APP_LAUNCH_COUNTER", 0);
    }

    public String getAuthSignInType() {
        return preferences.getString("AUTH_SIGN_IN_TYPE", null);
    }

    public String getConsumerStatus() {
        return preferences.getString("CONSUMER_STATUS", null);
    }

    public String getCountryCode() {
        return preferences.getString("COUNTRY_CODE", null);
    }

    public String getInstallationId() {
        return preferences.getString("INSTALLATION_ID", null);
    }

    public Boolean getCheckoutPaymentFlowExternalBrowserUsed() {
		return preferences.getBoolean("CHECKOUT_PAYMENT_FLOW_EXTERNAL_BROWSER_USED", false);
	}

    public String getKongClientToken() {
        // Defaults to an empty string rather than null, the same value the clearing method writes.
        return preferences.getString("KONG_CLIENT_TOKEN", "");
    }

    public Long getKongClientTokenRefreshTime() {
        // Reads 0 when no token was ever saved, and again after clearing.
        return preferences.getLong("KONG_CLIENT_TOKEN_REFRESH_TIME", 0);
    }

    public long getLastBuildDateVersionCheckTime() {
        return preferences.getLong("LAST_BUILD_DATE_VERSION_CHECK_TIME", 0);
    }

    public Long getLastCrashTimestamp() {
        return preferences.getLong("LAST_CRASH_TIMESTAMP", 0);
    }

    public long getLastRecommendedVersionCheckTime() {
        return preferences.getLong("LAST_RECOMMENDED_VERSION_CHECK_TIME", 0);
    }

    public boolean isLocationPermissionDenied() {
        return preferences.getBoolean("LOCATION_PERMISSION_DENIED", false);
    }

    public String getNotificationConsentLastOrderId() {
        return preferences.getString("NOTIFICATION_CONSENT_LAST_ORDER_ID", null);
    }

    public int getNotificationConsentNagCount() {
        return preferences.getInt("NOTIFICATION_CONSENT_NAG_COUNT", 0);
    }

    public String getPaymentLastUsed(){
        return preferences.getString("PAYMENT_LAST_USED", "");
    }

    /**
     * Exposes the raw file, so callers can read or write any key, including keys with no typed
     * accessor here.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

    public int getRecentCrashCount() {
        return preferences.getInt("RECENT_CRASH_COUNT", 0);
    }

    public boolean getShouldDetectCountry() {
        // Defaults to true, so country detection stays on until setShouldDetectCountry(false) is
        // stored.
        return preferences.getBoolean("SHOULD_DETECT_COUNTRY", true);
    }

    public boolean getShouldShowLtkwyMigrationFlow() {
        return preferences.getBoolean("SHOULD_SHOW_LTKWY_MIGRATION_FLOW", false);
    }

    /**
     * Silences lint's advice to prefer apply over commit for this synchronous write.
     */
    @SuppressLint("ApplySharedPref")
    public int incrementAppLaunchCounter() {
        // Reading and writing are separate steps. A stored 4 becomes 5, which is committed and
        // returned; with no stored value the first call yields 1.
        int count = getAppLaunchCounter() + 1;
        // commit returns only after the write reaches storage, so the new count is on disk when
        // the method returns.
        preferences.edit().putInt("APP_LAUNCH_COUNTER", count).commit();
        return count;
    }

    public void clearAuthSignInType() {
        preferences.edit().remove("AUTH_SIGN_IN_TYPE").apply();
    }

    @SuppressLint("ApplySharedPref")
    public void setAppLaunchCounter(int count) {
        preferences.edit().putInt("APP_LAUNCH_COUNTER", count).commit();
    }

    public void setAppShouldShowAllergyReminder(boolean appShouldShowAllergyReminder) {
        preferences.edit().putBoolean("APP_SHOULD_SHOW_ALLERGY_REMINDER", appShouldShowAllergyReminder).apply();
    }

    public void setAuthSignInType(String authSignInType) {
        preferences.edit().putString("AUTH_SIGN_IN_TYPE", authSignInType).apply();
    }

    public void setConsumerStatus(String consumerStatus) {
        preferences.edit().putString("CONSUMER_STATUS", consumerStatus).apply();
    }

    public void setCheckoutPaymentFlowExternalBrowserUsed(Boolean flag) {
        preferences.edit().putBoolean("CHECKOUT_PAYMENT_FLOW_EXTERNAL_BROWSER_USED", flag).apply();
    }

    @SuppressLint("ApplySharedPref")
    public void setLastCrashTimestamp(Long time) {
        // The Long is unboxed for putLong, so a null time throws NullPointerException.
        preferences.edit().putLong("LAST_CRASH_TIMESTAMP", time).commit();
    }

    public void setInstallationId(String uuid) {
        preferences.edit().putString("INSTALLATION_ID", uuid).apply();
    }

    public void saveKongClientToken(String token, Long refreshTime) {
        // Token and refresh time are put on one editor, so one apply saves both together.
        // refreshTime must be non-null because it is unboxed.
        preferences.edit().putString("KONG_CLIENT_TOKEN", token).putLong("KONG_CLIENT_TOKEN_REFRESH_TIME", refreshTime).apply();
    }

    public void setLastBuildDateVersionCheckTime(long timeToSet) {
        preferences.edit().putLong("LAST_BUILD_DATE_VERSION_CHECK_TIME", timeToSet).apply();
    }

    public void setLastRecommendedVersionCheckTime(long timeToSet){
        preferences.edit().putLong("LAST_RECOMMENDED_VERSION_CHECK_TIME", timeToSet).apply();
    }

    public void setLastUsedEmailForPasswordReset(String email) {
        preferences.edit().putString("LAST_USED_EMAIL_FOR_PASSWORD_RESET", email).apply();
    }

    public void setNotificationConsentLastOrderId(String orderId) {
        preferences.edit().putString("NOTIFICATION_CONSENT_LAST_ORDER_ID", orderId).apply();
    }

    public void setNotificationConsentNagCount(int count) {
        preferences.edit().putInt("NOTIFICATION_CONSENT_NAG_COUNT", count).apply();
    }

    public void setPaymentLastUsed(String paymentLastUsed){
        preferences.edit().putString("PAYMENT_LAST_USED", paymentLastUsed).apply();
    }

    @SuppressLint("ApplySharedPref")
    public void setRecentCrashCount(int count) {
        preferences.edit().putInt("RECENT_CRASH_COUNT", count).commit();
    }

    @SuppressLint("ApplySharedPref")
    public void setShouldDetectCountry(boolean shouldDetect) {
        preferences.edit().putBoolean("SHOULD_DETECT_COUNTRY", shouldDetect).commit();
    }

    @SuppressLint("ApplySharedPref")
    public void setShouldShowLtkwyMigrationFlow(boolean shouldShow) {
        preferences.edit().putBoolean("SHOULD_SHOW_LTKWY_MIGRATION_FLOW", shouldShow).commit();
    }

    public void setDoNotReceiveMarketingCommunications(boolean doNotReceive) {
        preferences.edit()
                .putBoolean("USER_CHECKED_PRIVACY_POLICY_DO_NOT_RECEIVE_MARKETING_COMMUNICATIONS", doNotReceive)
                .apply();
    }

    public void clearKongClientToken() {
        // Writes the getters' defaults instead of removing the keys, so afterwards both getters
        // read as if nothing was ever saved.
        preferences.edit().putString("KONG_CLIENT_TOKEN", "").putLong("KONG_CLIENT_TOKEN_REFRESH_TIME", 0).apply();
    }

    /**
     * Each call wraps a fresh SharedPreferences.Editor, and staged changes stay invisible until
     * apply or commit.
     */
    public PreferencesEditor edit() {
        return new PreferencesEditor(preferences.edit());
    }

    /**
     * Chainable builder over one Editor; each method stages a change and returns this.
     */
    public static class PreferencesEditor {

        private final SharedPreferences.Editor editor;

        public PreferencesEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        /**
         * When the edit is saved, Editor clear runs before any puts, whatever the chain order. So
         * edit().clear().withCountryCode(c).commit() leaves only the country code stored.
         */
        public PreferencesEditor clear() {
            editor.clear();
            return this;
        }

        /**
         * COUNTRY_CODE is written only through this builder; AppPreferences reads it but has no
         * setter for it.
         */
        public PreferencesEditor withCountryCode(String countryCode) {
            editor.putString("COUNTRY_CODE", countryCode);
            return this;
        }

        public PreferencesEditor withInstallationId(String installationId) {
            editor.putString("INSTALLATION_ID", installationId);
            return this;
        }

        /**
         * Saves in the background and reports no result; use commit when the caller needs to know
         * whether the write succeeded.
         */
        public void apply() {
            editor.apply();
        }

        /**
         * Saves synchronously and returns false if writing to storage failed.
         */
        public boolean commit() {
            return editor.commit();
        }
    }
}
