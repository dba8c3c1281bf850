/*
 * Shows one product's detail so the picker can choose how much of a substitute to add, then hands
 * that amount to the orders presenter. When the view is created, the product and its substitute
 * list are parsed from the fragment arguments as JSON. The variant spinner and price label are
 * then set up, and the counter's unit is chosen from the stored order unit and the product's own
 * unit. The shared field counterPieceGrammage holds the quantity in whatever unit the counter
 * currently shows, grams or pieces; the counter and text listeners keep it current and the add
 * button sends it. getDataProducto must run first, because every later step reads producto.
 */
package com.evletia.alsuper.picker.modules.Orders.View

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.Helper.TotalPiecesHelper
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
import com.evletia.alsuper.picker.network.models.ProductQuery
import com.evletia.alsuper.picker.network.models.ProductResponse
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Keeps quantity and unit state in instance fields, so each listener reads whatever the last
 * counter, toggle or text event wrote.
 */
class DetailAddProductFragment : BaseFragment()
{

    private lateinit var binding: FragmentProductoDetailBinding
    private lateinit var presenter: OrdersPresenter
    private lateinit var producto: ProductResponse
    /**
     * Filled from the LIST_SUSTITUTES argument; an absent argument ends up as an empty list rather
     * than null.
     */
    private  var listSustites: List<ProductQuery>? = null
    /**
     * True when counterPieceGrammage is measured in grams and false when it is in pieces; this
     * flag is passed to addProduct alongside the amount.
     */
    private var isGrammage : Boolean = false
    private var equivalence : Float = 0.0f
    private var selecteditemSpinner : String = ""
    private var variantDesc : String = ""
    private var variant : String = ""
    /**
     * The quantity sent by the add button, always in the unit named by currentUdm. It starts at 1,
     * and prepareViewGrannel and the granel branch of toggleButton overwrite it.
     */
    private var counterPieceGrammage : Float = 1.0f
    private var counterValue : Float = 1.0f
    /**
     * Grams in one piece, from the product weight in kilograms times 1000. A weight of "0.25"
     * gives 250; an empty weight gives 1.
     */
    private var getunitEquivalence : Float = 0.5f
    private var slice = arrayOf<String>()
    /**
     * Null until a unit is first applied, and changeUdmDetail converts values only when this
     * differs from the requested unit.
     */
    private var currentUdm: String? = null
    /**
     * Set in getEquivalence before toggleButton, changeUdmDetail and setupCounterListener use it
     * through safe calls.
     */
    private var counterView: CounterView? = null
    /**
     * These companion fields are shared by every instance, so each newInstance call overwrites the
     * values for all fragments of this class.
     */
    companion object
    {
        private var ismFinderAdapter : Boolean = false
        private var idProductSearch : Int? = null

        // Stores its flags in the companion rather than in arguments and sets no arguments, so the
        // caller must attach the PRODUCTO and LIST_SUSTITUTES bundle itself.
        fun newInstance(presenter: OrdersPresenter, ismFinderAdapter: Boolean = false, idProductSearch: Int? = null): DetailAddProductFragment {
            val fragment = DetailAddProductFragment()
            this.ismFinderAdapter = ismFinderAdapter
            this.idProductSearch = idProductSearch
            return fragment
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding =
        DataBindingUtil.inflate(inflater, R.layout.fragment_producto_detail, container, false)
        // The cast requires the host to be a DetailProductoActivity, otherwise a
        // ClassCastException is thrown here.
        binding.detailProductContainer.setBackgroundColor(ContextCompat.getColor(this@DetailAddProductFragment.activity as DetailProductoActivity, R.color.white))
        val root = binding.root
        InsetsHelper.applySystemBarPadding(root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // The presenter comes from the shared singleton and not from the one passed to
        // newInstance.
        presenter = SingletonPresenter.ordersPresenter
        disableButtonUdm(binding.gramageSustituteContainer.btnEquivalenceGrammage)
        binding.gramageSustituteContainer.tvAddGramageProduct.text = getString(R.string.confirmed_sustitute_product)
        // Must precede getEquivalence. That step reads producto, and if determineVarant took the
        // gram path it pushes the 50 gram default already stored in counterPieceGrammage into the
        // counter.
        getDataProducto()
        getEquivalence()
        confirmProductSubstitute()
    }

    /**
     * Does nothing while the amount is 0, so an empty or zero entry in the counter text never
     * reaches the presenter.
     */
    private fun confirmProductSubstitute(){
        binding.btnAddSustituteProduct.setOnClickListener {

            if(counterPieceGrammage != 0.0f) {
                // Sends the amount in its current unit together with isGrammage. variantDesc is
                // still empty if no spinner entry past the prompt was chosen.
                presenter.addProduct(producto, counterPieceGrammage, variantDesc, isGrammage)
            }
        }
    }

    private fun getDataProducto(){
        arguments?.let {

            val gson = Gson()
            // producto is lateinit, so if arguments is null this assignment is skipped and
            // determineVarant throws when it reads producto.
            producto = gson.fromJson(it.getString(Constants.PRODUCTO), ProductResponse::class.java)
            val jsonArray = it.getString(Constants.LIST_SUSTITUTES) ?: ""
            listSustites = getListSustitutesAdd(jsonArray)
            Glide.with(this)
                .load(producto.urlImageProduct)
                .placeholder(R.drawable.image_placeholder)
                .into(binding.imgProductoDetail)
            binding.tvNombreProductoDetail.text = producto.name
            var unitEquivalence: Float

            // A non-empty weight that is not a number makes toFloat throw a NumberFormatException
            // here.
            if (producto.weight.isNotEmpty()) {
                unitEquivalence = producto.weight.toFloat() * 1000

            } else {
                unitEquivalence = 1f
            }

            getunitEquivalence = unitEquivalence
            binding.gramageSustituteContainer.root.visibility = View.VISIBLE
        }

        determineVarant()
    }

    /**
     * A null or empty string makes Gson return null, which orEmpty turns into an empty list.
     */
    private fun getListSustitutesAdd(jsonString: String): MutableList<ProductQuery> {
        val gson = Gson()
        val type = object : TypeToken<List<ProductQuery>>() {}.type

        return gson.fromJson<List<ProductQuery>>(jsonString, type).orEmpty().toMutableList()
    }
    /**
     * Wires the two unit buttons and a counter listener. The pieces button sets the amount to one
     * piece's grams but shows a counter of 1; the grams button shows that gram amount itself.
     */
    private fun initListeners() {
        //Listener para contador cantidad de piezas por gramajes
        binding.gramageSustituteContainer.pieceGrammageCounterview.addCounterValueChangeListener(object :
            CounterView.CounterValueChangeListener {

            override fun onValueDelete(count: Float) {
                counterPieceGrammage = count
            }

            override fun onValueAdd(count: Float) {
                counterPieceGrammage = count
            }

        })

        //listener piezas
        binding.gramageSustituteContainer.btnEquivalencePiece.setOnClickListener {
            isGrammage = false
            disableButtonUdm(binding.gramageSustituteContainer.btnEquivalenceGrammage)
            // The stored amount becomes getunitEquivalence, for example 250, while the counter
            // itself is reset to 1 piece.
            counterPieceGrammage = getunitEquivalence
            changeQuantity(getString(R.string.udm_pz), 1f, 1f, binding.gramageSustituteContainer.btnEquivalencePiece)
        }

        //listener gramos
        binding.gramageSustituteContainer.btnEquivalenceGrammage.setOnClickListener {
            isGrammage = true
            disableButtonUdm(binding.gramageSustituteContainer.btnEquivalencePiece)
            // Starts the gram counter at one piece's weight: with a weight of "0.25" the counter
            // shows 250 grams, stepping by 250.
            counterValue = getunitEquivalence
            counterPieceGrammage = counterValue
            changeQuantity(getString(R.string.udm_gr), counterValue, getunitEquivalence, binding.gramageSustituteContainer.btnEquivalenceGrammage)
        }
        }

    /**
     * Greys the button out but leaves it clickable, so it can still be chosen to switch units.
     */
    private fun disableButtonUdm(button: MaterialButton){
        button.isClickable = true
        button.backgroundTintList = context?.let { ContextCompat.getColorStateList(it, R.color.gris_fondo) }
        context?.let { button.setTextColor(Utils.getColorWrapper(it, R.color.gris_borde)) }

    }

    /**
     * Highlights the chosen unit button and makes it unclickable so the active unit cannot be
     * reapplied, then loads the counter with the unit, start value and step.
     */
    private fun changeQuantity(udm:String, value:Float, equivalence:Float, button: MaterialButton){

        button.isClickable = false
        button.backgroundTintList = context?.let { ContextCompat.getColorStateList(it, R.color.azul_principal) }
        context?.let { button.setTextColor(Utils.getColorWrapper(it, R.color.white)) }
        binding.gramageSustituteContainer.pieceGrammageCounterview.setUnitValue(udm)
        binding.gramageSustituteContainer.pieceGrammageCounterview.setCounterValue(value)
        binding.gramageSustituteContainer.pieceGrammageCounterview.setEquivalenceValue(equivalence)
        binding.gramageSustituteContainer.pieceGrammageCounterview.minFixToOne(true)
    }

    /**
     * Hides every variant widget first, so only the branch that matches shows any; the first
     * variant and unit pair that matches wins.
     */
    private fun determineVarant(){
        with(binding.gramageSustituteContainer) {
            view2.visibility = View.GONE
            variantProductCard.visibility = View.GONE
            txtVariantTitle.visibility = View.GONE
            madurityContainer.visibility = View.GONE
        }
        variant = producto.variant
        val getUnit = producto.unit

        // Sliced bulk goods get a slice spinner and a gram counter that starts at 50 and steps by
        // 50.
        if ((variant.equals(Constants.REBANADA, ignoreCase = true)) && (getUnit.equals(Constants.GRANEL,ignoreCase = true))) {
            slice = arrayOf<String>("Trozo", "Rebanada Gruesa", "Rebanada Mediana", "Rebanada Delgada")
            setDataSpinner(Constants.REBANADA, slice, getString(R.string.select_slice))
            prepareViewGrannel(getString(R.string.udm_gr), 50f, 50f)
        }else if ((variant.equals(Constants.MADUREZ, ignoreCase = true)) && (getUnit.equals(Constants.PIECE,ignoreCase = true))){
            val madurity = arrayOf<String>("Verde", "Maduro", "Muy maduro")
            setDataSpinner(Constants.MADUREZ, madurity, getString(R.string.select_madurity))
            prepareViewKg()
        }else if ((variant.equals(Constants.CORTE_1, ignoreCase = true)) && (getUnit.equals(Constants.CUARTO_PULGADA,ignoreCase = true))){
            val cut = arrayOf<String>("1/2\"", "3/4\"", "1\"", "1 1/2\"", "2\"")
            setDataSpinner(Constants.CORTE_1, cut, getString(R.string.select_cut))
            prepareViewKg()
        }else if ((variant.equals(Constants.CORTE_2, ignoreCase = true)) && (getUnit.equals(Constants.CUARTO_PULGADA,ignoreCase = true))){
            val cut2 = arrayOf<String>("1/4\"", "1/2\"", "3/4\"", "1\"", "1 1/2\"")
            setDataSpinner(Constants.CORTE_2, cut2, getString(R.string.select_cut))
            prepareViewKg()
        }else if (variant.isNotEmpty() && !producto.weight.isNullOrEmpty() && producto.weight.toFloat() > 0f) {
            binding.gramageSustituteContainer.equivalenceContainer.visibility = View.VISIBLE
            binding.gramageSustituteContainer.madurityContainer.visibility = View.GONE
            prepareViewKg()
        }else{
            // The NA variant is sold by grams without a unit toggle. Any other variant falls
            // through to per-unit pricing with no spinner or equivalence.
            if (variant.equals(Constants.NA, ignoreCase = true)){
                prepareViewGrannel(getString(R.string.udm_gr), 50f, 50f)
                binding.gramageSustituteContainer.equivalenceContainer.visibility = View.GONE
                binding.gramageSustituteContainer.madurityContainer.visibility = View.GONE
            }else{
                prepareViewUnit()
            }
        }

    }

    /**
     * Shows the spinner section and fills it with the options, with a prompt in front of them.
     */
    private fun setDataSpinner(variant: String, variantData: Array<String>, strDefault: String){
        binding.gramageSustituteContainer.view2.visibility = View.VISIBLE
        binding.gramageSustituteContainer.txtVariantTitle.visibility = View.VISIBLE
        binding.gramageSustituteContainer.madurityContainer.visibility = View.VISIBLE

        val variantList = variantData.toMutableList()
        // The prompt sits at position 0, so real options start at 1; onItemSelected ignores
        // position 0.
        variantList.add(0, strDefault)
        val adapter = ArrayAdapter(this.activity as DetailProductoActivity, android.R.layout.simple_spinner_item, variantList)
        binding.gramageSustituteContainer.spMadurity.adapter = adapter
        binding.gramageSustituteContainer.spMadurity.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(view: AdapterView<*>, p1: View?, pos: Int, id: Long) {
                // Records every selection, the prompt included, but only selections past the
                // prompt update variantDesc, which is what gets sent with the product.
                selecteditemSpinner = view.getItemAtPosition(pos).toString()
                if (pos != 0) {
                    // Variable con la variante seleccionada
                    variantDesc = selecteditemSpinner
                    // Ninguna variante requiere acción adicional por ahora
                    when (variant) {
                        Constants.CORTE_1 -> {
                        }
                        Constants.CORTE_2 -> {
                        }
                        Constants.REBANADA -> {
                        }
                    }

                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }

    }

    /**
     * Shows a per kilogram price and sets the gram counter. It also sets the stored amount to 50
     * and currentUdm to grams regardless of the counterValue argument.
     */
    private fun prepareViewGrannel(udm:String, equivalenceValue: Float, counterValue:Float){
        val nf: NumberFormat = NumberFormat.getCurrencyInstance()
        // Currency.getInstance throws IllegalArgumentException when the default locale has no
        // country.
        nf.currency = Currency.getInstance(Locale.getDefault())
        binding.tvPiezasDetail.visibility = View.GONE
        binding.tvPrecioDetail.text = String.format("%s%s", nf.format(producto.price), " por Kg")
        // Fixed at 50 whatever counterValue is passed in; both current callers pass 50.
        counterPieceGrammage = 50f
        currentUdm = getString(R.string.udm_gr)
        binding.gramageSustituteContainer.pieceGrammageCounterview.setUnitValue(udm)
        binding.gramageSustituteContainer.pieceGrammageCounterview.setEquivalenceValue(equivalenceValue)
        binding.gramageSustituteContainer.pieceGrammageCounterview.setCounterValue(counterValue)
        binding.gramageSustituteContainer.pieceGrammageCounterview.minFixToOne(true)

    }

    /**
     * Only changes the price label to per kilogram; the counter's unit and value are left to
     * getEquivalence and toggleButton.
     */
    private fun prepareViewKg(){
        val nf: NumberFormat = NumberFormat.getCurrencyInstance()
        nf.currency = Currency.getInstance(Locale.getDefault())
        binding.tvPiezasDetail.visibility = View.GONE
        binding.tvPrecioDetail.text = String.format("%s%s", nf.format(producto.price), " por Kg")

    }

    private fun prepareViewUnit() {
        val nf: NumberFormat = NumberFormat.getCurrencyInstance()
        nf.currency = Currency.getInstance(Locale.getDefault())
        // INVISIBLE keeps the piece label's space in the layout, whereas the kilogram paths use
        // GONE.
        binding.tvPiezasDetail.visibility = View.INVISIBLE
        binding.tvPrecioDetail.text = String.format("%s%s", nf.format(producto.price), " por unidad")
        binding.gramageSustituteContainer.madurityContainer.visibility = View.GONE
        binding.gramageSustituteContainer.equivalenceContainer.visibility = View.GONE
    }

    /**
     * Chooses the counter unit from the order unit stored in preferences, then lets toggleButton
     * refine it from the product's own unit; toggleButton can overwrite what is set here.
     */
    private fun getEquivalence() {

        counterView = binding.gramageSustituteContainer.pieceGrammageCounterview
        val unit = AccountManager.getPreferences(Constants.UNIT_ORDER)
        when {
            unit.equals(Constants.GRANEL, ignoreCase = true) -> {
                isGrammage = true
                binding.gramageSustituteContainer.pieceGrammageCounterview.setUnitValue(getString(R.string.udm_gr))
                binding.gramageSustituteContainer.pieceGrammageCounterview.setCounterValue(counterPieceGrammage)
            }
            unit.toString() == Constants.GRAMMAGE -> {
                isGrammage = true
                binding.gramageSustituteContainer.pieceGrammageCounterview.setUnitValue(getString(R.string.udm_gr))
                binding.gramageSustituteContainer.pieceGrammageCounterview.setCounterValue(counterPieceGrammage)
            }
            unit.toString().equals(Constants.PIECE, ignoreCase = true) -> {
                isGrammage = false
                binding.gramageSustituteContainer.pieceGrammageCounterview.setUnitValue(getString(R.string.udm_pz))
                binding.gramageSustituteContainer.pieceGrammageCounterview.setCounterValue(counterPieceGrammage)

            }
            // Reached only when none of the earlier branches matched; it then uses determinePiece
            // to turn the amount into pieces.
            unit == "PIECE" -> {
                determinePiece()
            }
        }
        toggleButton()

    }

    /**
     * Bulk products get a gram-only counter with the toggle hidden. Any other product starts on
     * grams or pieces according to its unit and can switch through the toggle.
     */
    private fun toggleButton(){
        val toggle = binding.gramageSustituteContainer.toggleGroup
        val isGranel = producto.unit.equals(Constants.GRANEL, ignoreCase = true)
        val isGrammageUnit = producto.unit.equals(Constants.GRAMMAGE, ignoreCase = true)
        if (producto.weight.isNullOrEmpty()){
            toggle.visibility = View.GONE
        }
        // For bulk goods the counter is forced to grams. If the weight parses to a positive value,
        // the amount becomes weight times 1000: "0.5" gives 500 grams and turns the add button on.
        if (isGranel) {
            toggle.visibility = View.GONE
            currentUdm = getString(R.string.udm_gr)
            isGrammage = true
            changeUdmDetail(getString(R.string.udm_gr),producto,true)
            val weight = producto.weight?.toFloatOrNull() ?: 0f
            val granelEquivalence = weight * 1000

            if (granelEquivalence > 0f) {
                counterView?.setCounterValue(granelEquivalence)
                counterPieceGrammage = granelEquivalence
                equivalence = counterPieceGrammage
                binding.btnAddSustituteProduct.isEnabled = true
            }


            // Returns before the toggle listener is added, so bulk products never switch units.
            setupCounterListener()
            return
        }

            // Checking a button here runs before the toggle listener is attached, so this first
            // check does not call changeUdmDetail a second time.
            if (isGrammageUnit) {
                toggle.check(R.id.peso_btn)
                isGrammage = true
                changeUdmDetail(getString(R.string.udm_gr),producto)
            }else{
                toggle.check(R.id.pieces_btn)
                isGrammage = false
                changeUdmDetail(getString(R.string.udm_pz),producto)
            }


        setupCounterListener()

        // Only the newly checked button acts. Each switch goes through changeUdmDetail, which
        // converts the current amount between grams and pieces.
        toggle.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                when (checkedId) {
                    R.id.pieces_btn -> {
                        changeUdmDetail(getString(R.string.udm_pz),producto)
                        if (counterPieceGrammage > 0)
                        {
                            binding.btnAddSustituteProduct.isEnabled
                        }

                    }
                    R.id.peso_btn -> {
                        changeUdmDetail(getString(R.string.udm_gr),producto)

                        if (counterPieceGrammage > 0)
                        {
                            binding.btnAddSustituteProduct.isEnabled
                        }

                    }
                }
            }
        }

    }

    /**
     * Converts the stored amount into the counter's piece value according to the product variant,
     * then labels the counter in pieces.
     */
    private fun determinePiece(){
        when {
            producto.variant.uppercase() == Constants.CORTE_1 || producto.variant.uppercase() == Constants.CORTE_2 -> {
                binding.gramageSustituteContainer.pieceGrammageCounterview.setCounterValue(counterPieceGrammage)

            }

            // Counts for the MADUREZ and MADURO variants come from TotalPiecesHelper instead of
            // the stored amount.
            producto.variant.uppercase()  == (Constants.MADUREZ) || producto.variant.uppercase() == (Constants.MADURO)-> {
                binding.gramageSustituteContainer.pieceGrammageCounterview.setCounterValue(TotalPiecesHelper().getTotalPiecesHelper(producto))
            }

            else -> {
                if(!producto.weight.isNullOrEmpty())
                {
                    // Divides the amount by the weight in kilograms: 1 divided by "0.25" gives 4.
                    // A non-numeric weight throws through toFloat.
                    binding.gramageSustituteContainer.pieceGrammageCounterview.setCounterValue(counterPieceGrammage / producto.weight.toFloat())
                }
                else
                {
                    binding.gramageSustituteContainer.pieceGrammageCounterview.setCounterValue(counterPieceGrammage)
                }
            }
        }

        binding.gramageSustituteContainer.pieceGrammageCounterview.setUnitValue(getString(R.string.udm_pz))
    }

    /**
     * Converts the counter's current value into the requested unit using one piece's weight in
     * grams, then writes the new unit, step, value and stored amount back.
     */
    private fun changeUdmDetail(udm: String, product: ProductResponse, forceGranel: Boolean = false) {
        // A missing or unparsable weight counts as 1 kilogram, so one piece equals 1000 grams.
        val equivalence = product.weight?.toFloatOrNull() ?: 1f
        val gramageEquivalence = equivalence * 1000
        var currentValue = counterView?.counterValue ?: 0f
        // In forced bulk mode nothing is converted; only an empty counter is seeded with one
        // piece's grams.
        if (forceGranel && udm == getString(R.string.udm_gr)) {
            if (currentValue == 0f) currentValue = gramageEquivalence
        } else {
            // A null or unchanged currentUdm matches neither case, so the value is kept as it is.
            when (currentUdm to udm) {
                getString(R.string.udm_gr) to getString(R.string.udm_pz) -> {
                    isGrammage = false
                    // Grams to pieces never drops below 1: 500 grams at 250 grams per piece gives
                    // 2, and 100 grams gives 1.
                    currentValue = maxOf(1f, currentValue / gramageEquivalence)
                }
                getString(R.string.udm_pz) to getString(R.string.udm_gr) -> {
                    isGrammage = true
                    // Pieces to grams: 2 pieces at 250 grams each gives 500.
                    currentValue *= gramageEquivalence
                }
            }
        }

        counterView?.setUnitValue(udm)
        // In grams the counter steps by a full piece's weight; in pieces it steps by 1.
        counterView?.setEquivalenceValue(if (udm == getString(R.string.udm_gr)) gramageEquivalence else 1f)
        counterView?.setCounterValue(currentValue)
        counterView?.minFixToOne(true)

        // Keeps the stored amount and currentUdm in line with the counter, so the next conversion
        // starts from this unit.
        counterPieceGrammage = currentValue
        currentUdm = udm
    }

    /**
     * Attaches listeners so that every counter button press and every typed edit rewrite
     * counterPieceGrammage and equivalence.
     */
    private fun setupCounterListener() {
        counterView?.addCounterValueChangeListener(object : CounterView.CounterValueChangeListener {
            override fun onValueAdd(count: Float) {
                if (counterPieceGrammage > 0) {
                    binding.btnAddSustituteProduct.isEnabled
                }

                counterPieceGrammage = count
                equivalence = counterPieceGrammage
            }

            override fun onValueDelete(count: Float) {
                if (counterPieceGrammage > 0) {
                    binding.btnAddSustituteProduct.isEnabled
                }

                counterPieceGrammage = count
                equivalence = counterPieceGrammage
            }
        })

        counterView?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Strips thousands commas before parsing: "1,500" gives 1500. Text that is not a
                // number counts as 0.
                val value = s.toString().replace(",", "").toFloatOrNull() ?: 0f

                // The button is enabled from the truncated value, so "0.4" gives 0 and disables it
                // even though the stored amount is 0.4.
                binding.btnAddSustituteProduct.isEnabled = value.toInt() != 0
                counterPieceGrammage = value
                equivalence = counterPieceGrammage
            }
        })
    }
}
