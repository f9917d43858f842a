/*
 * Records start and end points for init, selection and experiences requests, plus session and
 * plugin context and interactive time, to be sent by the suspend postTimings.
 */
package com.raltetia.data.api

internal interface RoktTimingsRepository {
    fun setInitStartTime()

    fun setInitEndTime()

    fun setSessionAttributes(sessionId: String?, pageId: String?, pageInstanceGuid: String?)

    fun setPageInitTime(pageInit: Long)

    fun setSelectionStartTime()

    fun setSelectionEndTime()

    fun setExperiencesRequestStartTime()

    fun setExperiencesRequestEndTime()

    fun setPlacementInteractiveTime()

    fun setPluginAttributes(id: String, name: String)

    fun resetPageTimings()

    suspend fun postTimings()
}
