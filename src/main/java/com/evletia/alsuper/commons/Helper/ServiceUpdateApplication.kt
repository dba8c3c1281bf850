/*
 * Downloads an app's Play Store details page on a background thread and scans it with Jsoup for
 * the listed version. The package name is the first execute argument. The result stays null when
 * nothing matches or an IOException is thrown.
 */
package com.evletia.alsuper.commons.Helper

import android.os.AsyncTask
import java.io.IOException
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Elements

// Reads the published version of an app from its Play Store page
class ServiceUpdateApplication : AsyncTask<String, Void, String>() {
    val TAG = "ServiceUpdateApplication"

    override fun doInBackground(vararg params: String?): String? {
        val packageName = params[0]
        var mainData: String? = null
        try {
            // Waits up to 30 seconds for the page.
            val doc: Document? = Jsoup.connect("https://play.google.com/store/apps/details?id=$packageName&hl=en")
                .timeout(30000)
                .referrer("http://www.google.com")
                .get()
            if (doc != null) {
                val elements: Elements = doc.getElementsContainingOwnText("Current Version")
                for (element in elements) {
                    if (element.siblingElements() != null) {
                        // Every sibling overwrites mainData, so the last sibling of the last match
                        // wins.
                        for (versionElement in element.siblingElements()) {
                            mainData = versionElement.text()
                        }
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return mainData
    }

}
