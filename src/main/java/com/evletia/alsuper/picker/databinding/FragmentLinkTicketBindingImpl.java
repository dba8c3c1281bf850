/*
 * Wraps the inflated R.layout.fragment_link_ticket tree in a typed binding. The public constructor
 * has mapBindings walk the tree into a 13-slot array. The private constructor casts each slot into
 * the parent's fields, tags the root and marks the binding dirty. A later rebind only resets
 * mDirtyFlags under the instance lock, because nothing is bound or observed.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

/**
 * Binds R.layout.fragment_link_ticket. The root ScrollView sits in slot 0 and the 12 views with IDs
 * are found through sViewsWithIds. There are no variables, so executeBindings only clears the dirty
 * flag.
 */
public class FragmentLinkTicketBindingImpl extends FragmentLinkTicketBinding  {

    /**
     * Null because no included layout needs a binding of its own, so mapBindings fills no include
     * slots.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view ID to its slot in the bindings array; each slot must match the index cast in
     * the private constructor, or a view lands in the wrong field or the cast throws.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the views below are found by ID.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 12 without gaps, so the array size is 12 plus 1 for the root.
        sViewsWithIds.put(R.id.tvInstruccionesTicket, 1);
        sViewsWithIds.put(R.id.tvInstruccionesDetalle, 2);
        sViewsWithIds.put(R.id.numero_ticket_container, 3);
        sViewsWithIds.put(R.id.tvEticket, 4);
        sViewsWithIds.put(R.id.imgCallScanCode, 5);
        sViewsWithIds.put(R.id.photo_ticket_container, 6);
        sViewsWithIds.put(R.id.imageContainer, 7);
        sViewsWithIds.put(R.id.imgTicket, 8);
        sViewsWithIds.put(R.id.tvAddImage, 9);
        sViewsWithIds.put(R.id.imgRealImage, 10);
        sViewsWithIds.put(R.id.tvAddNewImage, 11);
        // The last slot, 12, is passed first to the parent, because the arguments follow the
        // parent's parameter order rather than slot order.
        sViewsWithIds.put(R.id.btnGoCash, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentLinkTicketBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus the 12 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * A view absent from the tree leaves its slot null, and casting null passes it through
     * unchanged.
     */
    private FragmentLinkTicketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are tracked, which is why onFieldChange
        // can always return false.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The root's layout tag is cleared first so that only the binding stored by setRootTag
        // stays on it.
        this.mboundView0.setTag(null);
        // After this, DataBindingUtil.getBinding on the root returns this instance.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock on this guards mDirtyFlags against a concurrent executeBindings.
        synchronized(this) {
                // No variables, so one dirty bit covers the whole layout.
                mDirtyFlags = 0x1L;
        }
        // Runs outside the lock and asks the library to schedule executePendingBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Right after construction the flag is 1, so this returns true until executeBindings
            // has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports any id as handled, since the layout declares no variables.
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
            // Afterwards hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
