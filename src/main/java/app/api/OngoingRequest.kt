/*
 * Holds one shared FutureTask and its creation time, which DedupApiClient uses to expire entries.
 */
package app.api

import com.google.gson.JsonElement
import java.util.concurrent.FutureTask

internal data class OngoingRequest(val requestedAt: Long, val future: FutureTask<JsonElement>)
