/*
 * Runs cash-on-delivery card collection for one order with a Bluetooth card reader, driving a
 * backend presenter and a card-reader controller whose callbacks all land in this fragment. Each
 * resume fetches the pending balance, builds a new controller, lists bonded readers and logs in.
 * Picking a reader triggers a backend check of its MAC address and then a connection. The continue
 * button re-fetches the balance, validates the typed amount and starts the charge. Reader
 * callbacks then walk through card confirmation, merchant choice and the result, and an approved
 * result is posted to the backend before the success screen opens; the amount field is read again
 * at each of these steps.
 */
package com.evletia.alsuper.modules.ContraEntrega.View

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.evletia.alsuper.commons.Extension.clearBalancePending
import com.evletia.alsuper.commons.Helper.disabled
import com.evletia.alsuper.commons.Helper.enabled
import com.evletia.alsuper.modules.PairTerminals.PairActivitty
import com.evletia.alsuper.modules.PickerCobro.Presenter.OrderTpvInterface
import com.evletia.alsuper.modules.PickerCobro.Presenter.OrderTpvPresenter
import com.evletia.alsuper.network.models.tpv.ActiveTpvResponse
import com.evletia.alsuper.network.models.tpv.DoTransactionModel
import com.evletia.alsuper.network.models.tpv.DoTransactionResponse
import com.evletia.alsuper.network.models.tpv.OrderTpvModel
import com.evletia.alsuper.network.models.tpv.SaldoPendingModel
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.GeneralToast
import com.evletia.alsuper.picker.commons.Utils
import com.evletia.alsuper.picker.databinding.FragmentContraEntregaPagoBinding
import com.evletia.alsuper.picker.network.models.OrderDetail
import com.evletia.alsuper.picker.network.models.sustitutes.AlSuperResponce
import com.google.android.material.button.MaterialButton
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import mx.com.telvinix.mposintegration.beans.MPosBeanBondedDevices
import mx.com.telvinix.mposintegration.beans.MPosBeanReader
import mx.com.telvinix.mposintegration.beans.MPosCardInformation
import mx.com.telvinix.mposintegration.beans.MPosCheckinSearch
import mx.com.telvinix.mposintegration.beans.MPosCodiRequestTransaction
import mx.com.telvinix.mposintegration.beans.MPosCodiTransactionStatus
import mx.com.telvinix.mposintegration.beans.MPosDCCTransaction
import mx.com.telvinix.mposintegration.beans.MPosError
import mx.com.telvinix.mposintegration.beans.MPosLogin
import mx.com.telvinix.mposintegration.beans.MPosMerchant
import mx.com.telvinix.mposintegration.beans.MPosTransaction
import mx.com.telvinix.mposintegration.beans.MPosTransactionActions
import mx.com.telvinix.mposintegration.beans.MPosTransactionCodi
import mx.com.telvinix.mposintegration.enums.MPosCurrency
import mx.com.telvinix.mposintegration.enums.MPosDeviceReader
import mx.com.telvinix.mposintegration.enums.MPosQPOSProcess
import mx.com.telvinix.mposintegration.enums.MPosResponse
import mx.com.telvinix.mposintegration.enums.MposEnvironment
import mx.com.telvinix.mposintegration.enums.ProcessStatus
import mx.com.telvinix.mposintegration.mposcontroller.MITMPosController
import mx.com.telvinix.mposintegration.mposcontroller.MITMPosListener

/**
 * Implements both the reader listener and the presenter interface, so backend responses
 * (response*) and reader events (on*) both arrive here and share this fragment's fields.
 */
class PagoFragment : BaseFragment(),MITMPosListener, OrderTpvInterface {

    /**
     * Both values are kept in the arguments, so each PagoFragment, and one the system restores,
     * keeps its own.
     */
    private val orderId get() = requireArguments().getLong(Constants.ORDER_ID)
    private val multiplePay get() = requireArguments().getBoolean(MULTIPLE_PAY)

    companion object {
        // Argument key for the multiple-payment flag; the order id uses Constants.ORDER_ID
        // instead.
        private const val MULTIPLE_PAY = "multiple_pay"

        // Stores both values in the arguments bundle; multiplePay later decides in orderType
        // whether the amount field is editable.
        fun newInstance(orderId: Long, multiplePay: Boolean): PagoFragment {
            return PagoFragment().apply {
                arguments = Bundle().apply {
                    putLong(Constants.ORDER_ID, orderId)
                    putBoolean(MULTIPLE_PAY, multiplePay)
                }
            }
        }
    }

    /**
     * Built when the fragment is constructed with this fragment as its callback target, so every
     * presenter call reports back through the response* overrides or responseFail.
     */
    private val presenter: OrderTpvPresenter = OrderTpvPresenter(this)

    private lateinit var binding: FragmentContraEntregaPagoBinding
    /**
     * Pending balance from the last setDataSaldo call, with null stored as 0;
     * responseSaldoPendingGetNet rejects any typed amount above it.
     */
    private var saldoPendiente = 0.0f
    /**
     * Filled by initCredentials before each login; instaceMIT logs in only when both user and
     * password are non-null, and doTransaction passes user to doRetail.
     */
    var user: String? = null
    var password: String? = null
    /**
     * Address of the reader picked in onReturnBondedDevices, set just before requestActiveTpv
     * sends it and later used by connectDevice.
     */
    private var macAddress: String? = null
    /**
     * True while the amount field has focus, so a balance refresh does not overwrite what the user
     * is typing.
     */
    private var isUserEditingAmount = false
    /**
     * The reader-status dialog from popUpInfoDoTransaction; a new one replaces it on each status
     * message, and result, error and cancel paths dismiss it.
     */
    private var dialogStatusTransaction: MaterialDialog? = null

    private var TAG = "MITPostLog";

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =  DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_contra_entrega_pago, container, false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button stays disabled until readerConnected enables it after a successful connection
        // or a handled reader event.
        binding.continueBtn.disabled()
        initListener()


    }

    /**
     * Replaced by a new controller on every instaceMIT call, that is on every resume and every
     * retry from the continue button.
     */
    var mPosController: MITMPosController? = null
    var deviceReader: MPosDeviceReader? = null
    var currency: MPosCurrency? = null
    /**
     * Set when error MPOS_E005 arrives; while true, a disconnect does not open the retry popup
     * because the pairing popup has already been shown.
     */
    var isDeviceConfigure = false
    /**
     * Set true in onDoLogin for a user who is not blocked; together with isConnected it decides
     * what the continue button does.
     */
    var isLogin: Boolean = false
    /**
     * Mirrors the last status passed to onDeviceConnected.
     */
    var isConnected: Boolean = false

    /**
     * Runs on every resume, including the return from PairActivitty or a permission dialog, so the
     * whole setup is repeated. initCredentials must run before instaceMIT because the login reads
     * user and password.
     */
    override fun onResume() {
        super.onResume()
        requestSaldoPending()
        orderType()
        currency = getCurrency("MXN")
        initCredentials()
        instaceMIT()
    }

    /**
     * In single-payment mode the field is read-only and holds the pending balance written by
     * responseSaldoPending; in multiple-payment mode the user may type a partial amount.
     */
    private fun orderType(){
        binding.editTextNumberDecimal.isEnabled = multiplePay
        if (multiplePay){
            binding.typePad.text = getString(R.string.multiple_exhibicion)
        }else{
            binding.typePad.text = getString(R.string.una_exhibicion)
        }
    }

    /**
     * The Long order id is narrowed with toInt() for this call; the answer arrives in
     * responseSaldoPending, which also hides the loader.
     */
    private fun requestSaldoPending() {
        showLoaderDialog()
        presenter.getSaldoPending(orderId.toInt())
    }

    /**
     * The answer arrives in responseActiveTpv.
     */
    private fun requestActiveTpv() {
        showLoaderDialog()
        presenter.getActiveTpv(macAddress.toString())
    }

    /**
     * Success arrives in responsePatchDoTransaction; a failure goes through responseFail, which
     * hides the loader.
     */
    private fun requestToPay(doTransactionModel: DoTransactionModel) {
        showLoaderDialog()
        presenter.sendToPay(orderId, doTransactionModel)
    }

    /**
     * The controller is created only when the fragment has a context and the environment string
     * maps to a value; otherwise mPosController stays null and every later ?. call on it does
     * nothing. Device lookup starts before login, and the login result arrives in onDoLogin.
     */
    private fun instaceMIT(){
        mPosController =
            context?.let { getServer("PROD")?.let { it1 -> MITMPosController(it, this, it1) } }
        verifyDevices()
        user?.let { user_ ->
            password?.let { password_ ->
                mPosController?.doLogin(user_, password_)
            }
        }
    }

    /**
     * Sets the QPOS reader type and then lists bonded devices. From Android 12 (API S) the
     * BLUETOOTH_SCAN and BLUETOOTH_CONNECT runtime permissions are requested first, and the
     * launcher callback does the listing; below that the listing happens right away. Either way
     * the list arrives in onReturnBondedDevices.
     */
    private fun verifyDevices() {
        deviceReader = getReader("QPOS")
        deviceReader?.let {
            mPosController?.setDevice(it)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestMultiplePermissions.launch(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            )
        } else {
            mPosController?.getBondedDevices()
        }
    }

    /**
     * Matching is exact and case-sensitive: "PROD" gives PROD, while "prod" or null gives null,
     * which leaves the controller uncreated in instaceMIT.
     */
    fun getServer(server: String?): MposEnvironment? {
        if (server != null) {
            if (server == "DEV") {
                return MposEnvironment.DEV
            }
            if (server == "QA") {
                return MposEnvironment.QA
            }
            if (server == "PROD") {
                return MposEnvironment.PROD
            }
        }
        return null
    }

    /**
     * Same exact matching as getServer: only "QPOS" and "WALKER_BT" map, and anything else returns
     * null, so no device is set.
     */
    fun getReader(reader: String?): MPosDeviceReader? {
        if (reader != null) {
            if (reader == "QPOS") {
                return MPosDeviceReader.QPOS
            }
            if (reader == "WALKER_BT") {
                return MPosDeviceReader.WALKER_BT
            }
        }
        return null
    }

    /**
     * Only "MXN" and "USD" map; a null result makes doTransaction show its error instead of
     * charging.
     */
    fun getCurrency(currency: String?): MPosCurrency? {
        if (currency != null) {
            if (currency == "MXN") {
                return MPosCurrency.MXN
            }
            if (currency == "USD") {
                return MPosCurrency.USD
            }
        }
        return null
    }

    /**
     * Assigns the fixed login strings; called on every resume and before every retry from the
     * continue button.
     */
    private fun initCredentials() {
        user = "MIT_USER_PLACEHOLDER"
        password = "MIT_PASSWORD_PLACEHOLDER"
    }

    private fun initListener(){

        // Focus tracking only; the value is read in responseSaldoPending.
        binding.editTextNumberDecimal.setOnFocusChangeListener { v, hasFocus ->
            isUserEditingAmount = hasFocus
        }

        // When logged in and connected, the click re-fetches the balance through the GetNet
        // variant, whose response validates the amount and starts the charge. Otherwise the click
        // rebuilds the controller and logs in again, acting as a retry. Any exception thrown here
        // is caught and ignored.
        binding.continueBtn.setOnClickListener {
            try {
                if (isLogin && isConnected) {
                    showLoaderDialog()
                    presenter.getSaldoPendingGetNet(orderId.toInt())
                } else {
                    currency = getCurrency("MXN")
                    initCredentials()
                    instaceMIT()
                }

            } catch (e: Exception) {

            }
        }
    }

    /**
     * Shows a non-cancelable error dialog that closes itself after 4900 ms. BadTokenException is
     * caught for the case where the window is no longer available.
     */
    private fun popUpErrorTransaction(errorTitle: String, detailError: String) {

        try {

        context?.let {
            val dialog = MaterialDialog(it)
                .customView(R.layout.dialog_contra_entrega_error_cobro).cornerRadius(
                    literalDp = 15.toFloat()
                )
            dialog.cancelable(false)

            val titleErrorTv = dialog.findViewById<TextView>(R.id.titleErrorTv)
            val messageErrorTv = dialog.findViewById<TextView>(R.id.messageErrorTv)
            titleErrorTv.text = errorTitle
            messageErrorTv.text =  detailError

            // The delayed dismiss runs only if an activity is still attached and not finishing,
            // and only if the dialog is still showing.
            Handler().postDelayed(Runnable {
                if (activity != null && !requireActivity().isFinishing) {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
            }, 4900)

            dialog.show()
        }

        } catch (e: WindowManager.BadTokenException) {

            e.printStackTrace()
        }

    }

    /**
     * Shared failure path for every presenter request; it also hides the loader that each request*
     * method showed.
     */
    override fun responseFail(fail: String) {
        showError(fail)
        dismissLoaderDialog()
    }

    /**
     * Three cases: pending exactly 0.0 finishes the order (putFinishOrder, then
     * responseFinishOrder shows the finish dialog); null shows the finish dialog directly; any
     * other value, such as 250.5, is written formatted into the field unless the user is typing,
     * and the labels are updated.
     */
    override fun responseSaldoPending(saldoPendingModel: SaldoPendingModel) {

        if (saldoPendingModel.pending == 0.0f) {
            presenter.putFinishOrder(orderId)
        } else if (saldoPendingModel.pending == null) {
            showFinishDialogTPV()
        } else {
            if (!isUserEditingAmount) {
                binding.editTextNumberDecimal.setText(saldoPendingModel.pending?.toFloat()
                    ?.let { Utils.getCurrencyFormatMiles(it) })
            }
            setDataSaldo(saldoPendingModel)
        }

        dismissLoaderDialog()
    }

    /**
     * The collected amount is total minus pending, each null taken as 0; for total 500 and pending
     * 200 the collected label shows 300 in currency format.
     */
    private fun setDataSaldo(saldoPendingModel: SaldoPendingModel) {

        saldoPendiente = saldoPendingModel.pending ?: 0.0f

        binding.totalOrderTv.text =
            saldoPendingModel.total?.toFloat()?.let { Utils.getCurrencyFormatMiles(it) }
        binding.propinaInclude.saldoPendingTv.text =
            saldoPendingModel.pending?.toFloat()?.let { Utils.getCurrencyFormatMiles(it) }
        binding.propinaInclude.cantidadCobradaTv.text =
            Utils.getCurrencyFormatMiles((saldoPendingModel.total ?: 0.0f) - (saldoPendingModel.pending ?: 0.0f))
    }

    /**
     * Same balance response as responseSaldoPending, but it also validates the typed amount before
     * charging. It is skipped when the fragment is no longer attached, and the loader is hidden in
     * every case.
     */
    override fun responseSaldoPendingGetNet(saldoPendingModel: SaldoPendingModel) {

        if (isAdded && activity !=null) {
            if (saldoPendingModel.pending == 0.0f) {
                presenter.putFinishOrder(orderId)
            } else if (saldoPendingModel.pending == null) {
                showFinishDialogTPV()
            } else {
                setDataSaldo(saldoPendingModel)
                // The formatted text loses "$" and "," and is then passed through
                // clearBalancePending, so "$1,250.00" becomes "1250.00" before that call.
                val amount = binding.editTextNumberDecimal.text.toString().replace("$", "").replace(",", "")
                    .clearBalancePending()
                // An empty amount gets message_invalid_amount_2, zero gets message_invalid_amount,
                // and an amount above saldoPendiente gets message_invalid_amount_3; for example
                // 1250 against a pending 1000 is rejected. Only a value from above zero up to the
                // pending balance reaches doTransaction.
                if (!amount.isNullOrEmpty()) {
                    if (amount.toFloat() == 0.0f) {
                        val title = getString(R.string.title_invalid_amount)
                        val message = getString(R.string.message_invalid_amount)
                        popUpErrorTransaction(title, message)
                    } else if (amount.toFloat() > saldoPendiente) {
                        val title = getString(R.string.title_invalid_amount)
                        val message = getString(R.string.message_invalid_amount_3)
                        popUpErrorTransaction(title, message)
                    } else {
                        // The button is disabled so a second click cannot start another charge
                        // while this one runs; readerConnected enables it again after a failure, a
                        // cancel or a final status.
                        binding.continueBtn.disabled()
                        doTransaction()
                    }
                } else {
                    val title = getString(R.string.title_invalid_amount)
                    val message = getString(R.string.message_invalid_amount_2)
                    popUpErrorTransaction(title, message)
                }
            }
        }

        dismissLoaderDialog()
    }

    /**
     * The amount passed to CobroExitosoFragment is parsed again from the field, so the field must
     * still hold the charged value when the backend confirms.
     */
    override fun responsePatchDoTransaction(doTransaction: DoTransactionResponse) {
        openFragment(CobroExitosoFragment.newInstance(orderId,binding.editTextNumberDecimal.text.toString().replace("$", "").replace(",", "").toFloat()))

        dismissLoaderDialog()
    }

    /**
     * Reached after putFinishOrder, which is called when the pending balance is exactly zero.
     */
    override fun responseFinishOrder(alsuperResponse: AlSuperResponce) {
        showFinishDialogTPV()
    }

    /**
     * The backend says whether the terminal with the picked MAC address is active. If it is, the
     * reader connection starts and its result arrives in onDeviceConnected; if not, the
     * blocked-device popup is shown.
     */
    override fun responseActiveTpv(activeTpvResponse: ActiveTpvResponse) {


        dialogStatusTransaction?.dismiss()

        if (activeTpvResponse.data?.active == true) {

            macAddress?.let {
                mPosController?.connectDevice(it)
            }

        } else {

            val title = getString(R.string.device_blocked_title)
            val message = getString(R.string.device_blocked_message)

            popUpErrorTransaction(title, message)

        }

        dismissLoaderDialog()
    }

    override fun responseSuccess(response: ArrayList<OrderTpvModel>) {
    }

    override fun responseOrder(orders: List<OrderDetail>) {
    }

    /**
     * From here through onUpdatePasswordProcess the listener callbacks have empty bodies, so those
     * reader events are ignored.
     */
    override fun onRequestCVVAmex() {}
    override fun onReturnCancelTransactionResult(
        transaction: MPosTransaction?,
        error: MPosError?
    ) {
    }

    override fun onReturnCodiStatusTransaction(
        transaction: MPosCodiTransactionStatus?,
        error: MPosError?
    ) {
    }

    override fun onReturnCodiTransactionResult(
        transaction: MPosCodiRequestTransaction?,
        error: MPosError?
    ) {
    }

    override fun onReturnDCCInformationTransaction(
        dccTransaction: MPosDCCTransaction?,
        dccTransaction2: MPosDCCTransaction?
    ) {
    }

    override fun onReturnDeviceInfo(bundle: MPosBeanReader?) {}
    override fun onReturnEMVApplications(list: ArrayList<String>?) {}
    override fun onReturnFirmwareProcessResult(i: Int, processStatus: ProcessStatus?) {}
    override fun onReturnGetCheckinTransactions(
        list: ArrayList<MPosCheckinSearch>?,
        error: MPosError?
    ) {
    }

    override fun onReturnListTransactions(
        list: ArrayList<MPosTransaction>?,
        error: MPosError?
    ) {
    }

    override fun onReturnQPosProcessResult(qPOSProcess: MPosQPOSProcess?, status: Boolean) {}
    override fun onReturnSMSProcess(b: Boolean, error: MPosError?) {}
    override fun onReturnSingVoucherProcess(b: Boolean, error: MPosError?) {}
    override fun onReturnTransactionActions(
        transaction: MPosTransactionActions?,
        error: MPosError?
    ) {
    }

    override fun onReturnTransactionsCodi(
        list: ArrayList<MPosTransactionCodi>?,
        error: MPosError?
    ) {
    }

    override fun onReturnUrlPayment(str: String?, error: MPosError?) {}
    override fun onReturnUrlPaymentTransactions(str: String?, error: MPosError?) {}
    override fun onReturnVoucherProcess(b: Boolean, error: MPosError?) {}
    override fun onReturnWebOnlineQuery(list: ArrayList<MPosTransaction>?, error: MPosError?) {}
    override fun onUpdatePasswordProcess(b: Boolean, error: MPosError?) {}

    /**
     * The elvis branch runs only when bean is null; in that case the error description is shown if
     * there is one. A blocked user gets a message and isLogin stays unchanged.
     */
    override fun onDoLogin(bean: MPosLogin?, error: MPosError?) {
        bean?.let {
            if (it.isUserBlocked) {
                showError("Usuario bloqueado por MIT, contactar al administrador")
            } else {

                isLogin = true

            }
        } ?: error?.let {
            it.description?.let { it1 -> showError(it1) }
        }
    }

    /**
     * Every error first closes the status dialog and re-enables the button, so a failed charge
     * leaves the reader ready for another attempt. Each code is then routed to its own display,
     * and exceptions thrown while doing so are only printed.
     */
    override fun onMPosError(error: MPosError?) {

        try {

        dialogStatusTransaction?.dismiss()
        readerConnected()

        when {
            // Marks the device as needing configuration, which also suppresses the disconnect
            // popup, and offers the pairing screen through popUpDeviceStatus.
            error?.id == Constants.MPOS_E005 -> {
                isDeviceConfigure = true
                popUpDeviceStatus(error.description!!)
            }
            error?.id == Constants.MPOS_E004 -> {
                error?.let {
                    it.description?.let { it1 -> showError(it1) }
                }
            }
            error?.id == Constants.MPOS_E058 -> {
                error?.let {
                    it.description?.let { it1 -> showError(it1) }
                }
            }
            // These two codes get the auto-closing error popup with the warning title instead of
            // the plain message.
            error?.id == Constants.MPOS_E033 || error?.id == Constants.MPOS_E038 -> {
                popUpErrorTransaction(getString(R.string.warning), error!!.description)
            }
            else -> {
                error?.let {
                    it.description?.let { it1 -> showError(it1) }
                }
            }
        }

        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Records the status and shows the status label. A connection enables the continue button; a
     * disconnection disables it and, unless error MPOS_E005 was seen, offers a retry popup.
     */
    override fun onDeviceConnected(status: Boolean) {

        try {

        isConnected = status
        Log.d(TAG, status.toString())

        dismissLoaderDialog()
        binding.estatusTpv.visibility = View.VISIBLE

        if (status) {

            readerConnected()

        } else {

            readerDisconected()

            if (!isDeviceConfigure) {
                popUpDeviceDisconect()
            }
        }

        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Sets both the status label and the button text to the reader_connected string; also called
     * after cancelled, failed or finished transactions so the button can start a new charge.
     */
    private fun readerConnected(){

        binding.estatusTpv.text = getString(R.string.reader_connected)
        binding.continueBtn.text = getString(R.string.reader_connected)
        binding.continueBtn.enabled()

    }

    /**
     * Puts the button back to its continue label and disables it until the next successful
     * connection.
     */
    private fun readerDisconected(){

        binding.estatusTpv.text = getString(R.string.reader_disconected)
        binding.continueBtn.text = getString(R.string.continue_btn)
        binding.continueBtn.disabled()

    }

    /**
     * Registered in a property initializer so the launcher exists before the fragment is created;
     * a RESULT_OK lists the bonded devices, and any other result shows a toast.
     */
    private var requestBluetooth =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                mPosController?.getBondedDevices()
            } else {
                GeneralToast.showMessage("No tiene permiso bluetooth").show()
            }
        }

    /**
     * Launched from verifyDevices on Android 12 and later. The grants are only logged, and the
     * bonded-device listing runs whether or not they were given.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            permissions.entries.forEach {
                Log.d("test006", "${it.key} = ${it.value}")
            }

            Log.d("blueee", "Entra a request multiplr")
            mPosController?.getBondedDevices()

        }

    /**
     * Builds a non-cancelable picker of device names in list order, so the tapped index refers to
     * the same device in the list. With a null or empty list the dialog opens with no entries.
     */
    override fun onReturnBondedDevices(bundle: List<MPosBeanBondedDevices>?) {

        val context = context ?: return
        val levels = AlertDialog.Builder(context)


        levels.setCancelable(false)
        levels.setTitle(getString(R.string.select_reader))
        val arrayAdapter = ArrayAdapter<String>(context, android.R.layout.select_dialog_item)
        val size = bundle?.size ?: 0

        for (i in 0 until size) {
            arrayAdapter.add(bundle?.get(i)?.name)
        }

        levels.setAdapter(arrayAdapter) { dialog, which ->

            bundle?.let {
                // Storing the address before requestActiveTpv matters because that request and the
                // later connectDevice both read macAddress.
                bundle[which]?.let { device ->
                    macAddress = device.address
                    requestActiveTpv()
                }
            }

        }

        levels.show()
    }

    /**
     * Each status message from the reader replaces the previous status dialog; the old one is
     * dismissed only while the fragment is attached.
     */
    override fun onReturnStatusTransaction(didResponse: String?) {
        dialogStatusTransaction?.let {
            if (isAdded) {
                it.dismiss()
            }
        }

        didResponse?.let {
            popUpInfoDoTransaction(it)
        }

    }

    /**
     * Called once the card has been read. Accept asks for the merchants, whose answer arrives in
     * onReturnMerchants; Cancel stops the transaction, closes both dialogs and re-enables the
     * button.
     */
    override fun onReturnCardInformation(mPosCardInformation: MPosCardInformation?) {

        try {

            val context = context ?: return
            if (!isAdded) return
            val alertDialog = AlertDialog.Builder(context)

            alertDialog.setCancelable(false)
            alertDialog.setTitle(getString(R.string.app_name))
            alertDialog.setMessage("¿Confirmar transaccion?")
            alertDialog.setPositiveButton(
                "Aceptar"
            ) { dialog, whichButton ->
                mPosController?.getMerchants()
            }
            alertDialog.setNegativeButton(
                "Cancelar"
            ) { dialog, whichButton ->
                mPosController?.stopTransaction()
                dialog.dismiss()
                dialogStatusTransaction?.dismiss()
                readerConnected()
            }
            alertDialog.show()

        } catch (e: Exception) {

            e.printStackTrace()

        }

    }

    /**
     * Offers only the payment types whose merchant lists are non-empty, and pays directly when the
     * only option is a single cash merchant. Contado and "Meses sin intereses" open a merchant
     * list (type 1); "Meses con intereses" opens a term list (type 2).
     */
    override fun onReturnMerchants(
        arrayContado: java.util.ArrayList<MPosMerchant>?,
        arrayMSI: java.util.ArrayList<MPosMerchant>?,
        arrayMCI: java.util.ArrayList<MPosMerchant>?
    ) {



        val arrayAdapter = context?.let { ArrayAdapter<String>(it, android.R.layout.select_dialog_item) }


        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(context)


        alertDialog.setCancelable(false)

        when {
            (arrayContado?.size ?: 0) > 0 -> arrayAdapter?.add("Contado")

        }
        when {
            (arrayMSI?.size ?: 0) > 0 -> arrayAdapter?.add("Meses sin intereses")

        }
        when {
            (arrayMCI?.size ?: 0) > 0 -> arrayAdapter?.add("Meses con intereses")
        }
        // The direct path needs the other two lists to be non-null and empty. For example, one
        // cash merchant with arrayMSI null gives null == 0, which is false, so the picker opens
        // with only "Contado".
        if (arrayContado?.size == 1 && arrayMSI?.size == 0 && arrayMCI?.size == 0) {
            if (arrayContado[0].isHasCashBack) {
                mPosController?.sendPay(arrayContado[0].merchant)
            } else {
                mPosController?.sendPay(arrayContado[0].merchant)
            }
        } else {
            alertDialog.setTitle("Seleccione un método de pago")
            alertDialog.setAdapter(arrayAdapter) { dialog, which ->
                if (arrayAdapter?.getItem(which) == "Contado") {
                    arrayContado?.let { showMerchants(it, 1) }
                }
                if (arrayAdapter?.getItem(which) == "Meses sin intereses") {
                    arrayMSI?.let { showMerchants(it, 1) }
                }
                if (arrayAdapter?.getItem(which) == "Meses con intereses") {
                    arrayMCI?.let { showMerchants(it, 2) }
                }
            }
            alertDialog.show()
        }

    }

    /**
     * An approved result posts the charge to the backend. Any other result, including a null
     * transaction, shows an error popup and re-enables the button.
     */
    override fun onReturnTransactionResult(mPosTransaction: MPosTransaction?) {

        try {

        val isApproved = mPosTransaction?.response == MPosResponse.APPROVED
        val levels = AlertDialog.Builder(context)

        levels.setCancelable(false)
        levels.setTitle("Transacción terminada")
        dialogStatusTransaction?.let {
            it.dismiss()
        }


        if (isApproved) {

            // The amount comes from the field, while card type, folio and transaction id come from
            // the reader result; the backend answer arrives in responsePatchDoTransaction.
            val doTransaction = DoTransactionModel()
            doTransaction.amount = binding.editTextNumberDecimal.text.toString().replace("$", "").replace(",", "").toFloat()
            doTransaction.card_type = mPosTransaction?.ccType
            doTransaction.tx_id = mPosTransaction?.folio
            doTransaction.long_tx = mPosTransaction?.idMPosTransaction


            requestToPay(doTransaction)

        } else {

            var error = ""

            // Response codes "04", "05" and "06" get a fixed declined message. Any other code gets
            // one built from cdError, nbError and cdResponse, where a null value prints as "null",
            // so a null transaction yields " Código: null null null".
            if (mPosTransaction?.cdResponse == "04" || mPosTransaction?.cdResponse == "05" || mPosTransaction?.cdResponse == "06") {

                error = "Transacción declinada"

            } else {

                error = " Código: ${mPosTransaction?.cdError} ${mPosTransaction?.nbError} ${mPosTransaction?.cdResponse}"
            }

            Log.d("estatus_tra","Error de transacción")
            Log.d("estatus_tra_1",error)

            val title = "Error de transacción"
            val message = error

            popUpErrorTransaction(title, message)
            readerConnected()

        }

        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Starts the reader sale with the amount as a string with "$" and "," removed, a per-order
     * reference, the currency and the user. The inner elvis fires when user is null and the outer
     * one when currency is null; both show the same message. The reader then reports through the
     * status, card, merchant and result callbacks.
     */
    private fun doTransaction(){

        try {
            currency?.let { currency_-> user?.let {
                val amount = binding.editTextNumberDecimal.text.toString().replace("$", "").replace(",", "")
                val reference = getReference()
                mPosController?.doRetail(amount, reference, currency_, it)
            } ?: showError("No se pudo encontrar el usuario")
            } ?: showError("No se pudo encontrar el usuario")
        }catch (e: Exception){
            showError("Usuario bloqueado por MIT, contactar al administrador")
            e.printStackTrace()
        }
    }


    /**
     * The reference is the order id, a dash and the device's local time formatted as yyyy-MM-dd
     * HH:mm:ss, so for order 1234 it starts with "1234-". Two charges for the same order within
     * the same second get the same reference.
     */
    private fun getReference(): String {
        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = Date()
        val reference = "${orderId}-${df.format(date)}"
        return reference
    }

    /**
     * Retry repeats the whole device search, including the permission request on Android 12 and
     * later; Cancel only closes the dialog.
     */
    @SuppressLint("WrongConstant")
    private fun popUpDeviceDisconect(){
        context?.let {
            val dialog = MaterialDialog(it).customView(R.layout.dialog_contra_entrega_device_disconected)
                .cornerRadius(literalDp = 15.toFloat())
            dialog.cancelable(true)
            val titleMessage = dialog.findViewById<TextView>(R.id.titleMessage)
            val cancelBtn = dialog.findViewById<MaterialButton>(R.id.cancelBtn)
            val retryBtn = dialog.findViewById<MaterialButton>(R.id.retryBtn)
            val contentTerminalLl = dialog.findViewById<LinearLayout>(R.id.contentTerminalLl)

            retryBtn.setOnClickListener {
                verifyDevices()
                dialog.dismiss()
            }

            cancelBtn.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        }
    }


    /**
     * Shown for error MPOS_E005. Continue opens PairActivitty, and returning from it triggers
     * onResume, which runs the setup again.
     */
    @SuppressLint("WrongConstant")
    private fun popUpDeviceStatus(msj :String){
        context?.let {
            val dialog = MaterialDialog(it).customView(R.layout.dialog_success_device_pair).cornerRadius(
                literalDp = 15.toFloat()
            )
            val dialogTitle = dialog.findViewById<TextView>(R.id.titleMessage)
            val messageTv = dialog.findViewById<TextView>(R.id.messageTv)
            val icStauts = dialog.findViewById<ImageView>(R.id.icStauts)
            val btnDialogCancel = dialog.findViewById<MaterialButton>(R.id.cancelBtn)
            val continueBtn = dialog.findViewById<MaterialButton>(R.id.continueBtn)

            dialogTitle.visibility = View.GONE
            messageTv.text = msj
            continueBtn.text = getString(R.string.device_vinculado)
            icStauts.setImageResource(R.drawable.ic_close)

            continueBtn.setOnClickListener {
                val intent = Intent(context, PairActivitty::class.java)
                startActivity(intent)
                dialog.dismiss()
            }

            btnDialogCancel.setOnClickListener {
                dialog.dismiss()
            }

            dialog.cancelable(false)
            dialog.show()
        }
    }

    /**
     * The dialog is kept in dialogStatusTransaction so that later callbacks can dismiss it. The
     * message is compared as an exact string, trailing period included.
     */
    @SuppressLint("WrongConstant")
    private fun popUpInfoDoTransaction(message: String){

        context?.let {
            dialogStatusTransaction = MaterialDialog(it).customView(R.layout.dialog_contra_entrega).cornerRadius(
                literalDp = 15.toFloat()
            )
            val messageTv = dialogStatusTransaction?.findViewById<TextView>(R.id.pagoContraEntregaMensajeTv)
            val btnDialogCancel = dialogStatusTransaction?.findViewById<MaterialButton>(R.id.continueBtn)

            // Only the final messages show the close button and re-enable the reader button. Any
            // other message hides the button, so the dialog stays open until a later callback
            // dismisses it.
            when (message) {
                "Transacción terminada.",
                "Transacción aprobada, favor de retirar tarjeta." -> {
                    btnDialogCancel?.visibility = View.VISIBLE
                    readerConnected()
                }
                "Transacción cancelada." -> {
                    btnDialogCancel?.visibility = View.VISIBLE
                    readerConnected()
                }
                else -> {
                    btnDialogCancel?.visibility = View.GONE
                }
            }

            messageTv?.text = message
            btnDialogCancel?.setOnClickListener {
                dialogStatusTransaction?.dismiss()
            }

            dialogStatusTransaction?.cancelable(false)

            dialogStatusTransaction?.show()
        }
    }

    /**
     * Type 1 lists merchant names, and the tapped index selects the merchant to pay with. Type 2
     * lists the terms of the first merchant. Type 2 is reached only when arrayMCI has at least one
     * entry, because its label is added to the picker only then, so array[0] exists.
     */
    private fun showMerchants(array: ArrayList<MPosMerchant>, type: Int) {
        val arrayAdapter = context?.let { ArrayAdapter<String>(it, android.R.layout.select_dialog_item) }

        val levels = AlertDialog.Builder(context)

        levels.setCancelable(false)
        if (type == 1) {
            for (i in array.indices) {
                arrayAdapter?.add(array[i].name)
            }
        } else {
            for (i in array[0].plazosMCI.indices) {
                arrayAdapter?.add(array[0].plazosMCI[i])
            }
        }
        levels.setAdapter(arrayAdapter) { dialog, which ->
            if (type == 2) {
                // For MCI the list shows the terms of the first merchant, so "which" is a term index
                mPosController?.setMonthsToPay(array[0].plazosMCI[which])
                mPosController?.sendPay(array[0].merchant)
            } else {
                if (array[which].isHasCashBack) {
                    mPosController?.sendPay(array[which].merchant)
                } else {
                    mPosController?.sendPay(array[which].merchant)
                }
            }
        }
        levels.show()
    }

}
