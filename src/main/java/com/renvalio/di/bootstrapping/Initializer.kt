package com.renvalio.di.bootstrapping

/**
 * An initializer that also names itself (for logs and traces); the Bootstrapper runs it like any
 * other [initializers.Initializer].
 */
interface Initializer : initializers.Initializer {

    val name: String
}
