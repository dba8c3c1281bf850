/*
 * Hands the views of the inflated layout to the fields of FragmentCategoryQuestionsBinding and
 * keeps the ScrollView root privately. The ID map places six containers and six arrow images in
 * paired slots, mapBindings fills a 14-entry array, and the private constructor casts the entries
 * and passes them to the parent. The constructor then tags the root and calls invalidateAll;
 * mDirtyFlags stays set until the scheduled executeBindings clears it.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evletia.alsuper.picker.R;

/**
 * Binds R.layout.fragment_category_questions. The root ScrollView sits in slot 0 and the 13 views
 * with IDs are found through sViewsWithIds. There are no variables, so executeBindings only clears
 * the dirty flag.
 */
public class FragmentCategoryQuestionsBindingImpl extends FragmentCategoryQuestionsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts, only the root and the IDs below get slots.
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the views below are found by ID.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots pair up: each container takes an even slot from 2 to 12 and its arrow image takes
        // the next odd slot, for example categoria_dos_container is 4 and imgFlechaCategoriaDos is
        // 5.
        sViewsWithIds.put(R.id.tvQuestionsTitle, 1);
        sViewsWithIds.put(R.id.categoria_uno_container, 2);
        sViewsWithIds.put(R.id.imgFlechaCategoriaUno, 3);
        sViewsWithIds.put(R.id.categoria_dos_container, 4);
        sViewsWithIds.put(R.id.imgFlechaCategoriaDos, 5);
        sViewsWithIds.put(R.id.categoria_tres_container, 6);
        sViewsWithIds.put(R.id.imgFlechaCategoriaTres, 7);
        sViewsWithIds.put(R.id.categoria_cuatro_container, 8);
        sViewsWithIds.put(R.id.imgFlechaCategoriaCuatro, 9);
        sViewsWithIds.put(R.id.categoria_cinco_container, 10);
        sViewsWithIds.put(R.id.imgFlechaCategoriaCinco, 11);
        sViewsWithIds.put(R.id.categoria_seis_container, 12);
        sViewsWithIds.put(R.id.imgFlechaCategoriaSeis, 13);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentCategoryQuestionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root plus the 13 views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentCategoryQuestionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order lists the containers as slots 10, 8, 4, 12, 6, 2, then the images as
        // 11, 9, 5, 13, 7, 3, each image slot one above its container's, and the title, slot 1,
        // last. The 0 means no local fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 holds the root; the cast throws ClassCastException if the root is not a
        // ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clearing the layout tag frees the root's tag for setRootTag below.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flag to 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No variables, so one dirty bit covers the whole layout.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Shares the binding's own lock with invalidateAll and executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The result is always true, whatever the id, and the value is not kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // hasPendingBindings reads false from here until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
