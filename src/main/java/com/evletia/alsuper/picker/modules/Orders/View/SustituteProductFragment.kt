/*
 * Hosts the screen where a picker chooses replacement products for one order item, which it reads
 * as JSON from its arguments and shows with a quantity label chosen by the stored order unit.
 * Typed text is debounced into presenter.findProducts, and a scanned barcode goes to
 * presenter.getCartsustituteProductByCode. Matches appear either in a short dropdown (setAdapter)
 * or in a full result list (setFinderAdapter), and tapping one asks the presenter for that product
 * by id. getDetailAddProduct opens a detail fragment, and setSustituteItems then adds the
 * converted choice to the confirmed list that the add-all button sends through the host activity.
 * The host must be a DetailProductoActivity, and onCreateView must run first, because it creates
 * the binding and sustituteAdapter that every other method uses.
 */
package com.evletia.alsuper.picker.modules.Orders.View

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.SingletonPresenter
import com.evletia.alsuper.picker.databinding.ActivitySustituteProductBinding
import com.evletia.alsuper.picker.modules.Cart.BarcodeScanProductActivity
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.adapters.ListProductSustituteFindedAdapter
import com.evletia.alsuper.picker.network.adapters.ProductSustituteAdapter
import com.evletia.alsuper.picker.network.adapters.SustituteProductsAdapter
import com.evletia.alsuper.picker.network.models.Product
import com.evletia.alsuper.picker.network.models.ProductQuery
import com.evletia.alsuper.picker.network.models.ProductResponse
import com.bumptech.glide.Glide
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements View.OnClickListener only for the back arrow; the barcode icon and the add-all button
 * get their own lambdas.
 */
class SustituteProductFragment : BaseFragment(), View.OnClickListener {

    lateinit var binding: ActivitySustituteProductBinding
    lateinit var presenter: OrdersPresenter
    /**
     * Sent unchanged as the "weigth" extra to DetailAddProductFragment; no shown code changes it
     * from the empty string.
     */
    private var weigth: String = ""
    /**
     * Request code for the scanner activity; onActivityResult also compares the scanner's result
     * code with this same value.
     */
    private var code: Int = 120
    /**
     * The order item being replaced; it keeps the default Product until setProductData parses the
     * arguments.
     */
    private var product: Product = Product()
    private lateinit var sustituteAdapter: SustituteProductsAdapter
    private var motive = ""
    private lateinit var mFinderAdapter: ProductSustituteAdapter
    /**
     * Latest dropdown matches from setAdapter; they are reused when the search action fires and
     * after a substitute is added, and are null until the first search returns.
     */
    private var findedList: List<ProductQuery>? = null
    /**
     * Pending debounced search, cancelled and replaced on every text change.
     */
    private var searchJob: Job? = null

    companion object {
        /**
         * The presenter argument is not stored; the instance takes its presenter from
         * SingletonPresenter in onCreateView.
         */
        fun newInstance(presenter: OrdersPresenter): SustituteProductFragment {
            return SustituteProductFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.activity_sustitute_product, container, false
        )
        // Shared presenter instance; registering this fragment with it comes before any search or
        // scan can be started.
        presenter = SingletonPresenter.getOrdersPresenter()
        presenter.setSustitutoFragment(this)

        // Must run after the binding is inflated, because it writes into the image and text views.
        setProductData()
        binding.imgFindBackPress.setOnClickListener(this)
        binding.imgFindBarcode.setOnClickListener {
            startActivityForResult(
                Intent(
                    activity,
                    BarcodeScanProductActivity::class.java
                ), code
            )
        }

        initEditText()
        setSustituteAdapter()
        binding.btnAddAllProducts.setOnClickListener {
            val newSustititeList = sustituteAdapter.getItems()
            val returnIntent = Intent().apply {
                // The caller gets the replaced item's id and the confirmed substitutes serialized
                // as a JSON array of ProductQuery.
                putExtra("product_id", product.item_id)
                putExtra("new_substitute", Gson().toJson(newSustititeList))
            }

            // The result is set before the list is passed on, so it is already in place by the
            // time the host activity finishes.
            requireActivity().setResult(Activity.RESULT_OK, returnIntent)
            (activity as DetailProductoActivity).sendSustituteProducts(
                newSustititeList,
                product.item_id,
                product,
                motive
            )
            // DetailProductoActivity.finishDetail closes the screen with 122 once the send succeeds.
        }

        return binding.root
    }

    private fun initEditText() {
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // beforeTextChanged receives the text from before the edit, so this visibility
                // follows the old content until the debounced block below sets it again.
                if (s.toString().isBlank()) {
                    binding.rvOptionsFinder.visibility = View.GONE
                } else {
                    binding.rvOptionsFinder.visibility = View.VISIBLE
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Debounce: restart the pending search on every change
                searchJob?.cancel()
                searchJob = lifecycleScope.launch {
                    // With a 400 ms pause, typing "leche" quickly starts one search instead of
                    // five; each keystroke cancels the earlier job.
                    delay(400)
                    // Kotlin turns a null Editable into the string "null", which is not blank; a
                    // real empty field hides and clears the dropdown.
                    if (s.toString().isBlank()) {
                        binding.rvOptionsFinder.visibility = View.GONE
                        hideProducts()
                        binding.rvOptionsFinder.adapter = null
                    } else if ((s?.length ?: 0) >= 3) {
                        hideProducts()
                        binding.rvOptionsFinder.visibility = View.VISIBLE
                        presenter.findProducts(s.toString())
                    }
                }
            }
        }

        binding.edtSearchProducto.addTextChangedListener(textWatcher)

        binding.edtSearchProducto.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // Moves the latest dropdown matches, or an empty list if none have arrived yet,
                // into the full result list.
                setFinderAdapter(findedList ?: listOf())
                showProducts()
                binding.rvOptionsFinder.visibility = View.GONE
                val imm =
                    v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                // Returning true consumes the send action, so the keyboard stays hidden and no
                // other handler acts on it.
                true
            } else {
                hideProducts()
                binding.rvOptionsFinder.visibility = View.VISIBLE
                // For any other action the full results are hidden and the dropdown comes back;
                // false lets the default editor handling go ahead.
                false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, so any scanner return whose result code equals 120
        // starts a lookup.
        if (resultCode == this.code) {
            // A missing intent or barcode extra becomes the literal string "null" and is still
            // sent to the presenter.
            validateCode(data?.getStringExtra(Constants.BAR_CODE).toString())
        }
    }

    private fun validateCode(code: String) {
        presenter.getCartsustituteProductByCode(code)
    }

    /**
     * Keeps a fixed slice of a scanned code. With "1234567890123" and category "270", removing
     * 0..2 gives "4567890123" and removing 4..9 gives "4567"; otherwise removing 0..3 gives
     * "567890123" and removing 3..8 gives "567". Codes shorter than 13 characters make removeRange
     * throw.
     */
    private fun getProduct(category: String?, code: String): String {
        return if (category.equals("270")) {
            code.removeRange(0, 3).removeRange(4, 10)
        } else {
            code.removeRange(0, 4).removeRange(3, 9)
        }
    }

    private fun validateStructureCode(code: String): Boolean {
        // Checks for substrings anywhere in the code, not only as a prefix.
        return code.contains("2850") || code.contains("270") || code.contains("2800") || code.contains(
            "2860"
        )
    }

    private fun getCategoryCode(category: String): String {
        // Any category containing "270" collapses to exactly "270", which is the value getProduct
        // compares with.
        return if (category.contains("270")) {
            "270"
        } else {
            category
        }
    }

    private fun setProductData() {
        // Without arguments the screen keeps the default Product and an empty motive, and no label
        // is filled in.
        if (arguments != null && !arguments!!.isEmpty) {
            val gson = Gson()
            product = gson.fromJson(arguments?.getString(Constants.PRODUCTO), Product::class.java)
            // A missing motive becomes the string "null" through toString on a nullable value.
            motive = arguments?.getString(Constants.MOTIVE).toString()
            Glide.with(this).load(product.urlImageProduct)
                .placeholder(R.drawable.image_placeholder)
                .into(binding.imgSelectProduct)
            binding.tvSelectProduct.text = product.name
            var unitOrder = AccountManager.getPreferences(Constants.UNIT_ORDER)
            // GRANEL and GRAMMAGE both show the quantity as grams, and CUARTO_PULGADA shows it as
            // pieces unchanged. If the stored unit matches no branch, the pieces label keeps its
            // layout text.
            if (unitOrder.equals(Constants.GRANEL, true)) {
                binding.tvPiecesSustitute.text =
                    String.format("%s%s", product.quantity.toInt(), " gramos")
            } else if (unitOrder.equals(Constants.CUARTO_PULGADA, true)) {
                binding.tvPiecesSustitute.text =
                    String.format("%s%s", product.quantity.toInt(), " piezas")
            } else if (unitOrder == Constants.GRAMMAGE) {
                binding.tvPiecesSustitute.text =
                    String.format("%s%s", product.quantity.toInt(), " gramos")
            } else if (unitOrder.equals(Constants.PIECE, true)) {
                // A piece count is the quantity divided by the unit weight: quantity 2.0 with
                // weight "0.5" shows "4 piezas". Without a weight the quantity is shown as is, cut
                // to an integer.
                val cantidadPiezas = if (!product.weight.isNullOrEmpty()) {
                    product.quantity / product.weight!!.toFloat()
                } else {
                    product.quantity
                }
                binding.tvPiecesSustitute.text =
                    String.format("%s%s", cantidadPiezas.toInt(), " piezas")
            } else if (unitOrder == "PIECE") {
                val cantidadPiezas = if (!product.weight.isNullOrEmpty()) {
                    product.quantity / product.weight!!.toFloat()
                } else {
                    product.quantity
                }
                binding.tvPiecesSustitute.text =
                    String.format("%s%s", cantidadPiezas.toInt(), " piezas")
            }
        }
    }

    /**
     * Hides the search-result block and the add-all button together; showProducts reverses the
     * same four views.
     */
    fun hideProducts() {
        binding.rvProductosEncontrados.visibility = View.GONE
        binding.sustituteContainer.visibility = View.GONE
        binding.tvResultTitle.visibility = View.GONE
        binding.btnAddAllProducts.visibility = View.GONE
    }

    fun showProducts() {
        binding.rvProductosEncontrados.visibility = View.VISIBLE
        binding.sustituteContainer.visibility = View.VISIBLE
        binding.btnAddAllProducts.visibility = View.VISIBLE
        binding.tvResultTitle.visibility = View.VISIBLE
    }

    /**
     * Passes the chosen product, the substitutes confirmed so far and the weight to
     * DetailAddProductFragment. ismFinderAdapter and idProduct are forwarded to it unchanged, and
     * the detail fragment is added under the tag "detail".
     */
    fun getDetailAddProduct(response: ProductResponse, ismFinderAdapter: Boolean=false, idProduct:Int?=null) {
        try {
            val bundle = Bundle()
            val gson = Gson()
            val product = gson.toJson(response)

            val sustitutesToSendForBack = gson.toJson(sustituteAdapter.getProductsAddToReplace())
            bundle.putString(Constants.PRODUCTO, product)
            bundle.putString(Constants.LIST_SUSTITUTES, sustitutesToSendForBack)
            bundle.putString("weigth", weigth)
            val mDetailFragment = DetailAddProductFragment.newInstance(presenter, ismFinderAdapter, idProduct)
            mDetailFragment.arguments = bundle
            binding.tvToolbarSustituto.text = getString(R.string.detalles_producto)
            (activity as DetailProductoActivity).setFragment(mDetailFragment, "detail")
        } catch (exception: Exception){
        }
    }

    /**
     * Called with the quantity captured on the detail screen; it converts and appends the
     * substitute, closes the "detail" fragment and brings back the confirmed list and the full
     * results.
     */
    fun setSustituteItems(sustitute : ProductResponse, quantity: Float, variant: String, isGrammage : Boolean) {
        try {
            Log.d("SustituteProduct", "setSustituteItems: sustitute -> $sustitute, quantity: $quantity, variant: $variant, isGrammage: $isGrammage")
            sustituteAdapter.addSustitute(getDataAddProductToCar(sustitute, quantity, variant, isGrammage))
            // The delete handler is set again on every add. Deleting the last item hides the
            // confirmed section and the add-all button; a null item list hides nothing.
            sustituteAdapter.setOnClickSustitute {
                sustituteAdapter.deleteSustitute(it)
                val itemsSust = sustituteAdapter.getItems()
                if (itemsSust?.size == 0){
                    binding.rvSustitutosConfirmados.visibility = View.GONE
                    binding.tvReemplazoSustituto.visibility = View.GONE
                    binding.sustitutoSeparator.visibility = View.GONE
                    binding.btnAddAllProducts.visibility = View.GONE
                }
            }

            sustituteAdapter.notifyDataSetChanged()
            (activity as DetailProductoActivity).removeFragment("detail")
            showProducts()
            binding.rvSustitutosConfirmados.visibility = View.VISIBLE
            binding.tvReemplazoSustituto.visibility = View.VISIBLE
            binding.sustitutoSeparator.visibility = View.VISIBLE
            binding.btnAddAllProducts.visibility = View.VISIBLE
            // Rebuilds the full result list from the last dropdown matches so the picker can
            // choose another substitute.
            setFinderAdapter(findedList?: listOf())
            binding.rvOptionsFinder.visibility = View.GONE
        } catch (exception: Exception){
            Log.e("SustituteProduct", "setSustituteItems: could not add substitute", exception)
        }
    }

    // Converts the captured quantity into the unit expected by the cart
    private fun getDataAddProductToCar(sustitute: ProductResponse, quantity: Float, variant: String, isGrammage : Boolean): ProductQuery {
        val productQuery = ProductQuery()
        var unit: String = ""
        var quantityToSend = quantity

        Log.d("SustituteProduct", "getDataAddProductToCar: antes de la conversión: $quantityToSend" )
        Log.d("SustituteProduct", "getDataAddProductToCar: unit -> ${sustitute.unit}" )

        if (!sustitute.unit.isNullOrEmpty()) {
            if (sustitute.unit?.equals(Constants.GRANEL, true)!!) {
                unit = sustitute.unit.toString()
                quantityToSend /= 1000
                Log.d("SustituteProduct", "getDataAddProductToCar: quantitySend en granel: $quantityToSend")
            } else if (sustitute.unit?.lowercase() == Constants.CUARTO_PULGADA) {
                if (isGrammage) {
                    unit = Constants.GRAMMAGE
                    quantityToSend /= 1000
                } else {
                    unit = sustitute.unit.toString()
                }
            } else if (sustitute.unit?.lowercase() == Constants.PIECE) {
                if (isGrammage) {
                    unit = Constants.GRAMMAGE
                    quantityToSend /= 1000
                } else {
                    if (!sustitute.weight.isNullOrEmpty())
                        quantityToSend *= sustitute.weight!!.toFloat()
                    unit = sustitute.unit.toString()
                }
            } else {
                unit = ""
                quantityToSend = 0f
            }
        }else {
            unit = Constants.PIECE
        }

        Log.d("SustituteProduct", "getDataAddProductToCar: después de la conversión: $quantityToSend" )

        productQuery.id = sustitute.id
        productQuery.name = sustitute.name
        productQuery.image_url = sustitute.image_url
        productQuery.id_department = sustitute.id_department
        // The product's current price goes into regular_price.
        productQuery.regular_price = sustitute.price
        productQuery.category_name = sustitute.category_name
        productQuery.quantity = quantityToSend
        productQuery.unit = unit
        productQuery.variant = variant
        productQuery.weight = sustitute.weight
        return productQuery
    }

    fun setSustituteAdapter() {
        // Creates a new empty adapter on each call, so calling it again drops the confirmed
        // substitutes.
        sustituteAdapter = SustituteProductsAdapter()
        binding.rvSustitutosConfirmados.layoutManager =
            LinearLayoutManager(activity?.applicationContext)
        binding.rvSustitutosConfirmados.setHasFixedSize(true)
        binding.rvSustitutosConfirmados.adapter = sustituteAdapter
        sustituteAdapter.notifyDataSetChanged()
    }

    /**
     * Fills the dropdown under the search box and remembers the list for the search action. A
     * tapped entry asks the presenter for the product without the finder flag.
     */
    fun setAdapter(list: List<ProductQuery>) {
        binding.rvOptionsFinder.visibility = View.VISIBLE
        findedList = list
        // This local value shadows the mFinderAdapter field; it is null if the fragment has no
        // activity, and then the dropdown gets no adapter and no click handler.
        val mFinderAdapter = activity?.applicationContext?.let {
            ListProductSustituteFindedAdapter(list, it)
        }

        binding.rvOptionsFinder.layoutManager =
            LinearLayoutManager(activity?.applicationContext)
        binding.rvOptionsFinder.setHasFixedSize(true)
        binding.rvOptionsFinder.adapter = mFinderAdapter
        mFinderAdapter?.notifyDataSetChanged()

        mFinderAdapter?.setOnClickProductFinded {
            presenter.getProductbyId(it.id)
        }
    }

    /**
     * Fills the full result list and titles it with the count, for example "Resultado de la
     * búsqueda: 3 productos". A tapped entry asks the presenter for the product with the finder
     * flag set to true.
     */
    fun setFinderAdapter(list: List<ProductQuery>) {
        showProducts()
        binding.rvOptionsFinder.visibility = View.GONE
        binding.tvResultTitle.text = String.format("%s%s%s","Resultado de la búsqueda: ", list.size, " productos")
        // Replaces the field's adapter on each call.
        mFinderAdapter = ProductSustituteAdapter(list, activity?.applicationContext)
        binding.rvProductosEncontrados.layoutManager =
            LinearLayoutManager(activity?.applicationContext)
        binding.rvProductosEncontrados.setHasFixedSize(true)
        binding.rvProductosEncontrados.adapter = mFinderAdapter
        mFinderAdapter.setOnClickProductFinded {
            presenter.getProductbyId(it.id, true)
        }
    }

    override fun onClick(mView: View?) {
        when (mView?.id) {
            R.id.imgFindBackPress -> {
                // Handled the same way as onBackPressed below, which the host activity can also
                // call.
                onBackPressed()
            }
        }
    }

    /**
     * Asks the host activity to remove the fragment tagged "detail", the same tag used when adding
     * DetailAddProductFragment.
     */
    fun onBackPressed() {
        (activity as DetailProductoActivity).removeFragment("detail")
    }

}
