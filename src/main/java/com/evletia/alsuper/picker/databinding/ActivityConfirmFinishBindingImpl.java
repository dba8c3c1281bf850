/*
 * Builds the binding for R.layout.activity_confirm_finish by finding its 19 views once and passing
 * them to the base class as typed fields. The public constructor calls mapBindings to fill an
 * array of slot views. The private constructor casts each slot to the type the base class expects,
 * clears the root's tag, stores the binding on the root and marks it dirty. mDirtyFlags is the
 * only mutable state: invalidateAll sets it and requests a rebind, hasPendingBindings reads it,
 * and executeBindings clears it, each under the instance lock.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

/**
 * Binds R.layout.activity_confirm_finish. The root ScrollView sits in slot 0 and the 18 views with
 * IDs are found through sViewsWithIds. The root is also the field finishOrderContainer. There are
 * no variables, so executeBindings only clears the dirty flag.
 */
public class ActivityConfirmFinishBindingImpl extends ActivityConfirmFinishBinding  {

    /**
     * Null, so mapBindings is given no included layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the views below are found by ID.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is an index into the bindings array, and the private constructor reads these
        // same indices, so a renumbered entry needs its matching cast changed too.
        sViewsWithIds.put(R.id.tvTitleEntrega, 1);
        sViewsWithIds.put(R.id.nombre_entrega_container, 2);
        sViewsWithIds.put(R.id.imgConfirmedUser, 3);
        sViewsWithIds.put(R.id.tvNombrePedidoUsuarioFinish, 4);
        sViewsWithIds.put(R.id.imgCallChatFinish, 5);
        sViewsWithIds.put(R.id.total_compras_entrega_container, 6);
        sViewsWithIds.put(R.id.imgWallet, 7);
        sViewsWithIds.put(R.id.tvTotalEntregaCompraFinish, 8);
        sViewsWithIds.put(R.id.instrucciones_entrega_container, 9);
        sViewsWithIds.put(R.id.imgInstruccionesEntrega, 10);
        sViewsWithIds.put(R.id.tvInstruccionesEntrega, 11);
        sViewsWithIds.put(R.id.preferencias_container, 12);
        sViewsWithIds.put(R.id.imgList, 13);
        sViewsWithIds.put(R.id.tvNotasEntregaClient, 14);
        sViewsWithIds.put(R.id.tvDiscapacidadEntregaClient, 15);
        sViewsWithIds.put(R.id.btnSendMessage, 16);
        sViewsWithIds.put(R.id.btnCallFinish, 17);
        sViewsWithIds.put(R.id.btnFinish, 18);
    }

    public ActivityConfirmFinishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root plus the 18 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityConfirmFinishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; for example the
        // first one is slot 17, btnCallFinish, cast to MaterialButton.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        // finishOrderContainer is the root view. Its layout tag is cleared before setRootTag stores this
        // binding on it.
        this.finishOrderContainer.setTag(null);
        // Storing the binding on the root lets DataBindingUtil find this binding again from the
        // view.
        setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used, since the layout has no variables or observed
                // fields.
                mDirtyFlags = 0x1L;
        }
        // Runs executeBindings later instead of at once, so several invalidations in a row lead to
        // a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock makes sure a flag written by invalidateAll on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and every ID is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, clearing the flag is all the work, and afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
