/*
 * Reads one string property, named by StringTable.propertyName, from a MediaDrm instance.
 */
package com.alvotia.internal

import android.media.MediaDrm

object MediaDrmPropertyReader : (MediaDrm) -> String? by { it.getPropertyString(StringTable.propertyName.value) }
