/*
 * Registers the bindings for one execute: partner data, the execute's state bag and its event
 * callback, a lifecycle observer, and the view model factory that takes them all. Each binding is
 * a lambda keyed by class that fetches its own inputs with get, so the partner data entry feeds
 * the state bag, callback and observer lookups. Context, the repositories, config, realtime store
 * and IO dispatcher are not registered here; RoktSdkComponent sets ApplicationComponent as the
 * parent.
 */
package com.raltetia.roktsdk.di

import com.raltetia.core.di.Module
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.data.impl.repository.RealTimeEventStore
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.DeviceConfigurationProvider
import com.raltetia.roktsdk.ExecuteLifeCycleObserver
import com.raltetia.roktsdk.ExecuteStateBag
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktViewModel
import kotlinx.coroutines.CoroutineDispatcher
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner

internal class RoktSdkModule(
    pluginId: String,
    partnerDataInfo: PartnerDataInfo
) : Module() {
    init {
        provideModuleScoped(
            PartnerDataInfo::class.java
        ) { partnerDataInfo }

        // The bag comes from the shared ApplicationStateRepository, looked up by the partner
        // data's executeId.
        provideModuleScoped(
            ExecuteStateBag::class.java
        ) {
            get(ApplicationStateRepository::class.java).getExecuteStateBag(
                get(PartnerDataInfo::class.java).executeId
            )
        }

        // Reads the callback straight from this execute's state bag.
        provideModuleScoped(
            Rokt.RoktEventCallback::class.java
        ) {
            get(ExecuteStateBag::class.java).roktEventCallback
        }

        provideModuleScoped(
            ExecuteLifeCycleObserver::class.java
        ) {
            // Watches the whole-app process lifecycle, not one activity; its temporary lifecycle
            // state is looked up by viewName, while the bag is looked up by executeId.
            ExecuteLifeCycleObserver(
                context = get(Context::class.java),
                applicationStateRepository = get(ApplicationStateRepository::class.java),
                partnerDataInfo = get(PartnerDataInfo::class.java),
                lifecycle = ProcessLifecycleOwner.get().lifecycle,
                executeLifecycleState =
                    get(ApplicationStateRepository::class.java).getTempExecuteLifecycle(
                        get(PartnerDataInfo::class.java).viewName
                    )
            )
        }

        provideModuleScoped(
            RoktViewModel.RoktViewModelFactory::class.java
        ) {
            // pluginId is the executeId that RoktSdkComponent passed in. The callback is the only
            // input fetched with getOrNull, so the factory gets null when no callback resolves.
            RoktViewModel.RoktViewModelFactory(
                roktLayoutRepository = get(RoktLayoutRepository::class.java),
                eventRepository = get(RoktEventRepository::class.java),
                roktDiagnosticRepository = get(RoktDiagnosticRepository::class.java),
                timingsRepository = get(RoktTimingsRepository::class.java),
                roktSdkConfig = get(RoktSdkConfig::class.java),
                deviceConfigurationProvider = get(DeviceConfigurationProvider::class.java),
                applicationStateRepository = get(ApplicationStateRepository::class.java),
                partnerInfo = get(PartnerDataInfo::class.java),
                pluginId = pluginId,
                realTimeEventStore = get(RealTimeEventStore::class.java),
                roktEventCallback = getOrNull(Rokt.RoktEventCallback::class.java),
                executeLifeCycleObserver = get(ExecuteLifeCycleObserver::class.java),
                ioDispatcher = get(CoroutineDispatcher::class.java, "IO")
            )
        }
    }
}
