/*
 * Declares an empty marker interface with no members.
 */
package reflect.calls

interface Marker
