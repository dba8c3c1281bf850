/*
 * Extension functions that give text fields, buttons, lists and images a common setup, each acting
 * on the receiver it extends. The input filters replace any filters already set on the field.
 */
package com.evletia.alsuper.commons.Helper

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.picker.R
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.allLowerCase(){
    // Subclasses AllCaps, but the override lowercases the typed text instead.
    this.editText?.filters = arrayOf<InputFilter>(object : InputFilter.AllCaps() {
        override fun filter(source: CharSequence?, start: Int,
                            end: Int, dest: Spanned?, dstart: Int, dend: Int): String {
            return source.toString().lowercase()
        }
    })
}

fun EditText.characterApostrofoDisable(){
    this.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
        if (source != null && "'".contains("" + source)) {
            return@InputFilter ""
        }
        null
    })
}

fun Button.enabled(){
    this.setTextColor(this.resources.getColor(R.color.white))
    this.setBackgroundColor(this.resources.getColor(R.color.azul_principal))
    // Clickability and enabled state change together with the colours, so the look matches whether
    // taps reach the button; disabled mirrors this.
    this.isClickable = true
    this.isEnabled = true
}

fun Button.disabled(){
    this.setTextColor(this.resources.getColor(R.color.white))
    this.setBackgroundColor(this.resources.getColor(R.color.view_disabled))
    this.isClickable = false
    this.isEnabled = false
}

fun RecyclerView.setInitRecycler(context: Context, orientation: Int) {
    // Fixed size tells the list its own size does not change when its items change.
    this.setHasFixedSize(true)
    this.setLayoutManager(LinearLayoutManager(context,orientation,false))
}

fun RecyclerView.dividerDecorarion(orientation: Int){
    this.addItemDecoration(
        DividerItemDecoration(
            this.context,
            orientation
        )
    )
}

fun ImageView.setImageFromUrl(urlStr: String, context: Context){
    Glide.with(context)
        .load(urlStr)
        .placeholder(R.drawable.image_placeholder)
        .into(this)
}
