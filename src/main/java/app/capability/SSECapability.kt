/*
 * Singleton capability key with Unit as its type argument, so it carries no data.
 */
package app.capability

import capability.Capability

data object SSECapability: Capability<Unit>
