/*
 * Assembles, for one widget display tied to an execute id, the objects that widget needs, each
 * registered with provideModuleScoped. The placement state bag is looked up by execute id, and the
 * view data, callbacks, session id and footer data are all read from it. Handlers and view models
 * are then built from those bindings, so resolving RoktWidgetViewModel pulls in the whole chain
 * beneath it. DiagnosticsRequestHandler, EventRequestHandler, Logger, PreferenceUtil and
 * ApplicationStateRepository are requested here but not provided by this module.
 */
package com.raltetia.roktsdk.internal.di.widget

import android.app.Activity
import com.raltetia.core.di.Component
import com.raltetia.core.di.Module
import com.raltetia.roktsdk.RoktLegacy
import com.raltetia.roktsdk.internal.requestutils.DiagnosticsRequestHandler
import com.raltetia.roktsdk.internal.requestutils.EventRequestHandler
import com.raltetia.roktsdk.internal.requestutils.PlacementViewCallBack
import com.raltetia.roktsdk.internal.requestutils.WidgetEventHandler
import com.raltetia.roktsdk.internal.util.Logger
import com.raltetia.roktsdk.internal.util.NavigationManager
import com.raltetia.roktsdk.internal.util.PreferenceUtil
import com.raltetia.roktsdk.internal.util.ViewErrorHandler
import com.raltetia.roktsdk.internal.util.WidgetAnimator
import com.raltetia.roktsdk.internal.viewdata.FooterViewData
import com.raltetia.roktsdk.internal.viewdata.PlacementViewData
import com.raltetia.roktsdk.internal.viewmodel.FooterViewModel
import com.raltetia.roktsdk.internal.viewmodel.LinkViewModel
import com.raltetia.roktsdk.internal.viewmodel.RoktWidgetViewModel
import com.raltetia.roktsdk.internal.widget.ApplicationStateRepository
import com.raltetia.roktsdk.internal.widget.PlacementStateBag

/**
 * The activity and executeId given here are the only values this module supplies directly; every
 * other binding is resolved through get.
 */
internal class WidgetModule(
    private val activity: Activity,
    private val executeId: String
) : Module() {

    init {
        provideModuleScoped<Activity> { activity }
        // Named String bindings are looked up by these qualifiers
        provideModuleScoped<String>("ExecuteId") { executeId }

        // The bag is keyed by executeId, so this module sees only the placement state of its own
        // execute call, and every binding that reads the bag goes through this one lookup.
        provideModuleScoped<PlacementStateBag> {
            get(ApplicationStateRepository::class.java).getPlacementStateBag(executeId)
        }

        provideModuleScoped<PlacementViewData> {
            get(PlacementStateBag::class.java).placementViewData
        }

        provideModuleScoped<PlacementViewCallBack> {
            get(PlacementStateBag::class.java).viewCallback
        }

        provideModuleScoped<RoktLegacy.RoktLegacyEventCallback> {
            get(PlacementStateBag::class.java).roktEventCallback
        }

        // Reads the stored client timeout and passes 9000 as the default to getLong.
        provideModuleScoped<Long>("RequestTimeoutMillis") {
            get(PreferenceUtil::class.java).getLong("clientTimeoutMilliseconds", 9000L)
        }

        // The session id depends on PlacementViewData, which in turn depends on the state bag.
        provideModuleScoped<String>("SessionId") {
            get(PlacementViewData::class.java).sessionId
        }
        provideModuleScoped<FooterViewData> { get(PlacementViewData::class.java).footerViewData }

        provideModuleScoped<ViewErrorHandler> {
            ViewErrorHandler(
                get(DiagnosticsRequestHandler::class.java),
                get(String::class.java, "SessionId")
            )
        }

        // The handler, link, footer and widget view models all request this same NavigationManager
        // binding.
        provideModuleScoped<NavigationManager> {
            NavigationManager(
                get(Activity::class.java),
                get(Logger::class.java),
                get(String::class.java, "ExecuteId")
            )
        }

        provideModuleScoped<LinkViewModel> {
            LinkViewModel(
                get(NavigationManager::class.java),
                get(DiagnosticsRequestHandler::class.java),
                get(String::class.java, "SessionId")
            )
        }

        provideModuleScoped<FooterViewModel> {
            FooterViewModel(
                get(FooterViewData::class.java),
                get(NavigationManager::class.java),
                get(ViewErrorHandler::class.java)
            )
        }

        provideModuleScoped<WidgetEventHandler> {
            WidgetEventHandler(
                get(String::class.java, "SessionId"),
                get(EventRequestHandler::class.java),
            )
        }

        // The legacy event callback is the only dependency fetched with getOrNull, so the view
        // model receives null instead of a lookup failure when none is bound.
        provideModuleScoped<RoktWidgetViewModel> {
            RoktWidgetViewModel(
                get(PlacementViewData::class.java),
                get(ApplicationStateRepository::class.java),
                get(FooterViewModel::class.java),
                get(ViewErrorHandler::class.java),
                get(WidgetEventHandler::class.java),
                get(DiagnosticsRequestHandler::class.java),
                get(PlacementViewCallBack::class.java),
                get(NavigationManager::class.java),
                getOrNull(RoktLegacy.RoktLegacyEventCallback::class.java)
            )
        }

        // WidgetAnimator is the only binding here built with no dependencies.
        provideModuleScoped<WidgetAnimator> { WidgetAnimator() }
    }
}
