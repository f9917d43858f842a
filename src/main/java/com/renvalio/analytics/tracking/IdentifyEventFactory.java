/*
 * Assembles the "Identify" tracking event. create seeds the builder with the auth type, and each
 * with* method adds one field and returns this for chaining. build() then produces the
 * TrackingEvent. Only the email is hashed before being added, and the login flag is turned into a
 * string.
 */
package com.renvalio.analytics.tracking;

import com.renvalio.analytics.events.TrackingEvent;

import app.network.EmailHasher;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Builds the analytics for the 'Identify tracking event'
 */
public class IdentifyEventFactory {
    private final TrackingEvent.Builder mBuilder;

    private IdentifyEventFactory(final String authType) {
        mBuilder = TrackingEvent.builder("Identify")
            .addData("userData_authType", authType);
    }

    public static IdentifyEventFactory create(final String authType) {
        return new IdentifyEventFactory(authType);
    }

    /**
     * A null or "" email gives "". Otherwise the email is only lower-cased with Locale.ROOT and
     * not trimmed, so surrounding spaces change the hash, unlike the getHash used for AppLaunch.
     */
    private String getHash(final String email) {
        if (TextUtils.isEmpty(email)) {
            return "";
        } else {
            return EmailHasher.hash(email.toLowerCase(Locale.ROOT));
        }
    }

    public TrackingEvent build() {
        return mBuilder.build();
    }

    /**
     * How the signed-in account signed in, as the account store names its login type ("native" or
     * "guest").
     */
    public IdentifyEventFactory withAuthMethod(final String authMethod) {
        mBuilder.addData("userData_authMethod", authMethod);
        return this;
    }

    public IdentifyEventFactory withConsumerStatus(final String consumerStatus) {
        mBuilder.addData("userData_consumerStatus", consumerStatus);
        return this;
    }

    public IdentifyEventFactory withConversationId(final String conversationId) {
        // This is the only key here without a userData_ or platformData_ prefix.
        mBuilder.addData("conversationId", conversationId);
        return this;
    }

    public IdentifyEventFactory withEmail(final String email) {
        mBuilder.addData("userData_emailHash", getHash(email));
        return this;
    }

    /**
     * Passed unchanged, so a null or empty id is not filtered out.
     */
    public IdentifyEventFactory withGlobalUserId(final String globalUserId) {
        mBuilder.addData("userData_globalUserId", globalUserId);
        return this;
    }

    public IdentifyEventFactory withIsLoggedIn(final boolean isLoggedIn) {
        // true sends "logged_in" and false sends "logged_out", the same values the AppLaunch event
        // uses.
        String userLoginStatus = isLoggedIn ? "logged_in" : "logged_out";
        mBuilder.addData("userData_isUserLoggedIn", userLoginStatus);
        return this;
    }

    public IdentifyEventFactory withNativePayment(final String nativePayment) {
        mBuilder.addData("platformData_nativePayment", nativePayment);
        return this;
    }

    public IdentifyEventFactory withUserId(final String userId) {
        mBuilder.addData("userData_userId", userId);
        return this;
    }

}
