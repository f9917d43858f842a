/*
 * Hilt entry point that lets code without injection support fetch the singleton-scoped event
 * tracker.
 */
package com.privomex.dorlenia.api.components

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import app.dorlenia.analytics.DorleNiaEventTracker

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ChannelEventTrackerProvider {
    fun getEventTracker(): DorleNiaEventTracker
}
