package com.evletia.alsuper.picker.modules.Orders

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.modules.Motives.MotiveBottomSheetDialogFactory
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.BaseContext
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.SingletonPresenter
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.adapters.ListCategoryProductsAdapter
import com.evletia.alsuper.picker.network.models.Product
import com.evletia.alsuper.picker.network.models.products.CategoryProducts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PickListAndMotiveTest {

    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        BaseContext.context = RuntimeEnvironment.getApplication()
        AccountManager.clearAll()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun layOut(view: android.view.View) {
        view.measure(1080, 1920)
        view.layout(0, 0, 1080, 1920)
    }

    /** The scanner and the scan sheet check the code and count against what the row stored. */
    @Test
    fun scanActionOnAPendingRowStoresTheProductForTheScanner() {
        SingletonPresenter.ordersPresenter = OrdersPresenter(Robolectric.buildActivity(BaseActivity::class.java).get())
        val product = Product().apply {
            item_id = 41; item_cart_id = 77; quantity = 3f; unit = "PIECE"; variant = "NA"
            ean = "7501234567890"; comment = "maduros"; category_id = 9; category_name = "Frutas"
            status = "PENDING"
        }
        val adapter = ListCategoryProductsAdapter()
        adapter.setProductos(mutableListOf(CategoryProducts().apply { category = "Frutas"; products = mutableListOf(product) }))
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(FrameLayout(activity).apply { addView(list) })
        layOut(list); idle(); layOut(list)

        val inner = list.getChildAt(0).findViewById<RecyclerView>(R.id.rvListItems)
        layOut(inner)
        inner.getChildAt(0).findViewById<android.view.View>(R.id.imgBarcodeProducto).performClick()

        assertEquals("7501234567890", AccountManager.getPreferences("ean_code"))
        assertEquals(41, AccountManager.getIntPreferences(Constants.ITEM_ID))
        assertEquals("77", AccountManager.getPreferences(Constants.ITEM_CART_ID))
        assertEquals(3f, AccountManager.getFloatPreferences(Constants.QUANTITY))
        assertEquals("PIECE", AccountManager.getPreferences(Constants.UNIT_ORDER))
        assertEquals("maduros", AccountManager.getPreferences(Constants.PRODUCT_COMMENTS))
        assertEquals(9, AccountManager.getIntPreferences(Constants.CATEGORY_ID))
    }

    /** Continue needs a chosen motive; "Otro" takes the typed text. */
    @Test
    fun motiveSheetPassesTheChosenMotive() {
        val sheet = MotiveBottomSheetDialogFactory(activity, true)
        var chosen: String? = null
        sheet.onContinueClick { chosen = it }
        sheet.showBottomSheetDialog(listOf("Producto agotado", "Otro"))
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val rv = dialog.findViewById<RecyclerView>(R.id.motive_rv)
        layOut(rv)
        val continueBtn = dialog.findViewById<android.view.View>(R.id.continue_motive_btn)

        continueBtn.performClick()
        assertNull(chosen)

        rv.getChildAt(0).findViewById<android.view.View>(R.id.motiveRadioButton).performClick()
        continueBtn.performClick()
        assertEquals("Producto agotado", chosen)

        chosen = null
        rv.getChildAt(1).findViewById<android.view.View>(R.id.motiveRadioButton).performClick()
        layOut(rv)
        continueBtn.performClick()
        assertNull(chosen)
        val other = rv.getChildAt(1).findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.other_til)
        other.editText!!.setText("Caja dañada")
        continueBtn.performClick()
        assertEquals("Caja dañada", chosen)
    }
}
