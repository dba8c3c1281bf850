/*
 * Concrete data binding for the ticket manuality layout, with no variables, observable fields or
 * binding expressions. A static table maps each child view ID to a slot index. The public
 * constructor asks mapBindings to fill a 28-slot array from the root and that table, then passes
 * the slots to the parent constructor in its field order. The dirty-flag methods keep the usual
 * rebind cycle working, but executeBindings has nothing to apply beyond clearing the flag.
 */
package com.evletia.alsuper.picker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;

public class ActivityTicketManualityBindingImpl extends ActivityTicketManualityBinding {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is not listed because it holds the root view itself, which becomes
        // ticketManualityContainer; listed IDs fill slots 1 to 27. For example, R.id.tvReturn
        // lands in slot 9, and bindings[9] is passed on as the tvReturn argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_producto_container, 1);
        sViewsWithIds.put(R.id.imgDetailBack, 2);
        sViewsWithIds.put(R.id.separator, 3);
        sViewsWithIds.put(R.id.scrollContent, 4);
        sViewsWithIds.put(R.id.contaier_form_ticket_ll, 5);
        sViewsWithIds.put(R.id.message_motive_tv, 6);
        sViewsWithIds.put(R.id.container_comment_ll, 7);
        sViewsWithIds.put(R.id.tvTitleFinish, 8);
        sViewsWithIds.put(R.id.tvReturn, 9);
        sViewsWithIds.put(R.id.commentChbx, 10);
        sViewsWithIds.put(R.id.detail_product_scan_container, 11);
        sViewsWithIds.put(R.id.img_product_scan, 12);
        sViewsWithIds.put(R.id.data_not_found_product_container, 13);
        sViewsWithIds.put(R.id.txtProductName, 14);
        sViewsWithIds.put(R.id.tvTotalPza, 15);
        sViewsWithIds.put(R.id.linearLayout5, 16);
        sViewsWithIds.put(R.id.tvPiezasScan, 17);
        sViewsWithIds.put(R.id.ean_code, 18);
        sViewsWithIds.put(R.id.ivCopy, 19);
        sViewsWithIds.put(R.id.barcodeInput, 20);
        sViewsWithIds.put(R.id.addProductToListBtn, 21);
        sViewsWithIds.put(R.id.layoutQuantityScanning, 22);
        sViewsWithIds.put(R.id.edtQuantityInput, 23);
        sViewsWithIds.put(R.id.txtTotalForScanning, 24);
        sViewsWithIds.put(R.id.erroTicketManuality, 25);
        sViewsWithIds.put(R.id.addProductBtn, 26);
        sViewsWithIds.put(R.id.openCameraBtn, 27);
    }

    public ActivityTicketManualityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 28 must exceed every index in sViewsWithIds, or a mapped view would fall
        // outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityTicketManualityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 matches onFieldChange always returning false, since no
        // observable objects are tracked.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[26]
            , (com.google.android.material.button.MaterialButton) bindings[21]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[20]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (com.google.android.material.textfield.TextInputEditText) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[27]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.view.View) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[24]
            );
        this.ticketManualityContainer.setTag(null);
        // Tags the root view with this binding so framework lookups starting from the view can
        // reach it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, standing for the whole layout; it replaces the all-ones
                // initial value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings write under, so a
            // pending rebind is seen across threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored; true is returned for any variableId and value.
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
            // With no expressions to evaluate, clearing the flag is the whole rebind, after which
            // hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
