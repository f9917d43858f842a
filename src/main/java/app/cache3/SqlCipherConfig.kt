/*
 * Declares a SqlCipherConfig type with no fields that keeps default identity equality.
 */
package app.cache3

class SqlCipherConfig
