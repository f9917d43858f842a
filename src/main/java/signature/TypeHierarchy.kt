/*
 * Extension that gets a Cuisine2's supertypes through SupertypeLookup.
 */
package signature

import lookup.SupertypeLookup
import model.Cuisine2
import model.Supertype

fun Cuisine2.supertypesOf(): List<Supertype> {
    return SupertypeLookup.of(this).supertypes()
}
