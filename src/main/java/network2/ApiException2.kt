/*
 * Carries an HTTP status code, message and conversation id as a throwable.
 */
package network2

class ApiException2(val responseCode : Int, val responseMessage:String, val conversationId:String) : Throwable()
