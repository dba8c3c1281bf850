/*
 * Maps the pairing screen's inflated views into typed fields and keeps a one-bit dirty state for
 * the data-binding framework. Construction runs in two steps: mapBindings collects the views into
 * a 10-slot array, and the private constructor hands them to the parent, tags the root and calls
 * invalidateAll. Rebinding then clears the flag without touching any view.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

/**
 * Binds R.layout.activity_pair. The root LinearLayout sits in slot 0 and the 9 views with IDs are
 * found through sViewsWithIds. There are no variables, so executeBindings only clears the dirty
 * flag.
 */
public class ActivityPairBindingImpl extends ActivityPairBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the views below are found by ID.
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot number is the array index the private constructor casts; for example,
        // initPairBtn in slot 8 is passed as the MaterialButton argument.
        sViewsWithIds.put(R.id.toolbar_help, 1);
        sViewsWithIds.put(R.id.imgBackHelpPress, 2);
        sViewsWithIds.put(R.id.tvHelpTitle, 3);
        sViewsWithIds.put(R.id.imgSupport, 4);
        sViewsWithIds.put(R.id.imgBlue, 5);
        sViewsWithIds.put(R.id.empty_list, 6);
        sViewsWithIds.put(R.id.rvPair, 7);
        sViewsWithIds.put(R.id.initPairBtn, 8);
        sViewsWithIds.put(R.id.contraEntregaContainer, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPairBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus the 9 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityPairBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the parent's parameters, not the slots, so contraEntregaContainer
        // (slot 9) comes first and toolbar_help (slot 1) comes eighth. With a local field count of
        // 0, no observable is ever registered.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The initial value of mDirtyFlags has every bit set, and invalidateAll replaces it with
        // 1. Both values are nonzero, so hasPendingBindings returns true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings through the framework instead of running it on
        // this call.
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
        // There are no observed fields, so no change ever needs a rebind.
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
