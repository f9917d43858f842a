/*
 * Collects handlers to run when a Lifecycle resumes or is destroyed, kept in two sets guarded by
 * the instance lock. The instance attaches itself as an observer through a main-looper post, so
 * events before that post runs are not seen. Destroy runs its handlers, empties both sets and
 * detaches.
 */
package com.raltetia.core.utilities

import android.content.Context
import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.raltetia.common.api.DestroyLifecycleHandler
import com.raltetia.common.api.ResumeLifecycleHandler
import com.raltetia.common.api.RoktLifeCycleObserver

internal class RoktLifeCycleObserverImpl(context: Context, private val lifecycle: Lifecycle) :
    DefaultLifecycleObserver,
    RoktLifeCycleObserver {

    private val resumeListeners = mutableSetOf<ResumeLifecycleHandler>()
    private val destroyListeners = mutableSetOf<DestroyLifecycleHandler>()

    init {
        // Posting keeps addObserver on the main thread even when the constructor runs on another
        // thread.
        Handler(context.mainLooper).post { lifecycle.addObserver(this) }
    }

    override fun registerDestroyHandler(destroyHandler: DestroyLifecycleHandler) {
        synchronized(this) {
            destroyListeners.add(destroyHandler)
        }
    }

    override fun deregister(destroyHandler: DestroyLifecycleHandler) {
        synchronized(this) {
            destroyListeners.remove(destroyHandler)
        }
    }

    override fun registerResumeHandler(resumeHandler: ResumeLifecycleHandler) {
        synchronized(this) {
            resumeListeners.add(resumeHandler)
        }
    }

    override fun deregister(resumeHandler: ResumeLifecycleHandler) {
        synchronized(this) {
            resumeListeners.remove(resumeHandler)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        synchronized(this) {
            resumeListeners.forEach {
                it.resume()
            }
            // Resume handlers are one-shot: each fires on the first resume after registering and
            // must register again for later ones.
            resumeListeners.clear()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        synchronized(this) {
            destroyListeners.forEach {
                it.destroy()
            }
            resumeListeners.clear()
            destroyListeners.clear()
            // Removing the observer inside the callback stops further events reaching this
            // instance.
            lifecycle.removeObserver(this)
        }
    }
}
