/*
 * Gives the user detail screen typed access to 25 views under its scroll root and keeps one dirty
 * bit for the whole layout. mapBindings fills a 26-entry array from the tree, using the root's
 * layout tag for slot 0 and the ID-to-slot table for the rest. The private constructor casts each
 * entry and passes it to the base class in that class's parameter order. invalidateAll sets the
 * bit and schedules a rebind, and executeBindings only resets it, so no view content is written
 * here.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

/**
 * Binds R.layout.fragment_detail_usuario. The root ScrollView sits in slot 0 and the 25 views with
 * IDs are found through sViewsWithIds. There are no variables, so executeBindings only clears the
 * dirty flag.
 */
public class FragmentDetailUsuarioBindingImpl extends FragmentDetailUsuarioBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Shared by every instance and built once when the class loads.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the views below are found by ID.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers run from 1 to 25 with no gaps. R.id.grid_container maps to 9 and is cast to
        // GridLayout, so changing that view's type in the layout means changing its cast as well.
        sViewsWithIds.put(R.id.imgUserImage, 1);
        sViewsWithIds.put(R.id.tvNombreUsuario, 2);
        sViewsWithIds.put(R.id.tvFechaCreacion, 3);
        sViewsWithIds.put(R.id.tvPerfil, 4);
        sViewsWithIds.put(R.id.correo_container, 5);
        sViewsWithIds.put(R.id.imgEmailUser, 6);
        sViewsWithIds.put(R.id.tvEmail, 7);
        sViewsWithIds.put(R.id.tvCopyStats, 8);
        sViewsWithIds.put(R.id.grid_container, 9);
        sViewsWithIds.put(R.id.pedidos_user_container, 10);
        sViewsWithIds.put(R.id.tvNumeroPedidos, 11);
        sViewsWithIds.put(R.id.tvTotalOrders, 12);
        sViewsWithIds.put(R.id.calificacion_container, 13);
        sViewsWithIds.put(R.id.tvCalificacion, 14);
        sViewsWithIds.put(R.id.porcentaje_pedidos_container, 15);
        sViewsWithIds.put(R.id.tvPorcentajePedido, 16);
        sViewsWithIds.put(R.id.velocidad_container, 17);
        sViewsWithIds.put(R.id.tvVelocidadCompra, 18);
        sViewsWithIds.put(R.id.tvGanancias, 19);
        sViewsWithIds.put(R.id.tvTotalEarnings, 20);
        sViewsWithIds.put(R.id.seguridad_container, 21);
        sViewsWithIds.put(R.id.tvSeguridad, 22);
        sViewsWithIds.put(R.id.btnHelp, 23);
        sViewsWithIds.put(R.id.logout_container, 24);
        sViewsWithIds.put(R.id.imgLogOut, 25);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentDetailUsuarioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots: the root plus the 25 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentDetailUsuarioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 9 is the only GridLayout and slot 23 the only MaterialButton. A slot whose ID is
        // missing from the inflated tree arrives as null, and casting null gives a null field
        // rather than an exception.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[23]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.GridLayout) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            );
        // No base-class field covers slot 0, so the root is held here.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Removes the layout tag that let mapBindings recognise the root; setRootTag then stores
        // this binding there, which is how the binding is found again from the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ends the constructor, so the first rebind is queued only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking on this binding keeps the write from interleaving with the reset in
        // executeBindings on another thread.
        synchronized(this) {
                // No variables, so one dirty bit covers the whole layout.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; it only queues the rebind pass, which later calls
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until the first bind pass, and false afterwards until
            // invalidateAll runs again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every ID is reported as set and the value is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor was given 0 local fields, so there is nothing to observe and this
        // never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag changes; repeated passes leave every view as it was.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
