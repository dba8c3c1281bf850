// Stand-in for zendesk.android:zendesk-android (Zendesk SDK, not served on Maven Central): the
// messaging entry point. The Zendesk conversation screen cannot be shown without the SDK.
package zendesk.android.messaging

import android.content.Context
import android.util.Log

class Messaging internal constructor() {
    fun showMessaging(context: Context) {
        Log.w("Zendesk", "Zendesk messaging is not available in this build")
    }
}
