/*
 * Declares an empty class with no fields, members or behaviour.
 */
package app.basket.display

class DisplayStability
