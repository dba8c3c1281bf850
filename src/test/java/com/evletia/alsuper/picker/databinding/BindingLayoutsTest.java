/*
 * Inflates every layout in R.layout that has a generated binding class and checks that all of the
 * binding's public view fields are filled. Layouts the data-binding mapper knows go through
 * DataBindingUtil, with extra checks on the generated Impl class, the tag on the root and pending
 * bindings. The others go through their class's static inflate, called by reflection, when that
 * class implements ViewBinding. assertNoNullView recurses into included bindings, and two counters
 * pin how many layouts of each kind were found.
 */
package com.evletia.alsuper.picker.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import com.evletia.alsuper.picker.DataBinderMapperImpl;
import com.evletia.alsuper.picker.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout that has a binding class inflates into it with all of the binding's views present:
 * the 50 data-binding layouts through DataBindingUtil and the mapper, the view-binding layouts
 * through their static inflate.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyLayoutInflatesIntoItsBindingWithNoMissingView() throws Exception {
        // A Material Components theme is applied so layouts that use Material widgets or theme
        // attributes can inflate.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(context);
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        int dataLayouts = 0;
        int viewLayouts = 0;
        // R.layout's public static int fields name every layout; getInt(null) reads each one's
        // resource id.
        for (Field layoutField : R.layout.class.getFields()) {
            String name = layoutField.getName();
            int layoutId = layoutField.getInt(null);
            Class<?> bindingClass = bindingClassOf(name);
            // The mapper keys data-binding layouts as "layout/<name>_0"; a key that maps to this
            // same id marks the layout as a data-binding one.
            if (mapper.getLayoutId("layout/" + name + "_0") == layoutId) {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, new FrameLayout(context), false);
                assertNotNull(name, binding);
                // DataBindingUtil returns the generated subclass, so the binding class's name plus
                // "Impl" must be exactly its class.
                assertSame(name, Class.forName(bindingClass.getName() + "Impl"), binding.getClass());
                assertNoNullView(name, binding, bindingClass);
                // The root view must map back to this same binding object.
                assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
                // Running the pending bindings once must leave none queued.
                binding.executePendingBindings();
                assertFalse(name, binding.hasPendingBindings());
                dataLayouts++;
            } else if (bindingClass != null && ViewBinding.class.isAssignableFrom(bindingClass)) {
                FrameLayout parent = new FrameLayout(context);
                // layout_counter's binding is inflated with the two-argument inflate; every other
                // view binding uses the overload with attachToParent set to false.
                Object binding = name.equals("layout_counter")
                        ? bindingClass.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class).invoke(null, inflater, parent)
                        : bindingClass.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class).invoke(null, inflater, parent, false);
                assertNoNullView(name, binding, bindingClass);
                viewLayouts++;
            }
        }
        // Exact counts make an added or lost binding layout fail here instead of passing unseen.
        assertEquals(50, dataLayouts);
        assertEquals(56, viewLayouts);
    }

    private static Class<?> bindingClassOf(String layout) {
        // Each underscore-separated part gets its first letter upper-cased and the parts are
        // joined, so "item_order_row" becomes this package's ItemOrderRowBinding.
        StringBuilder name = new StringBuilder(BindingLayoutsTest.class.getPackage().getName()).append('.');
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return Class.forName(name.append("Binding").toString());
        } catch (ClassNotFoundException e) {
            // A layout with no binding class gives null, which the caller's second branch skips.
            return null;
        }
    }

    /** Every public field of the binding (and of the bindings it includes) holds a view. */
    private static void assertNoNullView(String layout, Object binding, Class<?> bindingClass) throws Exception {
        for (Field field : bindingClass.getDeclaredFields()) {
            // Only instance fields that are public are checked, as those are the binding's view
            // references.
            if (!Modifier.isPublic(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value = field.get(binding);
            assertNotNull(layout + "." + field.getName(), value);
            // An included layout's binding is itself a ViewBinding, so its fields are checked
            // under a dotted path such as "layout.field.inner".
            if (value instanceof ViewBinding) {
                assertNoNullView(layout + "." + field.getName(), value, value.getClass());
            }
        }
    }
}
