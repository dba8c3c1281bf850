// Stand-in for zendesk.android:zendesk-android (Zendesk SDK, not served on Maven Central). No
// Zendesk account or SDK is available here, so messaging only logs the request.
package zendesk.android

import zendesk.android.messaging.Messaging

class Zendesk private constructor() {
    val messaging: Messaging = Messaging()

    companion object {
        val instance: Zendesk = Zendesk()
    }
}
