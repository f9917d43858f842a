package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.logging3.DebugLog
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [MutableLiveData] for one-time events (navigation, dialogs, etc.): each value set through
 * [setValue] is delivered at most once, so it isn't re-delivered on re-subscription.
 */
class SingleLiveData<T> : MutableLiveData<T>() {
    companion object {
        private fun <T> dispatchIfPending(single: SingleLiveData<T>, observer: Observer<in T>, v: T) {
            // compareAndSet lets only the first dispatch after a setValue through. Other
            // observers, and one that re-subscribes later, find pending false and get nothing.
            if (single.pending.compareAndSet(true, false)) observer.onChanged(v)
        }
    }

    private val pending = AtomicBoolean(false)

    /**
     * Only notify one observer once per event. Otherwise, LiveData should behave as usual.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            // All observers stay registered. Only the log warns that each value reaches just one
            // of them.
            DebugLog.logEvent(
                "MutableSingleLiveData",
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        // Deliver only values that were set since the last delivery
        super.observe(owner) { value -> dispatchIfPending(this, observer, value) }
    }

    /**
     * Marks the value as pending so that the next observer notification delivers it.
     */
    override fun setValue(value: T) {
        /** Set the atomic boolean to await the next [dispatchIfPending] call */
        pending.set(true)
        // pending must be true before this call, because super notifies active observers
        // synchronously and they check the flag.
        super.setValue(value)
    }
}
