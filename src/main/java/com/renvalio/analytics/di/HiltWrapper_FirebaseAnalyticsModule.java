/*
 * Empty final class with no members; it holds no state and no behavior.
 */
package com.renvalio.analytics.di;

public final class HiltWrapper_FirebaseAnalyticsModule {}
