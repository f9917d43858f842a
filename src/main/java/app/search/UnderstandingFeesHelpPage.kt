/*
 * A stateless singleton Screen2 target that takes no parameters.
 */
package app.search

data object UnderstandingFeesHelpPage : Screen2
