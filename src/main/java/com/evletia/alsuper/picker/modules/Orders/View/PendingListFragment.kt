/*
 * Shows the current order's pending products as a category-grouped list and opens the detail,
 * barcode and add-to-cart screens, reloading data when they return. On view creation the fragment
 * takes the shared orders presenter and registers itself, so the presenter can call back into
 * setProductos, deletedItem, getProductoDetail and the other public methods. The order id is
 * re-read from preferences on every request. Pending products are loaded on resume and on
 * pull-to-refresh, not in onCreateView. Results from launched screens are matched by result code
 * against the three codes below, not by request code.
 */
package com.evletia.alsuper.picker.modules.Orders.View

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.commons.Helper.BottomSheetFactory
import com.evletia.alsuper.commons.Helper.TypeBottomSheet
import com.evletia.alsuper.commons.Helper.disabled
import com.evletia.alsuper.commons.Helper.enabled
import com.evletia.alsuper.modules.Motives.MotiveBottomSheetDialogFactory
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.GeneralToast
import com.evletia.alsuper.picker.commons.SingletonPresenter
import com.evletia.alsuper.picker.databinding.FragmentPendingListBinding
import com.evletia.alsuper.picker.modules.Barcode.BarcodeActivity
import com.evletia.alsuper.picker.modules.Cart.AddCartProductActivity
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.adapters.ListCategoryProductsAdapter
import com.evletia.alsuper.picker.network.models.Product
import com.evletia.alsuper.picker.network.models.ProductResponse
import com.evletia.alsuper.picker.network.models.ProductoListResponse
import com.evletia.alsuper.picker.network.models.products.CategoryProducts
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson

class PendingListFragment : BaseFragment() {

    private lateinit var binding: FragmentPendingListBinding

    /**
     * Used as the request code for the detail and barcode launches, and compared with the result
     * code and the BAR_CODE_MANUALITY preference in onActivityResult.
     */
    private var INTENT_CODE_OK = 120
    private var INTENT_CODE_PRODUCT_OK = 121
    private var INTENT_CODE_SUSTITUTE_OK = 122
    private lateinit var presenter : OrdersPresenter
    private lateinit var mAdapter: ListCategoryProductsAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding =   DataBindingUtil.inflate(inflater,
                R.layout.fragment_pending_list, container, false)

        // The fragment must be registered before the requests below are sent, so the presenter's
        // replies reach this view.
        presenter = SingletonPresenter.ordersPresenter
        presenter.setPendingFragment(this@PendingListFragment)
        mAdapter = ListCategoryProductsAdapter()

        binding.rvProductos.apply {
            layoutManager = LinearLayoutManager(activity)
            setHasFixedSize(false)
            itemAnimator = null
            adapter = mAdapter
        }

        binding.pendingRefresh.setOnRefreshListener {
            requestProductsPending()
        }

        binding.fabAdd.setOnClickListener {
            val i  = Intent(activity, AddCartProductActivity::class.java)
            startActivityForResult(i, INTENT_CODE_PRODUCT_OK)
        }

        presenter.getListProductosPorConfirmar()
        // An empty ORDER_ID becomes 0; any other non-numeric value makes toInt throw
        // NumberFormatException.
        presenter.getProductosConfirmados(AccountManager.getPreferences(Constants.ORDER_ID).toString().let { if (it.isNotEmpty()) it.toInt() else 0 },Constants.CONFIRMED)
        return binding.root
    }

    /**
     * Runs on first display and again on each return from a launched activity, so the pending list
     * is refreshed every time.
     */
    override fun onResume() {
        super.onResume()
        requestProductsPending()
    }

    private fun requestProductsPending(){
        val orderId = AccountManager.getPreferences(Constants.ORDER_ID).toString()
        val idOrden = if (orderId.isNotEmpty()) orderId.toInt() else 0
        presenter.getProductosPendientes(idOrden,Constants.PENDING)
    }

    /**
     * Stops the refresh spinner, then rebuilds the whole adapter list. A null or empty response
     * gives an empty list, which clears the screen.
     */
    fun setProductos(dataList : ProductoListResponse?) {
        binding.pendingRefresh.isRefreshing = false
        val listProductos = mutableListOf<CategoryProducts>()
        if (dataList?.data.isNullOrEmpty()){
            listProductos.clear()
        }else{
            // distinctBy keeps the first product for each item_id and groupBy keeps categories in
            // first-seen order. For example, [A(id 1, cat X), B(id 2, cat Y), C(id 1, cat Y)]
            // drops C and yields X:[A], Y:[B].
            val listaSinRepetidos = dataList?.data?.distinctBy { it.item_id }
            val groupsProduct = listaSinRepetidos?.groupBy { it.category_name }
            groupsProduct?.forEach{
                val productoList = CategoryProducts()
                productoList.category = it.key
                productoList.products = it.value.toMutableList()
                listProductos.add(productoList)
            }
        }
        mAdapter.setProductos(listProductos)

        // Removes the listeners added by earlier calls, so after each load exactly the two
        // listeners added in this method are attached.
        binding.rvProductos.clearOnScrollListeners()
        binding.rvProductos.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                when {
                    dy > 0 -> {
                        binding.fabAdd.hide()
                    }
                    else -> {
                        binding.fabAdd.show()
                    }
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        binding.rvProductos.apply {
            // Assigns these only when they are missing, so the setup from onCreateView is kept.
            if (layoutManager == null) layoutManager = LinearLayoutManager(activity?.applicationContext)
            setHasFixedSize(false)
            itemAnimator = null
            if (adapter !== mAdapter) adapter = mAdapter
        }

        binding.rvProductos.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolling up shows the button and scrolling down hides it; dy of 0 leaves it
                // unchanged.
                if (dy < 0) {
                    if (!binding.fabAdd.isShown) {
                        binding.fabAdd.show()
                        return
                    }
                }
                if (dy > 0) {
                    if (binding.fabAdd.isShown) {
                        binding.fabAdd.hide()
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        });
    }

    /**
     * The context check skips the toast and reload when the fragment is detached. Unlike
     * requestProductsPending, this has no fallback for an empty order id.
     */
    fun deletedItem(){
        if (context != null) {
            GeneralToast.showMessageSucces(getString(R.string.deleted_product)).show()
            presenter.getProductosPendientes(AccountManager.getPreferences(Constants.ORDER_ID).toString().toInt(),Constants.PENDING)
        }
    }

    /**
     * isPreferences stays true only when one of the three known codes matched. In that case, if
     * the BAR_CODE_MANUALITY preference equals 120, confirmed products are reloaded. For example,
     * result 120 with that preference at 120 calls getProductosConfirmados twice.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var isPreferences = true
        if (resultCode == INTENT_CODE_OK) {
            presenter.getProductosConfirmados(AccountManager.getPreferences(Constants.ORDER_ID).toString().toInt(),Constants.CONFIRMED)
        }else if(resultCode == INTENT_CODE_PRODUCT_OK){
            GeneralToast.showMessage(getString(R.string.add_cart_success)).show()
        }else if (resultCode == INTENT_CODE_SUSTITUTE_OK){
            presenter.getListProductosPorConfirmar()
        }else{
            isPreferences = false
        }
        val codeBarByBarcode =  AccountManager.getIntPreferences(Constants.BAR_CODE_MANUALITY)
        if (codeBarByBarcode != null && codeBarByBarcode == INTENT_CODE_OK && isPreferences)
            presenter.getProductosConfirmados(AccountManager.getPreferences(Constants.ORDER_ID).toString().toInt(),Constants.CONFIRMED)
    }

    /**
     * Plain constructor; no arguments are put into a bundle.
     */
    companion object {
        fun newInstance(): PendingListFragment {
            return PendingListFragment()
        }
    }

    /**
     * The product is passed as a Gson JSON string. The cast requires the host to be
     * OrderProcessActivity, and IS_SUSTITUTES defaults to false.
     */
    fun getProductoDetail(product: Product, isSustituteChange:Boolean = false) {
        val i  = Intent(activity as OrderProcessActivity, DetailProductoActivity::class.java)
        i.putExtra(Constants.PRODUCTO , Gson().toJson(product))
        i.putExtra(Constants.IS_SUSTITUTES, isSustituteChange)
        startActivityForResult(i, INTENT_CODE_OK)
    }

    fun getProductoById(product: ProductResponse) {
        val i  = Intent(activity as OrderProcessActivity, DetailProductoActivity::class.java)
        i.putExtra(Constants.PRODUCTO , Gson().toJson(product))
        startActivityForResult(i, INTENT_CODE_OK)
    }

    /**
     * If the product has a comment, a note sheet shows it; otherwise a scanner sheet opens
     * directly. Both sheets reload the pending list when their callback fires.
     */
    fun checkComment(productResponse: Product) {
        if (!productResponse.comment.isNullOrEmpty())
            BottomSheetFactory(requireContext(), TypeBottomSheet.NOTE_PRODUCT, true, "", productResponse.comment, productResponse) {
                requestProductsPending()
            }
        else
            BottomSheetFactory(requireContext(), TypeBottomSheet.SCANNER, true, "", "", productResponse) {
                requestProductsPending()
            }.sheetProductScan(productResponse)
    }

    /**
     * Launched with INTENT_CODE_OK, so a matching result also triggers the confirmed-products
     * reload in onActivityResult.
     */
    fun goProductScan(productResponse: Product){
        val i  = Intent(activity as OrderProcessActivity, BarcodeActivity::class.java)
        i.putExtra(Constants.PRODUCTO , Gson().toJson(productResponse))
        startActivityForResult(i, INTENT_CODE_OK)
    }

    /**
     * Continue starts disabled and follows the checkbox state, so the user must tick the box
     * before the dialog closes and the barcode scan opens.
     */
    private fun commentDialog(message: String, product: Product) {
        val builder = AlertDialog.Builder(context, com.evletia.alsuper.picker.R.style.AlertDialogCustom)
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.dialog_comment, null)
        builder.setView(view)
                .setCancelable(true)

        val dialog  = builder.create()
        dialog.show()
        val btnContinue = view.findViewById<MaterialButton>(R.id.btnContinue)
        val textMsg = view.findViewById<TextView>(R.id.tvReturn)
        val checkbox = view.findViewById<CheckBox>(R.id.commentChbx)
        textMsg.text = message
        btnContinue.disabled()
        checkbox.setOnClickListener {
            if (checkbox.isChecked) {
                btnContinue.enabled()
            }else{
                btnContinue.disabled()
            }
        }
        btnContinue.setOnClickListener{
            dialog.dismiss()
            goProductScan(product)
        }
    }

    fun motiveBottomSheet(lisMotives: List<String>, itemId: Int, isDelete: Boolean) {
        // With no context, no sheet is created and every call below is skipped through the safe
        // calls.
        val bottomSheetDialog = context?.let { MotiveBottomSheetDialogFactory(it, isDelete) }
        bottomSheetDialog?.showBottomSheetDialog(lisMotives)
        bottomSheetDialog?.onCancelClick {
            // Calling onResume directly reloads the pending list without a lifecycle change.
            onResume()
        }
        // The chosen motive text is sent with the item id to the presenter's delete; the presenter
        // is then expected to call deletedItem.
        bottomSheetDialog?.onContinueClick { motiveText ->
            presenter.deleteProduct(itemId, motiveText)
        }
    }

    /**
     * Same as goProductScan but takes a ProductResponse, which is serialized to JSON in the same
     * way.
     */
    fun getProductScanById(product: ProductResponse) {
        val i  = Intent(activity as OrderProcessActivity, BarcodeActivity::class.java)
        i.putExtra(Constants.PRODUCTO , Gson().toJson(product))
        startActivityForResult(i, INTENT_CODE_OK)
    }
}
