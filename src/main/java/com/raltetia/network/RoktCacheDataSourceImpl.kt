/*
 * Persists experience responses and view states as JSON files through CacheDataService. Each file
 * name is built from a fixed prefix, the view name and a hash of the key attributes. Every method
 * keys on cacheAttributes and falls back to attributes when that map is empty, so a get only finds
 * what a set stored when both calls resolve to the same map. Reads turn any decoding or lookup
 * failure into null. setCachedExperience turns failures into false, while the view-state setters
 * let encoding exceptions reach the caller.
 */
package com.raltetia.network

import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.models.PluginViewState
import com.raltetia.core.utilities.Utils.computeHash
import com.raltetia.network.model.NetworkExperienceResponse
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

public class RoktCacheDataSourceImpl(
    private val cacheDataService: CacheDataService,
    private val json: Json
): RoktCacheDataSource {
    override suspend fun getCachedExperience(viewName: String, attributes: Map<String, String>, cacheAttributes: Map<String, String>): NetworkExperienceResponse? {
        return runCatching {
            // Example: empty cacheAttributes with attributes {a=1} keys on {a=1}, while any
            // non-empty cacheAttributes makes attributes irrelevant.
            val experiencesCacheFileName = getExperiencesCacheFileName(viewName, cacheAttributes.ifEmpty { attributes })
            cacheDataService.getCachedData(experiencesCacheFileName)?.let {
                // Decoding as a nullable type means a stored JSON null gives null, like a missing
                // file does. Malformed JSON throws, and runCatching maps it to null.
                json.decodeFromString<NetworkExperienceResponse?>(it)
            }
        }.getOrNull()
    }

    override suspend fun setCachedExperience(viewName: String, attributes: Map<String, String>, cacheAttributes: Map<String, String>, experience: NetworkExperienceResponse): Boolean {
        return runCatching {
            val experiencesCacheFileName = getExperiencesCacheFileName(viewName, cacheAttributes.ifEmpty { attributes })
            val expJson = json.encodeToString(experience)
            cacheDataService.cacheData(experiencesCacheFileName, expJson)
        }.getOrDefault(false)
    }

    override suspend fun getExperiencesViewState(viewName: String, attributes: Map<String, String>, cacheAttributes: Map<String, String>): ExperiencesViewState? {
        return runCatching {
            val fileName = getExperiencesViewStateFileName(viewName, cacheAttributes.ifEmpty { attributes })
            cacheDataService.getCachedData(fileName)?.let {
                json.decodeFromString<ExperiencesViewState?>(it)
            }
        }.getOrNull()
    }

    override suspend fun setExperiencesViewState(viewName: String, attributes: Map<String, String>, cacheAttributes: Map<String, String>, viewState: ExperiencesViewState): Boolean {
        // Unlike setCachedExperience, this has no runCatching, so a serialization exception
        // reaches the caller; only file errors inside cacheData become false.
        val fileName = getExperiencesViewStateFileName(viewName, cacheAttributes.ifEmpty { attributes })
        val vsJson = json.encodeToString(viewState)
        return cacheDataService.cacheData(fileName, vsJson)
    }

    override suspend fun getPluginViewState(viewName: String, attributes: Map<String, String>, cacheAttributes: Map<String, String>, pluginId: String): PluginViewState? {
        return runCatching {
            val fileName = getPluginViewStateFileName(viewName, cacheAttributes.ifEmpty { attributes }, pluginId)
            cacheDataService.getCachedData(fileName)?.let {
                json.decodeFromString<PluginViewState?>(it)
            }
        }.getOrNull()
    }

    override suspend fun setPluginViewState(viewName: String, attributes: Map<String, String>, cacheAttributes: Map<String, String>, viewState: PluginViewState): Boolean {
        // The key uses viewState.pluginId, so getPluginViewState must be passed that same id to
        // read the entry back.
        val fileName = getPluginViewStateFileName(viewName, cacheAttributes.ifEmpty { attributes }, viewState.pluginId)
        val vsJson = json.encodeToString(viewState)
        return cacheDataService.cacheData(fileName, vsJson)
    }

    /**
     * Removes every file this class wrote, since all of them live in CacheDataService's single
     * subdirectory.
     */
    override suspend fun clearCache() {
        cacheDataService.clearCache()
    }

    /**
     * Experience and experience view-state names share the experiences_ prefix, but the second
     * adds viewstate_. For example, experiences_home_<hash>.json and
     * experiences_viewstate_home_<hash>.json stay distinct.
     */
    private fun getExperiencesCacheFileName(viewName: String, attributes: Map<String, String>): String =
        "experiences_${viewName}_${attributes.computeHash()}.json"

    private fun getExperiencesViewStateFileName(viewName: String, attributes: Map<String, String>): String =
        "experiences_viewstate_${viewName}_${attributes.computeHash()}.json"

    /**
     * pluginId is placed after the hash, for example viewstate_home_<hash>_p1.json, so each plugin
     * of a view gets its own file.
     */
    private fun getPluginViewStateFileName(viewName: String, attributes: Map<String, String>, pluginId: String): String =
        "viewstate_${viewName}_${attributes.computeHash()}_$pluginId.json"
}
