/*
 * Writes dependency instances into the fields of a GlobalDeepLinkDispatcherActivity, with one
 * static method per field. Each method makes a single assignment of its second argument to the
 * named field and does no checking, so a null argument is stored as null and a repeated call
 * replaces the earlier value. The methods hold no state and do not depend on one another, so they
 * may be called in any order.
 */
package com.renvalio.links;

import com.privomex.branch.api.BranchIoWrapper;

import app.auth6.SessionProvider;

import app.network.ConnectivityChecker;

import app.logging3.CrashLogger;

import kotlinx.coroutines.CoroutineScope;

import dagger.MembersInjector;

import app.nav.core.Navigator;

import app.coroutine.DispatcherSet;

import app.evaluation.FeatureManager;

/**
 * Writing the fields directly from here compiles only because those activity fields are
 * non-private and the activity sits in this same package, which also explains why it is used
 * without an import.
 */
public final class GlobalDeepLinkDispatcherActivity_MembersInjector {
    public static void injectCoroutineScope(GlobalDeepLinkDispatcherActivity globalDeepLinkDispatcherActivity, CoroutineScope coroutineScope) {
        globalDeepLinkDispatcherActivity.coroutineScope = coroutineScope;
    }

    public static void injectAuthStateProvider(GlobalDeepLinkDispatcherActivity globalDeepLinkDispatcherActivity, SessionProvider sessionProvider) {
        globalDeepLinkDispatcherActivity.authStateProvider = sessionProvider;
    }

    public static void injectBranchIoWrapper(GlobalDeepLinkDispatcherActivity globalDeepLinkDispatcherActivity, BranchIoWrapper branchIoWrapper) {
        globalDeepLinkDispatcherActivity.branchIoWrapper = branchIoWrapper;
    }

    /**
     * The sessionStore field must accept a DispatcherSet, since this assignment compiles only
     * then.
     */
    public static void injectSessionStore(GlobalDeepLinkDispatcherActivity globalDeepLinkDispatcherActivity, DispatcherSet dispatcherSet) {
        globalDeepLinkDispatcherActivity.sessionStore = dispatcherSet;
    }

    public static void injectNavigator(GlobalDeepLinkDispatcherActivity globalDeepLinkDispatcherActivity, Navigator navigator) {
        globalDeepLinkDispatcherActivity.navigator = navigator;
    }

    public static void injectLogger(GlobalDeepLinkDispatcherActivity globalDeepLinkDispatcherActivity, CrashLogger crashLogger) {
        globalDeepLinkDispatcherActivity.logger = crashLogger;
    }

    /**
     * The analyticsTracker field likewise must accept a ConnectivityChecker.
     */
    public static void injectAnalyticsTracker(GlobalDeepLinkDispatcherActivity globalDeepLinkDispatcherActivity, ConnectivityChecker connectivityChecker) {
        globalDeepLinkDispatcherActivity.analyticsTracker = connectivityChecker;
    }

    public static void injectGlobalDeepLinkIntegration(GlobalDeepLinkDispatcherActivity globalDeepLinkDispatcherActivity, DeepLinkIntegration deepLinkIntegration) {
        globalDeepLinkDispatcherActivity.globalDeepLinkIntegration = deepLinkIntegration;
    }

    public static void injectLinksLogger(GlobalDeepLinkDispatcherActivity globalDeepLinkDispatcherActivity, LinksLogger linksLogger) {
        globalDeepLinkDispatcherActivity.linksLogger = linksLogger;
    }

    public static void injectFeatureManagement(GlobalDeepLinkDispatcherActivity globalDeepLinkDispatcherActivity, FeatureManager featureManager) {
        globalDeepLinkDispatcherActivity.featureManagement = featureManager;
    }
}
