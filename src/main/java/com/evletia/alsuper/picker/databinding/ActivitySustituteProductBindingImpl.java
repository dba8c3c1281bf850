/*
 * Hands the views of the inflated layout to the fields of ActivitySustituteProductBinding. The
 * static map gives each view ID a slot, mapBindings fills a 23-entry array by walking the tree,
 * and the private constructor casts each entry and passes it to the parent. The constructor then
 * tags the root with this binding and calls invalidateAll, which schedules executeBindings; once
 * that pass has cleared mDirtyFlags, hasPendingBindings reports false.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

/**
 * Binds R.layout.activity_sustitute_product. The root ConstraintLayout sits in slot 0 and the 22
 * views with IDs are found through sViewsWithIds. The root is also the field
 * sustituteSearchContainer. There are no variables, so executeBindings only clears the dirty flag.
 */
public class ActivitySustituteProductBindingImpl extends ActivitySustituteProductBinding  {

    /**
     * Null means no included layouts are mapped, so only the root and the IDs below get slots.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the views below are found by ID.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot must be unique and lie in 1..22, below the 23 passed to mapBindings; putting
        // the same ID twice would overwrite its earlier slot.
        sViewsWithIds.put(R.id.toolbar_sustituto, 1);
        sViewsWithIds.put(R.id.imgFindBackPress, 2);
        sViewsWithIds.put(R.id.tvToolbarSustituto, 3);
        sViewsWithIds.put(R.id.imgFindBarcode, 4);
        sViewsWithIds.put(R.id.tvTitleSustituto, 5);
        sViewsWithIds.put(R.id.imgSelectProduct, 6);
        sViewsWithIds.put(R.id.tvSelectProduct, 7);
        sViewsWithIds.put(R.id.tvSelectCost, 8);
        sViewsWithIds.put(R.id.tvPiecesSustitute, 9);
        sViewsWithIds.put(R.id.tvReemplazoSustituto, 10);
        sViewsWithIds.put(R.id.sustituto_separator, 11);
        sViewsWithIds.put(R.id.finder_container, 12);
        sViewsWithIds.put(R.id.edtSearchProducto, 13);
        sViewsWithIds.put(R.id.separator_finder, 14);
        sViewsWithIds.put(R.id.rvOptionsFinder, 15);
        sViewsWithIds.put(R.id.tvResultTitle, 16);
        sViewsWithIds.put(R.id.separator_result, 17);
        sViewsWithIds.put(R.id.rvProductosEncontrados, 18);
        sViewsWithIds.put(R.id.sustitute_container, 19);
        sViewsWithIds.put(R.id.rvSustitutosConfirmados, 20);
        sViewsWithIds.put(R.id.btnAddAllProducts, 21);
        sViewsWithIds.put(R.id.sustituto_fragment, 22);
    }

    public ActivitySustituteProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: the root plus the 22 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivitySustituteProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: the first is
        // slot 21 (btnAddAllProducts) and the thirteenth is slot 0, the root. A cast that does not
        // match the view's real type throws ClassCastException here. The 0 is the count of
        // observed local fields, which is why onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[21]
            , (android.widget.EditText) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[17]
            , (android.widget.RelativeLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[22]
            , (android.view.View) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // sustituteSearchContainer is the root view. Its layout tag is cleared before setRootTag stores this
        // binding on it.
        this.sustituteSearchContainer.setTag(null);
        // With this binding stored as the root's tag, a later lookup of the binding on the same
        // root returns this instance.
        setRootTag(root);
        // Field initialisers run after super returns, so mDirtyFlags is all ones here;
        // invalidateAll narrows it to 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No variables, so one dirty bit covers the whole layout.
                mDirtyFlags = 0x1L;
        }
        // This schedules executeBindings rather than running it now, so the flag stays set until
        // that pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Same lock as invalidateAll and executeBindings, so this read sees their latest write.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variableId is accepted and the value is dropped; the result is always true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
