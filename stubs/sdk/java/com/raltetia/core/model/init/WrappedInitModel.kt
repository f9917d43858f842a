package com.raltetia.core.model.init

/**
 * Stand-in for the ads SDK's init answer as its older start receives it: the server's settings
 * ([initModel]) the start applies.
 */
data class WrappedInitModel(val initModel: InitResponseModel)
