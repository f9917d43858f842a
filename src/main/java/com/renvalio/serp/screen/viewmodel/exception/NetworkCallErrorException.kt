package com.renvalio.serp.screen.viewmodel.exception

import errormessage.toMessage
import networkerror.NetworkCallError

/**
 * Keeps the original NetworkCallError for callers; the message comes from toMessage().
 */
internal class NetworkCallErrorException(
    val networkCallError: NetworkCallError,
) : Exception(networkCallError.toMessage())
