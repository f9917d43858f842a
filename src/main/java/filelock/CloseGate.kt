package filelock

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Utility class to pass and allow/deny of concurrent calls.
 */
internal class CloseGate(private val closeAction: () -> Unit) {
  private val activeCount = AtomicInteger(0)
  private val closed = AtomicBoolean(false)

  private val isClosed: Boolean get() = closed.get()

  /**
   * Increases the active counter and returns true if the gate is still open, else false. Exit through [unblock].
   *
   * @return true if proceed, else false
   */
  fun proceed(): Boolean {
    // Checking the flag and counting under one monitor keeps close() from slipping in between;
    // once closed, no new caller is counted.
    synchronized(this) {
      if (isClosed) return false
      activeCount.incrementAndGet()
      return true
    }
  }

  /**
   * Closes this instance and calls the runnable as soon as no more interruption can occur.
   */
  fun close() {
    synchronized(this) {
      // Only the first close() goes on; later calls return at once and never run closeAction
      // again.
      if (!closed.compareAndSet(false, true)) return
    }
    // Spins until every counted proceed() has been matched by unblock().
    while (activeCount.get() != 0) {}
    closeAction.invoke()
  }

  /**
   * Decreases the active counter by one.
   *
   *
   * This method needs to be called exactly once for every [proceed] call.
   */
  @Throws(IllegalStateException::class)
  fun unblock() {
    synchronized(this) {
      activeCount.decrementAndGet()
      check(activeCount.get() >= 0) { "Unbalanced call to unblock() detected." }
    }
  }
}
