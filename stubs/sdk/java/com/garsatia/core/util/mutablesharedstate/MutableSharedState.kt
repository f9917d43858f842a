package com.garsatia.core.util.mutablesharedstate

import kotlinx.coroutines.sync.Mutex

/**
 * The SDK's shared lock: a mutex, unlocked at first, optionally remembering who made it.
 */
class MutableSharedState(val owner: Any?) : Mutex by Mutex(locked = false)
