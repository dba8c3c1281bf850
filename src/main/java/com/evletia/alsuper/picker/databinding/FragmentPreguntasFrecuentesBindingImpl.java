/*
 * Wraps the inflated R.layout.fragment_preguntas_frecuentes tree in a typed binding. mapBindings
 * fills an 18-slot array from the root tag and the ID table. The private constructor casts the
 * slots into the parent's fields in parameter order, then tags the root and schedules a first
 * rebind. The dirty flag, shared by invalidateAll, hasPendingBindings and executeBindings, is the
 * only state that changes later.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

/**
 * Binds R.layout.fragment_preguntas_frecuentes. The root ScrollView sits in slot 0 and the 17 views
 * with IDs are found through sViewsWithIds. There are no variables, so executeBindings only clears
 * the dirty flag.
 */
public class FragmentPreguntasFrecuentesBindingImpl extends FragmentPreguntasFrecuentesBinding  {

    /**
     * Null because no included layout needs a binding of its own.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds a view ID to slot index map; the indices here and the casts in the private constructor
     * must agree.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the views below are found by ID.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 holds the outer category container; each of the five question rows below then
        // takes three consecutive slots for its container, arrow and answer.
        sViewsWithIds.put(R.id.preguntas_categoria_uno_container, 1);
        // The first row takes slots 2 to 4, and each later row adds 3 (5 to 7, 8 to 10, 11 to 13,
        // 14 to 16).
        sViewsWithIds.put(R.id.pregunta_uno_container, 2);
        sViewsWithIds.put(R.id.imgFlechaUno, 3);
        sViewsWithIds.put(R.id.tvRespuestaUno, 4);
        sViewsWithIds.put(R.id.pregunta_dos_container, 5);
        sViewsWithIds.put(R.id.imgFlechaDos, 6);
        sViewsWithIds.put(R.id.tvRespuestaDos, 7);
        sViewsWithIds.put(R.id.pregunta_tres_container, 8);
        sViewsWithIds.put(R.id.imgFlechaTres, 9);
        sViewsWithIds.put(R.id.tvRespuestaTres, 10);
        sViewsWithIds.put(R.id.pregunta_cuatro_container, 11);
        sViewsWithIds.put(R.id.imgFlechaCuatro, 12);
        sViewsWithIds.put(R.id.tvRespuestaCuatro, 13);
        sViewsWithIds.put(R.id.pregunta_cinco_container, 14);
        sViewsWithIds.put(R.id.imgFlechaCinco, 15);
        sViewsWithIds.put(R.id.tvRespuestaCinco, 16);
        // The list takes slot 17, the highest, which sets the array size to 18.
        sViewsWithIds.put(R.id.rvFrecuentes, 17);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * The root must head a tree inflated from this layout so that mapBindings can find it by its
     * tag.
     */
    public FragmentPreguntasFrecuentesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root plus the 17 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentPreguntasFrecuentesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order rather than slot order: the five
        // arrows come first (slots 15, 12, 6, 9, 3), then the six containers, the list, and the
        // five answers. A mismatched cast fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The root's layout tag is cleared first so that only the binding stored by setRootTag
        // stays on it.
        this.mboundView0.setTag(null);
        // After this, DataBindingUtil.getBinding on the root returns this instance.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock on this keeps writes to mDirtyFlags ordered against executeBindings on another
        // thread.
        synchronized(this) {
                // No variables, so one dirty bit covers the whole layout.
                mDirtyFlags = 0x1L;
        }
        // Runs outside the lock so the scheduling call does not hold the binding's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the 1 that invalidateAll writes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is ignored and no variable is stored; the method reports every id as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With local field count 0 no observable is ever registered, so no change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, because no view depends on a variable.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
