/*
 * Gives the help screen typed access to four option rows and keeps one dirty bit for the whole
 * layout. The ID table gives each row four consecutive slots, and mapBindings fills a 17-entry
 * array from the tree. The private constructor casts each entry and passes it to the base class.
 * invalidateAll sets the bit and schedules a rebind, and executeBindings only clears it.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

/**
 * Binds R.layout.fragment_help. The root LinearLayout sits in slot 0 and the 16 views with IDs are
 * found through sViewsWithIds. There are no variables, so executeBindings only clears the dirty
 * flag.
 */
public class FragmentHelpBindingImpl extends FragmentHelpBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the views below are found by ID.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots come in groups of four: 1 to 4, 5 to 8, 9 to 12 and 13 to 16. By their casts
        // below, each group is a RelativeLayout, an ImageView, a MaterialTextView and another
        // ImageView. A fifth row would take slots 17 to 20 and need the array length raised to 21.
        sViewsWithIds.put(R.id.questions_option, 1);
        sViewsWithIds.put(R.id.imgQuestions, 2);
        sViewsWithIds.put(R.id.tvQuestions, 3);
        sViewsWithIds.put(R.id.imgGoToQuestions, 4);
        sViewsWithIds.put(R.id.asistencia_option, 5);
        sViewsWithIds.put(R.id.imgSupportOption, 6);
        sViewsWithIds.put(R.id.tvSupport, 7);
        sViewsWithIds.put(R.id.imgGoToSupport, 8);
        sViewsWithIds.put(R.id.soporte_option, 9);
        sViewsWithIds.put(R.id.imgSoporteCabina, 10);
        sViewsWithIds.put(R.id.tvSoporteCabina, 11);
        sViewsWithIds.put(R.id.imgGoToSoporte, 12);
        sViewsWithIds.put(R.id.legal_option, 13);
        sViewsWithIds.put(R.id.imgLegal, 14);
        sViewsWithIds.put(R.id.tvLegal, 15);
        sViewsWithIds.put(R.id.imgGoToLegal, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHelpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root plus the 16 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every entry here is a plain cast with no include, so a missing ID yields a null field
        // and a wrong view type throws ClassCastException. The order follows the base
        // constructor's parameters and starts with slot 5, not slot 1.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[15]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag used to find the root, so setRootTag can keep this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes to the flag are serialised on this object against the reset in executeBindings.
        synchronized(this) {
                // No variables, so one dirty bit covers the whole layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first bind pass, since the constructor leaves the
            // bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables, every ID is answered true and the value is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a notification never leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is reset; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
