/*
 * Provides the screen for finding a product to add to a cart, either by typing a search or by
 * scanning a barcode in BarcodeScanProductActivity. Lookups go through the shared OrdersPresenter,
 * which gets this activity through setAddCartFragment. Search results come in through
 * setFinderAdapter, and a chosen product comes in through getDetailAddProduct, which stacks a
 * detail fragment on top. The tagFragment field records whether that fragment is showing, so back
 * presses either close the fragment or finish the activity.
 */
package com.evletia.alsuper.picker.modules.Cart

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.SingletonPresenter
import com.evletia.alsuper.picker.databinding.ActivityAddProductBinding
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.evletia.alsuper.picker.network.adapters.ProductSustituteAdapter
import com.evletia.alsuper.picker.network.adapters.SustituteProductsAdapter
import com.evletia.alsuper.picker.network.models.ProductQuery
import com.evletia.alsuper.picker.network.models.ProductResponse
import com.google.gson.Gson

class AddCartProductActivity : BaseActivity(), View.OnClickListener {
    /**
     * This value serves as the request code for the scanner and also as the result code that
     * onActivityResult accepts.
     */
    private var code = 120
    /**
     * It is passed to the detail fragment under the key "weigth" and starts out empty.
     */
    private var weigth = ""
    /**
     * Holds the tag of the detail fragment while it is shown. An empty value means no fragment is
     * open, so removeFragment finishes the activity instead.
     */
    private var tagFragment = ""
    private lateinit var presenter: OrdersPresenter
    private lateinit var binding: ActivityAddProductBinding
    private lateinit var sustituteAdapter: SustituteProductsAdapter
    private lateinit var mFinderAdapter: ProductSustituteAdapter


    companion object {
        fun newInstance(presenter: OrdersPresenter): AddCartProductActivity {
            return (AddCartProductActivity())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_product)

        binding.sustituteSearchContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.gris_fondo
            )
        )
        // The presenter is a shared singleton. This activity is registered on it before any
        // listener that calls it is wired.
        presenter= SingletonPresenter.getOrdersPresenter()
        presenter.setAddCartFragment(this)

        binding.imgFindBackPress.setOnClickListener(this)
        // The scanner's reply is handled in onActivityResult, which only acts when the result code
        // equals code (120).
        binding.imgFindBarcode.setOnClickListener {
            var intent = Intent(applicationContext, BarcodeScanProductActivity::class.java)
            startActivityForResult(intent, code)
        }
        binding.tvToolbarSustituto.text = getString(R.string.add_product)
        initEditText()
        setSustituteAdapter()
        // Starts hidden. hideProducts hides it again, and showProducts never reveals it.
        binding.btnAddAllProducts.visibility = View.GONE
        InsetsHelper.applySystemBarPadding(binding.root)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true


    }


    private fun initEditText() {
        // The watcher is created but not attached to the search field.
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (s.toString().isBlank()) {
                    binding.rvOptionsFinder.visibility = View.GONE
                } else {
                    binding.rvOptionsFinder.visibility = View.VISIBLE
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isBlank()) {
                    hideProducts()
                } else {
                    hideProducts()
                    presenter.findCartProducts(s.toString())
                }
            }
        }
        // An editor action with id 4 runs the search, shows the results and hides the options
        // list, and returning true consumes the event. Any other action hides the results, shows
        // the options list and returns false, so the default handling still runs.
        binding.edtSearchProducto.setOnEditorActionListener { view, actionId, event ->
            if (actionId == 4) {
                presenter.findCartProducts(binding.edtSearchProducto.text.toString())
                showProducts()
                binding.rvOptionsFinder.visibility = View.GONE
                return@setOnEditorActionListener true
            }
            hideProducts()
            binding.rvOptionsFinder.visibility = View.VISIBLE
            return@setOnEditorActionListener false
        }
    }

    fun hideProducts() {
        binding.rvProductosEncontrados.visibility = View.GONE
        binding.sustituteContainer.visibility = View.GONE
        binding.tvResultTitle.visibility = View.GONE
        binding.btnAddAllProducts.visibility = View.GONE
    }

    /**
     * Only the result list and its title are revealed. The substitute container and the add-all
     * button stay hidden.
     */
    fun showProducts() {
        binding.rvProductosEncontrados.visibility = View.VISIBLE
        binding.tvResultTitle.visibility = View.VISIBLE
    }


    /**
     * The product is serialized to JSON with Gson and stored under Constants.PRODUCTO, together
     * with weigth. The fragment is then shown under the tag "detail", the same tag that onClick
     * and onBackPressed pass to removeFragment.
     */
    fun getDetailAddProduct(response: ProductResponse) {
        var bundle = Bundle()
        var str = Gson().toJson(response)
        bundle.putString(Constants.PRODUCTO, str)
        bundle.putString("weigth", weigth)
        var fragment = DetailAddCartProductFragment.newInstance(presenter)
        fragment.arguments = bundle
        setFragment(fragment, "detail")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // If data is null, calling toString on the missing extra yields the text "null", and that
        // text is what reaches the presenter.
        if (resultCode == code) {
            validateCode(data?.getStringExtra(Constants.BAR_CODE).toString())
        }
    }

    private fun validateCode(code: String) {

        presenter.getCartProductByCode(code)

    }

    private fun getProduct(category: String, code: String): String {

        if (category == "270") {
            return code.removeRange(0, 3).toString().removeRange(4, 10).toString()
        } else {
            return code.removeRange(0, 4).toString().removeRange(3, 9).toString()
        }

    }

    private fun validateStructureCode(code: String): Boolean {
        if (code.contains("2850") || code.contains("270") || code.contains("2800") || code.contains(
                "2860"
            )
        ) {

            return true
        }

        return false


    }

    private fun getCategoryCode(category: String): String {
        if (category.contains("270")) {
            return "270"
        } else {
            return category
        }

    }

    fun sendProductCartBack() {
        // Reports result code 121 with an empty intent to the caller, then closes the screen.
        setResult(121, Intent())
        finish()
    }

    /**
     * Adds the fragment over the container instead of replacing its content. The toolbar title and
     * the hidden barcode icon stay that way until removeFragment restores them. Any exception is
     * printed and swallowed, so field and view changes made before the failing call remain.
     */
    fun setFragment(fragment: Fragment, tag: String) {
        try {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.sustituto_fragment, fragment, tag)
            this.tagFragment = tag
            binding.tvToolbarSustituto.text = getString(R.string.detalles_producto)
            binding.imgFindBarcode.visibility = View.GONE
            transaction.addToBackStack(tag)
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The confirmed-substitutes list gets an adapter created without data.
     */
    fun setSustituteAdapter() {
        sustituteAdapter = SustituteProductsAdapter()
        binding.rvSustitutosConfirmados.layoutManager = LinearLayoutManager(applicationContext)
        binding.rvSustitutosConfirmados.setHasFixedSize(true)
        binding.rvSustitutosConfirmados.adapter = sustituteAdapter
        sustituteAdapter.notifyDataSetChanged()


    }

    fun setFinderAdapter(list: List<ProductQuery>) {
        showProducts()
        binding.rvOptionsFinder.visibility = View.GONE
        // With three results, for example, the title reads "Resultado de la búsqueda: 3
        // productos".
        binding.tvResultTitle.text =
            "Resultado de la búsqueda: ${list.size} ${"productos"}"
        mFinderAdapter = ProductSustituteAdapter(list, this.applicationContext)
        binding.rvProductosEncontrados.layoutManager =
            LinearLayoutManager(applicationContext)
        binding.rvProductosEncontrados.setHasFixedSize(true)
        binding.rvProductosEncontrados.adapter = mFinderAdapter
        // Tapping a result asks the presenter for that product by its id.
        mFinderAdapter.setOnClickProductFinded({
        presenter.getCartProductbyId(it.id)
        })

    }

    /**
     * Only the back icon is handled. Other views that share this listener do nothing.
     */
    override fun onClick(mView: View?) {


        when (mView?.id) {
            R.id.imgFindBackPress -> {
                removeFragment("detail")
            }

        }
    }

    /**
     * The barcode icon is made visible first, whichever branch runs.
     */
    fun removeFragment(tag: String) {
        binding.imgFindBarcode.visibility = View.VISIBLE
        if (tagFragment == "") {
            finish()
        } else {
            val fragment = supportFragmentManager.findFragmentByTag(tag)
            binding.tvToolbarSustituto.text = getString(R.string.add_product)
            tagFragment = ""
            if (fragment != null) {

                supportFragmentManager.beginTransaction().remove(fragment).commit()

            }
        }
    }


    /**
     * super is not called, so every back press goes through removeFragment with the "detail" tag.
     */
    override fun onBackPressed() {
        removeFragment("detail")
    }
}
