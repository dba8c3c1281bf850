/*
 * Gives the finish-order screen typed access to its views and keeps one dirty bit for the whole
 * layout. mapBindings fills a 31-entry array, taking slot 0 from the root's layout tag and slots 1
 * to 30 from the ID table. The private constructor casts all 31 entries, the root included, and
 * passes them to the base class. The root then comes back through the inherited scrollFinish field
 * so its tag can be cleared. invalidateAll sets the bit and schedules a rebind, which
 * executeBindings answers by clearing the bit.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

/**
 * Binds R.layout.fragment_finish_order. The root ScrollView sits in slot 0 and the 30 views with
 * IDs are found through sViewsWithIds. The root is also the field scrollFinish. There are no
 * variables, so executeBindings only clears the dirty flag.
 */
public class FragmentFinishOrderBindingImpl extends FragmentFinishOrderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the views below are found by ID.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers run from 1 to 30 with no gaps, and the highest, 30 for R.id.btnFinishOrder,
        // fixes the array length at 31. A new entry given slot 31 needs that length raised to 32.
        sViewsWithIds.put(R.id.linearLayout, 1);
        sViewsWithIds.put(R.id.recoleccion_container, 2);
        sViewsWithIds.put(R.id.tvRecoleccion, 3);
        sViewsWithIds.put(R.id.tvRecInstruccion, 4);
        sViewsWithIds.put(R.id.nombre_container, 5);
        sViewsWithIds.put(R.id.imgConfirmedFinishUser, 6);
        sViewsWithIds.put(R.id.tvNombrePedidoUsuario, 7);
        sViewsWithIds.put(R.id.direccion_container, 8);
        sViewsWithIds.put(R.id.tvDestino, 9);
        sViewsWithIds.put(R.id.tvAddressFinish, 10);
        sViewsWithIds.put(R.id.distance_container, 11);
        sViewsWithIds.put(R.id.imgDistance, 12);
        sViewsWithIds.put(R.id.tvDistanceFinish, 13);
        sViewsWithIds.put(R.id.entrega_domicilio_container, 14);
        sViewsWithIds.put(R.id.imgEntrega, 15);
        sViewsWithIds.put(R.id.imgInstructions, 16);
        sViewsWithIds.put(R.id.preferences_client_container, 17);
        sViewsWithIds.put(R.id.tvTitlePreference, 18);
        sViewsWithIds.put(R.id.tvClientNotes, 19);
        sViewsWithIds.put(R.id.discapacidad_cliente_container, 20);
        sViewsWithIds.put(R.id.imgDiscapacidadCliente, 21);
        sViewsWithIds.put(R.id.tvDiscapacidadClient, 22);
        sViewsWithIds.put(R.id.tvInstruccionesDisClient, 23);
        sViewsWithIds.put(R.id.direction_map_container, 24);
        sViewsWithIds.put(R.id.container_maps, 25);
        sViewsWithIds.put(R.id.imgMaps, 26);
        sViewsWithIds.put(R.id.wase_container, 27);
        sViewsWithIds.put(R.id.imgWMaps, 28);
        sViewsWithIds.put(R.id.other_maps_container, 29);
        sViewsWithIds.put(R.id.btnFinishOrder, 30);
    }

    public FragmentFinishOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 slots: the root plus the 30 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentFinishOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. bindings[0]
        // appears among them because the root is also a base-class field, while bindings[30] comes
        // first as a MaterialButton. A mismatch between a cast and the inflated view's type throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[30]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[27]
            );
        // scrollFinish is the root view. Its layout tag is cleared before setRootTag stores this
        // binding on it.
        this.scrollFinish.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Called once every field is set, so the queued rebind never sees a partly built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The monitor on this orders writes to the flag against the reset in executeBindings.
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
            // A nonzero value means pending work. The constructor leaves 0x1 here, so a fresh
            // binding reports true until its first bind pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every ID returns true and the value is discarded, since there are no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no notification can mark the layout dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all the bind pass does; the views keep whatever state they
            // already had.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
