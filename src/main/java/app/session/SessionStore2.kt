/*
 * A service component with a private mutable map from string keys to values of any type, which
 * starts empty.
 */
package app.session

import app.core.ServiceComponent
import app.provider.TrackerServiceProvider

class SessionStore2(serviceProvider: TrackerServiceProvider) : ServiceComponent(serviceProvider) {
    private val entries: MutableMap<String, Any> = emptyMap<String, Any>().toMutableMap()
}
