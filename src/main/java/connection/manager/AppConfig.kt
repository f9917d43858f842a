package connection.manager

import com.google.gson.JsonObject

/**
 * The application's settings as the login answer gives them (LoginInfo keeps one per login).
 */
internal class AppConfig(val json: JsonObject)
