/*
 * Concrete binding for fragment_confirmed_list. The constructor has mapBindings walk the view tree
 * into a four-slot array: slot 0 is the ConstraintLayout root and slots 1 to 3 are the views
 * listed in sViewsWithIds, which it hands to the superclass. No variables or observable fields are
 * bound, so a rebind only clears mDirtyFlags, which is guarded by this.
 */
package com.evletia.alsuper.picker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public class FragmentConfirmedListBindingImpl extends FragmentConfirmedListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array. For example, R.id.btnTerminateOrder
        // goes to slot 3, which the constructor casts to MaterialButton for btnTerminateOrder.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.confirmedRefresh, 1);
        sViewsWithIds.put(R.id.rvConfirmProductos, 2);
        sViewsWithIds.put(R.id.btnTerminateOrder, 3);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentConfirmedListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the array size: the root slot plus the three mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentConfirmedListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[3]
            , (SwipeRefreshLayout) bindings[1]
            , (RecyclerView) bindings[2]
            );
        // Slot 0 is the root view, and its tag is cleared once mapping is done.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings, and the flag set above keeps hasPendingBindings
        // true until that runs.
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
        // No variable is stored, and true is returned for every ID.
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
    // all bits set: every binding starts dirty
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
