/*
 * Creates the binding for the home screen layout. The public constructor has mapBindings collect
 * the root and 13 ID'd views into a 14-slot array in one walk of the tree. The private constructor
 * casts those slots, including the Material button, floating button and text input types, and
 * passes them to the parent. Afterwards it links the binding to the root and marks it dirty.
 * Nothing is bound to data, so each later rebind only resets the dirty flags.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

/**
 * Binds R.layout.activity_home. The root LinearLayout sits in slot 0 and the 13 views with IDs are
 * found through sViewsWithIds. There are no variables, so executeBindings only clears the dirty
 * flag.
 */
public class ActivityHomeBindingImpl extends ActivityHomeBinding  {

    /**
     * Null because no included layouts need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Static, so it is shared by every instance and filled once when the class loads.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the views below are found by ID.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number here must match an index cast in the private constructor. A mismatch throws
        // ClassCastException or assigns the wrong view.
        sViewsWithIds.put(R.id.bottom_container, 1);
        sViewsWithIds.put(R.id.lContainer_not_conecction, 2);
        sViewsWithIds.put(R.id.lContainerPageStatus, 3);
        sViewsWithIds.put(R.id.pageStatusIv, 4);
        sViewsWithIds.put(R.id.pageStatusPassEt, 5);
        sViewsWithIds.put(R.id.pageStatusBtn, 6);
        sViewsWithIds.put(R.id.bottom_navigation, 7);
        sViewsWithIds.put(R.id.botom_nav_bar_container, 8);
        sViewsWithIds.put(R.id.user_button_container, 9);
        sViewsWithIds.put(R.id.imgUser, 10);
        sViewsWithIds.put(R.id.fabHome, 11);
        sViewsWithIds.put(R.id.historial_button_container, 12);
        sViewsWithIds.put(R.id.imgHistorial, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings fills the whole array before any cast. A mapped ID that the inflated layout
     * lacks leaves its slot null.
     */
    public ActivityHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root plus the 13 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. botomNavBarContainer, which comes first,
        // takes slot 8 because R.id.botom_nav_bar_container is mapped to 8 above, and fabHome
        // takes slot 11. The Material casts throw if the layout holds a plain widget at that ID.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            );
        // The root LinearLayout has no public field and is held privately.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the plain tag mapBindings used to find the root, before setRootTag links this
        // binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No variables, so one dirty bit covers the whole layout.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any nonzero flags, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and the answer is true for every variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, because the local field count is 0, so this never asks
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The whole rebind: the flags are cleared and no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
