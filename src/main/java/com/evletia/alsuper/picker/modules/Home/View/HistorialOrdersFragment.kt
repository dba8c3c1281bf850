/*
 * Shows a shopper's order history and earnings for one day, starting with today and letting the
 * user pick another day from the last two months. onCreateView wires a HomePresenter back to this
 * fragment, then requests orders, user detail, guarantee and bonus for that day in yyyy-MM-dd
 * form. The public setData, getUserHistoryData, getGarantias and getBono methods take those
 * results and fill the views. The total earnings line needs both the order list and the guarantee,
 * so two flags record which has arrived, and whichever comes second calls setEarnings.
 */
package com.evletia.alsuper.picker.modules.Home.View

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.Utils
import com.evletia.alsuper.picker.databinding.FragmentUserOrdersBinding
import com.evletia.alsuper.picker.modules.Home.Presenter.HomePresenter
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.adapters.HistorialAdapter
import com.evletia.alsuper.picker.network.models.OrderData
import com.evletia.alsuper.picker.network.models.User
import com.evletia.alsuper.picker.network.models.bono.BonoResponse
import com.evletia.alsuper.picker.network.models.guarantees.Guarantee

import java.text.NumberFormat
import java.util.Calendar
import java.util.Currency
import java.util.Locale

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class HistorialOrdersFragment: BaseFragment() {

    private lateinit var binding: FragmentUserOrdersBinding
    private lateinit var presenter: HomePresenter
    private lateinit var historialAdapter: HistorialAdapter
    /**
     * Read when the fragment is created; Joda months run 1 to 12, so these three fields build
     * today's date directly.
     */
    private val year = LocalDate().year;
    private val month = LocalDate().monthOfYear
    private val day = LocalDate().dayOfMonth
    /**
     * Guarantee difference that setEarnings adds to the order earnings; it is reset to 0 when the
     * guarantee's day earning is zero.
     */
    private var guarantee = 0f
    private var bonoS = 0f
    /**
     * Set once the guarantee result or the order list has arrived; neither flag is ever cleared,
     * so later reloads recompute the total as each new result comes in.
     */
    private var isGuarantee = false
    private var isEarning = false

    override  fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_user_orders,container,false)
        // The presenter gets a reference to this fragment so its results can be passed to the
        // methods below.
        presenter = HomePresenter(activity as HomeActivity).apply { setUserOrdersFragment(this@HistorialOrdersFragment) }
        // Day 5 and month 3 give "5/3/" plus the year; the dd/MM/yyyy parser accepts the single
        // digits, and the yyyy-MM-dd printer then writes them zero-padded as "-03-05".
        val date = "$day/$month/$year"
        val dateFormatter = DateTimeFormat.forPattern("dd/MM/yyyy")
        val jodaTime = dateFormatter.parseDateTime(date)

        val formatter = DateTimeFormat.forPattern("yyyy-MM-dd")

        binding.btnShowDatePicker.text = getDate()

        // Status "on" shows the status card labelled Conectado; any other value shows the
        // connected-time card instead.
        if(AccountManager.getPreferences("status").toString() == "on"){
            binding.statusShopperContainer.visibility = View.VISIBLE
            binding.tvStatusHistoryShopper.text =String.format("%s%s","Estatus: ","Conectado")
        } else {
            binding.timeConnectedContainer.visibility = View.VISIBLE

        }
        // Status "working" only rewrites the status label.
        if(AccountManager.getPreferences("status").toString() == "working"){
            binding.tvStatusHistoryShopper.text =String.format("%s%s","Estatus: ","Trabajando")
        }
        binding.btnShowDatePicker.setOnClickListener {
            showDialog()
        }

        // Start and end are the same day, so each request covers a single day.
        presenter.getHistorialByDate(formatter.print(jodaTime),formatter.print(jodaTime))
        presenter.getHistoryUserDetail(formatter.print(jodaTime),formatter.print(jodaTime))
        presenter.getGarantias(formatter.print(jodaTime))
        presenter.getBono(formatter.print(jodaTime))

        InsetsHelper.applySystemBarPadding(binding.root)
        return  binding.root
    }
    /**
     * Today in dd/MM/yyyy, the same form the date button shows after a pick.
     */
    fun getDate(): String{
        val formatter = DateTimeFormat.forPattern("dd/MM/yyyy")
        val jodaTime = LocalDate()
        return formatter.print(jodaTime)
    }

    fun getUserHistoryData(user: User){
        // Shows workingHours followed by " hrs ".
        binding.tvTimeConnected?.text = String.format("%s%s",user.workingHours," hrs ")
    }

    /**
     * Marks the guarantee as received. A zero day_earning hides the card and adds nothing to the
     * total; otherwise the card shows the difference amount in the default locale's currency, the
     * guarantee hours and the given date.
     */
    fun getGarantias(garantias: Guarantee,date:String){
        isGuarantee = true
        if(garantias.day_earning == 0.0){
            binding.garantiaContainer.visibility = View.GONE
            guarantee = 0f
        }else{
            binding.garantiaContainer.visibility = View.VISIBLE
            val format = NumberFormat.getCurrencyInstance()
            format.setCurrency(Currency.getInstance(Locale.getDefault()))
            binding.tvMontoGuarantee.setText(format.format(garantias.guarantee_amount_difference))
            binding.tvInitHour.setText(garantias.guarantee.start_hour)
            guarantee = garantias.guarantee_amount_difference.toFloat()
            binding.tvGarantiaDate.setText(String.format("%s%s","Fecha de la garantía: ",date))
            binding.tvEndHour.setText(garantias.guarantee.end_hour)
        }
        // The total is computed here only if the order list came first; otherwise setData does it.
        if (isGuarantee && isEarning){
            setEarnings()
        }
    }

    fun getBono(bono: BonoResponse?){
        // A null response, null data or an empty concept hides the bonus card.
        if(bono?.data?.concept.isNullOrEmpty()){
            binding.bonoContainer.visibility = View.GONE

        } else {
            binding.bonoContainer.visibility = View.VISIBLE
            val format = NumberFormat.getCurrencyInstance()
            format.setCurrency(Currency.getInstance(Locale.getDefault()))
            // Kept at 0 when the amount is missing; it is not part of the total computed by
            // setEarnings.
            bonoS = bono?.data?.amount ?: 0f
            binding.tvBonoAmount.text = format.format(bono?.data?.amount).toString()
            binding.tvBonoInfo.text = bono?.data?.concept

        }
    }

    fun showDialog(){

        // These shadow the fields, so the dialog opens from the date at the moment it is shown.
        val year = LocalDate().year;
        val month = LocalDate().monthOfYear
        val day = LocalDate().dayOfMonth




        DatePickerDialog(activity as BaseActivity,R.style.MyDatePickerDialogTheme,
            DatePickerDialog.OnDateSetListener{ picker, year, monthOfYear, dayOfMonth ->
                val date = "$dayOfMonth/${monthOfYear +1}/$year"
                val dateFormatter = DateTimeFormat.forPattern("dd/MM/yyyy")
                val formatter = DateTimeFormat.forPattern("yyyy-MM-dd")
                val jodaTime = dateFormatter.parseDateTime(date)
                binding.btnShowDatePicker.text= dateFormatter.print(jodaTime)
                // The picked day replaces today in the same four requests, and the button text
                // shows it in dd/MM/yyyy.
                presenter.getHistorialByDate(formatter.print(jodaTime),formatter.print(jodaTime))
                presenter.getHistoryUserDetail(formatter.print(jodaTime),formatter.print(jodaTime))
                presenter.getGarantias(formatter.print(jodaTime))
                presenter.getBono(formatter.print(jodaTime))
        },year,month,day).apply {

            // Only the last two months up to today can be picked
            val calendar = Calendar.getInstance()
            // The earliest day that can be picked is two months before now, and the latest is
            // today.
            calendar.add(Calendar.MONTH, -2)
             datePicker.minDate = calendar.timeInMillis
             datePicker.maxDate = LocalDate().toDate().time

            // The dialog is shown first because an AlertDialog's buttons do not exist until it has
            // been created.
            show()

            getButton(DatePickerDialog.BUTTON_POSITIVE).apply {
                setTextColor(ContextCompat.getColor(
                    activity as BaseActivity,
                    R.color.azul_principal))
            }

            getButton(DatePickerDialog.BUTTON_NEGATIVE).apply {
                setTextColor(ContextCompat.getColor(
                    activity as BaseActivity,
                    R.color.negro_principal))

            }
        }

    }

    /**
     * Called with the day's orders. An empty list shows the empty-history message and hides the
     * list, and the completed count is the list size, so it shows 0 in that case.
     */
    fun setData(list: List<OrderData>){
        // Any exception thrown in this block is caught and dropped, and the steps after it are
        // skipped.
        try{
            if(list.isNullOrEmpty()){
                binding.emptyPedidosHistoryContainer.root.visibility = View.VISIBLE
                binding.emptyPedidosHistoryContainer.tvEmptyOrders.setText(context?.getString(R.string.empty_historial))
                binding.rvHistorial.visibility = View.GONE

            } else {
                binding.emptyPedidosHistoryContainer.root.visibility = View.GONE
                binding.rvHistorial.visibility = View.VISIBLE
            }
            binding.tvHistoryPedidosCompletados.text = list.size.toString()
            // A new adapter is built for every list, so its totals always match the latest day.
            historialAdapter = HistorialAdapter(list)
            historialAdapter.onClickDetailHistorialListener {
                // The %.2f format rounds distances to two decimals, e.g. 3.456 gives "3.46 km de
                // distancia".
                val store  = String.format("%s%s%.2f%s",it.store_name,  " - ", it.distance_to_store ," km de distancia")
                val client = String.format("%s%s%.2f%s","Domicilio"," - ",it.distance_to_residence , " km de distancia")


                // Every field the detail screen shows is passed as an extra of the clicked order,
                // so that screen needs no further lookup here.
                val intent = Intent(activity as HomeActivity,HistorialDetailOrderActivity::class.java)
                intent.apply {
                    putExtra("id_historial_order",it.order_id)
                    putExtra("store",store)
                    putExtra(Constants.CLIENT_NAME,client)
                    putExtra("init_hour",it.delivery_range_hour.started_at)
                    putExtra("end_hour",it.delivery_range_hour.delivered_at)
                    putExtra("time_pick",it.picking_time_minutes)
                    putExtra("time_product",it.picked_item_avg)
                    putExtra("total_earning",it.earning)
                    putExtra("distance_sum",it.distance_sum)
                    putExtra("item_picked",it.items_picked)
                    putExtra("base_rate",it.base_rate)
                    putExtra("multiplier",it.multiplier)
                    putExtra("multiplier_amount",it.multiplier_amount)
                    putExtra("km_travel_total_mount",it.km_traveled_total_amount)

                }
                startActivity(intent)
            }
            binding.rvHistorial.layoutManager = LinearLayoutManager(activity?.applicationContext)
            binding.rvHistorial.setHasFixedSize(true)
            binding.rvHistorial.adapter = historialAdapter
            // Set only after the adapter is assigned, which lets setEarnings read historialAdapter
            // without an uninitialized property.
            isEarning = true
            if (isGuarantee){
                setEarnings()
            }
        } catch (e: Exception){
        }

    }
    /**
     * The adapter's order total plus the guarantee, e.g. 150.5 plus 49.5 passes 200 to
     * getCurrencyFormatMiles, followed by " MXN". A positive guarantee also switches the caption
     * to the guarantee wording.
     */
    private fun setEarnings(){
        binding.tvHistoryTotalEarnings.text = StringBuilder().append(Utils.getCurrencyFormatMiles(historialAdapter?.getTotalGanaciasHistory()!!.toFloat() + guarantee )).append(" MXN").toString()
        if (guarantee > 0f){
            binding.earningsCopyTv.text = getString(R.string.earming_copy_guarantee)
        }
    }

    companion object {
        fun newInstance() = HistorialOrdersFragment()
    }

    /**
     * Adds the earning of every order; an empty list gives 0.
     */
    fun getGananciaTotal(list: List<OrderData>): Float{
        var suma: Float = 0f
        list.forEach{
            suma += it.earning
        }
        return suma
    }
}
