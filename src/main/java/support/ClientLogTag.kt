/*
 * Tag string set to the simple class name of KirkLogSender.
 */
package support

import com.renvalio.kirk.KirkLogSender

internal val ClientLogTag = KirkLogSender::class.java.simpleName
