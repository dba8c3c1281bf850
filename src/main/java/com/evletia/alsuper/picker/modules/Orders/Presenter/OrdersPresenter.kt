/*
 * Connects the picker's order, cart, substitute, ticket and call screens to the network managers:
 * the request methods mostly show a loader, call an OrderManager, ProductManager, ChatManager or
 * AccountManager endpoint with a callback, and pass the result to whichever screen was registered
 * through the setter methods. Screens must register themselves before they are used; lateinit
 * targets throw if a method reaches them unregistered, while nullable targets are skipped through
 * safe calls. Most failure handlers compare the error text with the unauthorized string resource,
 * call refreshToken on a host activity and then repeat the same request, and otherwise show a
 * toast or hand the text to a screen. State shared across calls is the cached order detail and
 * open dialog behind the preferences popup, a busy flag, the substitute list held in
 * ProductManager, and order and cart ids read from AccountManager preferences.
 */
package com.evletia.alsuper.picker.modules.Orders.Presenter

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.evletia.alsuper.commons.Extension.getActualDateEspDate
import com.evletia.alsuper.commons.Helper.UploadTask
import com.evletia.alsuper.modules.Barcode.FinishScanCallback
import com.evletia.alsuper.modules.ChatFirebase.Presenter.FirestoreSingleton
import com.evletia.alsuper.network.TPVManager
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.BaseContext
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.DialogLoaderFragment
import com.evletia.alsuper.picker.commons.GeneralToast
import com.evletia.alsuper.picker.commons.StatusProduct
import com.evletia.alsuper.picker.modules.Barcode.BarcodeActivity
import com.evletia.alsuper.picker.modules.Barcode.TicketCodeManuality
import com.evletia.alsuper.picker.modules.Cart.AddCartProductActivity
import com.evletia.alsuper.picker.modules.Cart.BarcodeScanProductActivity
import com.evletia.alsuper.picker.modules.Cart.DetailAddCartProductFragment
import com.evletia.alsuper.picker.modules.Orders.View.ConfirmFinishActivity
import com.evletia.alsuper.picker.modules.Orders.View.ConfirmedListFragment
import com.evletia.alsuper.picker.modules.Orders.View.DetailOrderFragment
import com.evletia.alsuper.picker.modules.Orders.View.DetailProductoActivity
import com.evletia.alsuper.picker.modules.Orders.View.FinishOrderFragment
import com.evletia.alsuper.picker.modules.Orders.View.LinkTicketFragment
import com.evletia.alsuper.picker.modules.Orders.View.ListPurchaseFragment
import com.evletia.alsuper.picker.modules.Orders.View.OrderProcessActivity
import com.evletia.alsuper.picker.modules.Orders.View.PendingListFragment
import com.evletia.alsuper.picker.modules.Orders.View.SustituteListFragment
import com.evletia.alsuper.picker.modules.Orders.View.SustituteProductFragment
import com.evletia.alsuper.picker.modules.Orders.View.TicketDetailFragment
import com.evletia.alsuper.picker.modules.Orders.View.ToConfirmListFragment
import com.evletia.alsuper.picker.modules.camera.CameraActivity
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.ChatManager
import com.evletia.alsuper.picker.network.OrderManager
import com.evletia.alsuper.picker.network.ProductManager
import com.evletia.alsuper.picker.network.models.MessageDTO
import com.evletia.alsuper.picker.network.models.OrderDetail
import com.evletia.alsuper.picker.network.models.PickerData
import com.evletia.alsuper.picker.network.models.Product
import com.evletia.alsuper.picker.network.models.ProductQuery
import com.evletia.alsuper.picker.network.models.ProductResponse
import com.evletia.alsuper.picker.network.models.RoomRequest
import com.evletia.alsuper.picker.network.models.cart.ProductListRequest
import com.evletia.alsuper.picker.network.models.cart.ProductRequest
import com.evletia.alsuper.shopper.network.models.chat.CallModel
import com.google.android.material.button.MaterialButton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date
import java.util.stream.Collectors

/**
 * The constructor's view is the host activity for most loaders, dialogs and refreshToken calls
 * below. A few success paths also cast it to DetailProductoActivity or ConfirmFinishActivity, so
 * which of those paths work depends on the concrete host passed in.
 */
class OrdersPresenter(val view: BaseActivity) {

    /**
     * The preferences dialog is kept between calls so that showPreferencesDialog can refuse to
     * open a second copy while this one is still showing.
     */
    private var dialog: Dialog? = null
    /**
     * Set by getOrderDetail on its first successful fetch and read by showPreferencesDialog. Once
     * it is set, later getOrderDetail calls skip the network and do not consult the id they are
     * given.
     */
    private var orderDetailAux: OrderDetail? = null
    /**
     * lateinit targets such as this one must be registered through their setter before any method
     * reaches them; reading one earlier throws UninitializedPropertyAccessException. Nullable
     * targets are instead skipped through safe calls.
     */
    private lateinit var orderProcessActivity: OrderProcessActivity
    private lateinit var confirmFinish: ConfirmFinishActivity
    private var detailFragment: DetailOrderFragment? = null
    internal var sustituteFragment: SustituteProductFragment? = null
    private lateinit var finishFragment: FinishOrderFragment
    private lateinit var ticketDetailFragment: TicketDetailFragment
    private var sustituteListFragment: SustituteListFragment? = null
    private var purchaseFragment: ListPurchaseFragment? = null
    /**
     * Besides receiving list results, whether this is non-null decides which success path
     * pickConfirmCartProduct takes, and whether sendCall with isFragment true shows any popup.
     */
    private var confirmedFragment: ConfirmedListFragment? = null
    private var toConfirmedFragment: ToConfirmListFragment? = null
    /**
     * Receives pending-product lists, product details and most product-level error texts, and is
     * the only target notified when deleteProduct succeeds.
     */
    internal var pendingFragment: PendingListFragment? = null
    private var cameraActivity: CameraActivity? = null
    private var detailActivity: DetailProductoActivity? = null
    internal lateinit var ticketFragment: LinkTicketFragment
    /**
     * Busy flag used only by getOrderDetail. While a detail request is in flight, further calls
     * return at once, and both callback branches reset it before the dialog or the error toast is
     * shown.
     */
    private var isLoading = false
    private var barcodeActivity: BarcodeActivity? = null
    internal lateinit var cartActivity: AddCartProductActivity
    /**
     * Notified after a successful scan confirmation, both in pickConfirmCartProduct when no
     * confirmed list is registered and in pickConfirmCartProductManuality.
     */
    private var finishScanCallback: FinishScanCallback? = null
    private var ticketCodeManuality: TicketCodeManuality? = null
    private var detailAddCartProductFragment: DetailAddCartProductFragment? = null
    private var scanAddProductActivity: BarcodeScanProductActivity? = null


    fun setFragment(detailFragment: DetailOrderFragment) {
        this.detailFragment = detailFragment
    }

    fun setCameraActivity(cameraActivity: CameraActivity) {
        this.cameraActivity = cameraActivity
    }

    fun setOrderProcessActivity(orderProcessActivity: OrderProcessActivity) {
        this.orderProcessActivity = orderProcessActivity
    }

    fun setSustituteListFragment(sustituteListFragment: SustituteListFragment) {
        this.sustituteListFragment = sustituteListFragment
    }

    fun setConfirmFinish(confirmFinish: ConfirmFinishActivity) {
        this.confirmFinish = confirmFinish
    }

    fun setTicketFragment(ticketFragment: LinkTicketFragment) {
        this.ticketFragment = ticketFragment
    }

    fun setTicketDetailFragment(ticketDetailFragment: TicketDetailFragment) {
        this.ticketDetailFragment = ticketDetailFragment
    }

    fun setFinishFragment(finishFragment: FinishOrderFragment) {
        this.finishFragment = finishFragment
    }

    fun setToConfirmedFragment(toConfirmedFragment: ToConfirmListFragment) {
        this.toConfirmedFragment = toConfirmedFragment
    }

    fun setConfirmedFragment(confirmedFragment: ConfirmedListFragment) {
        this.confirmedFragment = confirmedFragment
    }

    fun setListPurchaseFragment(purchaseFragment: ListPurchaseFragment) {
        this.purchaseFragment = purchaseFragment
    }

    fun setSustitutoFragment(sustituteFragment: SustituteProductFragment) {
        this.sustituteFragment = sustituteFragment
    }

    fun setAddCartFragment(cartActivity: AddCartProductActivity){
        this.cartActivity = cartActivity
    }

    fun setBarcodeActivity(barcodeActivity: BarcodeActivity){
        this.barcodeActivity = barcodeActivity
    }

    fun setTicketCodeManuality(ticketCodeManuality: TicketCodeManuality){
        this.ticketCodeManuality = ticketCodeManuality
    }

    fun setFinishScanCallback(callback: FinishScanCallback){
        this.finishScanCallback = callback
    }

    fun setDetailAddCartFragment(detailAddCartProductFragment: DetailAddCartProductFragment){
        this.detailAddCartProductFragment = detailAddCartProductFragment
    }

    fun setScanAddProductActivity(scanAddProductActivity: BarcodeScanProductActivity){
        this.scanAddProductActivity = scanAddProductActivity
    }

    /**
     * Shows the order preferences dialog and fetches the picker detail only when nothing is
     * cached. Example: a first call with id 10 sets isLoading, shows the loader and, on success,
     * caches data.data[0] and opens the dialog; a second call, whatever its id, goes straight to
     * showPreferencesDialog. After a failure nothing is cached, so the next call fetches again. An
     * unauthorized reply refreshes the token but does not repeat the request.
     */
    fun getOrderDetail(activity:OrderProcessActivity, id: Int) {
        if (isLoading) return

        if(orderDetailAux == null) {
            isLoading = true
            view.showDialog()
            OrderManager.getDetailOrderPicker(id) { data, error ->
                run {
                    if (data != null) {
                        view.dismissDialog()
                        isLoading = false
                        orderDetailAux = data.data[0]
                        showPreferencesDialog(activity)

                    } else {
                        view.dismissDialog()
                        isLoading = false
                        val errorText = error?.message ?: ""
                        if (errorText == BaseContext.context.getString(R.string.unauthorized)) {
                            view.refreshToken()
                        } else {
                            GeneralToast.showErrorMessage(activity.getString(R.string.load_preferences_error))?.show()
                        }
                    }
                }
            }
        }else{
            showPreferencesDialog(activity)
        }
    }


    /**
     * Builds a full-width dialog from dialog_order_preferences and fills it from orderDetailAux.
     * With no cached detail, each field falls back to its placeholder text, the switches stay
     * unchecked and the payment label reads online. Any exception thrown while building or showing
     * it is printed and swallowed.
     */
    fun showPreferencesDialog(activity: Activity) {

        try {

            // This check keeps repeated taps from stacking dialogs. A dismissed dialog reports
            // false here, so the next call builds a fresh one.
            if(dialog?.isShowing == true) return

            dialog = Dialog(activity)

            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.setContentView(R.layout.dialog_order_preferences)

            // takeIf turns both null and empty strings into null, so the elvis falls back to the
            // placeholder. For example, an extra_info of "" shows no_preferences.
            val notes = orderDetailAux?.client_preferences?.extra_info.takeIf { !it.isNullOrEmpty() } ?: activity.getString(R.string.no_preferences)
            val notesOrder = orderDetailAux?.notes.takeIf { !it.isNullOrEmpty() } ?: activity.getString(R.string.no_notes)

            val btnOk = dialog?.findViewById<MaterialButton>(R.id.btnContinue)
            val noOrder = dialog?.findViewById<TextView>(R.id.txtOrderNumber)
            val nameOrder = dialog?.findViewById<TextView>(R.id.tvNombrePedidoUsuario)
            val noteImportant = dialog?.findViewById<TextView>(R.id.txtNotes)
            val txtPreferencesInfo = dialog?.findViewById<TextView>(R.id.txtPreferencesInfo)
            val switchBolsa = dialog?.findViewById<SwitchCompat>(R.id.switchBags)
            val switchCalls = dialog?.findViewById<SwitchCompat>(R.id.switchCalls)
            val switchReplacement = dialog?.findViewById<SwitchCompat>(R.id.switchReplace)
            val switchDiscapacity = dialog?.findViewById<SwitchCompat>(R.id.switchDisability)
            val txtPaymentMethod = dialog?.findViewById<TextView>(R.id.txtPaymentMethod)
            val txtOrderType = dialog?.findViewById<TextView>(R.id.txtOrderType)
            val imgPickupOrder = dialog?.findViewById<ImageView>(R.id.imgPickupOrder)
            val imgDeliveryOrder = dialog?.findViewById<ImageView>(R.id.imgDeliveryOrder)

            // With no cached detail this reads "null", because toString on a null value returns
            // that text.
            noOrder?.text = orderDetailAux?.order_id.toString()
            nameOrder?.text = orderDetailAux?.client_data?.name
            noteImportant?.text = notesOrder

            // Only the exact type "PICKUP" shows the pickup icon, and any other value, including
            // null, shows the delivery icon. The label below is blank for anything but PICKUP and
            // DRIVER.
            val isPickup = orderDetailAux?.type == "PICKUP"
            imgPickupOrder?.visibility = if(isPickup) View.VISIBLE else View.GONE
            imgDeliveryOrder?.visibility = if(isPickup) View.GONE else View.VISIBLE
            txtOrderType?.text = if(orderDetailAux?.type == "PICKUP") "Pickup" else if(orderDetailAux?.type == "DRIVER") "A domicilio" else ""

            txtPreferencesInfo?.text = SpannableStringBuilder()
                .append(activity.getText(R.string.extra_info))
                .append(notes)

            // Each switch mirrors one client preference and stays unchecked when that preference,
            // or the whole detail, is missing.
            switchBolsa?.isChecked = orderDetailAux?.client_preferences?.delivery_without_bags ?: false
            switchCalls?.isChecked = orderDetailAux?.client_preferences?.receive_messages_calls ?: false
            switchReplacement?.isChecked = orderDetailAux?.client_preferences?.change_products ?: false
            switchDiscapacity?.isChecked = orderDetailAux?.client_preferences?.disability_physical_mental ?: false

            // The nullable equals extension returns false for a null card_type, so a missing type
            // shows the online label. Only the exact value "PAD" selects R.string.pad.
            txtPaymentMethod?.text = activity.getText( if(orderDetailAux?.card_type.equals("PAD"))  R.string.pad else R.string.online)

            btnOk?.setOnClickListener {
                dialog?.dismiss()
            }

            // These window settings run after setContentView. They make the dialog span the screen
            // width, size itself to its content and sit at the bottom, with a transparent window
            // background behind the layout.
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            dialog?.window?.setGravity(Gravity.BOTTOM)
            dialog?.show()
        } catch (e: Exception){ e.printStackTrace() }
    }

    /**
     * Converts the chosen substitutes into Product rows for the cart and then sends them. Each row
     * takes cart_id, takes the replaced item's id as item_id, uses regular_price as unit_price and
     * carries the same motive. An empty list still reaches sendSustituteProducts, whose stream
     * then completes at once and runs its success path.
     */
    fun addToConfirmedList(id: Int, cart_id: Int, list: List<ProductQuery>, itemToReplace: Int, product: Product,motive:String) {
        val items = ArrayList<Product>()
        list.forEach {
            val item = Product()
            item.cart_id = cart_id
            item.id = it.id
            item.unit_price = it.regular_price
            item.quantity = it.quantity
            item.category_name = it.category_name
            item.image_url = it.image_url
            item.name = it.name
            item.item_id = id
            item.variant = it.variant
            item.unit = it.unit
            item.motive = motive
            items.add(item)
        }

        // The assignment replaces the shared list rather than appending to it, so rows queued by
        // an earlier call that were never cleared are dropped.
        ProductManager.sustituteProductArrayList = items
        sendSustituteProducts(itemToReplace,product,motive)
    }

    /**
     * Asks ChatManager to create a chat room for the order. Success is ignored and only failures
     * are handled. Each unauthorized reply calls refreshToken and immediately repeats the request,
     * and nothing here counts those attempts; other errors go to detailFragment.
     */
    fun createRoom(id: Int) {
        val room = RoomRequest()
        room.orderId = id

        ChatManager.createRoom(room) { data, service ->
            if (data == null) {
                if (service?.message == BaseContext.context.getString(R.string.unauthorized)) {
                    view.refreshToken()
                    createRoom(id)
                } else {
                    detailFragment?.showError(service?.message ?: "")
                }
            }
        }
    }

    fun closeCamera() {
        cameraActivity?.cancelPhoto()
    }

    fun acceptPhoto() {
        cameraActivity?.acceptPhoto()
    }

    /**
     * Sends every queued substitute. Each Product goes through the completable built by
     * sendSustituteProductsMapper, and flatMapCompletable completes only once all of them have.
     * The list is copied with toList first, so clearing or replacing the shared list later does
     * not disturb the running stream. The first failure takes the error branch, which leaves the
     * shared list in place.
     */
    fun sendSustituteProducts(itemToReplace: Int, product: Product,motive:String) {
        view.showDialog()
        Observable.fromIterable(ProductManager.sustituteProductArrayList.toList())
            .flatMapCompletable { sendSustituteProductsMapper(itemToReplace,motive,this)(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Results arrive on the main thread, so the view calls here run on the UI
                    // thread. The cast below requires the host to be a DetailProductoActivity; any
                    // other host throws ClassCastException at that point, after the substitutes
                    // have already been sent.
                    view.dismissDialog()
                    (view as DetailProductoActivity).finishDetail()
                    ProductManager.sustituteProductArrayList.clear()

                    // The CART_ID preference must hold a numeric string; parseInt throws
                    // NumberFormatException otherwise.
                    sendSustituteMessage(Integer.parseInt(AccountManager.getPreferences(Constants.CART_ID).toString()))
                    // initSustitute receives the product being replaced, the same one the caller
                    // passed in.
                    view.initSustitute(product)
                },
                { t ->
                    view.dismissDialog()
                    GeneralToast.showErrorMessage(t.message ?: "")?.show()
                }
            )
    }

    /**
     * Stores the first delivery note under the "comments" preference, and only the first entry is
     * kept even when several come back. When the returned list is null or empty, the fixed
     * "Ninguna" text is stored instead.
     */
    fun getClientNotes(id: Int) {
        OrderManager.getDeliveryNotes(id) { data, error ->
            if (data != null) {
                if (!data.data.isNullOrEmpty()) {
                    AccountManager.setPreferences("comments", data.data[0].notes)
                } else {
                    AccountManager.setPreferences("comments", "Ninguna")
                }
            } else {
                val errorMessage = error?.message ?: ""
                if (errorMessage == BaseContext.context.getString(R.string.unauthorized)) {
                    view.refreshToken()
                    getClientNotes(id)
                } else {
                    detailFragment?.showError(errorMessage)
                }
            }
        }
    }

    /**
     * Requests the motive list. What is done with the result is decided by the callback from
     * getMotiveCallback, which receives isDelete, this presenter and itemId; itemId defaults to 0
     * when only the flag is passed.
     */
    fun getMotive(itemId: Int = 0,isDelete:Boolean) {

        ProductManager.getMotive(getMotiveCallback(isDelete,this,itemId))
    }

    /**
     * Deletes one cart item with the given motive. The loader is dismissed on every outcome,
     * including after an unauthorized reply, where the repeated call shows it again.
     */
    fun deleteProduct(itemId: Int, motive: String) {
        view.showDialog()
        ProductManager.deleteProduct(itemId, motive) { data, error ->
            run {
                if (data != null) {
                    pendingFragment?.deletedItem()
                    view.dismissDialog()
                } else {
                    val errorText = error?.message ?: ""
                    if (errorText == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                        deleteProduct(itemId, motive)
                    } else {
                        pendingFragment?.showError(errorText)
                    }
                    view.dismissDialog()
                }
            }
        }
    }

    /**
     * Searches by keyword and fills the substitute fragment's adapter. Failures produce no
     * message, and the result is dropped when no substitute fragment is registered.
     */
    fun findProducts(keyword: String) {
        ProductManager.getFindedProductosByCategory(keyword) { data, error ->
            run {
                if (data != null) {
                    if (sustituteFragment != null) {
                        sustituteFragment?.setAdapter(data.data.data)
                    }
                }
            }
        }
    }

    /**
     * The pending-confirmation request only serves as a check that the call succeeds; its response
     * is not used. On success, the original product, quantity, variant and grammage flag go to the
     * substitute fragment. If data arrives but no substitute fragment is registered, control
     * reaches the else branch, where an absent error gives empty text and nothing is shown.
     */
    fun addProduct(product: ProductResponse, quantity: Float, variant: String, isGrammage: Boolean) {
        ProductManager.getProductosPorConfirmar() { data, error ->
            run {
                if (data != null && sustituteFragment != null) {
                    sustituteFragment?.setSustituteItems(product, quantity, variant, isGrammage)
                } else {
                    val errorText = error?.message ?: ""
                    if (errorText.isNotEmpty()) {
                        if (errorText == BaseContext.context.getString(R.string.unauthorized)) {
                            view.refreshToken()
                            addProduct(product, quantity, variant, isGrammage)
                        } else {
                            GeneralToast.showErrorMessage(errorText)?.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps the items in one ProductListRequest and posts them. This needs cartActivity to be
     * registered, and it uses that activity rather than view for the loader and the token refresh.
     * On success the activity sends the products back before the loader closes; on failure the
     * loader closes after the toast or the repeated call.
     */
    fun addCartProducts(items: List<ProductRequest>){
        var cartProducts = ProductListRequest()
        cartProducts.items = items
        cartActivity.showDialog()
        ProductManager.addCartProducts(cartProducts){ data, error ->
            run {
                if (data != null) {
                    cartActivity.sendProductCartBack()
                cartActivity.dismissDialog()
                } else {
                    val errorText = error?.message ?: ""
                    if (errorText == BaseContext.context.getString(R.string.unauthorized)) {
                        cartActivity.refreshToken()
                        addCartProducts(items)
                    } else {
                        GeneralToast.showErrorMessage(error?.message ?: "")?.show()
                    }
                    cartActivity.dismissDialog()

                }
            }
        }

    }


    /**
     * Loads one product's detail for the substitute fragment, passing ismFinderAdapter and the id
     * through unchanged. Error text other than unauthorized goes to pendingFragment, not to the
     * substitute fragment.
     */
    fun getProductbyId(id: Int, ismFinderAdapter: Boolean = false) {
        ProductManager.getDetailProduct(id) { data, error ->
            run {
                if (data != null && sustituteFragment != null) {
                    sustituteFragment?.getDetailAddProduct(data.data, ismFinderAdapter, id)
                } else {
                    val errorText = error?.message ?: ""
                    if (errorText == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                        getProductbyId(id, ismFinderAdapter)
                    } else {
                        pendingFragment?.showError(errorText)
                    }
                }
            }
        }
    }

    /**
     * ticketFragment is lateinit, so this works only after setTicketFragment has been called.
     */
    fun getPhoto(file: File) {
        ticketFragment.onGetImageCamera(file)
    }

    /**
     * Runs the search only when the cart activity's fragment manager has not saved its state,
     * since showing a DialogFragment after that throws; otherwise the call does nothing.
     * dismissAllowingStateLoss lets the loader close even if the state is saved while the request
     * is in flight. There is no unauthorized retry here, and every error becomes a toast.
     */
    fun findCartProducts(keyword: String) {
        val dialog = DialogLoaderFragment()
        if (!cartActivity.supportFragmentManager.isStateSaved) {
            dialog.show(cartActivity.supportFragmentManager, "loadingDialog")
            ProductManager.getFindedProductos(keyword) { data, error ->
                run {
                    if (data != null) {
                        dialog.dismissAllowingStateLoss()

                        cartActivity.setFinderAdapter(data.data.data)
                    } else {
                        val errorText = error?.message ?: ""
                        GeneralToast.showErrorMessage(errorText)?.show()
                        dialog.dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    /**
     * show runs before the state check, so when the state is already saved it throws
     * IllegalStateException, which is caught below, and no request is made. Unlike
     * findCartProducts, this path retries after an unauthorized reply and closes the loader with
     * dismiss.
     */
    fun getCartProductbyId(id: Int) {
        val dialog = DialogLoaderFragment()
        try {
            dialog.show(cartActivity.supportFragmentManager, "loadingDialog")
            if (!cartActivity.supportFragmentManager.isStateSaved) {
                ProductManager.getDetailProduct(id) { data, error ->
                    run {
                        if (data != null) {
                            cartActivity.getDetailAddProduct(data.data)
                            dialog.dismiss()
                        } else {
                            val errorText = error?.message ?: ""
                            if (errorText == BaseContext.context.getString(R.string.unauthorized)) {
                                view.refreshToken()
                                getCartProductbyId(id)
                            } else {
                                GeneralToast.showErrorMessage(errorText)?.show()
                            }
                            dialog.dismiss()
                        }
                    }
                }
            } else {
                dialog.dismiss()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns a scanned code into one to three candidate codes, looks each one up, and passes all
     * results, together with the loader, to cartSustituteListObserver. A code shorter than four
     * characters makes substring throw; the exception is caught and no lookup runs.
     */
    fun getCartsustituteProductByCode(code:String){
        try{
            var dialog = DialogLoaderFragment()
            // The loader goes into the substitute fragment's child manager and is not shown when
            // that fragment is absent.
            sustituteFragment?.childFragmentManager?.let { dialog.show(it, "loadingDialog") }


            var finalCode: String
            var codigo = ArrayList<String>(0)
            // The first four characters choose the path: "2850123456789" gives "2850", and
            // "7501234" gives "7501".
            val validateCode = code.substring(0,4)

            // Example: "2850123456789" matches, its category stays "2850" and getProduct yields
            // "123", so finalCode is "2850123". Only the two padded forms, "2850123000000" and
            // "0000002850123", are tried; the raw code is not.
            if(validateStructureCode(validateCode)){

                val category = getCategoryCode(validateCode)
                Log.d("TAG_CODE", "category: $code")
                val product = getProduct(category, code)
                Log.d("TAG_CODE", "category: $category & code: $product")
                finalCode = category + product
            }else{
                // Codes that do not match are tried as scanned as well as padded. For example,
                // "7501234" gives "7501234", "7501234000000" and "0000007501234".
                codigo.add(code)
                finalCode = ""
            }


            // Candidate codes padded to EAN-13 length on either side
            val cerosIzquierda = if(finalCode == "") code.padStart(13,'0') else finalCode.padStart(13,'0')
            // padStart and padEnd leave strings of 13 or more characters unchanged. A full
            // 13-digit code that does not match therefore yields three identical strings, which
            // collapse to a single candidate below.
            val cerosDerecha = if(finalCode == "") code.padEnd(13,'0') else finalCode.padEnd(13,'0')

            codigo.add(cerosDerecha)
            codigo.add(cerosIzquierda)

            // Collecting into a set drops duplicates, so each distinct code is requested only
            // once. Neither the set nor flatMapMaybe keeps insertion order, so results can arrive
            // in any order.
            val distinctStrings = codigo
                .stream()
                .collect(Collectors.toSet())

            // Each candidate goes through cartSustituteMaybeFilter with work started on the io
            // scheduler. toList gathers whatever those emit into one list once the source
            // completes, and the observer receives it with the loader on the main thread.
            Observable.fromIterable(distinctStrings.toList())
                .flatMapMaybe { cartSustituteMaybeFilter(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .subscribe{
                    cartSustituteListObserver(dialog, this)(it)
                }
        }catch (e : StringIndexOutOfBoundsException){
            e.printStackTrace()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Looks up one EAN for the substitute flow. The loader appears only when a substitute fragment
     * is registered. Each unauthorized retry creates its own loader, and the current loader is
     * dismissed after the retry call.
     */
    fun getProductByEANSustitute(code: String){
        var dialog = DialogLoaderFragment()
        sustituteFragment?.let { dialog.show(it.childFragmentManager, "loadingDialog") }
        ProductManager.getProductByEAN(code){data,error ->
            run{
                if(data != null && sustituteFragment != null){
                    dialog.dismiss()
                    sustituteFragment?.getDetailAddProduct(data.data)
                } else {
                    val errorText = error?.message ?: ""
                    if(errorText == BaseContext.context.getString(R.string.unauthorized)){
                        view.refreshToken()
                        getProductByEANSustitute(code)
                    } else {
                        GeneralToast.showErrorMessage(errorText)?.show()
                    }
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Same lookup for the add-to-cart flow. The loader always goes to cartActivity's manager, so
     * cartActivity must be registered first, and the result goes to cartActivity rather than a
     * fragment.
     */
    fun getProductByEANAdd(code: String){
        var dialog = DialogLoaderFragment()
        dialog.show(cartActivity.supportFragmentManager, "loadingDialog")
        ProductManager.getProductByEAN(code){data,error ->
            run{
                if(data != null){
                    dialog.dismiss()
                    cartActivity.getDetailAddProduct(data.data)
                } else {
                    val errorText = error?.message ?: ""
                    if(errorText == BaseContext.context.getString(R.string.unauthorized)){
                        view.refreshToken()
                        getProductByEANAdd(code)
                    } else {
                        GeneralToast.showErrorMessage(errorText)?.show()
                    }
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Cart-side counterpart of getCartsustituteProductByCode. It builds the same candidate codes
     * in the same way, but results go through cartProductMaybeFilter and cartProductListObserver,
     * and the loader belongs to cartActivity.
     */
    fun getCartProductByCode(code: String){
        try{
            var dialog = DialogLoaderFragment()
            dialog.show(cartActivity.supportFragmentManager, "loadingDialog")

            var finalCode: String
            var codigo = ArrayList<String>(0)
            val validateCode = code.substring(0,4)

            // Example of the other branch: "2701234567890" matches on "270", getProduct yields
            // "1234", and finalCode "2701234" is padded to "2701234000000" and "0000002701234".
            if(validateStructureCode(validateCode)){

                val category = getCategoryCode(validateCode)
                Log.d("TAG_CODE", "category: $code")
                val product = getProduct(category, code)
                Log.d("TAG_CODE", "category: $category & code: $product")
                finalCode = category + product
            }else{
                codigo.add(code)
                finalCode = ""
            }


            // Candidate codes padded to EAN-13 length on either side
            val cerosIzquierda = if(finalCode == "") code.padStart(13,'0') else finalCode.padStart(13,'0')
            val cerosDerecha = if(finalCode == "") code.padEnd(13,'0') else finalCode.padEnd(13,'0')

            codigo.add(cerosDerecha)
            codigo.add(cerosIzquierda)

            val distinctStrings = codigo
                .stream()
                .collect(Collectors.toSet())

            Observable.fromIterable(distinctStrings.toList())
                .flatMapMaybe { cartProductMaybeFilter(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .subscribe{
                    cartProductListObserver(dialog, this)(it)
                }
        }catch (e : StringIndexOutOfBoundsException){
            e.printStackTrace()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    // Strips the category prefix and the embedded weight/price digits from a variable-weight barcode
    private fun getProduct(categoria : String, code : String) : String{
        // For any category other than "270" or "283", four leading characters are removed, then
        // characters 3 to 8 of what remains: "2850123456789" becomes "123456789" and then "123".
        // The other branch removes three characters, then characters 4 to 9: "2701234567890"
        // becomes "1234567890" and then "1234". removeRange throws when the code is too short for
        // either range, and the callers' catch absorbs it.
        if (categoria != "270" && categoria != "283"){
            return code.removeRange(0,4).toString().removeRange(3,9).toString()
        }else{
            return code.removeRange(0,3).toString().removeRange(4,10).toString()
        }
    }

    /**
     * Matches when any of the patterns appears anywhere in the four-character prefix, so "1270"
     * matches through "270" just as "2701" does.
     */
    private fun validateStructureCode(code: String) : Boolean {
        return  code.contains("2850") or code.contains("270") or code.contains("283") or code.contains("2800") or code.contains("2860")
    }

    /**
     * Only prefixes containing "270" are shortened, to "270". Every other prefix, "2830" or "2850"
     * for instance, is returned as all four characters and so takes getProduct's first branch.
     */
    private fun getCategoryCode(category: String) : String {
        return if (category.contains("270")) "270" else category
    }

    /**
     * Unlike most handlers here, this one reads the error text from error.data.error rather than
     * error.message. Any failure other than unauthorized, and a reply that arrives with no detail
     * fragment registered, show the generic load_orders_error message.
     */
    fun getPedido(id: Int) {
        OrderManager.getOrderById(id) { data, error ->
            run {
                if (data != null && detailFragment != null) {
                    detailFragment?.getPedidoDetail(data)
                } else {
                    val errorText = error?.data?.error ?: ""
                    if (errorText == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                        getPedido(id)
                    } else {
                        detailFragment?.errorMessage(BaseContext.context.getString(R.string.load_orders_error))
                    }
                }
            }
        }
    }

    /**
     * Fetches the e-ticket and hands it to ticketDetailFragment, which must be registered. Every
     * failure other than unauthorized shows the generic pos_error toast instead of the server's
     * text. Exceptions thrown while starting the request are swallowed silently.
     */
    fun getEticket(orderId: Int) {
        try {
            view.showDialog()
            OrderManager.getEticket(orderId) { data, error ->
                run {
                    if (data != null) {
                        ticketDetailFragment.preperaViewTicket(data.data.eticket)
                        view.dismissDialog()
                    } else {
                        val errorText = error?.message ?: ""
                        if (errorText == BaseContext.context.getString(R.string.unauthorized)) {
                            view.refreshToken()
                            getEticket(orderId)
                        } else {
                            GeneralToast.showErrorMessage(BaseContext.context.getString(R.string.pos_error))?.show()
                        }
                        view.dismissDialog()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * No loader is shown. Success gives a fixed confirmation toast, and failures other than
     * unauthorized give the generic pos_error toast.
     */
    fun simulatePOS(eticket : String) {
        OrderManager.simulatePOS(eticket) { data, error ->
            run {
                if (data != null) {
                    GeneralToast.showMessage("Punto de venta ejecutado exitosamente...").show()
                } else {
                    val errorText = error?.message ?: ""
                    if (errorText == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                        simulatePOS(eticket)
                    } else {
                        GeneralToast.showErrorMessage(BaseContext.context.getString(R.string.pos_error))?.show()
                    }
                }
            }
        }
    }

    /**
     * Chains two requests: after the order detail reaches detailFragment, getDetailOrderPicker
     * loads the picker detail for the same id, which needs orderProcessActivity to be registered.
     * Errors are read from error.data.error, so a missing data part leaves errorText null and the
     * generic message is shown.
     */
    fun getDetailOrder(id: Int) {
        OrderManager.getDetailOrder(id) { data, error ->
            run {
                if (data != null) {
                    detailFragment?.getDetailOrder(data.data)
                    getDetailOrderPicker(id)
                } else {
                    val errorText = error?.data?.error
                    if (errorText == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                        getDetailOrder(id)
                    } else {
                        detailFragment?.errorMessage(BaseContext.context.getString(R.string.load_orders_error))
                    }
                }
            }
        }
    }

    /**
     * Feeds the same response to both the order view and the client view of the process activity.
     * An unauthorized reply only refreshes the token; unlike most methods here, the request is not
     * repeated.
     */
    fun getDetailOrderPicker(id: Int) {
        OrderManager.getDetailOrderPicker(id) { data, error ->
            run {
                if (data != null) {
                    orderProcessActivity.getDetailOrderPicker(data)
                    orderProcessActivity.getDetailClient(data)
                } else {
                    val errorText = error?.message ?: ""
                    if (errorText == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                    } else {
                        GeneralToast.showErrorMessage(errorText)?.show()
                    }
                }
            }
        }
    }

    /**
     * Like getDetailOrderPicker, but delivers the client detail to the confirmed list. It also
     * refreshes the token without repeating the request.
     */
    fun getDetailOrderFragment(id: Int) {
        OrderManager.getDetailOrderPicker(id) { data, error ->
            run {
                if (data != null && confirmedFragment != null) {
                    confirmedFragment?.getDetailClient(data)
                } else {
                    val errorText = error?.message ?: ""
                    if (errorText == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                    } else {
                        GeneralToast.showErrorMessage(errorText)?.show()
                    }
                }
            }
        }
    }

    /**
     * Reloads the picker detail and passes it to confirmFinish.getTotalUpdated. confirmFinish is
     * lateinit and must be set first. Here the unauthorized case does repeat the request.
     */
    fun getFinishDetailOrder(id: Int) {
        OrderManager.getDetailOrderPicker(id) { data, error ->
            run {
                if (data != null) {
                    confirmFinish.getTotalUpdated(data)
                } else {
                    val errorText = error?.message ?: ""
                    if (errorText == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                        getFinishDetailOrder(id)
                    } else {
                        GeneralToast.showErrorMessage(errorText)?.show()
                    }
                }
            }
        }
    }

    fun setPendingFragment(pendingFragment: PendingListFragment) {
        this.pendingFragment = pendingFragment
    }

    /**
     * Loads the order's products for the given status and feeds the same response to both the
     * pending list and the purchase summary, either of which may be unregistered. Exceptions
     * thrown while starting the request are printed.
     */
    fun getProductosPendientes(id: Int, status: String) {
        try {
            view.showLoader()
            ProductManager.getProductosList(id, status) { data, error ->
                run {
                    if (data != null) {
                        pendingFragment?.setProductos(data)
                        purchaseFragment?.setPendings(data)
                        view.dismisLoader()
                        // These checks sit inside the data branch, so they run only when a body
                        // and an error arrive together. In that case not_found clears the lists
                        // that were just filled, and unauthorized starts a retry.
                        if (error?.message.equals(BaseContext.context.getString(R.string.not_found))) {
                            pendingFragment?.setProductos(null)
                            purchaseFragment?.setPendings(null)
                        } else if (error?.message == BaseContext.context.getString(R.string.unauthorized)) {
                            view.refreshToken()
                            getProductosPendientes(id, status)
                        }
                    }
                    // Any error, with or without data, ends by hiding the loader and clearing both
                    // lists. When data is null this block runs alone, so a plain failure never
                    // triggers a token refresh.
                    if (error != null) {
                        view.dismisLoader()
                        pendingFragment?.setProductos(null)
                        purchaseFragment?.setPendings(null)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads a product list for the confirmed fragment only. An error with null or empty text is
     * ignored. not_found empties the list, unauthorized retries, and any other text goes to the
     * fragment's own error display.
     */
    fun getProductosPendientesValidacion(id: Int, status: String) {
        ProductManager.getProductosList(id, status) { data, error ->
            run {
                if (data != null && confirmedFragment != null) {
                    confirmedFragment?.setProductos(data)
                } else {
                    val errorText = error?.message
                    if (!errorText.isNullOrEmpty()) {
                        if (error?.message.equals(BaseContext.context.getString(R.string.not_found))) {
                            confirmedFragment?.setProductos(null)
                        } else if (error?.message == BaseContext.context.getString(R.string.unauthorized)) {
                            view.refreshToken()
                            getProductosPendientesValidacion(id, status)
                        } else {
                            confirmedFragment?.showError(errorText)
                        }
                    }
                }
            }
        }
    }

    /**
     * Feeds products awaiting confirmation to both the to-confirm list and the purchase summary.
     * An error with null or empty text is ignored.
     */
    fun getListProductosPorConfirmar() {
        ProductManager.getProductosPorConfirmar() { data, error ->
            run {
                if (data != null) {
                    toConfirmedFragment?.getProductToConfirm(data)
                    purchaseFragment?.setToConfirms(data)
                } else {
                    val errorText = error?.message
                    if (!errorText.isNullOrEmpty()) {
                        if (error?.message.equals(BaseContext.context.getString(R.string.not_found))) {
                            // Both the to-confirm list and the purchase count are emptied.
                            if (toConfirmedFragment != null) {
                                toConfirmedFragment?.getProductToConfirm(null)
                            }
                            purchaseFragment?.setToConfirms(null)
                        } else if (error?.message == BaseContext.context.getString(R.string.unauthorized)) {
                            view.refreshToken()
                            getListProductosPorConfirmar()
                        } else {
                            // error cannot be null here, because errorText was read from it and
                            // found non-empty, so the non-null assertion holds.
                            GeneralToast.showErrorMessage(error!!.message)?.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Records acceptance of a substitute. On success it reports the result three ways, in this
     * order: a success toast, a chat message built from the product name, and the substitute's
     * status in Firestore set to CONFIRMED. Failures only close the loader and show the error;
     * this path has no unauthorized retry.
     */
    fun acceptSubstitude(orderId: String, idProduct: Int, idSubstitute: Int, isActivity: Boolean, nameProduct: String) {
        view.showLoader()
        ProductManager.putAccepSubstitute(orderId, idProduct, idSubstitute, { result ->
            run {
                view.dismisLoader()
                GeneralToast.showMessageSucces("$nameProduct ACEPTADO").show()
                sendMessageSubstitute("$nameProduct ACEPTADO", orderId)
                FirestoreSingleton.updateStatusSubstitute(orderId, idProduct, StatusProduct.CONFIRMED)
                // The list is requested again once the answer is recorded, so it reflects the change.
                getListProductosSustitutos(false)
            }
        },
            { error ->
                run {
                    view.dismisLoader()
                    GeneralToast.showErrorMessage(error?.message)?.show()
                }
            })
    }

    /**
     * Mirrors acceptSubstitude for a rejection. The texts say RECHAZADO, the status becomes
     * REJECTED, and the toast uses the plain style rather than the success style.
     */
    fun rejectedSubstitude(orderId: String, idProduct: Int, isActivity: Boolean, nameProduct: String) {
        view.showLoader()
        ProductManager.putRejectedSubstitute(orderId, idProduct, { result ->
            run {
                view.dismisLoader()
                GeneralToast.showMessage("$nameProduct RECHAZADO").show()
                sendMessageSubstitute("$nameProduct RECHAZADO", orderId)
                FirestoreSingleton.updateStatusSubstitute(orderId, idProduct, StatusProduct.REJECTED)
                // The list is requested again once the answer is recorded, so it reflects the change.
                getListProductosSustitutos(false)
            }
        },
            { error ->
                run {
                    view.dismisLoader()
                    GeneralToast.showErrorMessage(error?.message)?.show()
                }
            })
    }

    /**
     * Adds a substitute message from the picker to the order's messages subcollection under
     * chatsPrd. document() with no path generates a new id each time, so repeated calls add
     * separate messages. The write is not awaited, and its outcome is not checked before the
     * notification flag is set.
     */
    private fun sendMessageSubstitute(message: String, orderId: String) {
        val firebaseFirestore = FirestoreSingleton.instance
        val messageSend = MessageDTO()

        // Type and role are stored in lower case, as "substitute" and "picker".
        messageSend.message_type = "SUBSTITUTE".lowercase()
        messageSend.role = "PICKER".lowercase()
        messageSend.content = message
        messageSend.ts = getActualDateEspDate(Date())

        firebaseFirestore
            .collection("chatsPrd")
            .document(orderId)
            .collection("messages")
            .document()
            .set(messageSend)

        updateNotification(orderId)
    }

    /**
     * Sets client_notification to true on the order's chat document and passes a success to
     * updateNotificationSuccess. Firestore's update fails instead of creating the document when it
     * does not exist, so the flag is set only where the chat document is already present.
     */
    private fun updateNotification(orderId: String) {
        val firebaseFirestore = FirestoreSingleton.instance
        val updates = mutableMapOf<String, Any>()
        updates["client_notification"] = true

        firebaseFirestore.collection("chatsPrd").document(orderId)
            .update(updates)
            .addOnSuccessListener {
                updateNotificationSuccess(it)
            }
            .addOnFailureListener { exception ->
                // Failures are ignored
            }
    }

    /**
     * Loads products awaiting confirmation into the substitute list. When isActivity is true, no
     * loader is shown or dismissed. Otherwise the loader goes into the list fragment's child
     * manager and is skipped if that fragment is absent. The IllegalStateException catch covers
     * show failing on a manager that has already saved its state.
     */
    fun getListProductosSustitutos(isActivity: Boolean) {
        try {
            var dialog = DialogLoaderFragment()
            if (!isActivity) {
                sustituteListFragment?.childFragmentManager?.let { dialog.show(it, "loadingDialog") }
            }
            ProductManager.getProductosPorConfirmar() { data, error ->
                run {
                    if (data != null) {
                        if (!isActivity) {
                            dialog.dismiss()
                        }
                        sustituteListFragment?.fillProducts(data)
                    } else {
                        if (!isActivity) {
                            dialog.dismiss()
                        }
                        val errorText = error?.message
                        if (!errorText.isNullOrEmpty()) {
                            if (error?.message == BaseContext.context.getString(R.string.unauthorized)) {
                                view.refreshToken()
                                getListProductosSustitutos(isActivity)
                            } else {
                                GeneralToast.showErrorMessage(error!!.message)?.show()
                            }
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Feeds confirmed products to both the confirmed list and the purchase summary. not_found
     * clears both, an empty error text is ignored, and other failures become a toast.
     */
    fun getProductosConfirmados(id: Int, status: String) {
        ProductManager.getProductosList(id, status) { data, error ->
            run {
                if (data != null) {
                    confirmedFragment?.setConfirmItems(data)
                    purchaseFragment?.setConfirms(data)
                } else {
                    val errorText = error?.message
                    if (!errorText.isNullOrEmpty()) {
                        if (error?.message.equals(BaseContext.context.getString(R.string.not_found))) {
                            purchaseFragment?.setConfirms(null)

                            confirmedFragment?.setConfirmItems(null)
                        } else if (error?.message == BaseContext.context.getString(R.string.unauthorized)) {
                            view.refreshToken()
                            getProductosConfirmados(id, status)
                        } else {
                            GeneralToast.showErrorMessage(error?.message ?: "")?.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards a scanned product to the pending list's comment check, and does nothing when no
     * pending list is registered.
     */
    fun getProductScan(product: Product) {
        pendingFragment?.let {
            it.checkComment(product)
        }
    }

    fun getCameraScanner(product: Product) {
        pendingFragment?.goProductScan(product)
    }

    fun getProductoDetailById(product: Product, isSustituteChange: Boolean = false) {
        pendingFragment?.getProductoDetail(product, isSustituteChange)
    }

    /**
     * Loads a product and hands it to the pending list. The loader is dismissed on every outcome,
     * and error text other than unauthorized goes to the pending list.
     */
    fun getProductoById(id: Int) {
        view.showDialog()
        ProductManager.getDetailProduct(id) { data, error ->
            run {
                if (data != null) {
                    pendingFragment?.getProductoById(data.data)
                    view.dismissDialog()
                } else {
                    val errorText = error?.message ?: ""
                    if (errorText == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                        getProductoById(id)
                    } else {
                        pendingFragment?.showError(errorText)
                    }
                    view.dismissDialog()
                }
            }
        }
    }

    /**
     * Same flow as getProductoById, but the result is delivered through getProductScanById.
     */
    fun getProductoScanById(id: Int) {
        view.showDialog()
        ProductManager.getDetailProduct(id) { data, error ->
            run {
                if (data != null) {
                    pendingFragment?.getProductScanById(data.data)
                    view.dismissDialog()
                } else {
                    val errorText = error?.message ?: ""
                    if (errorText == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                        getProductoScanById(id)
                    } else {
                        pendingFragment?.showError(errorText)
                    }
                    view.dismissDialog()
                }
            }
        }
    }

    /**
     * Accepts the order and, on success, lets the process activity show the fragment passed in.
     * Failures fall into three cases: unauthorized retries; the internal_server_error text makes
     * the activity handle it and shows a fixed toast; anything else goes to detailFragment. The
     * loader is dismissed after each failure, including right after a retry has shown its own.
     */
    fun acceptPedido(id: Int, fragment: Fragment) {
        view.showDialog()

        OrderManager.acceptOrder(id) { data, error ->
            run {
                if (data != null) {
                    orderProcessActivity.setDetailFragment(fragment)
                    view.dismissDialog()
                } else {
                    val errorText = error?.message ?: ""
                    if (errorText == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                        acceptPedido(id, fragment)
                    } else if (errorText == BaseContext.context.getString(R.string.internal_server_error)) {
                        orderProcessActivity.internalServerError()
                        GeneralToast.showErrorMessage(BaseContext.context.getString(R.string.messa_error_internal_server))?.show()
                    } else {
                        detailFragment?.showError(errorText)
                    }
                    view.dismissDialog()
                }
            }
        }
    }

    /**
     * Only failures are handled; a successful send produces no feedback here.
     */
    fun sendMessage(message: String) {
        ChatManager.sendMessage(message) { data, error ->
            run {
                if (data == null) {
                    if (error?.message == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                        sendMessage(message)
                    } else {
                        GeneralToast.showErrorMessage(error?.message ?: "")?.show()
                    }
                }
            }
        }
    }

    /**
     * Notifies the chat that substitutes were sent. On success, the notification flag is set for
     * the order held in the ORDER_ID preference, which is read separately from the id argument
     * (sendSustituteProducts passes the CART_ID value), and ITEM_CART_ID is cleared to an empty
     * string.
     */
    fun sendSustituteMessage(id: Int) {
        ChatManager.sendSustituteMessage(id) { data, error ->
            run {
                val errorText = error?.message ?: ""
                if (data != null) {
                    updateNotification(AccountManager.getPreferences(Constants.ORDER_ID).toString())
                    AccountManager.setPreferences(Constants.ITEM_CART_ID,"")
                } else {
                    if (error?.message == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                        sendSustituteMessage(id)
                    } else {
                        GeneralToast.showErrorMessage(errorText)?.show()
                    }
                }
            }
        }
    }

    /**
     * Confirms a picked product and, on success, leaves the screen through onBackPressed on the
     * host, which must be a DetailProductoActivity. Unauthorized is detected by the literal
     * "Unauthorized" in the message instead of the string resource. A null message becomes the
     * text "null" through toString, so it never matches.
     */
    fun pickConfirmProduct(orderId: Int, data: PickerData) {
        view.showDialog()
        ProductManager.pickConfirmProduct(orderId, data) { response, error ->
            run {
                if (response != null) {
                    view.dismissDialog()
                    (view as DetailProductoActivity).onBackPressed()
                } else {
                    if (error?.message.toString().contains("Unauthorized")) {
                        view.refreshToken()
                        pickConfirmProduct(orderId, data)
                    } else {
                        GeneralToast.showErrorMessage(error?.message ?: "")?.show()
                    }
                    view.dismissDialog()
                }
            }
        }
    }

    /**
     * Same confirmation for the barcode flow, with the loader shown in barcodeActivity's manager
     * when that activity is registered. On success, a registered confirmedFragment decides the
     * outcome: with it, the product is reported back to pending and the confirmed list is
     * reloaded; without it, the barcode screen closes and finishScanCallback is notified.
     */
    fun pickConfirmCartProduct(orderId: Int, data: PickerData) {
        var dialog = DialogLoaderFragment()
        try{
            barcodeActivity?.let { dialog.show(it.supportFragmentManager, "loadingDialog") }
            ProductManager.pickConfirmProduct(orderId, data) { response, error ->
                run {
                    if (response != null) {
                        // isAdded guards the dismissal because the loader was never shown when
                        // barcodeActivity is null, and dismissAllowingStateLoss also tolerates a
                        // saved state.
                        if (dialog.isAdded) dialog.dismissAllowingStateLoss()
                        if (confirmedFragment != null) {
                            GeneralToast.showMessage("Producto devuelto a pendientes").show()
                            // The reload reuses getProductosConfirmados with the CONFIRMED status,
                            // so both the confirmed list and the purchase summary refresh. The
                            // order id is parsed from the ORDER_ID preference.
                            getProductosConfirmados(Integer.parseInt(AccountManager.getPreferences(Constants.ORDER_ID).toString()), Constants.CONFIRMED)
                        }else {
                            GeneralToast.showMessage("Producto escaneado correctamente").show()
                            barcodeActivity?.finish()

                            finishScanCallback?.let {
                                it.finishScan()
                            }
                        }
                    } else {
                        if (error?.message.toString().contains("Unauthorized")) {
                            view.refreshToken()
                            pickConfirmCartProduct(orderId, data)
                        } else {
                            GeneralToast.showErrorMessage(error?.message ?: "")?.show()
                        }
                        if (dialog.isAdded) dialog.dismissAllowingStateLoss()
                    }
                }
            }

        } catch (e:Exception){
            // Exceptions thrown while showing the loader or starting the request are only logged.
            Log.d("OrdersPresenter", "pickConfirmCartProduct: exception: $e")
        }
    }

    /**
     * Manual-entry variant of the barcode confirmation. It uses the host's loader instead of a
     * dialog fragment and, on success, notifies ticketCodeManuality and finishScanCallback when
     * each is registered.
     */
    fun pickConfirmCartProductManuality(orderId: Int, data: PickerData){
        try{
            view.showLoader()
            ProductManager.pickConfirmProduct(orderId,data){ response, error ->
            run{
                if(response != null){
                    view.dismisLoader()
                    GeneralToast.showMessage("Producto escaneado correctamente").show()
                    ticketCodeManuality?.finishScan()

                    finishScanCallback?.let {
                        it.finishScan()
                    }
                }else{
                    if (error?.message.toString().contains("Unauthorized")) {
                        view.refreshToken()
                        pickConfirmCartProductManuality(orderId, data)
                    } else {
                        GeneralToast.showErrorMessage(error?.message ?: "")?.show()
                    }
                    view.dismisLoader()
                }
            }
        }}catch (e:IllegalStateException){e.printStackTrace()}
    }

    /**
     * Starts picking for the order without any loader. Success is reported only when the purchase
     * fragment is registered.
     */
    fun initSurtido(id: Int) {
        OrderManager.initSurtido(id) { data, error ->
            run {
                if (data != null && purchaseFragment != null) {
                    purchaseFragment?.success()
                } else {
                    if (error?.message == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                        initSurtido(id)
                    } else {
                        GeneralToast.showErrorMessage(error?.message ?: "")?.show()
                    }
                }
            }
        }
    }

    /**
     * Ends picking. The loader is shown first and dismissed on every outcome, and success is
     * forwarded to the confirmed list when it is registered.
     */
    fun endSurtido(id: Int) {
        view.showDialog()
        OrderManager.endSurtido(id) { data, error ->
            run {
                if (data != null && confirmedFragment != null) {
                    view.dismissDialog()
                    confirmedFragment?.success()
                } else {
                    if (error?.message == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                        endSurtido(id)
                    } else {
                        GeneralToast.showErrorMessage(error?.message ?: "")?.show()
                    }
                    view.dismissDialog()
                }
            }
        }
    }

    /**
     * Starts the delivery step. finishFragment is lateinit and must be registered before a success
     * reply arrives.
     */
    fun initEntrega(id: Int) {
        view.showDialog()
        OrderManager.initEntrega(id) { data, error ->
            run {
                if (data != null) {
                    view.dismissDialog()
                    finishFragment.success()
                } else {
                    if (error?.message == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                        initEntrega(id)
                    } else {
                        GeneralToast.showErrorMessage(error?.message ?: "")?.show()
                    }
                    view.dismissDialog()
                }
            }
        }
    }

    /**
     * Uploads the ticket photo in two steps: the first request returns a signed URL, then
     * UploadTask sends the file to that URL as image/jpeg. The shopper status is switched to "on"
     * as soon as the first step succeeds, before the upload itself. A missing URL, a failed first
     * step and an upload exception each dismiss the loader. An unauthorized reply refreshes the
     * token without retrying.
     */
    fun sendTicketImage(image: File, orderId: Int) {
        view.showDialog()
        OrderManager.sendTicketImage(image, orderId) { data, error ->
            run {
                if (data != null) {
                    changeStatusShopper("on")
                    var signedUrl = data.data.signedUrl
                    if (!signedUrl.isNullOrEmpty()) {
                        UploadTask().setBannerToBucket(
                            signedUrl,
                            image,
                            "image/jpeg"
                        )
                            .thenAccept { result-> sendTicketImageResult(this)(result)}
                            .exceptionally {
                                // The exceptionally handler must return a value, hence the
                                // trailing null. When the upload fails, the ticket fragment's
                                // finishOrder is still called after the loader closes.
                                view.dismissDialog()
                                ticketFragment.finishOrder()
                                null
                            }
                    } else {
                        GeneralToast.showErrorMessage("No se regreso url S2")?.show()
                        view.dismissDialog()
                    }
                } else {
                    if (error?.message == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                    } else {
                        GeneralToast.showErrorMessage("No se logró subir el ticket")?.show()
                    }
                    view.dismissDialog()
                }
            }
        }
    }

    /**
     * Saves the status locally before asking the server, so the local "status" preference changes
     * even if the request fails. Only an unauthorized failure, read from error.data.error, is
     * acted on, by refreshing the token and retrying; other failures and successes produce no
     * feedback.
     */
    fun changeStatusShopper(status: String) {
        AccountManager.setPreferences("status", status)
        AccountManager.changeStatusShopper(status) { data, error ->
            run {
                if (data == null) {
                    if (error?.data?.error == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                        changeStatusShopper(status)
                    }
                }
            }
        }
    }

    /**
     * Posts a call request and shows a popup either on the confirmed list (isFragment true, and
     * only when it is registered) or on the process activity. Success shows the
     * message_warning_call text, a failure whose message equals TPVManager.ERROR_CALL shows
     * message_procces_call, and any other failure shows nothing. Exceptions are swallowed.
     */
    fun sendCall(callModel: CallModel, isFragment: Boolean) {
        try {
            ChatManager.postCall(callModel) { responce, error ->
                run {
                    var message = ""
                    if (responce != null) {
                        if (isFragment) {
                            if (confirmedFragment != null) {
                                message = confirmedFragment?.getString(R.string.message_warning_call) ?: ""
                                confirmedFragment?.popUpCall(message)
                            }
                        } else {
                            message = orderProcessActivity.getString(R.string.message_warning_call)
                            orderProcessActivity.popUpCall(message)
                        }
                    } else {
                        if (error?.message == TPVManager.ERROR_CALL) {
                            if (isFragment) {
                                if (confirmedFragment != null) {
                                    message = confirmedFragment?.getString(R.string.message_procces_call) ?: ""
                                    confirmedFragment?.popUpCall(message)
                                }
                            } else {
                                message = orderProcessActivity.getString(R.string.message_procces_call)
                                orderProcessActivity.popUpCall(message)
                            }
                        }
                    }
                }
            }
        }catch (e:Exception){}
    }

    /**
     * Same call flow, but the popups always appear on the finish confirmation screen, which must
     * be registered.
     */
    fun sendConfirmCall(callModel: CallModel, isFragment: Boolean) {
        ChatManager.postCall(callModel) { responce, error ->
            run {
                var message = ""
                if (responce != null) {
                    message = confirmFinish.getString(R.string.message_warning_call)
                    confirmFinish.popUpCall(message)
                } else {
                    if (error?.message == TPVManager.ERROR_CALL) {
                        message = confirmFinish.getString(R.string.message_procces_call)
                        confirmFinish.popUpCall(message)
                    }
                }
            }
        }
    }

    /**
     * The loader is dismissed here on both outcomes but is never shown by this method. On success,
     * ticketFragment must be registered to receive onSuccess.
     */
    fun initDelivering(order_id: Int) {
        OrderManager.initDelivering(order_id) { data, error ->
            run {
                if (data != null) {
                    view.dismissDialog()
                    ticketFragment.onSuccess()
                } else {
                    if (error?.message == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                        initDelivering(order_id)
                    } else {
                        GeneralToast.showErrorMessage(error?.message ?: "")?.show()
                    }
                    view.dismissDialog()
                }
            }
        }
    }

    /**
     * Success is acted on only when the host is a ConfirmFinishActivity; the safe cast makes any
     * other host ignore it. The loader is dismissed only on failure.
     */
    fun endEntrega(id: Int) {
        OrderManager.endEntrega(id) { data, error ->
            run {
                if (data != null) {
                    (view as? ConfirmFinishActivity)?.success()
                } else {
                    if (error?.message == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                        endEntrega(id)
                    } else {
                        GeneralToast.showErrorMessage(error?.message ?: "")?.show()
                    }
                    view.dismissDialog()
                }
            }
        }
    }

    /**
     * Advances the ticket screen only when the returned ticket is non-empty. An empty ticket and
     * any request failure give the same prompt, and no token refresh is attempted.
     */
    fun getCheckTicket(idPicker: Int) {
        view.showDialog()
        OrderManager.getCheckTicket(idPicker){data,error ->
            run{
                if(data != null){
                    if(!data.data.ticket.isNullOrEmpty()){
                        ticketDetailFragment.goStep()
                        view.dismissDialog()
                    } else {
                        GeneralToast.showErrorMessage("Ingresa el e-ticket a caja")?.show()
                        view.dismissDialog()
                    }
                }else {
                    GeneralToast.showErrorMessage("Ingresa el e-ticket a caja")?.show()
                    view.dismissDialog()
                }
            }
        }
    }

    /**
     * Returns the order to the picking step. The ticket screen's loader stays open across an
     * unauthorized retry, and it is closed after success or any other failure.
     */
    fun goBackToPicking(idOrder : Int) {
        OrderManager.patchGoBackPicker(idOrder) {data,error ->
            run {
                if(data != null){
                    ticketDetailFragment.dismissLoaderDialog()
                    ticketDetailFragment.backToPicking()
                } else {
                    if(error?.message == BaseContext.context.getString(R.string.unauthorized)){
                        view.refreshToken()
                        goBackToPicking(idOrder)
                    } else {
                        ticketDetailFragment.dismissLoaderDialog()
                        GeneralToast.showErrorMessage(error?.message ?: "")?.show()
                    }
                }
            }
        }
    }

}
