/*
 * Fills the product-detail binding from an inflated view tree. A static table maps twenty view ids
 * to array slots 2 through 21, and mapBindings returns a 22-slot array. The private constructor
 * casts each slot into the base constructor and binds slot 2 as the included grammage layout.
 * Slots 0 and 1, the root and gramageContainer, are not in the id table and are found by their
 * tags, which is why those tags are cleared afterwards. No variables or observable fields are
 * bound, and one dirty bit tracks whether executeBindings still has to run.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityDetailProductoBindingImpl extends ActivityDetailProductoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each slot index must stay below the array size of 22 passed to mapBindings, so a new
        // entry needs both a free slot and a larger size.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.grammageView, 2);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.back_producto_container, 3);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.imgDetailBack, 4);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.separator, 5);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.imgProductoDetail, 6);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.tvNombreProductoDetail, 7);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.tvPiezasDetail, 8);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.tvPrecioDetail, 9);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.separator_unidad, 10);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.nota_cliente_container, 11);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.location_container, 12);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.tvLocationDetail, 13);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.tvDetalleInstrucciones, 14);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.commentChbx, 15);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.tvDetalleCondiciones, 16);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.tvCondiciones, 17);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.tvSelectSustituto, 18);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.variantChbx, 19);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.btnAddProduct, 20);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.sustituto_container, 21);
    }

    public ActivityDetailProductoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 receives the root view, which the super call casts to productContainer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityDetailProductoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order; for example,
        // slot 20 is btnAddProduct and is passed second.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[20]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            // the included grammage layout is bound from its view, if present
            , bindings[2] != null ? com.evletia.alsuper.picker.databinding.GramageViewBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[10]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (android.widget.CheckBox) bindings[19]
            );
        // Once they are held in fields, clears the tags on the two views that were not in the id
        // table.
        this.gramageContainer.setTag(null);
        this.productContainer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings is scheduled to run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; the method returns true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered with the base class, so no change notice is acted on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock that hasPendingBindings uses means a concurrent check
            // sees either the old value or the cleared one.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
