/*
 * Contract for resolving a string key to a SponsoredPartner. The return type is non-null.
 */
package storage

import message.template.model.SponsoredPartner

interface ValueStore {

    fun lookup(key: String): SponsoredPartner
}
