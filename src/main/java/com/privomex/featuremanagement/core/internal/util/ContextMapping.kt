package com.privomex.featuremanagement.core.internal.util

import app.events3.SchemaEvent
import tracking.SelfDescribing

/**
 * Pairs this entity with its own schema as the event context.
 */
internal fun SelfDescribing.toContext(): SchemaEvent = SchemaEvent(schema, this)
