/*
 * Declares Placeholder2, a class with no members or constructor parameters.
 */
package app.counting

class Placeholder2
