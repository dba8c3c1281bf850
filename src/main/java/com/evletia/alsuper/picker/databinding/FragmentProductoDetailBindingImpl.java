package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

/**
 * Binds R.layout.fragment_producto_detail. The root ScrollView sits in slot 0 and the 8 views with
 * IDs are found through sViewsWithIds. The root is also the field detailProductContainer. The
 * included layout is bound with its own view-binding class. There are no variables, so
 * executeBindings only clears the dirty flag.
 */
public class FragmentProductoDetailBindingImpl extends FragmentProductoDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Included layouts are view bindings, so they are found by the <include> ID like any
        // other view and bound with their own bind().
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.data_product_container, 1);
        sViewsWithIds.put(R.id.imgProductoDetail, 2);
        sViewsWithIds.put(R.id.tvNombreProductoDetail, 3);
        sViewsWithIds.put(R.id.tvPiezasDetail, 4);
        sViewsWithIds.put(R.id.tvPrecioDetail, 5);
        sViewsWithIds.put(R.id.separator_producto_detail, 6);
        sViewsWithIds.put(R.id.gramage_sustitute_container, 7);
        sViewsWithIds.put(R.id.btnAddSustituteProduct, 8);
    }

    public FragmentProductoDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus the 8 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentProductoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            , bindings[7] != null ? GramageViewBinding.bind((android.view.View) bindings[7]) : null
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // detailProductContainer is the root view. Its layout tag is cleared before setRootTag stores this
        // binding on it.
        this.detailProductContainer.setTag(null);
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
