/*
 * A function reference bound to one RoktViewModel. It lets sendAttributes be passed wherever a
 * one-argument map consumer is expected, and each call is forwarded to that view model.
 */
package com.raltetia.roktsdk

import kotlin.jvm.internal.FunctionReferenceImpl

internal class RoktViewModelSendAttributesReference(receiver: RoktViewModel) :
    FunctionReferenceImpl(1, receiver, RoktViewModel::class.java, "sendAttributes", "sendAttributes(Ljava/util/Map;)V", 0),
    (Map<String, String>) -> Unit {
    override fun invoke(atts: Map<String, String>) {
        (this.receiver as RoktViewModel).sendAttributes(atts)
    }
}
