/*
 * Binds the activity_reset layout by collecting its six views into one array and handing them to
 * ActivityResetBinding's constructor. The static map ties five view ids to array slots 1 to 5, and
 * slot 0 holds the root. The layout has no variables or observed fields, so the dirty flag only
 * marks that a first pass is due. executeBindings simply clears it.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

public class ActivityResetBindingImpl extends ActivityResetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a fixed slot in the bindings array. For example, R.id.tvContra maps to
        // 4, so bindings[4] becomes the tvContra argument below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgAlSuper, 1);
        sViewsWithIds.put(R.id.imgOk, 2);
        sViewsWithIds.put(R.id.tvActualizada, 3);
        sViewsWithIds.put(R.id.tvContra, 4);
        sViewsWithIds.put(R.id.tvResetApp, 5);
    }

    public ActivityResetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityResetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is cast to ConstraintLayout and passed in the resetContainer position,
        // so resetContainer is the root view itself.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The root's tag is cleared and setRootTag links the root to this binding before the first
        // invalidation.
        this.resetContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field initializer sets all ones, and this call lowers the flag to 0x1 at the
                // end of construction.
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
        // Accepts any id and keeps nothing, reporting success.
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
            // Resetting the flag here is all a rebind does, after which hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
