/*
 * An IllegalStateException that carries only its message and adds no other state.
 */
package com.renvalio.ordersapi.data.aws.exceptions

class EndpointNotFoundException(message: String) : IllegalStateException(message)
