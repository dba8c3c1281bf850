/*
 * Connects the help screen's inflated layout to typed fields for its call, email and message
 * options. mapBindings gathers 11 views by tag and ID, the private constructor passes them to the
 * parent in its parameter order, then tags the root and invalidates. The dirty flag, guarded by
 * the object's lock, moves from set to clear when executeBindings runs. No view values are ever
 * written by this class.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

/**
 * Binds R.layout.fragment_asistencia. The root LinearLayout sits in slot 0 and the 10 views with
 * IDs are found through sViewsWithIds. There are no variables, so executeBindings only clears the
 * dirty flag.
 */
public class FragmentAsistenciaBindingImpl extends FragmentAsistenciaBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the views below are found by ID.
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers run from 1 to 10 in the order the views were listed; slot 0 is left for
        // the root.
        sViewsWithIds.put(R.id.tvTitleAsistencia, 1);
        sViewsWithIds.put(R.id.call_asistencia_option, 2);
        sViewsWithIds.put(R.id.imgCallHelp, 3);
        sViewsWithIds.put(R.id.tvCallHelp, 4);
        sViewsWithIds.put(R.id.email_asistencia_option, 5);
        sViewsWithIds.put(R.id.imgEmailHelp, 6);
        sViewsWithIds.put(R.id.tvEmailHelp, 7);
        sViewsWithIds.put(R.id.send_message_option, 8);
        sViewsWithIds.put(R.id.imgSendMessageHelp, 9);
        sViewsWithIds.put(R.id.tvMessageHelp, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The 11 must be greater than the highest slot used (10), or mapBindings has no room for
     * tvMessageHelp.
     */
    public FragmentAsistenciaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the 10 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentAsistenciaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three RelativeLayout rows come first (slots 2, 5 and 8 in that order), then the
        // images, then the texts, with the title in slot 1 last. A type mismatch with the layout
        // fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the binding as dirty, so the first frame runs executeBindings once.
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
            // Reads the flag under the lock because invalidateAll may set it from another thread.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for any id, including ids unknown to this layout.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated here; clearing the flag is the only effect of a rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
