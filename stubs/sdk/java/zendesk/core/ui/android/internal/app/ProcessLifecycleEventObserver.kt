// Stand-in for the help-desk messaging SDK (Zendesk messaging; no registry serves it), called members only.
// Observes whether the app is in the foreground, from the process lifecycle.
package zendesk.core.ui.android.internal.app

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

class ProcessLifecycleEventObserver private constructor() : DefaultLifecycleObserver {
    @Volatile
    var isInForeground: Boolean = false
        private set

    override fun onStart(owner: LifecycleOwner) {
        isInForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        isInForeground = false
    }

    companion object {
        /** Must be called on the main thread (it registers on the process lifecycle). */
        fun newInstance(): ProcessLifecycleEventObserver =
            ProcessLifecycleEventObserver().also { ProcessLifecycleOwner.get().lifecycle.addObserver(it) }
    }
}
