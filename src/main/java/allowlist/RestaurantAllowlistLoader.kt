/*
 * Decodes a JSON asset from the allowlist folder into RestaurantIds and returns its ids as a set.
 * Any exception from reading or decoding goes to the caller's logError callback, and an empty set
 * is returned instead.
 */
package allowlist

import android.content.res.Resources
import com.renvalio.utilities.allowlist.model.RestaurantIds
import app.grid.restaurants.GridRestaurantsFile
import kotlinx.serialization.json.Json
import app.timing.TimerBroadcaster

internal class RestaurantAllowlistLoader(
    private val readFromAssets: AssetTextReader,
    private val performanceLogger: TimerBroadcaster,
) {
    companion object {
        private const val ASSET_FOLDER = "allowlist"
    }

    private val json = Json

    fun loadAllowSet(resources: Resources, assetName: GridRestaurantsFile, logError: (Exception) -> Unit): Set<String> {
        return try {
            // Timer names carry the asset's file name, so each asset has its own pair of timers
            // around the read and decode steps.
            performanceLogger.cancelTimers("GetAllowSet-${assetName.fileName}")
            performanceLogger.cancelTimers("ReadFromAssets-${assetName.fileName}")
            val jsonString = readFromAssets.readText(resources, ASSET_FOLDER, assetName.fileName)
            performanceLogger.startTimers("ReadFromAssets-${assetName.fileName}")
            // Duplicate IDs in the JSON collapse into one set entry.
            val allowSet = json.decodeFromString<RestaurantIds>(jsonString)
                .ids
                .toSet()

            performanceLogger.startTimers("GetAllowSet-${assetName.fileName}")
            allowSet
        } catch (exception: Exception) {
            logError(exception)
            emptySet()
        }
    }
}
