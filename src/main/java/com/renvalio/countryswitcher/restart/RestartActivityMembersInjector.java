/*
 * Static helper that assigns the given AppRestarter to a RestartActivity's appRestarter field,
 * replacing any earlier value.
 */
package com.renvalio.countryswitcher.restart;

import dagger.MembersInjector;

public final class RestartActivityMembersInjector {
    public static void injectFactory(RestartActivity activity, AppRestarter appRestarter) {
        activity.appRestarter = appRestarter;
    }
}
