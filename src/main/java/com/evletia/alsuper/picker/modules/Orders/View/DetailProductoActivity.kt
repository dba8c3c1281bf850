/*
 * Shows one order product for picking and lets the picker confirm it, either by weight or by
 * scanning. It reads the product JSON from the intent and the order details from AccountManager
 * preferences, then fills the image, name, locations, comments, variant and a counter that shows
 * pieces or grams. The fields `quantity`, `currentUdm` and `isGrammage` are shared state:
 * setGramage seeds quantity, getEquivalence and toggleButton pick the starting unit,
 * changeUdmDetail converts between units, and the counter listeners overwrite quantity as the
 * picker edits. The add button checks that the required comment and variant boxes are ticked, then
 * sends PickerData through the presenter or hands off to BarcodeActivity. Substitution runs
 * through a motive bottom sheet and SustituteProductFragment in sustituto_container, and ends in
 * sendSustituteProducts or removeFragment.
 */
package com.evletia.alsuper.picker.modules.Orders.View

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.evletia.alsuper.commons.Helper.TotalPiecesHelper
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.modules.Motives.MotiveBottomSheetDialogFactory
import com.evletia.alsuper.modules.Orders.View.MotiveSelection
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.GeneralToast
import com.evletia.alsuper.picker.commons.Helper.CounterView
import com.evletia.alsuper.picker.commons.Utils
import com.evletia.alsuper.picker.databinding.ActivityDetailProductoBinding
import com.evletia.alsuper.picker.modules.Barcode.BarcodeActivity
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.models.PickerData
import com.evletia.alsuper.picker.network.models.Product
import com.evletia.alsuper.picker.network.models.ProductQuery
import com.bumptech.glide.Glide
import com.google.gson.Gson
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.max

class DetailProductoActivity : BaseActivity() {

    private lateinit var presenter: OrdersPresenter
    /**
     * Working quantity in the counter's current unit (pieces or grams). After changeUdmDetail runs
     * it holds the counter value, so pickConfirmProduct has to convert it back before sending.
     */
    private var quantity: Float = 1f
    /**
     * Set by setGramage to quantity times the product weight for the weight label. The counter
     * listeners later just copy quantity into it.
     */
    private var equivalence: Float = 0f
    /**
     * Used both as the request code for BarcodeActivity and as the result code that removeFragment
     * returns.
     */
    private var INTENT_CODE_OK = 120
    private var isGrammage: Boolean = false
    /**
     * Cart used when sending substitutes. sendSustituteProducts falls back to 0 when this is null.
     */
    private var cart_id:Int? = null

    private lateinit var producto: Product
    private lateinit var binding: ActivityDetailProductoBinding
    /**
     * When true, onCreate opens the motive selection right away through goSustitutesFromPending.
     */
    private var isSustitutesIntent: Boolean = false
    /**
     * Tag of the last fragment added by setFragment. An empty string means none, and
     * removeFragment compares against this value.
     */
    private lateinit var tagFragment: String
    /**
     * True only when the VARIANT_ORDER preference is neither blank nor NA. In that case the
     * variant checkbox must be ticked before the add button proceeds.
     */
    private var isVariant: Boolean = false
    private var isCommentCheck: Boolean = false
    private var isVariantCheck: Boolean = false
    private var variant = String

    /**
     * Assigned in getEquivalence. Until then the safe calls in changeUdmDetail and
     * setupCounterListener do nothing.
     */
    private var counterView: CounterView? = null
    /**
     * Unit last applied by changeUdmDetail. It is null before the first call, so that first call
     * keeps the counter value unconverted.
     */
    private var currentUdm: String? = null
    private var isPiece = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail_producto)

        binding.productContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        presenter = OrdersPresenter(this)
        tagFragment = ""

        // producto is only assigned in this branch, yet getEquivalence and the other later steps
        // read it, so the screen needs the PRODUCTO extra.
        if (intent.extras != null) {
            producto = Gson().fromJson(intent.getStringExtra(Constants.PRODUCTO), Product::class.java)
            // Defaults to the order's cart when the extra is absent.
            cart_id = intent.getIntExtra(Constants.ID_CART, AccountManager.getPreferences(Constants.CART_ID)?.toIntOrNull() ?: 0)
            Glide.with(this)
                .load(producto.urlImageProduct)
                .placeholder(R.drawable.image_placeholder)
                .into(binding.imgProductoDetail)

            binding.tvNombreProductoDetail.text = producto.name

            if (producto.locations!=null){
                binding.tvLocationDetail.text = producto.locations?.joinToString(", ")
            }else{
                binding.locationContainer.visibility = View.GONE
                binding.tvLocationDetail.visibility = View.GONE
            }

            NumberFormat.getCurrencyInstance().currency =
                Currency.getInstance(Locale.getDefault())

            binding.grammageView.tvTitlteSustituteProduct.visibility = View.GONE
            // Must run before getEquivalence, because it loads quantity from the QUANTITY
            // preference that the counter setup then uses.
            setGramage()

            InsetsHelper.applySystemBarPadding(binding.root)
            val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
            windowInsetsController.isAppearanceLightStatusBars = true
        }

        // Opens the substitute fragment directly. The savedInstanceState check keeps it from being
        // added twice when the activity is recreated and the fragment manager restores it.
        if (intent.getBooleanExtra("OPEN_SUBSTITUTE", false)) {
            if (savedInstanceState == null) {
                val productoJson = intent.getStringExtra(Constants.PRODUCTO)
                val motive = intent.getStringExtra(Constants.MOTIVE)

                val fragment = SustituteProductFragment.newInstance(presenter)

                // Pasar datos al fragmento
                val bundle = Bundle().apply {
                    putString(Constants.PRODUCTO, productoJson)
                    motive?.let { putString(Constants.MOTIVE, it) }
                }
                fragment.arguments = bundle

                // Unlike setFragment, this path leaves tagFragment empty. A later removeFragment
                // call with a non-empty tag therefore finishes the activity instead of removing
                // this fragment.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.sustituto_container, fragment, "find")
                    .addToBackStack("find")
                    .commit()
            }
        }

        // The comment checkbox is shown only when the order has product comments. Otherwise a
        // fixed "no comment" text appears.
        if (AccountManager.getPreferences(Constants.PRODUCT_COMMENTS).isNullOrEmpty()){
            binding.tvDetalleInstrucciones.visibility = View.VISIBLE
            binding.commentChbx.visibility = View.GONE
            binding.tvDetalleInstrucciones.text = getString(R.string.not_comment)
        }else{
            binding.tvDetalleInstrucciones.visibility = View.GONE
            binding.commentChbx.visibility = View.VISIBLE
            binding.commentChbx.text = AccountManager.getPreferences(Constants.PRODUCT_COMMENTS)
        }

        if (!AccountManager.getPreferences(Constants.SPECIAL_COMMENT).isNullOrEmpty() ){
            binding.tvCondiciones.text = AccountManager.getPreferences(Constants.SPECIAL_COMMENT)
        }

        binding.tvSelectSustituto.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.imgDetailBack.setOnClickListener { onBackPressed() }
        // Starts the substitution flow through the presenter with isDelete = false.
        binding.tvSelectSustituto.setOnClickListener {
            presenter.getMotive(isDelete = false)
        }
        isSustitutesIntent = intent.getBooleanExtra(Constants.IS_SUSTITUTES, false)
        // Must come after the click listener above, because it triggers that listener
        // programmatically.
        goSustitutesFromPending()

        // Order matters here. getDataVariant sets isVariant before the add button reads it, and
        // getEquivalence creates counterView and calls toggleButton before the counter listeners
        // are attached.
        getDataVariant()
        getEquivalence()
        initListeners()
    }

    /**
     * Shows the motive list. Cancel re-runs onResume. Continue stamps the current quantity and
     * chosen motive onto producto and records the motive in the MAIN_ITEM_MOTIVE map, keyed by
     * item_id, where a repeat pick for the same item replaces the earlier one. It then opens
     * SustituteProductFragment with tag "find" through setFragment, so tagFragment becomes "find".
     */
    fun motiveBottomSheet(lisMotives: List<String>, itemId: Int, isDelete: Boolean) {
        val sustituteFragment = MotiveBottomSheetDialogFactory(this, isDelete)
        sustituteFragment.showBottomSheetDialog(lisMotives)
        sustituteFragment.onCancelClick {
            onResume()
        }
        sustituteFragment.onContinueClick { motive ->

            val SustituteFragment = SustituteProductFragment.newInstance(presenter)
            // quantity is in the counter's current unit at this moment, either pieces or grams.
            producto.quantity =  quantity
            producto.motive =  motive
            val mapMotives = Utils.loadMotiveMap().toMutableMap().apply {
                put(producto.item_id, motive)
            }
            AccountManager.setPreferences(Constants.MAIN_ITEM_MOTIVE, Gson().toJson(mapMotives))
            val productoJson = Gson().toJson(producto)

            val motiveSelection = MotiveSelection(itemId, motive)

            // Pasar datos al fragmento
            val bundle = Bundle().apply {
                putString(Constants.PRODUCTO, productoJson)
                putString(Constants.MOTIVE, motive)
            }
            SustituteFragment.arguments = bundle

            setFragment(SustituteFragment, "find")
        }
    }

    /**
     * Sets the counter's starting unit from the UNIT_ORDER preference. For the GRANEL and GRAMMAGE
     * units, a quantity of 0.5 becomes 500 gr. For PIECE the count comes from determinePiece. If
     * no branch matches, the counter keeps its existing values.
     */
    private fun getEquivalence() {
        counterView = binding.grammageView.pieceGrammageCounterview
        val productUnit = AccountManager.getPreferences(Constants.UNIT_ORDER)

        when {
            productUnit.equals(Constants.GRANEL, ignoreCase = true) -> {
                isGrammage = true
                binding.grammageView.pieceGrammageCounterview.unitValue = getString(R.string.udm_gr)
                binding.grammageView.pieceGrammageCounterview.counterValue = quantity * 1000
            }

            productUnit.toString().equals(Constants.GRAMMAGE, ignoreCase = true) -> {
                isGrammage = true
                binding.grammageView.pieceGrammageCounterview.unitValue = getString(R.string.udm_gr)
                binding.grammageView.pieceGrammageCounterview.counterValue = quantity * 1000
            }

            productUnit.toString().equals(Constants.PIECE, ignoreCase = true) -> {
                isGrammage = false
                determinePiece()
            }

            productUnit == "PIECE" -> determinePiece()
        }

        // The counter value is truncated, so 500.0 shows as "500 gr". This label is written before
        // toggleButton runs, so a unit change made there is not reflected here.
        binding.tvPiezasDetail.text = "${binding.grammageView.pieceGrammageCounterview.counterValue.toInt()} ${binding.grammageView.pieceGrammageCounterview.unitValue}"
        toggleButton()
    }

    /**
     * Checkbox state is cached in fields because the add button reads those fields rather than the
     * views.
     */
    private fun initListeners() {
        binding.commentChbx.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            isCommentCheck = isChecked
        }
        binding.variantChbx.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            isVariantCheck = isChecked
        }

        // At most one of the three flags can be true, and all are false when there are no comments
        // and no variant, which falls to the plain confirm. With both comment and variant required
        // and both boxes unticked, the comment toast wins because it is checked first.
        binding.btnAddProduct.setOnClickListener {
            val isCommentVariant = !AccountManager.getPreferences(Constants.PRODUCT_COMMENTS).isNullOrEmpty() && isVariant
            Log.d("pickerdev", "initListeners: isCommentVariant = $isCommentVariant")
            val isOnlyComment = !AccountManager.getPreferences(Constants.PRODUCT_COMMENTS).isNullOrEmpty() && !isVariant
            val isVariantSelected = AccountManager.getPreferences(Constants.PRODUCT_COMMENTS).isNullOrEmpty() && isVariant
            if(isVariantSelected){
                Log.d("pickerdev", "initListeners: isVariantSelected = false")
            }

            when {
                isCommentVariant -> {
                    if (isCommentCheck && isVariantCheck) {
                        requestConfirmProduct()
                    } else if (!isCommentCheck) {
                        GeneralToast.showMessage(getString(R.string.confirm_comments)).show()
                    } else if (!isVariantCheck) {
                        Log.d("pickerdev", "initListeners: variant dialog 1")
                        GeneralToast.showMessage(getString(R.string.confirm_variant)).show()
                    }
                }
                isOnlyComment -> {
                    if (isCommentCheck) {
                        requestConfirmProduct()
                    } else {
                        GeneralToast.showMessage(getString(R.string.confirm_comments)).show()
                    }
                }
                isVariantSelected -> {
                    if (isVariantCheck) {
                        requestConfirmProduct()
                    } else {
                        Log.d("pickerdev", "initListeners: variant dialog 2")
                        GeneralToast.showMessage(getString(R.string.confirm_variant)).show()
                    }
                }
                else -> {
                    requestConfirmProduct()
                }
            }
        }
    }

    /**
     * Products with a non-empty weight go to the weight confirmation dialog. All others open the
     * barcode scanner with the product JSON and current quantity, and this screen finishes right
     * after launching it.
     */
    private fun requestConfirmProduct() {
        if (!producto.weight.isNullOrEmpty()) {
            showDialogConfirmPesable()
        } else {
            val intent = Intent(this, BarcodeActivity::class.java)
            val productJson = Gson().toJson(producto)
            intent.putExtra(Constants.PRODUCTO, productJson)
            intent.putExtra(Constants.CURRENT_QUANTITY, quantity)
            startActivityForResult(intent, INTENT_CODE_OK)
            finish()
        }
    }

    /**
     * The dialog is not cancelable. Only Accept sends the pick, and Cancel just closes it.
     */
    private fun showDialogConfirmPesable() {
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(applicationContext?.getString(R.string.confirm_product))
            .setMessage(applicationContext?.getString(R.string.confirm_product_message))
            .setPositiveButton(applicationContext?.getString(R.string.accept)) { dialog, _ ->
                pickConfirmProduct()
                dialog.dismiss()
            }
            .setNegativeButton(applicationContext?.getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
    /**
     * Converts the counter quantity back to the order's units. In pieces, the count is multiplied
     * by the weight: 3 pz at weight "0.25" gives 0.75. In grams, it is divided by 1000: 750 gr
     * gives 0.75. If weight cannot be parsed, the factor is 1. The unit is GRAMMAGE only in gram
     * mode, otherwise PIECE, including when currentUdm is still null.
     */
    private fun pickConfirmProduct() {
        val product =
            PickerData().apply {
                // toInt throws if the stored ITEM_CART_ID text is not an integer. The 0 fallback
                // only covers a missing preference.
                item_cart_id = AccountManager.getPreferences(Constants.ITEM_CART_ID)?.toInt() ?: 0
                item_id =
                    AccountManager.getIntPreferences(Constants.ITEM_ID)?.toLong() ?: 0L
                val equivalencia = producto.weight?.toFloatOrNull() ?: 1f
                val currentQuantity = this@DetailProductoActivity.quantity
                quantity =
                    if (currentUdm == getString(R.string.udm_pz)) {
                        if (!producto.weight.isNullOrEmpty()) {
                            currentQuantity * equivalencia
                        } else {
                            if (currentUdm == getString(R.string.udm_gr)) currentQuantity / 1000 else currentQuantity
                        }
                    } else {
                        if (currentUdm == getString(R.string.udm_gr)) currentQuantity / 1000 else currentQuantity
                    }
                unit =
                    if (currentUdm == getString(R.string.udm_gr)) {
                        Constants.GRAMMAGE
                    } else {
                        Constants.PIECE
                    }
            }
        // Uses 0 when ORDER_ID is missing. Non-numeric text would throw in toInt.
        val id_order = if (AccountManager.getPreferences(Constants.ORDER_ID) != null) AccountManager.getPreferences(Constants.ORDER_ID)?.toInt() ?: 0 else 0
        presenter.pickConfirmProduct(id_order, product)
    }

    /**
     * Reuses the substitute link's click handler so both entry points follow the same path.
     */
    private fun goSustitutesFromPending() {
        if (isSustitutesIntent)
            binding.tvSelectSustituto.callOnClick()
    }

    /**
     * Hides every variant view first, then shows them only for a real variant. A blank value or
     * NA, compared case-insensitively, counts as no variant.
     */
    private fun getDataVariant() {
        try {
            binding.grammageView.variantProductCard.visibility = View.GONE
            binding.grammageView.txtVariantTitle.visibility = View.GONE
            binding.variantChbx.visibility = View.GONE
            val variant = AccountManager.getPreferences(Constants.VARIANT_ORDER)
            isVariant = !(variant.isNullOrBlank() || variant.equals(Constants.NA, ignoreCase = true))
            binding.variantChbx.visibility = if (isVariant) View.VISIBLE else View.GONE

            if (variant.isNullOrBlank() || variant.equals(Constants.NA, ignoreCase = true)) {
                binding.grammageView.view2.visibility = View.GONE
                binding.variantChbx.visibility = View.GONE
                binding.grammageView.variantProductCard.visibility = View.GONE
                binding.grammageView.txtVariantTitle.visibility = View.GONE
            } else {
                binding.grammageView.view2.visibility = View.VISIBLE
                binding.grammageView.variantProductCard.visibility = View.VISIBLE
                binding.grammageView.txtVariantTitle.visibility = View.VISIBLE
                binding.grammageView.variantTv.text = variant
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    /**
     * Computes the piece count for the counter. Cut variants keep quantity as is, and ripeness
     * variants defer to TotalPiecesHelper. Otherwise, with a weight, quantity is divided by it:
     * 1.5 with weight "0.5" gives 3 pz. The comparisons call uppercase() directly on
     * producto.variant, so they expect it to be non-null.
     */
    private fun determinePiece() {
        if (producto.variant.uppercase() == Constants.CORTE_1 || producto.variant.uppercase() == Constants.CORTE_2) {
            binding.grammageView.pieceGrammageCounterview.counterValue = quantity
        } else if (producto.variant.uppercase() == Constants.MADUREZ || producto.variant.uppercase() == Constants.MADURO) {
            binding.grammageView.pieceGrammageCounterview.counterValue =
                TotalPiecesHelper().getTotalPiecesHelper(producto)
        } else {
            if (!producto.weight.isNullOrEmpty()) {
                binding.grammageView.pieceGrammageCounterview.counterValue = quantity / producto.weight!!.toFloat()
            } else {
                binding.grammageView.pieceGrammageCounterview.counterValue = quantity
            }
        }
        binding.grammageView.pieceGrammageCounterview.unitValue = getString(R.string.udm_pz)
    }

    /**
     * Matches producto.unit exactly (case-sensitive), unlike toggleButton's ignoreCase checks.
     * Gram units multiply by 1000 and truncate: 0.75 gives "750" plus GR. Piece units truncate:
     * 2.9 gives "2" plus PZA. An unknown unit gives "0" with no suffix, and a missing unit is
     * treated as pieces.
     */
    private fun getQuantityText(quantity: Float): String {
        val quantityText: String
        val unit: String

        if (!producto.unit.isNullOrEmpty()) {
            when (producto.unit) {
                Constants.GRANEL -> {
                    unit = Constants.GR
                    quantityText = (quantity * 1000).toInt().toString()
                }
                Constants.CUARTO_PULGADA -> {
                    unit = Constants.PZA
                    quantityText = quantity.toInt().toString()
                }
                Constants.PIECE -> {
                    unit = Constants.PZA
                    quantityText = quantity.toInt().toString()
                }
                Constants.GRAMMAGE -> {
                    unit = Constants.GR
                    quantityText = (quantity * 1000).toInt().toString()
                }
                else -> {
                    unit = ""
                    quantityText = "0"
                }
            }
        } else {
            unit = Constants.PZA
            quantityText = quantity.toInt().toString()
        }
        return String.format("%s%s", quantityText, unit)
    }

    /**
     * A missing QUANTITY preference gives 0. The weight label uses quantity times weight: 4 at
     * weight "0.25" is 1.0, which a gram unit shows as "1000" plus GR. Without a weight,
     * equivalence is 0.
     */
    private fun setGramage() {
        binding.btnAddProduct.icon = null
        quantity = AccountManager.getFloatPreferences(Constants.QUANTITY) ?: 0f
        equivalence = quantity * (if (!producto.weight.isNullOrEmpty()) producto.weight!!.toFloat() else 0f)
        binding.grammageView.tvGramage.text = getQuantityText(equivalence)
    }

    /**
     * Uses add rather than replace, so the fragment stacks over anything already in the container.
     * The tag is recorded so removeFragment can match it later.
     */
    fun setFragment(fragment: Fragment, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()

        transaction.add(R.id.sustituto_container, fragment, tag)
        tagFragment = tag
        transaction.addToBackStack(tag)
        transaction.commit()

    }

    /**
     * A null list sends nothing. The product id passed is this screen's producto.id, not the id of
     * the product argument, and cart_id falls back to 0.
     */
    fun sendSustituteProducts(
        list: List<ProductQuery>?,
        itemToReplace: Int,
        product: Product,
        motive: String
    ) {
        if (list != null) {
            val productId = producto.id
            presenter.addToConfirmedList(
                productId,
                cart_id ?: 0,
                list,
                itemToReplace,
                product,
                motive
            )
        }
    }

    /**
     * Only products with a weight get the pieces/grams toggle. Slice and chunk variants force
     * grams, hide the toggle and return before the toggle listener is attached. Otherwise the
     * starting button follows producto.unit, and products without a weight hide both the toggle
     * and its divider.
     */
    private fun toggleButton() {
        val toggleButtonGroup = binding.grammageView.toggleGroup

        val isUnitGranel = producto.unit.equals(Constants.GRANEL, ignoreCase = true)
        val isUnitGramage = producto.unit.equals(Constants.GRAMMAGE, ignoreCase = true)

        if (!producto.weight.isNullOrEmpty()) {
            val specialVariants = listOf(
                "rebanada",
                "rebanada delgada",
                "rebanada gruesa",
                "rebanada mediana",
                "trozo"
            )
            if (specialVariants.any { producto.variant.equals(it, ignoreCase = true) }) {
                toggleButtonGroup.visibility = View.GONE
                currentUdm = getString(R.string.udm_gr)
                isGrammage = true
                changeUdmDetail(getString(R.string.udm_gr), producto, true)
                setupCounterListener()
                return
            }

            when {
                isUnitGramage || isUnitGranel -> {
                    // The toggle listener is added only after this initial check, so the check
                    // itself does not trigger it.
                    toggleButtonGroup.check(R.id.peso_btn)
                    isGrammage = true
                    changeUdmDetail(getString(R.string.udm_gr), producto)
                }

                else -> {
                    toggleButtonGroup.check(R.id.pieces_btn)
                    isGrammage = false
                    changeUdmDetail(getString(R.string.udm_pz), producto)
                }
            }
            // Attaches the counter listeners once per call. toggleButton runs only from
            // getEquivalence, so they are added once.
            setupCounterListener()

            // Listener para cambiar el grammageCounterview al cambiar la selección
            toggleButtonGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
                if (isChecked) {
                    when (checkedId) {
                        R.id.pieces_btn -> {
                            changeUdmDetail(getString(R.string.udm_pz), producto)
                            if (quantity > 0) {
                                binding.btnAddProduct.isEnabled
                            }
                        }
                        R.id.peso_btn -> {
                            changeUdmDetail(getString(R.string.udm_gr), producto)
                            if (quantity > 0) {
                                binding.btnAddProduct.isEnabled
                            }
                        }
                    }
                }
            }
        } else {
            toggleButtonGroup.visibility = View.GONE
            binding.grammageView.view2.visibility = View.GONE
        }
    }

    /**
     * Converts the counter between pieces and grams, using the weight in kilograms per piece (1 if
     * it is missing). With weight 0.25, equivalenceGrammage is 250. Going from grams to pieces,
     * 600 gr becomes 2.4 pz and 100 gr becomes max(1, 0.4) = 1. Going from pieces to grams, 3 pz
     * becomes 750 gr. Any other pair, including the first call when currentUdm is null, keeps the
     * value as it is.
     */
    private fun changeUdmDetail(udm: String, item: Product, forceGranel: Boolean = false) {
        val equivalence = item.weight?.toFloatOrNull() ?: 1f
        val equivalenceGrammage = equivalence * 1000  // Conversión de kg a gramos

        // Cantidad actual mostrada en el contador
        val quantity = counterView?.counterValue ?: 0f

        // Si forzamos granel y cambiamos a granel, aseguramos un valor válido
        val finalQuantity = if (forceGranel && udm == getString(R.string.udm_gr)) {
            // With forced grams and an empty counter, this seeds one piece's worth of grams, for
            // example 250 gr at weight 0.25.
            if (quantity == 0f) equivalenceGrammage else quantity
        } else {
            when (Pair(currentUdm, udm)) {
                Pair(getString(R.string.udm_gr), getString(R.string.udm_pz)) -> {
                    isGrammage = false
                    max(1f, quantity / equivalenceGrammage)
                }

                Pair(getString(R.string.udm_pz), getString(R.string.udm_gr)) -> {
                    isGrammage = true
                    quantity * equivalenceGrammage
                }

                else -> quantity
            }
        }

        counterView?.unitValue = udm
        // The equivalence value is grams per piece in gram mode and 1 in piece mode.
        counterView?.equivalenceValue = if (udm == getString(R.string.udm_gr)) equivalenceGrammage else 1f
        counterView?.counterValue = finalQuantity
        counterView?.minFixToOne(true)
        // Keeps the activity's quantity in the same unit as the counter, which pickConfirmProduct
        // relies on when converting.
        this.quantity = finalQuantity
        currentUdm = udm
    }


    /**
     * The add and delete buttons copy the new counter value into quantity and equivalence.
     */
    private fun setupCounterListener() {
        counterView?.addCounterValueChangeListener(object : CounterView.CounterValueChangeListener {
            override fun onValueAdd(counterValue: Float) {
                if (quantity > 0) {
                    binding.btnAddProduct.isEnabled
                }
                quantity = counterValue
                equivalence = quantity
            }

            override fun onValueDelete(counterValue: Float) {
                if (quantity > 0) {
                    binding.btnAddProduct.isEnabled
                }
                quantity = counterValue
                equivalence = quantity
            }
        })

        counterView?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Commas are stripped, so "1,250" reads as 1250, and unparsable text counts as 0. The
            // add button is enabled only when the truncated value is nonzero, so "0.5" disables
            // it.
            override fun afterTextChanged(s: Editable?) {
                val sanitizedText = s.toString().replace(",", "")
                val counterValue = sanitizedText.toFloatOrNull() ?: 0f
                binding.btnAddProduct.isEnabled = counterValue.toInt() != 0
                quantity = counterValue
                equivalence = quantity
            }
        })
    }

    /**
     * If the tag does not match the last setFragment tag, the activity finishes with
     * INTENT_CODE_OK. Otherwise the fragment is removed and tagFragment is cleared. A missing
     * fragment still clears the tag.
     */
    fun removeFragment(tag: String) {
        if (tagFragment != tag) {
            setResult(INTENT_CODE_OK, Intent())
            finish()
        } else {
            val fr = supportFragmentManager.findFragmentByTag(tag)
            tagFragment = ""
            if (fr != null) {
                supportFragmentManager.beginTransaction().remove(fr).commit()
            }
        }
    }

    /**
     * Back always passes "detail", so it removes a fragment only when setFragment last recorded
     * that tag, and otherwise closes the screen. super is not called, so the system back stack is
     * not popped here.
     */
    override fun onBackPressed() {
        removeFragment("detail")
    }

    /**
     * Returns result code 122, which is distinct from the INTENT_CODE_OK value of 120 that
     * removeFragment returns.
     */
    fun finishDetail() {
        setResult(122, Intent())
        finish()
    }
}
