/*
 * Shows one product passed in as JSON in the arguments and lets the user choose an amount, a unit
 * (pieces or grams) and, for some products, a variant before adding it to the cart. After the
 * layout is inflated, onViewCreated fetches the shared presenter, then getDataProducto parses the
 * product, fills the header, wires the add button and picks a variant layout in determineVarant.
 * Then getEquivalence and toggleButton set the counter's unit and conversion. All of these steps
 * read the lateinit producto, so getDataProducto must run first. counterPieceGrammage holds the
 * counter's value in its current unit, isGrammage holds the chosen unit, and variantDesc holds the
 * chosen variant; the add button reads all three when clicked.
 */
package com.evletia.alsuper.picker.modules.Cart

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.Helper.CounterView
import com.evletia.alsuper.picker.commons.SingletonPresenter
import com.evletia.alsuper.picker.commons.Utils
import com.evletia.alsuper.picker.databinding.FragmentProductoDetailBinding
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.models.ProductResponse
import com.evletia.alsuper.picker.network.models.cart.ProductRequest
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class DetailAddCartProductFragment : BaseFragment() {

	private lateinit var binding: FragmentProductoDetailBinding
	/**
	 * Counter value in whichever unit is shown (grams or pieces); every counter listener and
	 * changeUdmDetail overwrite it, and getQuantity converts it when the button is clicked.
	 */
	private var counterPieceGrammage: Float = 1f
	private var counterValue: Float = 1f

	private lateinit var producto: ProductResponse
	private var counterView: CounterView? = null

	private lateinit var presenter: OrdersPresenter
	/**
	 * When true, getUnit reports grams; otherwise the product's own unit is used.
	 */
	private var isGrammage = false
	private var isPiece=true
	private var unitEquivalence: Float = 0.5F

	private var selecteditemSpinner: String =""
	/**
	 * Variant text sent with the request; it stays empty until a non-prompt spinner entry is
	 * picked.
	 */
	private var variantDesc: String =""
	private var variant: String =""
	/**
	 * Unit label last applied to the counter. changeUdmDetail converts the value only when this
	 * differs from the new label, so the first call from null does no conversion.
	 */
	private var currentUdm: String? = null
	private var equivalence = 0f


	companion object {
		fun newInstance(presenter: OrdersPresenter): DetailAddCartProductFragment =
			DetailAddCartProductFragment().apply {
			}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		binding = DataBindingUtil.inflate(
			inflater,
			R.layout.fragment_producto_detail,
			container,
			false
		)


		// The host must be an AddCartProductActivity, because the cast fails for any other
		// activity.
		binding.detailProductContainer.setBackgroundColor(
			ContextCompat.getColor(
				activity as AddCartProductActivity,
				R.color.white
			)
		)
		InsetsHelper.applySystemBarPadding(binding.root)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The presenter is shared, so registering this fragment lets it call back here after
		// addCartProducts.
		presenter = SingletonPresenter.getOrdersPresenter()
		presenter.setDetailAddCartFragment(this)

		// Shows the grams button in the unselected grey style from the start.
		disableButtonUdm(binding.gramageSustituteContainer.btnEquivalenceGrammage)

		binding.gramageSustituteContainer.tvAddGramageProduct.text = getString(R.string.confirmed_sustitute_product)

		getDataProducto()
		getEquivalence()
	}

	private fun getDataProducto() {
		if (arguments != null) {
			val gson = Gson()
			producto = gson.fromJson(arguments?.getString(Constants.PRODUCTO),
				ProductResponse::class.java)

			Glide.with(this).load(producto.urlImageProduct)
				.placeholder(R.drawable.image_placeholder)
				.into(binding.imgProductoDetail)

			binding.tvNombreProductoDetail.text = producto.name

			// Weight is in kilograms and is turned into grams, so "0.5" gives 500; an empty weight
			// gives 1.
			unitEquivalence = if (producto.weight.isNotEmpty()) {
				producto.weight.toFloat() * 1000
			} else {
				1f
			}
			binding.gramageSustituteContainer.root.visibility = VISIBLE
		}

		binding.btnAddSustituteProduct.text = getString(R.string.add_product)
		// The request is built on each click, so it uses the counter value, unit and variant
		// current at that moment rather than those at setup.
		binding.btnAddSustituteProduct.setOnClickListener {

			val product = ProductRequest().apply {
				quantity = getQuantity(producto, this@DetailAddCartProductFragment.getUnit())
				itemId = producto.id
				// A missing branch preference is sent as 0.
				branch_id = AccountManager.getIntPreferences(Constants.BRANCH_ID)?:0
				unit = this@DetailAddCartProductFragment.getUnit()
				variant = variantDesc
			}

			val listProducts: MutableList<ProductRequest> = mutableListOf()
			listProducts.add(product)
			presenter.addCartProducts(listProducts)
		}

		determineVarant()
	}

	/**
	 * Grams wins whenever isGrammage is set; otherwise the product's unit is used, falling back to
	 * pieces when it is null or empty.
	 */
	private fun getUnit(): String {
		var currentUnit = ""

		if (isGrammage) {
			currentUnit = Constants.GRAMMAGE
		} else {
			currentUnit = if (producto.unit.isNullOrEmpty()) {
				Constants.PIECE
			} else {
				producto.unit
			}
		}
		return currentUnit
	}

	/**
	 * Turns the counter value into the amount to send, based on the unit. The first matching
	 * branch wins. Grams and bulk divide by 1000, so 250 g gives 0.25. In the last branch, pieces
	 * are multiplied by the kg weight, so 3 pieces at "0.5" give 1.5, or stay 3 without a weight.
	 */
	private fun getQuantity(productRequest: ProductResponse, unitSelected: String): Float {
		// A null weight is treated like an empty one, so isWeightFloat is false and Utils.isFloat
		// is never called.
		val weightStr = productRequest.weight ?: ""

		val isWeightFloat = if (weightStr.isEmpty()) {
			false
		} else {
			Utils.isFloat(weightStr.toFloat())
		}

		val quantityValue: Float = when {
			// Applies to a product with any non-empty variant counted in pieces whose weight
			// passes Utils.isFloat; the amount becomes pieces times weight.
			productRequest.variant != "" && unitSelected == Constants.PIECE && isWeightFloat -> {
				counterPieceGrammage * weightStr.toFloat()
			}
			// Applies to a piece variant whose weight fails Utils.isFloat; the counter is sent as
			// it is.
			productRequest.variant == Constants.PIECE && unitSelected == Constants.PIECE && !isWeightFloat -> {
				counterPieceGrammage
			}
			unitSelected == Constants.GRAMMAGE -> {
				counterPieceGrammage / 1000
			}
			unitSelected == Constants.GRANEL -> {
				counterPieceGrammage / 1000
			}
			else -> {
				val weight = producto.weight
				if (weight.isNullOrEmpty()) {
					counterPieceGrammage
				} else {
					counterPieceGrammage * weightStr.toFloat()
				}
			}
		}

		return quantityValue
	}

	private fun initListeners(){
		val counterView = binding.gramageSustituteContainer.pieceGrammageCounterview
		counterView.addCounterValueChangeListener(object : CounterView.CounterValueChangeListener {
			override fun onValueAdd(count: Float) {
				counterPieceGrammage = count
			}
			override fun onValueDelete(count: Float) {
				counterPieceGrammage = count
			}
		})
		binding.gramageSustituteContainer.btnEquivalencePiece.setOnClickListener {
			isPiece = true
			isGrammage = false
			disableButtonUdm(binding.gramageSustituteContainer.btnEquivalenceGrammage)
			counterPieceGrammage = unitEquivalence
			changeQuantity(getString(R.string.udm_pz), 1f, 1f, binding.gramageSustituteContainer.btnEquivalencePiece)
		}
		binding.gramageSustituteContainer.btnEquivalenceGrammage.setOnClickListener {
			isGrammage = true
			isPiece = false
			disableButtonUdm(binding.gramageSustituteContainer.btnEquivalencePiece)
			counterValue = unitEquivalence
			counterPieceGrammage = counterValue
			changeQuantity(getString(R.string.udm_gr), counterValue, unitEquivalence, binding.gramageSustituteContainer.btnEquivalenceGrammage)
		}
	}

	/**
	 * Paints the button in grey as the unselected option and leaves it clickable; changeQuantity
	 * does the opposite for the selected one.
	 */
	private fun disableButtonUdm(button: MaterialButton) {
		button.isClickable = true
		button.backgroundTintList = context?.let { ContextCompat.getColorStateList(it, R.color.gris_fondo) }
		context?.let { button.setTextColor(Utils.getColorWrapper(it, R.color.gris_borde)) }
	}

	/**
	 * Sets the counter's value before styling, so counterPieceGrammage follows the value that the
	 * counter is told to show.
	 */
	private fun changeQuantity(udm: String, counterValue: Float, equivalenceValue: Float, button: MaterialButton) {
		counterPieceGrammage = counterValue

		button.isClickable = false
		button.backgroundTintList = context?.let { ContextCompat.getColorStateList(it, R.color.azul_principal) }
		context?.let { button.setTextColor(Utils.getColorWrapper(it, R.color.white)) }

		binding.gramageSustituteContainer.pieceGrammageCounterview.setUnitValue(udm)
		binding.gramageSustituteContainer.pieceGrammageCounterview.setCounterValue(counterValue)
		binding.gramageSustituteContainer.pieceGrammageCounterview.setEquivalenceValue(equivalenceValue)
		binding.gramageSustituteContainer.pieceGrammageCounterview.minFixToOne(true)
	}

	/**
	 * Hides all variant views first, so only the chosen layout below turns them on again. The
	 * first matching rule picks the layout. Slice and maturity compare variant and unit without
	 * regard to case. The two cut rules upper-case only the variant and need an exact unit match.
	 */
	private fun determineVarant(){
		binding.gramageSustituteContainer.view2.visibility = GONE
		binding.gramageSustituteContainer.variantProductCard.visibility = GONE
		binding.gramageSustituteContainer.txtVariantTitle.visibility = GONE
		binding.gramageSustituteContainer.madurityContainer.visibility = GONE

		variant = producto.variant
		val unit = producto.unit

		if (variant.equals(Constants.REBANADA, true) && unit.equals(Constants.GRANEL, true)) {
			prepareViewSlice()
			return
		} else if (variant.equals(Constants.MADUREZ, true) && unit.equals(Constants.PIECE, true)) {
			prepareViewMadurity()
			return
		} else if (variant.uppercase() == Constants.CORTE_1 && unit == Constants.CUARTO_PULGADA) {
			prepareViewCut()
			return
		} else if (variant.uppercase() == Constants.CORTE_2 && unit == Constants.CUARTO_PULGADA) {
			prepareViewCut()
			return
		} else if (variant.isNullOrEmpty() || producto.weight.isNullOrEmpty() || producto.weight.toFloat() <= 0) {
			if (variant.equals(Constants.NA, true)) {
				prepareViewGrannel(getString(R.string.udm_gr), 50f, 50f)
				binding.gramageSustituteContainer.equivalenceContainer.visibility = GONE
				binding.gramageSustituteContainer.madurityContainer.visibility = GONE
			} else {
				prepareViewUnit()
			}
		} else {
			// Products with a variant and a positive weight show the per-kg price and the
			// grams-per-piece note.
			binding.gramageSustituteContainer.equivalenceContainer.visibility = VISIBLE
			binding.gramageSustituteContainer.madurityContainer.visibility = GONE

			prepareViewKg()
			showEquivalenceDescription()
		}
	}

	/**
	 * Slices are sold by weight, so after the spinner is filled the counter starts at 50 g and the
	 * piece equivalence is hidden.
	 */
	private fun prepareViewSlice() {
		val sliceData = arrayOf(
			"Trozo",
			"Rebanada Gruesa",
			"Rebanada Mediana",
			"Rebanada Delgada"
		)

		setDataSpinner(Constants.REBANADA, sliceData, getString(R.string.select_slice))

		binding.gramageSustituteContainer.equivalenceContainer.visibility = GONE
		prepareViewGrannel(getString(R.string.udm_gr), 50f, 50f)
	}

	private fun prepareViewMadurity(){
		val madurityData = arrayOf("Verde",
			"Maduro",
			"Muy maduro")
		setDataSpinner(Constants.MADUREZ, madurityData, getString(R.string.select_madurity))

		prepareViewKg()
		showEquivalenceDescription()
	}

	private fun prepareViewCut(){
		if (variant.uppercase() == Constants.CORTE_1) {
			val cutData = arrayOf(
				"1/2\"",
				"3/4\"",
				"1\"",
				"1 1/2\"",
				"2\""
			)

			setDataSpinner(Constants.CORTE_1, cutData, getString(R.string.select_cut))

			prepareViewKg()
			showEquivalenceDescription()
		} else if(variant.uppercase() == Constants.CORTE_2){
			val cutData = arrayOf(
				"1/4\"",
				"1/2\"",
				"3/4\"",
				"1\"",
				"1 1/2\""
			)

			setDataSpinner(Constants.CORTE_2, cutData, getString(R.string.select_cut))

			prepareViewKg()
			showEquivalenceDescription()
		}
	}

	private fun prepareViewUnit(){
		// Prices are formatted in the currency of the device's default locale.
		val currencyFormat = NumberFormat.getCurrencyInstance()
		currencyFormat.currency = Currency.getInstance(Locale.getDefault())

		binding.tvPiezasDetail.visibility = View.INVISIBLE

		binding.tvPrecioDetail.text = String.format("%s%s", currencyFormat.format(producto.price), " por unidad")

		binding.gramageSustituteContainer.madurityContainer.visibility = GONE
		binding.gramageSustituteContainer.equivalenceContainer.visibility = GONE

	}

	/**
	 * The counter field is always set to 50 here, whatever counterValue is passed in.
	 */
	private fun prepareViewGrannel(udm: String, equivalenceValue: Float, counterValue: Float) {
		val currencyFormat = NumberFormat.getCurrencyInstance()
		currencyFormat.currency = Currency.getInstance(Locale.getDefault())

		binding.tvPiezasDetail.visibility = View.INVISIBLE

		binding.tvPrecioDetail.text = String.format("%s%s", currencyFormat.format(producto.price), " por Kg")

		counterPieceGrammage = 50f
		// Grams are the current unit, so a later changeUdmDetail to pieces converts from them.
		currentUdm = getString(R.string.udm_gr)

		binding.gramageSustituteContainer.pieceGrammageCounterview.setUnitValue(udm)
		binding.gramageSustituteContainer.pieceGrammageCounterview.setEquivalenceValue(equivalenceValue)
		binding.gramageSustituteContainer.pieceGrammageCounterview.setCounterValue(counterValue)
		binding.gramageSustituteContainer.pieceGrammageCounterview.minFixToOne(true)
	}

	/**
	 * Only changes the price line; the counter is left to getEquivalence and toggleButton.
	 */
	private fun prepareViewKg(){
		val currencyFormat = NumberFormat.getCurrencyInstance()
		currencyFormat.currency = Currency.getInstance(Locale.getDefault())

		binding.tvPiezasDetail.visibility = View.INVISIBLE

		binding.tvPrecioDetail.text = String.format("%s%s", currencyFormat.format(producto.price), " por Kg")
	}

	private fun showEquivalenceDescription(){
		val weight = producto.weight.toFloatOrNull() ?: return
		binding.gramageSustituteContainer.equivalenceContainerCard.visibility = VISIBLE
		// Converts the weight from kg to grams, so "0.25" shows 250. Nothing is shown when the
		// weight is not numeric.
		binding.gramageSustituteContainer.equivalenceTv.text = "1 pza =  ${(weight * 1000).toInt()} gramos aprox."
	}

	/**
	 * Shows the variant views and fills the spinner with the options, placing the prompt at
	 * position 0.
	 */
	private fun setDataSpinner(variantName: String, variantData: Array<String>, strDefault: String) {
		binding.gramageSustituteContainer.view2.visibility = VISIBLE
		binding.gramageSustituteContainer.txtVariantTitle.visibility = VISIBLE
		binding.gramageSustituteContainer.madurityContainer.visibility = VISIBLE
		val input = variantData.toMutableList()
		input.add(0, strDefault)

		// Crear el adaptador para el Spinner
		val madurityAdapter = context?.let {
			// With no context the adapter is null and the spinner gets no entries.
			ArrayAdapter(it, android.R.layout.simple_spinner_item, input).apply {
			}
		}
		binding.gramageSustituteContainer.spMadurity.adapter = madurityAdapter

		// Establecer el listener para manejar eventos de selección
		binding.gramageSustituteContainer.spMadurity.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			// Position 0 is the prompt, so choosing it leaves variantDesc at its last real choice.
			override fun onItemSelected(adapter: AdapterView<*>, view: View?, position: Int, id: Long) {

				selecteditemSpinner =
					adapter.getItemAtPosition(position).toString()
				if(position !=0){
					// Obtener el elemento seleccionado
					variantDesc = selecteditemSpinner
					when(variantName){
						Constants.CORTE_1, Constants.CORTE_2 ->{
						}
						Constants.REBANADA -> {
						}
					}


				}
			}

			override fun onNothingSelected(parent: AdapterView<*>?) {
			}
		}

	}

	/**
	 * Sets the counter's label from the stored order unit. Bulk and grams show grams, pieces show
	 * pieces, and any other value leaves the label and isGrammage alone. toggleButton runs
	 * afterwards and can override isGrammage.
	 */
	private fun getEquivalence() {
		counterView = binding.gramageSustituteContainer.pieceGrammageCounterview

		// This local value is the stored preference, not the unitEquivalence field.
		val unitEquivalence = AccountManager.getPreferences(Constants.UNIT_ORDER)

		if (unitEquivalence.equals(Constants.GRANEL, ignoreCase = true)) {
			isGrammage = true
			binding.gramageSustituteContainer.pieceGrammageCounterview.setUnitValue(getString(R.string.udm_gr))
			binding.gramageSustituteContainer.pieceGrammageCounterview.setCounterValue(counterPieceGrammage)
		} else {
			if (unitEquivalence.toString() == Constants.GRAMMAGE) {
				isGrammage = true
				binding.gramageSustituteContainer.pieceGrammageCounterview.setUnitValue(getString(R.string.udm_gr))
				binding.gramageSustituteContainer.pieceGrammageCounterview.setCounterValue(counterPieceGrammage)
			} else if (unitEquivalence.toString().equals(Constants.PIECE, ignoreCase = true)) {
				isGrammage = false
				binding.gramageSustituteContainer.pieceGrammageCounterview.setUnitValue(getString(R.string.udm_pz))
				binding.gramageSustituteContainer.pieceGrammageCounterview.setCounterValue(counterPieceGrammage)
			}
		}

		toggleButton()
	}

	/**
	 * Sets the unit controls from the product's own unit. The local isGrammage only reads the
	 * product, so the field is written through this.isGrammage.
	 */
	private fun toggleButton(){

		val toggleGroup = binding.gramageSustituteContainer.toggleGroup
		val isGranel = producto.unit.equals(Constants.GRANEL, true)
		val isGrammage = producto.unit.equals(Constants.GRAMMAGE, true)
		// Without a weight there is nothing to convert with, so the pieces/grams toggle is hidden.
		if (producto.weight.isNullOrEmpty()) {
			toggleGroup.visibility = GONE
		}

		// Bulk products are locked to grams: the toggle is hidden and the method returns before
		// the toggle listener is added. A weight of "0.5" starts the counter at 500 and enables
		// the button. With no usable weight the value set by changeUdmDetail stays.
		if (isGranel) {
			toggleGroup.visibility = GONE
			currentUdm = getString(R.string.udm_gr)
			this.isGrammage = true

			changeUdmDetail(getString(R.string.udm_gr), producto, forceGranel = true)
			val grammageData = producto.weight?.toFloatOrNull() ?: 0F
			val newGramage = grammageData * 1000
			if (newGramage > 0) {
				counterView?.setCounterValue(newGramage)
				counterPieceGrammage = newGramage
				equivalence = newGramage
				binding.btnAddSustituteProduct.isEnabled = true
			}
			setupCounterListener()
			return
		}

		if (isGrammage) {
			// The initial check is made before the listener is added below, so it does not run the
			// listener's conversion a second time.
			toggleGroup.check(R.id.peso_btn)
			this.isGrammage = true
			changeUdmDetail(getString(R.string.udm_gr), producto)
		} else {
			toggleGroup.check(R.id.pieces_btn)
			this.isGrammage = false
			changeUdmDetail(getString(R.string.udm_pz), producto)
		}

		setupCounterListener()

		// Each switch converts the current counter through changeUdmDetail and enables the button
		// when the result is positive.
		toggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
			if (isChecked) {
				when (checkedId) {
					R.id.pieces_btn -> {
						changeUdmDetail(getString(R.string.udm_pz), producto)
						if (counterPieceGrammage > 0) {
							binding.btnAddSustituteProduct.isEnabled = true
						}
					}
					R.id.peso_btn -> {
						changeUdmDetail(getString(R.string.udm_gr), producto)
						if (counterPieceGrammage > 0) {
							binding.btnAddSustituteProduct.isEnabled = true
						}
					}
				}
			}
		}
	}

	/**
	 * Converts the counter between grams and pieces using the product's weight. A missing or
	 * non-numeric weight counts as 1 kg, so the factor is 1000.
	 */
	private fun changeUdmDetail(udm: String, product: ProductResponse, forceGranel: Boolean = false) {
		val grammageBase = product.weight?.toFloatOrNull() ?: 1F
		val equivalenceFactor = grammageBase * 1000
		var newCounter = counterView?.getCounterValue() ?: 0f

		if (forceGranel && udm == getString(R.string.udm_gr)) {
			// On the forced bulk path, a counter of 0 starts at one piece's weight in grams.
			newCounter = if (newCounter == 0F) equivalenceFactor else newCounter

		} else {
			when {
				// Both infix pairs are built before the equality test, so this only matches a
				// change from grams to pieces. With weight 0.25, 500 g becomes 2 pieces, and 100 g
				// gives 0.4, raised to the minimum of 1.
				currentUdm to udm == getString(R.string.udm_gr) to getString(R.string.udm_pz) -> {
					isGrammage = false
					newCounter = maxOf(1F, newCounter / equivalenceFactor)
				}
				// A change from pieces to grams multiplies: with weight 0.25, 2 pieces become 500
				// g. When the unit does not change, or currentUdm is null, the value is kept.
				currentUdm to udm == getString(R.string.udm_pz) to getString(R.string.udm_gr) -> {
					isGrammage = true
					newCounter *= equivalenceFactor
				}
			}
		}

		counterView?.apply {
			setUnitValue(udm)
			// In grams the counter is given the grams-per-piece factor as its equivalence value;
			// in pieces it gets 1.
			setEquivalenceValue(if (udm == getString(R.string.udm_gr)) equivalenceFactor else 1F)
			setCounterValue(newCounter)
			minFixToOne(true)
		}

		counterPieceGrammage = newCounter
		currentUdm = udm
	}

	/**
	 * Keeps counterPieceGrammage in step with the counter, whether the value changes through the
	 * buttons or by typing.
	 */
	private fun setupCounterListener() {
		counterView?.addCounterValueChangeListener(object : CounterView.CounterValueChangeListener {
			override fun onValueAdd(count: Float) {
				// The check uses the value before this change, so the button is enabled when the
				// old value was positive.
				if (counterPieceGrammage > 0) {
					binding.btnAddSustituteProduct.isEnabled = true
				}
				counterPieceGrammage = count
				equivalence = counterPieceGrammage
			}

			override fun onValueDelete(count: Float) {
				if (counterPieceGrammage > 0) {
					binding.btnAddSustituteProduct.isEnabled = true
				}
				counterPieceGrammage = count
				equivalence = counterPieceGrammage
			}
		})

		counterView?.getEditText()?.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(editable: Editable?) {
				// Commas are removed before parsing, so "1,500" reads as 1500; text that cannot be
				// parsed counts as 0.
				val count = editable.toString().replace(",", "").toFloatOrNull() ?: 0F
				// The button stays enabled only when the whole-number part is non-zero, so a typed
				// 0.5 disables it as well as 0.
				binding.btnAddSustituteProduct.isEnabled = count.toInt() != 0
				counterPieceGrammage = count
				equivalence = counterPieceGrammage
			}

			override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
			override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
		})
	}





}
