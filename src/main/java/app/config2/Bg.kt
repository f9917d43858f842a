/*
 * Adds Bg as another AppFlavor.Brand singleton, declared outside AppFlavor.
 */
package app.config2

data object Bg : AppFlavor.Brand
