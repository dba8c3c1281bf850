/*
 * Wires the camera screen's layout to typed view references. A static table maps three view ids to
 * slots 1 through 3, and the public constructor asks mapBindings for a four-slot array. The
 * private constructor hands those slots to the base class and keeps slot 0 as the root
 * ConstraintLayout. The other methods only manage a dirty-flag long, which invalidateAll sets and
 * executeBindings clears, because no variables or observable fields are bound.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityCameraBindingImpl extends ActivityCameraBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers index the array that mapBindings returns, and slot 0 is left for the root
        // view; that is why the array size passed below is 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.surfaceCamera, 1);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.camera_preview_fragment, 2);
        sViewsWithIds.put(com.evletia.alsuper.picker.R.id.photoButton, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must line up with the view types the base constructor expects, in its
        // parameter order rather than slot order.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.view.TextureView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single pending bit, so hasPendingBindings reports true until
                // executeBindings next runs.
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
