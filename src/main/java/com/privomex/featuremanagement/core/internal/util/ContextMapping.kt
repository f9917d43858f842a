package com.privomex.featuremanagement.core.internal.util

import app.events3.SchemaEvent
import tracking.SelfDescribing

/**
 * Pairs this entity with its own selfDescribeSchema as the event context.
 */
internal fun SelfDescribing.toContext(): SchemaEvent = SchemaEvent(selfDescribeSchema, this)
