/*
 * Contract for an SDK config source; initialize takes a context and executor, refresh only a
 * callback, and both report a ConfigResult.
 */
package app.config5

import android.content.Context
import pool.Callback2
import window.layout.ConfigResult
import java.util.concurrent.Executor

internal interface SdkConfigSource {

	fun initialize(
		applicationContext: Context,
		executor: Executor,
		callback: Callback2<ConfigResult>
	)

	fun refresh(callback: Callback2<ConfigResult>)
}
