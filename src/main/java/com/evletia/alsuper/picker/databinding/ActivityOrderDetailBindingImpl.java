/*
 * Creates the binding for the order detail screen. The public constructor has mapBindings gather
 * the root and 15 ID'd views into a 16-slot array, and the private constructor casts them, among
 * them a Toolbar, a RecyclerView and a MaterialButton, for the parent class. The static
 * sViewsWithIds table supplies every slot number. After construction the binding is linked to the
 * root and marked dirty. The rebind only clears the flags, since no variable or observable feeds
 * the views.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

/**
 * Binds R.layout.activity_order_detail. The root LinearLayout sits in slot 0 and the 15 views with
 * IDs are found through sViewsWithIds. There are no variables, so executeBindings only clears the
 * dirty flag.
 */
public class ActivityOrderDetailBindingImpl extends ActivityOrderDetailBinding  {

    /**
     * Null because no included layouts need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Static, so the ID-to-slot map is built once when the class loads and shared by all
     * instances.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the views below are found by ID.
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers here must match the indexes cast in the private constructor. A mismatch puts
        // the wrong view in a field or throws ClassCastException.
        sViewsWithIds.put(R.id.toolbar_help, 1);
        sViewsWithIds.put(R.id.imgBackHelpPress, 2);
        sViewsWithIds.put(R.id.tvHelpTitle, 3);
        sViewsWithIds.put(R.id.imgSupport, 4);
        sViewsWithIds.put(R.id.linearLayout4, 5);
        sViewsWithIds.put(R.id.orderIdTv, 6);
        sViewsWithIds.put(R.id.dateInit, 7);
        sViewsWithIds.put(R.id.dateEnd, 8);
        sViewsWithIds.put(R.id.totalProducts, 9);
        sViewsWithIds.put(R.id.iva, 10);
        sViewsWithIds.put(R.id.totalOrder, 11);
        sViewsWithIds.put(R.id.rvProductos, 12);
        sViewsWithIds.put(R.id.btnContainer, 13);
        sViewsWithIds.put(R.id.continueBtn, 14);
        sViewsWithIds.put(R.id.contraEntregaContainer, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * All slots are filled before any cast. A mapped ID that the inflated layout lacks leaves its
     * slot null.
     */
    public ActivityOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root plus the 15 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityOrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. The first comes from slot
        // 13 (btnContainer) and the second from slot 14 (continueBtn), and toolbar_help's slot 1
        // appears twelfth. The 0 is the observable field count.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        // The root has no public field, so it is held privately.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag mapBindings read to find the root, before setRootTag links this
        // binding.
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
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flags mean pending, so a new binding reports true until its first
            // rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores no variable and returns true for every variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, and afterwards hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
