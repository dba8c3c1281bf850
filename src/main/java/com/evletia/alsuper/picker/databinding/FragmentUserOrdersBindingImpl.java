/*
 * Builds the data-binding object for the user orders screen. The constructor has mapBindings walk
 * the inflated tree once and place the root and each view listed in the static block into a
 * 29-slot array. It then casts each slot into the matching field of the parent binding. The
 * dirty-flag methods follow the library's rebind cycle: invalidateAll marks work as pending and
 * schedules a pass, hasPendingBindings reports it, and executeBindings clears it. setVariable and
 * onFieldChange store or observe nothing.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

/**
 * Binds R.layout.fragment_user_orders. The root RelativeLayout sits in slot 0 and the 28 views with
 * IDs are found through sViewsWithIds. The root is also the field userOrdersContainer. The included
 * layout is bound with its own view-binding class. There are no variables, so executeBindings only
 * clears the dirty flag.
 */
public class FragmentUserOrdersBindingImpl extends FragmentUserOrdersBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view ID to its slot in the bindings array. These slot numbers must match the
     * indices the private constructor reads, or a view is cast to the wrong type.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Included layouts are view bindings, so they are found by the <include> ID like any
        // other view and bound with their own bind().
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollHistory, 1);
        sViewsWithIds.put(R.id.tvTitleOrdersUser, 2);
        sViewsWithIds.put(R.id.date_container, 3);
        sViewsWithIds.put(R.id.tvInitHour, 4);
        sViewsWithIds.put(R.id.tvEndHour, 5);
        sViewsWithIds.put(R.id.btnShowDatePicker, 6);
        sViewsWithIds.put(R.id.status_shopper_container, 7);
        sViewsWithIds.put(R.id.tvStatusHistoryShopper, 8);
        sViewsWithIds.put(R.id.status_time_container, 9);
        sViewsWithIds.put(R.id.time_connected_container, 10);
        sViewsWithIds.put(R.id.tvTimeConnected, 11);
        sViewsWithIds.put(R.id.tvCopyDayStats, 12);
        sViewsWithIds.put(R.id.pedidos_user_container, 13);
        sViewsWithIds.put(R.id.tvHistoryPedidosCompletados, 14);
        sViewsWithIds.put(R.id.calificacion_container, 15);
        sViewsWithIds.put(R.id.orders_win_container, 16);
        sViewsWithIds.put(R.id.earnings_copy_tv, 17);
        sViewsWithIds.put(R.id.tvGananciasHistorial, 18);
        sViewsWithIds.put(R.id.tvHistoryTotalEarnings, 19);
        sViewsWithIds.put(R.id.garantia_container, 20);
        sViewsWithIds.put(R.id.date_garantia_container, 21);
        sViewsWithIds.put(R.id.tvGarantiaDate, 22);
        sViewsWithIds.put(R.id.tvMontoGuarantee, 23);
        sViewsWithIds.put(R.id.bono_container, 24);
        sViewsWithIds.put(R.id.tvBonoInfo, 25);
        sViewsWithIds.put(R.id.tvBonoAmount, 26);
        sViewsWithIds.put(R.id.rvHistorial, 27);
        // Slot 28 is the root of the included layout. The constructor wraps it with
        // EmptyOrdersBinding.bind only when the lookup found it, and passes null otherwise.
        sViewsWithIds.put(R.id.empty_pedidos_history_container, 28);
    }

    public FragmentUserOrdersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 slots: the root plus the 28 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Hands the slots to the superclass in its parameter order, which is not slot order. For
     * example, the first view argument is bindings[24] and the last is bindings[0], the root. The
     * 0 is the local field count, since nothing is observed.
     */
    private FragmentUserOrdersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[24]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[17]
            , bindings[28] != null ? EmptyOrdersBinding.bind((android.view.View) bindings[28]) : null
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // userOrdersContainer is the root view. Its layout tag is cleared before setRootTag stores this
        // binding on it.
        this.userOrdersContainer.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the first pass, so a new binding always has pending
        // work until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same monitor guards every read and write of mDirtyFlags after construction, so an
        // invalidate and a rebind can't interleave on the flag.
        synchronized(this) {
                // No variables, so one dirty bit covers the whole layout.
                mDirtyFlags = 0x1L;
        }
        // requestRebind leaves it to the library to schedule executeBindings instead of running it
        // here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, because the field starts as all
            // ones and invalidateAll sets it to 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every ID and value and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so there is never a change to act on, and false asks
        // for no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass: every view was assigned at construction, so
            // nothing is written to the views here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
