/*
 * Runs a suspending menu-load block. Timers under a name-and-time key are cancelled before the
 * block runs and started with the block's extras afterwards. Only the block's result is returned.
 */
package app.menu.pricing2

import app.timing.TimerBroadcaster

class TimerWrapper(private val performanceLogger: TimerBroadcaster)
{
	private fun timerKey(name: String, time: Long): String
	{
		// Example: name "menu" and time 42 give "menu$42".
		return "$name$$time"
	}

	suspend fun <T> measureMenuLoad(name: String, time: Long, block: suspend () -> BlockWithExtras<T>): T
	{
		performanceLogger.cancelTimers(timerKey(name, time))

		val productsAndTimings = block()

		performanceLogger.startTimers(timerKey(name, time), productsAndTimings.extras)

		return productsAndTimings.blockResult
	}
}
