/*
 * Shows the detail of one picked order from history, filled from intent extras passed by the
 * launching screen. onCreate binds the layout, creates a HomePresenter tied to this activity and
 * fills the store, client, hour and timing labels. It then asks the presenter for the order by its
 * history id, and computes and formats the pay breakdown with taxes. The currency formatter
 * follows the default locale, and the shown total adds IVA trasladado to the gross pay and
 * subtracts IVA retenido from it. Insets handling and a light status bar are set up after the
 * content.
 */
package com.evletia.alsuper.picker.modules.Home.View

import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.databinding.ActivityHistorialDetailOrderBinding
import com.evletia.alsuper.picker.modules.Home.Presenter.HomePresenter
import com.evletia.alsuper.picker.network.models.OrderDetailResponse
import java.text.NumberFormat
import java.util.Locale

class HistorialDetailOrderActivity : BaseActivity() {

    private lateinit var binding : ActivityHistorialDetailOrderBinding
    private lateinit var presenter: HomePresenter

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_historial_detail_order)
        presenter = HomePresenter(this)

        // Without extras, every label keeps its layout text and no order request is made.
        if(intent.extras != null) {
            binding.tvStoreHistorial.text = intent.getStringExtra("store")
            binding.tvDistanceStore.text = intent.getStringExtra(Constants.CLIENT_NAME)
            binding.tvDetailInitHour.text = intent.getStringExtra("init_hour")
            binding.tvDetailEndHour.text = intent.getStringExtra("end_hour")
            // toInt truncates, so 12.9 reads "12 minutos", and a missing extra reads "0 minutos".
            val pickTotalTime = intent.getFloatExtra("time_pick", 0f).toInt().toString() + " minutos"
            binding.tvDetailTiempoCompra.text = java.lang.String.format("%s%s", pickTotalTime, "")
            val productScanTime = intent.getFloatExtra("time_product", 0f).toInt().toString() + " minutos"
            binding.tvDetailTiempoProducto.text = java.lang.String.format("%s%s", productScanTime, "")
            // A missing id falls back to 0, which is still sent to the presenter.
            presenter.getOrderByIdHistory(intent.getIntExtra("id_historial_order", 0))

            val format = NumberFormat.getCurrencyInstance()
            // Currency.getInstance(Locale) throws IllegalArgumentException when the default locale
            // has no country.
            format.setCurrency(java.util.Currency.getInstance(Locale.getDefault()))
            val payBase = format.format(intent.getFloatExtra("base_rate", 0F)).toString()
            binding.tvBaseRate.text = payBase
            val payTravelSum = format.format(intent.getFloatExtra("km_travel_total_mount", 0F)).toString()
            binding.tvDistanceSum.text = payTravelSum
            // This uses integer division, so 7 picked items shows "(3 productos)".
            binding.tvPickedProducts.text = java.lang.String.format("%s%s%s", "(", (intent.getIntExtra("item_picked", 0)) / 2, " productos)")
            // The picked count itself is formatted as a money amount, so 20 shows as 20 in the
            // local currency, and the same count is added unchanged to the gross below.
            val payPickingProducts = format.format(intent.getIntExtra("item_picked", 0)).toString()
            binding.tvEarnigPicking.text = payPickingProducts
            // Gross pay sums the base rate, distance pay, picked count and multiplier amount, for
            // example 100 + 50 + 20 + 30 = 200.
            val totalPayWithoutDiscounts = (intent.getFloatExtra("base_rate", 0F) +
                    intent.getFloatExtra("km_travel_total_mount", 0F) +
                    intent.getIntExtra("item_picked", 0) +
                    intent.getFloatExtra("multiplier_amount", 0F)).toDouble()
            // IVA trasladado (16%) and IVA retenido (10.67%) over the gross pay
            val mathIVA = 0.16 * totalPayWithoutDiscounts
            binding.tvIVATraslado.text = format.format(mathIVA).toString()
            val calculateIVARetenidos = totalPayWithoutDiscounts * 0.1067
            // With a gross of 200, IVA is 32 and retenido is 21.34, so the total is 200 + 32 −
            // 21.34 = 210.66.
            val franquicia = totalPayWithoutDiscounts + mathIVA - calculateIVARetenidos
            binding.tvIVARetenido.text = format.format(calculateIVARetenidos)
            binding.tvMultiplicador.text = java.lang.String.format("%s%s%s", "(", intent.getStringExtra("multiplier"), ")")
            binding.tvMultiplicadorAmount.text = format.format(intent.getFloatExtra("multiplier_amount",0F)).toString()
            // %.2f keeps two decimals, so 3.456 shows "(3.46km)", with the decimal separator taken
            // from the default locale.
            binding.tvTotalKm.text = java.lang.String.format("%s%.2f%s", "(", intent.getFloatExtra("distance_sum",0F), "km)")
            binding.tvTotalGananciaHistory.text = java.lang.String.format("%s%s", format.format(franquicia), " MXN")

        }

        binding.imgHistoryDetailBack.setOnClickListener {
            onBackPressed()
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom padding follows the system bars, and the other sides keep their
            // current values. Returning the insets unconsumed lets child views still receive them.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBars.bottom)
            insets
        }
        InsetsHelper.applySystemBarPadding(binding.root)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // A light status bar asks for dark status icons over a light background.
        controller.isAppearanceLightStatusBars = true
    }

    fun getOrderDetail(order: OrderDetailResponse){

    }
}
