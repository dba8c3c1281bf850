/*
 * Connects the views of one layout to the fields of its base binding and tracks whether a rebind
 * is still owed. The public constructor has mapBindings fill a five-slot array from the root view,
 * using sViewsWithIds to place the views that have ids. The private constructor passes slots 2 to
 * 4 to the superclass and keeps slots 0 and 1 for itself. mDirtyFlags is shared, under the
 * instance lock, by invalidateAll, hasPendingBindings and executeBindings: it is set to 1 to
 * request work and cleared to 0 once the bindings run.
 */
package com.evletia.alsuper.picker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;

public class FragmentContraEntregaCobroBindingImpl extends FragmentContraEntregaCobroBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is an index into the bindings array that the private constructor reads. Slots
        // 0 and 1, the root and the summary layout, have no entry here, so they are located
        // without this map.
        sViewsWithIds.put(R.id.propinaInclude, 2);
        sViewsWithIds.put(R.id.editAmount, 3);
        sViewsWithIds.put(R.id.continueBtn, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout summaryLayout;
    private long mDirtyFlags = -1L;

    public FragmentContraEntregaCobroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the size of the array, one slot for each indexed view, 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentContraEntregaCobroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , bindings[2] != null ? LayoutContraEntregaResumenBinding.bind((android.view.View) bindings[2]) : null
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.summaryLayout = (android.widget.LinearLayout) bindings[1];
        this.summaryLayout.setTag(null);
        setRootTag(root);
        // Setting the dirty flag here means the first rebind runs executeBindings even though no
        // variable was ever set.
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
        boolean variableSet = true;
            // The layout declares no variables, so every id is reported as set and nothing is
            // stored.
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
}
