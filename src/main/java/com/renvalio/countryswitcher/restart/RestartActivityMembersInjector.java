package com.renvalio.countryswitcher.restart;

import injection.MembersInjector;

public final class RestartActivityMembersInjector implements MembersInjector<RestartActivity> {
    /**
     * This writes the field directly, so appRestarter must stay visible to this package.
     */
    public static void injectFactory(RestartActivity activity, AppRestarter appRestarter) {
        activity.appRestarter = appRestarter;
    }
}
