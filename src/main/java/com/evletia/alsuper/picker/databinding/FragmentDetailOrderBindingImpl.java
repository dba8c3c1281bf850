/*
 * Gives the order detail screen typed access to its views and keeps one dirty bit for the whole
 * layout. The public constructor has mapBindings walk the inflated tree into a 24-entry array
 * indexed by the slots in sViewsWithIds. The private constructor casts each entry, wraps slot 23
 * in DialogConfirmedOrderBinding, and passes the results to the base class. It then tags the root
 * and calls invalidateAll, which sets the bit and schedules a rebind; executeBindings later clears
 * the bit without touching any view.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

/**
 * Binds R.layout.fragment_detail_order. The root LinearLayout sits in slot 0 and the 23 views with
 * IDs are found through sViewsWithIds. The included layout is bound with its own view-binding
 * class. There are no variables, so executeBindings only clears the dirty flag.
 */
public class FragmentDetailOrderBindingImpl extends FragmentDetailOrderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Included layouts are view bindings, so they are found by the <include> ID like any
        // other view and bound with their own bind().
        sViewsWithIds = new android.util.SparseIntArray();
        // Each key is a view ID and each value is its slot: R.id.btnNextToStore maps to 22, so
        // bindings[22] is cast to MaterialButton below. Slots must be unique and below the array
        // length, so an entry given slot 24 would need the length raised from 24 to 25.
        sViewsWithIds.put(R.id.linearLayout, 1);
        sViewsWithIds.put(R.id.recoleccion_container, 2);
        sViewsWithIds.put(R.id.tvRecoleccion, 3);
        sViewsWithIds.put(R.id.tvNombreTienda, 4);
        sViewsWithIds.put(R.id.tvRecInstruccion, 5);
        sViewsWithIds.put(R.id.direccion_container, 6);
        sViewsWithIds.put(R.id.tvDestino, 7);
        sViewsWithIds.put(R.id.nombre_container, 8);
        sViewsWithIds.put(R.id.imgConfirmedUser, 9);
        sViewsWithIds.put(R.id.tvNombrePedidoUsuario, 10);
        sViewsWithIds.put(R.id.tvAddress, 11);
        sViewsWithIds.put(R.id.distance_container, 12);
        sViewsWithIds.put(R.id.imgDistance, 13);
        sViewsWithIds.put(R.id.imgInstructions, 14);
        sViewsWithIds.put(R.id.direction_map_container, 15);
        sViewsWithIds.put(R.id.container_maps, 16);
        sViewsWithIds.put(R.id.imgMaps, 17);
        sViewsWithIds.put(R.id.wase_container, 18);
        sViewsWithIds.put(R.id.imgWMaps, 19);
        sViewsWithIds.put(R.id.other_maps_container, 20);
        sViewsWithIds.put(R.id.checkLastOrder, 21);
        sViewsWithIds.put(R.id.btnNextToStore, 22);
        sViewsWithIds.put(R.id.sheet_include, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDetailOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots: the root plus the 23 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentDetailOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields the base class tracks. The views are passed in
        // the base constructor's parameter order, not slot order, so each index must match the
        // view that parameter expects. A view whose real type differs from its cast throws
        // ClassCastException here. A slot that mapBindings did not fill passes null, and the check
        // on slot 23 skips bind in that case.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[22]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[21]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[2]
            , bindings[23] != null ? DialogConfirmedOrderBinding.bind((android.view.View) bindings[23]) : null
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[18]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root, so setRootTag can store
        // this binding on the root instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so the rebind it schedules sees every view field already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by this object's monitor, so a set here and the reset in executeBindings cannot
        // interleave across threads.
        synchronized(this) {
                // No variables, so one dirty bit covers the whole layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, so both the all-ones start value and the single
            // bit set by invalidateAll report true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every ID is answered with true and the value is dropped, since there is no variable to
        // hold it.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this returns false and a change notification never marks the
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
