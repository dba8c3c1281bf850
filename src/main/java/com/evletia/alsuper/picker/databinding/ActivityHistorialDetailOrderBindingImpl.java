/*
 * Creates the binding for the order history detail screen. The public constructor has mapBindings
 * walk the inflated tree once into an 18-slot array. The private constructor casts each slot to
 * its view type and passes the views to the parent class. The static sViewsWithIds table, shared
 * by every instance, gives the slot numbers. The constructor then links the binding to the root
 * and marks it dirty; the later rebind only resets mDirtyFlags, because no variable or observable
 * feeds any view.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

/**
 * Binds R.layout.activity_historial_detail_order. The root ScrollView sits in slot 0 and the 17
 * views with IDs are found through sViewsWithIds. There are no variables, so executeBindings only
 * clears the dirty flag.
 */
public class ActivityHistorialDetailOrderBindingImpl extends ActivityHistorialDetailOrderBinding  {

    /**
     * Null because no included layouts need their own bindings, so mapBindings has no included
     * slots to fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Static, so the ID-to-slot table is built once and shared by all instances.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the views below are found by ID.
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must match the indexes cast in the private constructor. Renumbering
        // one without the other puts the wrong view in a field or throws ClassCastException.
        sViewsWithIds.put(R.id.imgHistoryDetailBack, 1);
        sViewsWithIds.put(R.id.tvStoreHistorial, 2);
        sViewsWithIds.put(R.id.tvDetailInitHour, 3);
        sViewsWithIds.put(R.id.tvDetailEndHour, 4);
        sViewsWithIds.put(R.id.tvDetailTiempoCompra, 5);
        sViewsWithIds.put(R.id.tvDetailTiempoProducto, 6);
        sViewsWithIds.put(R.id.tvPickedProducts, 7);
        sViewsWithIds.put(R.id.tvDistanceStore, 8);
        sViewsWithIds.put(R.id.tvDistanceSum, 9);
        sViewsWithIds.put(R.id.tvTotalKm, 10);
        sViewsWithIds.put(R.id.tvBaseRate, 11);
        sViewsWithIds.put(R.id.tvEarnigPicking, 12);
        sViewsWithIds.put(R.id.tvMultiplicador, 13);
        sViewsWithIds.put(R.id.tvMultiplicadorAmount, 14);
        sViewsWithIds.put(R.id.tvIVATraslado, 15);
        sViewsWithIds.put(R.id.tvIVARetenido, 16);
        sViewsWithIds.put(R.id.tvTotalGananciaHistory, 17);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * mapBindings fills the whole array before any cast runs. An ID that the inflated layout lacks
     * leaves its slot null.
     */
    public ActivityHistorialDetailOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root plus the 17 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityHistorialDetailOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: slot 11
        // (tvBaseRate) comes second and slot 2 (tvStoreHistorial) is third from last. The 0 is the
        // number of observable local fields, and there are none.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            );
        // Slot 0 is the root. It has no public field, so it is held privately here.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the plain tag that mapBindings read to find the root, before setRootTag links
        // this binding to the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No variables, so one dirty bit covers the whole layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, so both the all-ones start value and the 0x1
            // set by invalidateAll return true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is registered here, so this always answers
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A rebind does only this: no view reads a value, so clearing the flags makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
