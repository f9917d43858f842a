package com.privomex.eldator.engine.sound

import identity.InstanceId

/**
 * Package-level shorthand for InstanceId.create(), visible only within this module.
 */
internal fun defaultInstanceId(): InstanceId = InstanceId.create()
