/*
 * Holds static helpers that write a RemoteReportService and a DispatcherProvider into a
 * GarsatiaWorker's fields, while injectMembers is left abstract.
 */
package com.garsatia.core.repository;

import dagger.MembersInjector;

import com.garsatia.core.repository.remote.RemoteReportService;
import com.garsatia.core.util.coroutines.DispatcherProvider;

public abstract class GarsatiaWorkerMembersInjector implements MembersInjector {
    public abstract void injectMembers(Object instance);

    /**
     * Assigns straight to GarsatiaWorker fields, so remoteService and dispatcherProvider must stay
     * accessible from this package.
     */
    public static void injectRemoteService(GarsatiaWorker instance, RemoteReportService remoteReportService) {
        instance.remoteService = remoteReportService;
    }

    public static void injectCoroutineScope(GarsatiaWorker instance, DispatcherProvider dispatcherProvider) {
        // Despite the method name, this stores the DispatcherProvider in the dispatcherProvider
        // field and creates no scope. Neither helper checks for null, so a null argument is stored
        // as given.
        instance.dispatcherProvider = dispatcherProvider;
    }
}
