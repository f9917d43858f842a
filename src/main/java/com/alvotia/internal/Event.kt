package com.alvotia.internal

/**
 * The SDK's start-state event on its EventBus: the state the SDK moved to. ToggleStateHandler sends it,
 * ConfigFetcher2 and StateUpdater2 read it.
 */
class Event(val state: BaseCode) : Event2
