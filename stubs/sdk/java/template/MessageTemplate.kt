// Stand-in for the chat SDK's public message template (the SDK is not served): a template as the
// server's template list gives it, kept as its JSON text.
package template

class MessageTemplate(val json: String)
