/*
 * Wires the data layer into the dependency graph. Each concrete store, mapper and repository is
 * registered with provideModuleScoped, and each public interface is bound with provide to a lambda
 * that asks the component for the matching concrete class. Constructor arguments are resolved with
 * get(), either by type or by a string qualifier such as "IO", "MAIN" or "DIAGNOSTIC" where a
 * dispatcher or scope is meant. Repositories reach one another through these lookups: the event
 * repository draws on the layout and diagnostic repositories, and the signal-viewed repository
 * draws on the event repository.
 */
package com.raltetia.data.impl.repository.di

import android.content.Context

import com.raltetia.core.di.Module
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider
import com.raltetia.data.api.DomainMapper
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktFontRepository
import com.raltetia.data.api.RoktInitRepository
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.data.api.RoktSignalViewedRepository
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.data.impl.repository.RealTimeEventStore
import com.raltetia.data.impl.repository.RoktCoroutineApplicationScope
import com.raltetia.data.impl.repository.RoktDiagnosticRepositoryImpl
import com.raltetia.data.impl.repository.RoktEventRepositoryImpl
import com.raltetia.data.impl.repository.RoktFontRepositoryImpl
import com.raltetia.data.impl.repository.RoktInitRepositoryImpl
import com.raltetia.data.impl.repository.RoktLayoutRepositoryImpl
import com.raltetia.data.impl.repository.RoktSignalViewedRepositoryImpl
import com.raltetia.data.impl.repository.RoktTimingsRepositoryImpl
import com.raltetia.data.impl.repository.SessionStore
import com.raltetia.data.impl.repository.mapper.DomainMapperImpl

import kotlinx.coroutines.CoroutineScope

/**
 * context is kept as a property for the PreferenceUtil factory, while roktTagId stays a plain
 * constructor parameter that only the SessionStore lambda captures.
 */
class DataModule(private val context: Context, roktTagId: String) : Module() {

    init {
        provideModuleScoped { PreferenceUtil(context) }
        provideModuleScoped { TimeProvider() }
        provideModuleScoped {
            // SessionStore is the one registration that takes a value from outside the graph:
            // roktTagId is passed positionally after the named arguments, next to the resolved
            // time, config and preference dependencies.
            SessionStore(
                timeProvider = get(),
                sdkConfig = get(),
                preferenceUtil = get(),
                roktTagId,
            )
        }
        provideModuleScoped { RealTimeEventStore(get()) }
        // Data
        provideModuleScoped { DomainMapperImpl() }
        // The binding is a lambda, so component.get is not called at this point; placing an
        // interface binding above its implementation's registration, as on the next line, does not
        // run the lookup early.
        provide<DomainMapper> { component -> component.get<DomainMapperImpl>() }
        provide<RoktInitRepository> { component -> component.get<RoktInitRepositoryImpl>() }
        provideModuleScoped {
            RoktInitRepositoryImpl(
                ioDispatcher = get("IO"),
                domainMapper = get(),
                datasource = get(),
            )
        }
        provide<RoktLayoutRepository> { component -> component.get<RoktLayoutRepositoryImpl>() }
        provideModuleScoped {
            // The layout repository takes the most dependencies, including the timings repository
            // and both remote and cache data sources, all resolved by get() when this factory
            // runs.
            RoktLayoutRepositoryImpl(
                ioDispatcher = get("IO"),
                datasource = get(),
                cacheDataSource = get(),
                sessionStore = get(),
                realTimeEventStore = get(),
                timingsRepository = get(),
                sdkConfig = get(),
                preferenceUtil = get(),
                timeProvider = get(),
            )
        }
        provide<RoktSignalViewedRepository> { component -> component.get<RoktSignalViewedRepositoryImpl>() }
        provideModuleScoped {
            RoktSignalViewedRepositoryImpl(
                ioDispatcher = get("IO"),
                eventRepository = get(),
            )
        }
        provide<RoktDiagnosticRepository> { component -> component.get<RoktDiagnosticRepositoryImpl>() }
        provideModuleScoped {
            RoktDiagnosticRepositoryImpl(
                ioDispatcher = get("IO"),
                datasource = get(),
                domainMapper = get(),
                sessionStore = get(),
            )
        }
        provide<RoktTimingsRepository> { component -> component.get<RoktTimingsRepositoryImpl>() }
        provideModuleScoped {
            RoktTimingsRepositoryImpl(
                ioDispatcher = get("IO"),
                datasource = get(),
                timeProvider = get(),
                roktSdkConfig = get(),
            )
        }
        provide<RoktFontRepository> { component -> component.get<RoktFontRepositoryImpl>() }
        provideModuleScoped { RoktFontRepositoryImpl(datasource = get()) }
        // Binding CoroutineScope here makes a plain CoroutineScope lookup through this component
        // resolve to RoktCoroutineApplicationScope.
        provide<CoroutineScope> { component -> component.get<RoktCoroutineApplicationScope>() }
        provideModuleScoped {
            // The application scope receives the "MAIN" dispatcher, the diagnostic repository and
            // a separate "DIAGNOSTIC" scope, so the diagnostic registration above must be
            // resolvable when this factory runs.
            RoktCoroutineApplicationScope(
                mainDispatcher = get("MAIN"),
                diagnosticRepository = get(),
                diagnosticScope = get("DIAGNOSTIC"),
                lifeCycleObserver = get(),
            )
        }
        provide<RoktEventRepository> { component -> component.get<RoktEventRepositoryImpl>() }
        provideModuleScoped {
            // The event repository is the widest consumer here: it takes the application scope,
            // the layout and diagnostic repositories, the mapper and both stores, so a change to
            // any of those constructors can surface through this factory.
            RoktEventRepositoryImpl(
                roktCoroutineApplicationScope = get(),
                ioDispatcher = get("IO"),
                datasource = get(),
                roktDiagnosticRepository = get(),
                roktLayoutRepository = get(),
                domainMapper = get(),
                sessionStore = get(),
                realTimeEventStore = get(),
            )
        }
    }
}
