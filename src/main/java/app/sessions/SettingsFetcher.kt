/*
 * A suspending fetch that gives settings JSON to onSuccess or an error string to onFailure.
 */
package app.sessions

import org.json.JSONObject

interface SettingsFetcher {
    suspend fun fetchSettings(
        headerOptions: Map<String, String>,
        onSuccess: suspend (JSONObject) -> Unit,
        onFailure: suspend (String) -> Unit,
    )
}
