package com.evletia.alsuper.picker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.evletia.alsuper.picker.modules.Account.View.LoginActivity
import com.evletia.alsuper.picker.modules.OnBoarding.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the program as its launcher does, under Robolectric (its host, which gives it a connected network): the
 * splash, then each screen it opens. With -Dstart.email and -Dstart.password it types them into the login's two
 * steps, as a user would, and follows to the home that the backend's answer opens.
 * Prints the texts on the final screen and writes a PNG screenshot of it to target/start-screen.png.
 * Not part of the test suite; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        TestHost.connectNetwork()
        var activity = follow(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        val email = System.getProperty("start.email")
        if (activity is LoginActivity && email != null) {
            activity = TestHost.signIn(email, System.getProperty("start.password", ""), activity)
            activity = follow(activity)
            // Give the home's own requests time to come back.
            val end = System.currentTimeMillis() + 3000
            TestHost.await(5) { System.currentTimeMillis() > end }
        }
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.name}")
        printTexts(root)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-screen.png").apply { parentFile?.mkdirs() }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    /** Follows each screen that [start] opens while it finishes, and returns the last. */
    private fun follow(start: Activity): Activity {
        var activity = start
        ShadowLooper.idleMainLooper()
        while (activity.isFinishing) {
            val next = shadowOf(activity).nextStartedActivity ?: break
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                .setup().get()
            ShadowLooper.idleMainLooper()
        }
        return activity
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            val hint = if (view is EditText && view.text.isEmpty()) view.hint else null
            val text = hint?.let { "(hint) $it" } ?: view.text
            if (text.isNotBlank()) println("  [${view.javaClass.simpleName}] $text")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
