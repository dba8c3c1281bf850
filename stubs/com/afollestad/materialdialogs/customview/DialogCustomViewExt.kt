// Stand-in for com.afollestad.material-dialogs:customview (not served on Maven Central): puts a
// layout into the content area of material-dialogs core's MaterialDialog.
package com.afollestad.materialdialogs.customview

import android.view.View
import androidx.annotation.LayoutRes
import com.afollestad.materialdialogs.MaterialDialog

/** Inflates viewRes into the dialog body, so dialog.findViewById finds its views before show(). */
fun MaterialDialog.customView(@LayoutRes viewRes: Int? = null): MaterialDialog {
    view.contentLayout.addCustomView(viewRes, null, false, false, false)
    return this
}

fun MaterialDialog.getCustomView(): View =
    view.contentLayout.customView ?: throw IllegalStateException("This dialog has no custom view.")
