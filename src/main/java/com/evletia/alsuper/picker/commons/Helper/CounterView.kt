/*
 * Provides a horizontal stepper made of two buttons and an editable text field that keep one Float
 * count, shown as a whole number next to a unit label. Button clicks and typed text both write the
 * same mCounterValue and report changes to a single CounterValueChangeListener through onValueAdd
 * or onValueDelete. Programmatic text writes raise isEditingProgrammatically so the text watcher
 * ignores them. onClick and the watcher read the unit, step and minFixToOne on every event, so
 * their setters take effect on the next click or edit.
 */
package com.evletia.alsuper.picker.commons.Helper

import android.content.Context
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.Utils
import com.google.android.material.floatingactionbutton.FloatingActionButton

class CounterView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet?,
) : LinearLayout(mContext, attrs), View.OnClickListener {

    private var mCounterValueChangeListener: CounterValueChangeListener? = null

    /**
     * Current count, starting at 1; it is displayed truncated, so 2.75 shows as "2".
     */
    private var mCounterValue: Float = 1f
    /**
     * onClick allows a decrease only when this is exactly "pz" or "gr"; any other unit can only be
     * increased.
     */
    private var mUnitValue: String = "pz"

    /**
     * Step that each click adds or removes, and the lowest typed value the watcher accepts and
     * reports. JvmName keeps these accessors from clashing with the explicit
     * getEquivalenceValue/setEquivalenceValue.
     */
    @get:JvmName("equivalenceValueProperty") @set:JvmName("equivalenceValueProperty")
    var equivalenceValue = 1.0f
    /**
     * In the "pz" branch this stops a decrease when the value equals one step, e.g. with step 2
     * and value 2 the click is ignored instead of reaching 0.
     */
    private var minFixToOne: Boolean = false
    // Views
    val mBtnDecrease: FloatingActionButton
    private val mTextCounter: EditText
    val mBtnIncrease: FloatingActionButton
    private val unitText: TextView
    /**
     * Set around every setText done by this class so afterTextChanged returns early instead of
     * re-parsing the view's own output.
     */
    private var isEditingProgrammatically = false

    // Para prevenir doble clic
    private var mLastClickTime: Long = 0
    private var MIN_CLICK_INTERVAL: Long = 0



    /**
     * Both buttons share this handler and are told apart by view id.
     */
    override fun onClick(v: View) {
        // The clicked button stays disabled for MIN_CLICK_INTERVAL milliseconds, then a posted
        // runnable enables it again.
        v.isEnabled = false
        v.postDelayed({ v.isEnabled = true }, MIN_CLICK_INTERVAL)
        val now = SystemClock.uptimeMillis()
        val elapsed = now - mLastClickTime
        mLastClickTime = now
        // Drops a click that arrives within MIN_CLICK_INTERVAL of the previous one; with the
        // interval at 0 only a click in the same millisecond is dropped.
        if (elapsed <= MIN_CLICK_INTERVAL) {
            return
        }
        when (v.id) {
            R.id.btn_decrease -> {
                // "pz" needs a value above 1: with step 1, 3 becomes 2, but 1 stays 1.
                if (mCounterValue > 1f && mUnitValue == "pz") {
                    if(minFixToOne && mCounterValue == equivalenceValue){
                        return
                    }

                    mCounterValue -= equivalenceValue
                    isEditingProgrammatically = true
                    mTextCounter.setText(Utils.getCurrencyFormantInt(mCounterValue))
                    isEditingProgrammatically = false
                    if (mCounterValueChangeListener != null) {
                        mCounterValueChangeListener!!.onValueDelete(mCounterValue)
                    }
                }else if (mCounterValue > equivalenceValue && mUnitValue == "gr") {
                    if(minFixToOne && mCounterValue == equivalenceValue){
                        return
                    }

                    mCounterValue -= equivalenceValue
                    isEditingProgrammatically = true
                    mTextCounter.setText(Utils.getCurrencyFormantInt(mCounterValue))
                    isEditingProgrammatically = false
                    if (mCounterValueChangeListener != null) {
                        mCounterValueChangeListener!!.onValueDelete(mCounterValue)
                    }
                }
            }
            R.id.btn_increase -> {
                // Increase has no upper bound and no unit check.
                mCounterValue += equivalenceValue
                mBtnDecrease.isEnabled = true
                isEditingProgrammatically = true
                mTextCounter.setText(Utils.getCurrencyFormantInt(mCounterValue))
                isEditingProgrammatically = false
                if (mCounterValueChangeListener != null) {
                    mCounterValueChangeListener!!.onValueAdd(mCounterValue)
                }
            }
        }
    }

    private fun setClickListener() {
        mBtnDecrease.setOnClickListener(this)
        mBtnIncrease.setOnClickListener(this)
    }

    /**
     * The layout is inflated into this view first, so the findViewById calls below can resolve the
     * buttons, field and label before any listener is attached.
     */
    init {
        this.orientation = HORIZONTAL
        this.gravity = Gravity.CENTER_VERTICAL
        val counterView = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        counterView.inflate(R.layout.layout_counter, this, true)

        mBtnDecrease = findViewById(R.id.btn_decrease)
        mTextCounter = findViewById(R.id.value_tv)
        mBtnIncrease = findViewById(R.id.btn_increase)
        unitText = findViewById(R.id.udm_tv)

        setClickListener()
        setTextWatcher()
    }

    /**
     * The value is always stored, but the text is rewritten only when its formatted form differs,
     * so 3.4 over a field showing "3" leaves the text and cursor untouched.
     */
    fun setCounterValue(counterValue: Float) {
        this.mCounterValue = counterValue
        val currentText = mTextCounter.text.toString()
        val newText = Utils.getCurrencyFormantInt(counterValue)
        if (currentText != newText) {
            isEditingProgrammatically = true
            mTextCounter.setText(newText)
            isEditingProgrammatically = false
        }
    }

    fun getCounterValue(): Float {
        return this.mCounterValue
    }

    fun setUnitValue(unitValue: String) {
        this.mUnitValue = unitValue
        unitText.text = unitValue
    }

    fun getEquivalenceValue(): Float {
        return this.equivalenceValue
    }

    fun setEquivalenceValue(equivalence: Float) {
        this.equivalenceValue = equivalence
    }

    fun getUnitValue(): String {
        return this.mUnitValue
    }

    fun minFixToOne(minFixToOne: Boolean) {
        this.minFixToOne = minFixToOne
    }

    fun getEditText(): EditText {
        return mTextCounter
    }

    // Property forms of the accessors above, for callers that use property syntax.
    var counterValue: Float
        /**
         * JvmName avoids a JVM signature clash with the explicit getCounterValue/setCounterValue.
         */
        @JvmName("counterValueProperty") get() = getCounterValue()
        @JvmName("counterValueProperty") set(value) = setCounterValue(value)

    var unitValue: String
        @JvmName("unitValueProperty") get() = getUnitValue()
        @JvmName("unitValueProperty") set(value) = setUnitValue(value)

    val editText: EditText
        @JvmName("editTextProperty") get() = mTextCounter

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun addCounterValueChangeListener(counterValueChangeListener: CounterValueChangeListener) {
        this.mCounterValueChangeListener = counterValueChangeListener
    }

    private fun setTextWatcher() {
        mTextCounter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Only user edits go past this point.
                if (isEditingProgrammatically) return

                val input = s?.toString()?.toFloatOrNull()
                // A number of at least one step is stored and reported as an add, e.g. "500" with
                // step 250.
                if (input != null && input >= equivalenceValue) {
                    mCounterValue = input
                    mCounterValueChangeListener?.onValueAdd(mCounterValue)
                } else{
                    // Campo vacío: se restablece a la equivalencia
                    if(s == null || s.isEmpty()){
                        mCounterValue = equivalenceValue
                        setCounterValue(mCounterValue)
                        return
                    }

                }

                // Every non-empty input reaches this point, accepted or not. "100" with step 250
                // is stored without notifying the listener, while "abc" or "-5" becomes 0 and sets
                // the error.
                val cantidad = s.toString().toFloatOrNull() ?: 0f

                if (cantidad <= 0f) {
                    mTextCounter.error = "Cantidad inválida"
                } else {
                    mTextCounter.error = null
                }

                mCounterValue = if (cantidad <= 0f) 0f else cantidad
            }
        })
    }

    /**
     * onValueAdd fires on increase clicks and on accepted typed values; onValueDelete fires only
     * on decrease clicks.
     */
    interface CounterValueChangeListener {
        fun onValueAdd(counter: Float)
        fun onValueDelete(counter: Float)
    }
}
