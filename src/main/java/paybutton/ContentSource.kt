/*
 * Private, so only this file can tell main content from alternate content.
 */
package paybutton

private enum class ContentSource { MainContent, Alternate }
