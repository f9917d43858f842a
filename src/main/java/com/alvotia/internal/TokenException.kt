package com.alvotia.internal

internal data class TokenException(val errorMessage: String) : SdkException(errorMessage, null)
