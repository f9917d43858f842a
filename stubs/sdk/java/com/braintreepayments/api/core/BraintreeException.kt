// Stand-in for Braintree's Android SDK core errors (no registry serves Braintree): the checkout's
// PayPal flow tells client errors by these types.
package com.braintreepayments.api.core

import java.io.IOException

open class BraintreeException(message: String? = null) : IOException(message)

class ConfigurationException(message: String? = null) : BraintreeException(message)

class InvalidArgumentException(message: String? = null) : BraintreeException(message)

class ErrorWithResponse(message: String? = null) : BraintreeException(message)
