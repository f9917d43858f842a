/*
 * Collects millisecond timestamps for the init, selection, experiences-request and placement
 * stages in mutable fields, each set by a separate call. It also stores plugin and session
 * identifiers, then posts everything as one timings request when a feature flag is on. Stage times
 * must be set before postTimings to be included. resetPageTimings clears only the per-page values,
 * so init times and identifiers carry over to later pages.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.TimeProvider
import com.raltetia.core.utilities.Utils
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.model.timings.TimingMetrics
import com.raltetia.network.model.timings.TimingsRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.Date

internal class RoktTimingsRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val timeProvider: TimeProvider,
    private val roktSdkConfig: RoktSdkConfig
) : RoktTimingsRepository {

    private var pluginId: String? = null
    private var pluginName: String? = null

    private var sessionId: String? = null
    private var pageId: String? = null
    private var pageInstanceGuid: String? = null

    /**
     * Zero means not yet recorded, and such a field is still sent as 0 rather than omitted.
     */
    private var initStart: Long = 0
    private var initEnd: Long = 0
    /**
     * This is nullable so it is left out of the request when absent, unlike the zero-defaulted
     * stages.
     */
    private var pageInit: Long? = null
    private var selectionStart: Long = 0
    private var selectionEnd: Long = 0
    private var experiencesRequestStart: Long = 0
    private var experiencesRequestEnd: Long = 0
    private var placementInteractive: Long? = null

    /**
     * Snapshots the current fields into a request stamped with the current formatted time; entries
     * appear in stage order, and the two nullable stages are added only when set.
     */
    private fun buildTimingsRequest(): TimingsRequest {
        val pluginId = pluginId
        val pluginName = pluginName

        return TimingsRequest(
            timestamp = Utils.getRoktDateFormat().format(Date()),
            pluginId = pluginId,
            pluginName = pluginName,
            timings = buildList {
                add(TimingMetrics(key = "initStart", initStart))
                add(TimingMetrics(key = "initEnd", initEnd))
                pageInit?.let {
                    add(TimingMetrics(key = "pageInit", it))
                }
                add(TimingMetrics(key = "selectionStart", selectionStart))
                add(TimingMetrics(key = "selectionEnd", selectionEnd))
                add(TimingMetrics(key = "experiencesRequestStart", experiencesRequestStart))
                add(TimingMetrics(key = "experiencesRequestEnd", experiencesRequestEnd))
                placementInteractive?.let {
                    add(TimingMetrics(key = "placementInteractive", it))
                }
            }
        )
    }

    override suspend fun postTimings() {
        withContext(ioDispatcher) {
            // When the flag is off, nothing is sent and the collected timings stay as they are.
            val enabled = roktSdkConfig.isFeatureFlagEnabled("mobile-sdk-use-timings-api")
            if (!enabled) {
                return@withContext
            }
            // Any session identifier that was never set, or was set to null, is sent as an empty
            // string instead of stopping the post.
            datasource.postTimings(buildTimingsRequest(), sessionId.orEmpty(), pageId.orEmpty(), pageInstanceGuid.orEmpty())
        }
    }

    /**
     * initStart, initEnd and the plugin and session identifiers are kept, so a new page reports
     * fresh page timings alongside the original init times.
     */
    override fun resetPageTimings() {
        experiencesRequestStart = 0
        experiencesRequestEnd = 0
        selectionStart = 0
        selectionEnd = 0
        pageInit = null
        placementInteractive = null
    }

    override fun setPluginAttributes(id: String, name: String) {
        pluginId = id
        pluginName = name
    }

    override fun setSessionAttributes(sessionId: String?, pageId: String?, pageInstanceGuid: String?) {
        this.sessionId = sessionId
        this.pageId = pageId
        this.pageInstanceGuid = pageInstanceGuid
    }

    override fun setInitStartTime() {
        initStart = timeProvider.getCurrentTimeMillis()
    }

    override fun setInitEndTime() {
        initEnd = timeProvider.getCurrentTimeMillis()
    }

    /**
     * Accepts the value only if it is positive and not later than selectionStart, so
     * setSelectionStartTime must run first. While selectionStart is 0, the range 1..0 is empty and
     * every value is dropped. For example, with selectionStart 5000, 4200 is kept while 6000 or 0
     * is ignored. A rejected value leaves any earlier pageInit in place.
     */
    override fun setPageInitTime(pageInit: Long) {
        if (pageInit in 1..selectionStart) {
            this.pageInit = pageInit
        }
    }

    override fun setSelectionStartTime() {
        selectionStart = timeProvider.getCurrentTimeMillis()
    }

    override fun setSelectionEndTime() {
        selectionEnd = timeProvider.getCurrentTimeMillis()
    }

    override fun setExperiencesRequestStartTime() {
        experiencesRequestStart = timeProvider.getCurrentTimeMillis()
    }

    override fun setExperiencesRequestEndTime() {
        experiencesRequestEnd = timeProvider.getCurrentTimeMillis()
    }

    override fun setPlacementInteractiveTime() {
        placementInteractive = timeProvider.getCurrentTimeMillis()
    }
}
