package com.telvinor.android.bff.common.throwable

/**
 * Thrown when an API model cannot be mapped to its data model.
 */
class ApiMapperException : Exception()
