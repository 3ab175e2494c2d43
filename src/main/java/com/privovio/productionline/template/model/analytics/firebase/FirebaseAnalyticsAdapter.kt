package com.privovio.productionline.template.model.analytics.firebase

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.productionline.template.extension.toBundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Firebase adapter that converting [UserEvent] to firebase UserEvent.
 *
 * @param firebaseAnalytics FirebaseAnalytics.
 */
class FirebaseAnalyticsAdapter(private val firebaseAnalytics: FirebaseAnalytics) {

    /**
     * Logs UserEvent.
     *
     * Logs an app event.
     */
    fun log(event: UserEvent) {
        val name = event.name
        val parameters = event.parameters
        // Null and empty parameter maps both go out as a null bundle, so Firebase records the
        // event with no parameters rather than an empty bundle.
        if (parameters.isNullOrEmpty()) {
            firebaseAnalytics.logEvent(name, null)
        } else {
            firebaseAnalytics.logEvent(name, parameters.toBundle())
        }
    }

    /**
     * Logs user property
     *
     * @param propertyName name of user property.
     * @param value Value of user property.
     */
    fun userProperty(propertyName: String, value: String) {
        firebaseAnalytics.setUserProperty(propertyName, value)
    }
}
