/*
 * Binds the activity_scan_add_product layout by having mapBindings fill a four-slot array: the
 * root RelativeLayout at 0 and three ids at 1 to 3. It then passes three of those views to
 * ActivityScanAddProductBinding and keeps the root privately. No variables or observed fields
 * exist, so the single dirty bit only signals that the first bind pass is due. executeBindings
 * just clears it.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

public class ActivityScanAddProductBindingImpl extends ActivityScanAddProductBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots are fixed by this map. R.id.content_frame maps to 3, which is why bindings[3] is
        // passed first, as contentFrame.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgCloseScan, 1);
        sViewsWithIds.put(R.id.tvTitleScan, 2);
        sViewsWithIds.put(R.id.content_frame, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityScanAddProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityScanAddProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order (contentFrame, imgCloseScan,
        // tvTitleScan), not slot order, so the slots go in as 3, 1, 2.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root RelativeLayout is held only here and is not exposed through any public field.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Returns true for every id without storing anything.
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
            // Clearing the flag is the whole rebind, after which hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
