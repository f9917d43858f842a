/*
 * Declares the cache contract for experience responses, experience view states and per-plugin view
 * states, each keyed by a view name and attribute maps. Getters return nullable values, and
 * setters return a Boolean success flag.
 */
package com.raltetia.network

import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.models.PluginViewState
import com.raltetia.network.model.NetworkExperienceResponse

public interface RoktCacheDataSource {
    /**
     * RoktCacheDataSourceImpl keys entries on cacheAttributes when that map is non-empty and
     * otherwise on attributes.
     */
    public suspend fun getCachedExperience(viewName: String, attributes: Map<String, String>, cacheAttributes: Map<String, String>): NetworkExperienceResponse?
    public suspend fun setCachedExperience(viewName: String, attributes: Map<String, String>, cacheAttributes: Map<String, String>, experience: NetworkExperienceResponse): Boolean
    public suspend fun getExperiencesViewState(viewName: String, attributes: Map<String, String>, cacheAttributes: Map<String, String>): ExperiencesViewState?
    public suspend fun setExperiencesViewState(viewName: String, attributes: Map<String, String>, cacheAttributes: Map<String, String>, viewState: ExperiencesViewState): Boolean
    /**
     * The plugin setter takes no pluginId parameter, so its key has to come from the viewState it
     * is given.
     */
    public suspend fun getPluginViewState(viewName: String, attributes: Map<String, String>, cacheAttributes: Map<String, String>, pluginId: String): PluginViewState?
    public suspend fun setPluginViewState(viewName: String, attributes: Map<String, String>, cacheAttributes: Map<String, String>, viewState: PluginViewState): Boolean
    public suspend fun clearCache()
}
