/*
 * Gives the home screen typed access to its views, four of them wrapped in their own bindings, and
 * keeps one dirty bit for the whole layout. mapBindings fills a 17-entry array from the tree. The
 * private constructor casts the plain views and calls bind on slots 1, 10, 14 and 16 with
 * DisconnectedRedBinding, ItemTiendaPedidosBinding, EmptyOrdersBinding and
 * DialogConfirmedOrderBinding. invalidateAll sets the bit and schedules a rebind; executeBindings
 * only clears it.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

/**
 * Binds R.layout.fragment_home. The root CoordinatorLayout sits in slot 0 and the 16 views with IDs are
 * found through sViewsWithIds. The 4 included layouts are bound with their own view-binding
 * classes. There are no variables, so executeBindings only clears the dirty flag.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Included layouts are view bindings, so they are found by the <include> ID like any
        // other view and bound with their own bind().
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1, 10, 14 and 16 hold <include> roots, and the other slots hold plain views. Slot
        // 16 is the highest, so the array length is 17.
        sViewsWithIds.put(R.id.disconnected_network, 1);
        sViewsWithIds.put(R.id.home_toolbar, 2);
        sViewsWithIds.put(R.id.imgProfile, 3);
        sViewsWithIds.put(R.id.tvSaludoUsuario, 4);
        sViewsWithIds.put(R.id.versionNameTv, 5);
        sViewsWithIds.put(R.id.status_container, 6);
        sViewsWithIds.put(R.id.tvStatus, 7);
        sViewsWithIds.put(R.id.switchState, 8);
        sViewsWithIds.put(R.id.home_separator, 9);
        sViewsWithIds.put(R.id.pedidos_containe, 10);
        sViewsWithIds.put(R.id.tvPedidos, 11);
        sViewsWithIds.put(R.id.tvScriptIdOrden, 12);
        sViewsWithIds.put(R.id.btnOrderGenerator, 13);
        sViewsWithIds.put(R.id.empty_pedidos_container, 14);
        sViewsWithIds.put(R.id.rvPedidos, 15);
        sViewsWithIds.put(R.id.sheet_include, 16);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root plus the 16 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each include is bound only when its slot is non-null, so an empty slot leaves that field
        // null instead of calling bind on null. Slot 13 is cast to a plain Button, slot 8 to a
        // Switch and slot 9 to a View; a view of a different type throws ClassCastException. The
        // arguments follow the base constructor's order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , bindings[1] != null ? DisconnectedRedBinding.bind((android.view.View) bindings[1]) : null
            , bindings[14] != null ? EmptyOrdersBinding.bind((android.view.View) bindings[14]) : null
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , bindings[10] != null ? ItemTiendaPedidosBinding.bind((android.view.View) bindings[10]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , bindings[16] != null ? DialogConfirmedOrderBinding.bind((android.view.View) bindings[16]) : null
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.Switch) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the layout tag that mapBindings matched on the root, so setRootTag can store this
        // binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The last step, so the rebind it queues runs against a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked on this, so the write does not interleave with the reset in executeBindings.
        synchronized(this) {
                // No variables, so one dirty bit covers the whole layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means pending work. The constructor leaves 0x1, so this is true
            // until the first bind pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every ID is answered true and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing to observe, and false means no rebind is
        // requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole pass; the included bindings and the other views are
            // left untouched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
