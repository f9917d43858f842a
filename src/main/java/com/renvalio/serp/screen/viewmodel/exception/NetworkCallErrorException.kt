/*
 * Lets a failed network call be thrown, keeping the original error and using its converted
 * message.
 */
package com.renvalio.serp.screen.viewmodel.exception

import errormessage.toMessage
import net.elrarix.ApiResult as NetworkCallError

internal class NetworkCallErrorException(
    val networkCallError: NetworkCallError,
) : Exception(networkCallError.toMessage())
