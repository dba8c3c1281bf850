/*
 * Pads a view by the system bar insets, raising its bottom edge above the keyboard when the
 * keyboard is taller.
 */
package com.evletia.alsuper.commons

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max

object InsetsHelper {
    fun applySystemBarPadding(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            // For example, a 48 px navigation bar with a 300 px keyboard gives 300.
            val bottomPadding = max(systemBars.bottom, imeInsets.bottom)
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, bottomPadding)
            insets
        }
    }
}
