/*
 * Provides the email screen's binding, whose root is a ScrollView instead of a LinearLayout. Views
 * are gathered into an 8-slot array, cast in the parent's parameter order and kept as fields, and
 * the root is tagged with this binding. invalidateAll and executeBindings toggle the shared dirty
 * flag under the object's lock, and hasPendingBindings reads it.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

/**
 * Binds R.layout.fragment_email. The root ScrollView sits in slot 0 and the 7 views with IDs are
 * found through sViewsWithIds. There are no variables, so executeBindings only clears the dirty
 * flag.
 */
public class FragmentEmailBindingImpl extends FragmentEmailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the views below are found by ID.
        sViewsWithIds = new android.util.SparseIntArray();
        // linearLayout3 takes slot 1 and debug_tv takes slot 7, the highest, which sets the
        // minimum array size of 8.
        sViewsWithIds.put(R.id.linearLayout3, 1);
        sViewsWithIds.put(R.id.email_til, 2);
        sViewsWithIds.put(R.id.et_email, 3);
        sViewsWithIds.put(R.id.btnContinue, 4);
        sViewsWithIds.put(R.id.tvGoToSignUp, 5);
        sViewsWithIds.put(R.id.container_switch_development, 6);
        sViewsWithIds.put(R.id.debug_tv, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the 7 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order puts btnContinue (slot 4) first and tvGoToSignUp (slot 5) last. Each
        // cast must match the layout's declared class, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            );
        // Only the root is kept as a private field; the other views belong to the parent class.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, after the root tag is set, so a scheduled rebind finds a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones starting value with 1; either value makes
                // hasPendingBindings return true.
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
        // Ignores its arguments and reports success for any id.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change ever asks for a rebind.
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
