/*
 * Assembles the "AppLaunch" tracking event as key-value data on one TrackingEvent.Builder. create
 * runs the constructor, which adds the base platform, permission and user fields. The with*
 * methods then add optional fields and return this for chaining, and build() turns the accumulated
 * data into a TrackingEvent, so it comes last. Email addresses are hashed locally with EmailHasher
 * after trimming and lower-casing.
 */
package com.renvalio.analytics.tracking;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.renvalio.analytics.events.TrackingEvent;

import app.config2.AppConfiguration;
import app.config2.CountryCode;

import app.network.ConnectivityChecker;
import app.network.EmailHasher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds the 'AppLaunch' tracking event.
 */
public class AppLaunchEventFactory {
    /**
     * Numeric flag sent as platformData_isBeta: 1 for beta builds, 0 (PRODUCTION) otherwise.
     */
    private static final int BETA = 1;
    private static final String LOCATION_PERMISSION_GRANTED_APPROXIMATE = "granted_approximate";
    private static final String LOCATION_PERMISSION_GRANTED_PRECISE = "granted_precise";
    private static final String LOCATION_PERMISSION_NOT_GRANTED = "not_granted";
    private static final String LOCATION_SETTINGS_DISABLED = "settings_disabled";
    private static final String LOCATION_SETTINGS_ENABLED = "settings_enabled";
    private static final int PRODUCTION = 0;

    private final TrackingEvent.Builder mBuilder;

    private AppLaunchEventFactory(final ConnectivityChecker connectivityChecker,
                                  final int orientation,
                                  final Boolean isLocationSettingsEnabled,
                                  final Boolean isApproximateLocationEnabled,
                                  final Boolean isPreciseLocationEnabled,
                                  final SharedPreferences preferences,
                                  final String consent,
                                  final boolean isBeta,
                                  final CountryCode countryCode,
                                  final AppConfiguration appConfiguration) {

        // Precise takes precedence over approximate. precise=true gives granted_precise whatever
        // approximate is; precise=false with approximate=true gives granted_approximate; both
        // false give not_granted. These are boxed Booleans, so a null throws NullPointerException
        // when unboxed here.
        String aPermissionStatus = isPreciseLocationEnabled ? LOCATION_PERMISSION_GRANTED_PRECISE :
                isApproximateLocationEnabled ? LOCATION_PERMISSION_GRANTED_APPROXIMATE :
                        LOCATION_PERMISSION_NOT_GRANTED;
        String bLocationSettingsStatus = isLocationSettingsEnabled ? LOCATION_SETTINGS_ENABLED : LOCATION_SETTINGS_DISABLED;
        // Example: approximate granted with location settings off gives
        // "granted_approximate|settings_disabled".
        String permissionLocation = aPermissionStatus + "|" + bLocationSettingsStatus;

        final String branding = appConfiguration.getBrand().getName();
        // Orientation is true only for ORIENTATION_PORTRAIT, so landscape and undefined both send
        // false. The country is the enum constant name lower-cased with Locale.ROOT, so it does
        // not vary with the device locale. nativePayment starts as "", and withNativePayment adds
        // the same key later. INSTALL_ID falls back to "" when the preference is absent.
        mBuilder = TrackingEvent.builder("AppLaunch")
                .addData("platformData_orientationIsPortrait", orientation == Configuration.ORIENTATION_PORTRAIT)
                .addData("platformData_network", connectivityChecker.getNetworkType())
                .addData("platformData_nativePayment", "")
                .addData("platformData_country", countryCode.name().toLowerCase(Locale.ROOT))
                .addData("platformData_branding", branding)
                .addData("permissionData_location", permissionLocation)
                .addData("userData_auser", preferences.getString("INSTALL_ID", ""))
                .addData("platformData_isBeta", isBeta ? BETA : PRODUCTION);

        // A null consent leaves userData_consent out of the event instead of sending an empty
        // value.
        if (consent != null) {
            mBuilder.addData("userData_consent", consent);
        }
    }

    /**
     * Note the argument order of the location flags: settings, then approximate, then precise.
     */
    public static AppLaunchEventFactory create(final ConnectivityChecker connectivityChecker,
                                                final int orientation,
                                                final Boolean locationSettingsEnabled,
                                                final Boolean approximateLocationGranted,
                                                final Boolean preciseLocationGranted,
                                                final SharedPreferences preferences,
                                                final String consent,
                                                final boolean isBeta,
                                                final CountryCode countryCode,
                                                final AppConfiguration appConfiguration) {
        return new AppLaunchEventFactory(connectivityChecker,
                orientation,
                locationSettingsEnabled,
                approximateLocationGranted,
                preciseLocationGranted,
                preferences,
                consent,
                isBeta,
                countryCode,
                appConfiguration);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, and both return "". Otherwise the address is
     * trimmed and lower-cased with Locale.ROOT before hashing, so an address with surrounding
     * spaces and capitals hashes the same as its trimmed lower-case form.
     */
    private String getHash(final String email) {
        if (TextUtils.isEmpty(email)) {
            return "";
        } else {
            return EmailHasher.hash(email.trim().toLowerCase(Locale.ROOT));
        }
    }

    public TrackingEvent build() {
        return mBuilder.build();
    }

    public AppLaunchEventFactory withAccessibility(final Boolean closedCaptionsEnabled,
                                                   final Boolean screenReaderEnabled,
                                                   final Boolean switchAccessEnabled,
                                                   final Boolean textSizeEnhanced) {
        // Entries are added in a fixed order and joined by commas. For example, captions and
        // larger text give "closedCaptions,fontScale", and all false gives "". Each Boolean is
        // unboxed, so a null throws.
        final List<String> accessibilityConstructs = new ArrayList<>();

        if (closedCaptionsEnabled) {
            accessibilityConstructs.add("closedCaptions");
        }
        if (screenReaderEnabled) {
            accessibilityConstructs.add("talkback");
        }
        if (switchAccessEnabled) {
            accessibilityConstructs.add("switchAccess");
        }
        if (textSizeEnhanced) {
            accessibilityConstructs.add("fontScale");
        }

        mBuilder.addData("platformData_accessibility", String.join(",", accessibilityConstructs));
        return this;
    }

    public AppLaunchEventFactory withAdIdHash(final String adId) {
        // No hashing happens here: the string is sent as given, and a null adds no key at all.
        if (adId != null) {
            mBuilder.addData("userData_hashedAdId", adId);
        }
        return this;
    }

    public AppLaunchEventFactory withAdTrackingEnabled(final boolean isSystemAdTrackingDisabled) {
        // true sends "not_granted_system" and false sends "granted".
        if (isSystemAdTrackingDisabled) {
            mBuilder.addData("permission_adTracking", "not_granted_system");
        } else {
            mBuilder.addData("permission_adTracking", "granted");
        }
        return this;
    }

    public AppLaunchEventFactory withAppTheme(final String appTheme) {
        mBuilder.addData("platform_appTheme", appTheme);
        return this;
    }

    public AppLaunchEventFactory withIsLoggedIn(final boolean isLoggedIn) {
        String userLoginStatus = isLoggedIn ? "logged_in" : "logged_out";
        mBuilder.addData("userData_isUserLoggedIn", userLoginStatus);
        return this;
    }

    public AppLaunchEventFactory withLaunchCount(final int launchCount) {
        // Sent as a decimal string, so a count of 3 becomes "3", not a number.
        mBuilder.addData("platformData_appLaunchCount", Integer.toString(launchCount));
        return this;
    }

    public AppLaunchEventFactory withNativePayment(final String nativePayment) {
        mBuilder.addData("platformData_nativePayment", nativePayment);
        return this;
    }

    public AppLaunchEventFactory withSystemTheme(final boolean isDarkTheme) {
        // This key uses the platform_ prefix, as withAppTheme does, not platformData_.
        if (isDarkTheme) {
            mBuilder.addData("platform_deviceTheme", "dark");
        } else {
            mBuilder.addData("platform_deviceTheme", "light");
        }
        return this;
    }

    public AppLaunchEventFactory withUserDetails(final String userId,
                                                 final String globalUserId,
                                                 final String email,
                                                 final String consumerStatus) {
        // This always adds userData_isUserLoggedIn as "logged_in", the same key withIsLoggedIn
        // writes. The email goes through getHash, so a null or empty email sends "". The other
        // values are passed on unchanged.
        mBuilder
            .addData("userData_globalUserId", globalUserId)
            .addData("userData_userId", userId)
            .addData("userData_emailHash", getHash(email))
            .addData("userData_consumerStatus", consumerStatus)
            .addData("userData_isUserLoggedIn", "logged_in");
        return this;
    }
}
