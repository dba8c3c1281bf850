package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

/**
 * Binds R.layout.activity_add_product. The root ConstraintLayout sits in slot 0 and the 11 views
 * with IDs are found through sViewsWithIds. The root is also the field sustituteSearchContainer.
 * There are no variables, so executeBindings only clears the dirty flag.
 */
public class ActivityAddProductBindingImpl extends ActivityAddProductBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the views below are found by ID.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgFindBackPress, 1);
        sViewsWithIds.put(R.id.tvToolbarSustituto, 2);
        sViewsWithIds.put(R.id.edtSearchProducto, 3);
        sViewsWithIds.put(R.id.imgFindBarcode, 4);
        sViewsWithIds.put(R.id.rvOptionsFinder, 5);
        sViewsWithIds.put(R.id.tvResultTitle, 6);
        sViewsWithIds.put(R.id.rvProductosEncontrados, 7);
        sViewsWithIds.put(R.id.sustitute_container, 8);
        sViewsWithIds.put(R.id.rvSustitutosConfirmados, 9);
        sViewsWithIds.put(R.id.btnAddAllProducts, 10);
        sViewsWithIds.put(R.id.sustituto_fragment, 11);
    }

    public ActivityAddProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus the 11 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityAddProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // sustituteSearchContainer is the root view. Its layout tag is cleared before setRootTag stores this
        // binding on it.
        this.sustituteSearchContainer.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
