package com.alvotia.internal

import java.util.concurrent.CountDownLatch

/**
 * What an SDK task runs once it has stopped (Scheduler.submit).
 */
fun interface Command : () -> Unit

/** AlvotiaSdkController's stop command: each stopped task counts down the controller's [latch]. */
fun Command(latch: CountDownLatch): Command = Command { latch.countDown() }
