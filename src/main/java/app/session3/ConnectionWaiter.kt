package app.session3

import app.auth2.AppContext
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal class ConnectionWaiter(
  private val context: AppContext,
) {
  public var isReady: Boolean = false

  @Synchronized
  set(value) {
    // Set before the release, so a waiter that registers after the release sees it ready.
    field = value
    if (value) releaseWaiters()
  }

  private val waiters: kotlin.collections.MutableList<CountDownLatch> = arrayListOf()

  // Waits until the waiters are released or the timeout passes.
  public fun awaitConnection(lazy: Boolean) {
    if (!lazy || isReady) return
    val latch: CountDownLatch = CountDownLatch(1)
    synchronized(lock = waiters) {
      if (isReady) return
      waiters.add(element = latch)
    }
    latch.await(this.context.options().connectionTimeout() + this.context.options().responseTimeout(),
        TimeUnit.SECONDS)
  }

  public fun releaseWaiters() {
    var localWaiters: kotlin.collections.List<CountDownLatch>
    synchronized(lock = waiters) {
      localWaiters = waiters.toList()
      waiters.clear()
    }
    for(waiter: CountDownLatch in localWaiters) {
      waiter.countDown()
    }
  }
}
