package app.session3

import app.auth2.AppContext
import com.sendbird.android.auth.internal.utils.v_2
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal class ConnectionWaiter(
  private val context: AppContext,
) {
  public var isReady: Boolean = false

  @Synchronized
  set(value) {
    if (value) releaseWaiters()
    field = value
  }

  private val waiters: kotlin.collections.MutableList<CountDownLatch> = arrayListOf()

  // Waits until the waiters are released or the timeout passes.
  public fun awaitConnection(lazy: Boolean) {
    if (!lazy || isReady) return
    val latch: CountDownLatch = CountDownLatch(1)
    synchronized(lock = waiters) {
      waiters.add(element = latch)
    }
    latch.await(v_2.k(this.context.options().connectionTimeout(), this.context.options().responseTimeout()),
        TimeUnit.SECONDS)
  }

  public fun releaseWaiters() {
    var localWaiters: kotlin.collections.List<CountDownLatch>
    synchronized(lock = waiters) {
      localWaiters = kotlin.collections.v_2.F1(waiters)
      waiters.clear()
    }
    for(waiter: CountDownLatch in localWaiters) {
      waiter.countDown()
    }
  }
}
