/*
 * Builds the FragmentDetailCameraBinding fields from a view tree and keeps a single dirty flag
 * that tells whether bindings still need to run. mapBindings fills a six-slot array: slots 1 to 5
 * are found through the ids in sViewsWithIds, and slot 0 holds the root container. The private
 * constructor casts each slot to the type the superclass expects. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under the instance lock.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;

public class FragmentDetailCameraBindingImpl extends FragmentDetailCameraBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers are indexes into the bindings array that the private constructor casts.
        // Index 0 is missing because it holds the root.
        sViewsWithIds.put(R.id.imgClosePhoto, 1);
        sViewsWithIds.put(R.id.imgPhotoDetail, 2);
        sViewsWithIds.put(R.id.buttons_container, 3);
        sViewsWithIds.put(R.id.imgCancel, 4);
        sViewsWithIds.put(R.id.imgAccept, 5);
    }

    public FragmentDetailCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 sizes the array for slots 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDetailCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Only the root's tag is cleared. The other five views are located through their ids
        // rather than their tags.
        this.cameraDetailContainer.setTag(null);
        setRootTag(root);
        // Java runs the initializer of mDirtyFlags after super returns and before this line,
        // giving all ones. invalidateAll then replaces that with 1.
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
            // The layout has no variables, so any id reports success without storing anything.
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
    /**
     * Declaring this field after the methods does not matter. Its all-ones initial value is
     * overwritten in the constructor before it is ever read.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
