/*
 * Base for credential errors, each holding its fixed type string.
 */
package credentials.error

abstract class CredentialError(open val type: String) {

}
