package observers

import androidx.lifecycle.Observer

/** Observes a LiveData only to keep it active (a mediator computing its value); the values are not used. */
class NoOpObserver<T> : Observer<T> {
    override fun onChanged(value: T) {}
}
