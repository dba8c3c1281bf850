/*
 * Presenter for the home screen and its tabs. Each public method starts one request through
 * AccountManager or OrderManager and sends the callback's result to the host activity or to one of
 * four fragments registered through the setters. Failures share one pattern: an error text equal
 * to the unauthorized string resource calls view.refreshToken(), and many methods then call
 * themselves again with the same arguments. Any other error goes to the relevant fragment or to a
 * toast. Methods that open the progress dialog close it on both the success and the failure
 * branch. Shared state lives in AccountManager preferences: the shopper id, the cached store list,
 * the current order id and the page-status flag.
 */
package com.evletia.alsuper.picker.modules.Home.Presenter

import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.BaseContext
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.GeneralToast
import com.evletia.alsuper.picker.commons.StatusOrder
import com.evletia.alsuper.picker.modules.Home.View.HistorialDetailOrderActivity
import com.evletia.alsuper.picker.modules.Home.View.HistorialOrdersFragment
import com.evletia.alsuper.picker.modules.Home.View.HomeActivity
import com.evletia.alsuper.picker.modules.Home.View.HomeFragment
import com.evletia.alsuper.picker.modules.Home.View.LegalFragment
import com.evletia.alsuper.picker.modules.Home.View.UserFragment
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.AlSuperConstants
import com.evletia.alsuper.picker.network.OrderManager
import com.evletia.alsuper.picker.network.models.AnalitycsShoppeResponse
import com.evletia.alsuper.picker.network.models.ErrorDTO
import com.evletia.alsuper.picker.network.models.ErrorService
import com.evletia.alsuper.picker.network.models.HistorialResponse
import com.evletia.alsuper.picker.network.models.MessageResponse
import com.evletia.alsuper.picker.network.models.MessageSendedResponse
import com.evletia.alsuper.picker.network.models.OrderDetailResponse
import com.evletia.alsuper.picker.network.models.PageStatusResponse
import com.evletia.alsuper.picker.network.models.ResponseCheckTicket
import com.evletia.alsuper.picker.network.models.UbicationResponse
import com.evletia.alsuper.picker.network.models.UserResponse
import com.evletia.alsuper.picker.network.models.ValidateAcces
import com.evletia.alsuper.picker.network.models.bono.BonoResponse
import com.evletia.alsuper.picker.network.models.guarantees.GuaranteeResponse
import com.evletia.alsuper.picker.network.models.legal.LegalResponse
import com.evletia.alsuper.picker.network.models.order.CreatedOrderResponse
import com.evletia.alsuper.picker.network.models.order.OrderSocketDetail
import com.evletia.alsuper.picker.network.models.order.PendingsOrderResponse
import com.evletia.alsuper.picker.network.models.stores.StoreDistanceData
import com.evletia.alsuper.picker.network.models.stores.StoreResponse
import com.evletia.alsuper.picker.network.models.userId.UserIdResponse
import com.google.gson.Gson

/**
 * The presenter holds the host activity plus one reference per fragment, and it is built before
 * those references are set. Several methods cast view to HomeActivity or
 * HistorialDetailOrderActivity, so they may only be called from that activity.
 */
class HomePresenter(val view: BaseActivity) : AlSuperConstants {
    /**
     * The four fragment fields are lateinit. A callback that reaches one before its setter has run
     * throws UninitializedPropertyAccessException, so each fragment must register itself before it
     * triggers a request.
     */
    private lateinit var fragment: HomeFragment
    private lateinit var historialOrdersFragment: HistorialOrdersFragment
    private lateinit var legalFragment: LegalFragment
    private lateinit var userFragment: UserFragment

    fun setHomeFragment(fragment: HomeFragment) {
        this.fragment = fragment
    }

    fun acceptPedido(order: OrderSocketDetail) {
        // The dialog is closed on both branches below, so it stays open for exactly one request.
        view.showDialog()
        OrderManager.acceptOrder(order.order_id) { getSingleResponse: UbicationResponse?, errorDTO: ErrorDTO? ->
            if (getSingleResponse != null) {
                // The fragment is given the original socket order, not the UbicationResponse,
                // which is only checked for non-null.
                fragment.initOrder(order)
                view.dismissDialog()
            } else {
                // This branch does not retry: after refreshToken the order is not accepted, and
                // the user has to try again.
                if (errorDTO?.message == BaseContext.context.getString(R.string.unauthorized)) {
                    view.refreshToken()
                } else {
                    GeneralToast.showErrorMessage(errorDTO?.message ?: "")?.show()
                }
                view.dismissDialog()
            }
        }
    }

    fun setUserOrdersFragment(historialOrdersFragment: HistorialOrdersFragment) {
        this.historialOrdersFragment = historialOrdersFragment
    }

    fun setUserFragment(userFragment: UserFragment) {
        this.userFragment = userFragment
    }

    fun setLegalFragment(legalFragment: LegalFragment) {
        this.legalFragment = legalFragment
    }

    /**
     * Marks the shopper "off" on the server before logging out, so logout() runs only after the
     * status change succeeds.
     */
    fun cerrarSesion() {
        AccountManager.changeStatusShopper("off") { message: MessageResponse?, errorDTO: ErrorService? ->
            if (message != null) {
                logout()
            } else {
                if (errorDTO?.data?.error == BaseContext.context.getString(R.string.unauthorized)) {
                    view.refreshToken()
                    // On unauthorized, the same call is repeated after refreshToken. It recurses
                    // again for as long as the server keeps returning the unauthorized text.
                    cerrarSesion()
                } else {
                    // A failure reported here leaves the session open and goes to the user
                    // fragment, not the home fragment.
                    userFragment.showError(errorDTO?.data?.error ?: "")
                }
            }
        }
    }

    fun logout() {
        AccountManager.logout { user: String?, errorDTO: ErrorDTO? ->
            if (user != null) {
                // Local data is cleared only after the server confirms the logout. The cast means
                // logout is only valid while view is a HomeActivity.
                AccountManager.clearAll()
                (view as HomeActivity).signOut()
            } else {
                if (errorDTO?.message == BaseContext.context.getString(R.string.unauthorized)) {
                    view.refreshToken()
                    logout()
                } else {
                    fragment.showError(errorDTO?.message ?: "")
                }
            }
        }
    }

    fun getPendingOrder(id: String) {
        AccountManager.getPendingOrders(id) { pendingOrder: PendingsOrderResponse?, errorDTO: ErrorDTO? ->
            if (pendingOrder != null) {
                // An order_id of 0 means there is no pending order, so nothing is loaded. Any
                // other id is loaded into the home fragment through getOrderByIdHome.
                if (pendingOrder.data.order_id != 0) {
                    getOrderByIdHome(pendingOrder.data.order_id)
                }
            } else {
                if (errorDTO?.message == BaseContext.context.getString(R.string.unauthorized)) {
                    view.refreshToken()
                    getPendingOrder(id)
                } else {
                    fragment.showError(errorDTO?.message ?: "")
                }
            }
        }
    }

    fun getPageStatus() {
        AccountManager.getPageStatus { getSingleResponse: PageStatusResponse?, errorDTO: ErrorDTO? ->
            if (getSingleResponse != null) {
                // A stored true flag, written by postPageStatus after a correct password, skips
                // the server status and always enables the view. Otherwise a status of false
                // disables the view and shows the returned banner. Errors are ignored here and the
                // view stays as it is.
                if (AccountManager.getIsPageStatusPreferences(Constants.IS_PAGE_STATUS) == false) {
                    if (getSingleResponse.data.status == false) {
                        (view as HomeActivity).disableView()
                        (view as HomeActivity).setDataPageStatusResponse(getSingleResponse.data.banner_url)
                    } else {
                        (view as HomeActivity).enableView()
                    }
                } else {
                    (view as HomeActivity).enableView()
                }
            }
        }
    }

    fun postPageStatus(password: ValidateAcces) {
        // The reply is matched against two exact strings. Any other text, or an error, changes
        // nothing and shows nothing.
        AccountManager.postPageStatus(password) { getSingleResponse: String, error: String? ->
            if (getSingleResponse == "Access granted") {
                (view as HomeActivity).enableView()
                // Persisting the flag makes later getPageStatus calls enable the view without
                // checking the server status.
                AccountManager.setIsPageStatusPreferences(Constants.IS_PAGE_STATUS, true)
            } else if (getSingleResponse == "Access denied") {
                GeneralToast.showErrorMessage("Acceso denegado")?.show()
            }
        }
    }

    fun getIdShopper() {
        // A cached non-zero id skips the user-id request. Otherwise the first picker_id returned
        // is cached under ID_SHOPPER and used, so later calls reuse it.
        if (AccountManager.getIntPreferences(Constants.ID_SHOPPER) != 0) {
            getHomeUserDetail(AccountManager.getIntPreferences(Constants.ID_SHOPPER) ?: 0)
        } else {
            AccountManager.getUserId { user: UserIdResponse?, errorDTO: ErrorDTO? ->
                if (user != null) {
                    // user.data[0] assumes the list is not empty. An empty list throws
                    // IndexOutOfBoundsException.
                    AccountManager.setPreferences(
                        Constants.ID_SHOPPER,
                        user.data[0].picker_id
                    )
                    getHomeUserDetail(user.data[0].picker_id)
                } else {
                    if (errorDTO?.message == BaseContext.context.getString(R.string.unauthorized)) {
                        view.refreshToken()
                        getIdShopper()
                    } else {
                        fragment.showError(errorDTO?.message ?: "")
                    }
                }
            }
        }
    }

    fun createNewOrder() {
        AccountManager.createNewOrder { order: CreatedOrderResponse?, errorDTO: ErrorDTO? ->
            if (order != null) {
                GeneralToast.showMessage("Orden creada exitosamente").show()
            } else {
                if (errorDTO?.message == BaseContext.context.getString(R.string.unauthorized)) {
                    // Creation is not retried after refreshToken, so one unauthorized reply loses
                    // the request.
                    view.refreshToken()
                } else {
                    fragment.showError(errorDTO?.message ?: "")
                }
            }
        }
    }

    fun getAnalitycs() {
        AccountManager.getAnalitycsShopper { analitycs: AnalitycsShoppeResponse?, errorDTO: ErrorDTO? ->
            if (analitycs != null) {
                userFragment.setAnalitycsShopper(analitycs)
            } else {
                if (errorDTO?.message == BaseContext.context.getString(R.string.unauthorized)) {
                    view.refreshToken()
                    getAnalitycs()
                } else {
                    // Any non-auth failure shows the fixed load_data_user_error text instead of
                    // the server message.
                    userFragment.getUserError(
                        BaseContext.context.getString(R.string.load_data_user_error)
                    )
                }
            }
        }
    }

    fun getUserDetail() {
        view.showDialog()
        // Reads the shopper id that getIdShopper caches, and falls back to 0 when none is stored.
        AccountManager.getUserDetail(
            AccountManager.getIntPreferences(Constants.ID_SHOPPER) ?: 0
        ) { user: UserResponse?, errorDTO: ErrorDTO? ->
            if (user != null) {
                // An empty or null data list only closes the dialog, so the fragment keeps its
                // previous contents.
                if (!user.data.isNullOrEmpty()) {
                    userFragment.setData(user.data[0])
                }
                view.dismissDialog()
            } else {
                if (errorDTO?.message == BaseContext.context.getString(R.string.unauthorized)) {
                    view.refreshToken()
                    getUserDetail()
                } else {
                    userFragment.getUserError(
                        BaseContext.context.getString(R.string.load_data_user_error)
                    )
                }
                view.dismissDialog()
            }
        }
    }

    /**
     * The query keys sent are "working-start-date" and "working-end-date", filled from dateInit
     * and dateFinish.
     */
    fun getHistoryUserDetail(dateInit: String, dateFinish: String) {
        view.showDialog()
        // The user id is passed separately from the date map. Only the two date keys go in this
        // map.
        val date = HashMap<String, String>()
        date["working-start-date"] = dateInit
        date["working-end-date"] = dateFinish
        AccountManager.getUserHistoryDetail(
            AccountManager.getIntPreferences(Constants.ID_SHOPPER) ?: 0,
            date
        ) { user: UserResponse?, errorDTO: ErrorDTO? ->
            if (user != null) {
                if (!user.data.isNullOrEmpty()) {
                    // Only the first user record is passed to the history fragment.
                    historialOrdersFragment.getUserHistoryData(user.data[0])
                }
                view.dismissDialog()
            } else {
                if (errorDTO?.message == BaseContext.context.getString(R.string.unauthorized)) {
                    view.refreshToken()
                    getHistoryUserDetail(dateInit, dateFinish)
                } else {
                    historialOrdersFragment.showError(errorDTO?.message ?: "")
                }
                view.dismissDialog()
            }
        }
    }

    fun getHomeUserDetail(id: Int) {
        view.showDialog()
        AccountManager.getUserDetail(id) { user: UserResponse?, errorDTO: ErrorDTO? ->
            if (user != null) {
                if (!user.data.isNullOrEmpty()) {
                    // Feeds the home fragment the first user record, which is the source of the
                    // profile image. getIdShopper calls this with either the cached or the freshly
                    // fetched id.
                    fragment.getImageUSer(user.data[0])
                }
                view.dismissDialog()
            } else {
                if (errorDTO?.message == BaseContext.context.getString(R.string.unauthorized)) {
                    view.refreshToken()
                    getHomeUserDetail(id)
                } else {
                    fragment.showError(errorDTO?.message ?: "")
                }
                view.dismissDialog()
            }
        }
    }

    fun sendStores(stores: List<StoreDistanceData>) {
        // Success is silent. Only a failure is reported, and an unauthorized reply is not retried.
        AccountManager.sendStores(stores) { sended: MessageSendedResponse?, errorDTO: ErrorDTO? ->
            if (sended == null) {
                if (errorDTO?.message == BaseContext.context.getString(R.string.unauthorized)) {
                    view.refreshToken()
                } else {
                    fragment.showError(errorDTO?.message ?: "")
                }
            }
        }
    }

    fun getStores(id: String) {
        AccountManager.getStores(id) { stores: StoreResponse?, errorDTO: ErrorDTO? ->
            if (stores != null) {
                // The cache is rewritten only when the store count changes. For example, a stored
                // STORE_SIZE of 12 with 12 stores returned writes nothing. With 13 returned, both
                // the size and the Gson JSON of the whole response are replaced.
                if (stores.data.size != AccountManager.getIntPreferences(Constants.STORE_SIZE)) {
                    val gson = Gson().toJson(stores)
                    // The size and JSON are written together, so the cached count matches the
                    // cached list after each update.
                    AccountManager.setPreferences(Constants.STORE_SIZE, stores.data.size)
                    AccountManager.setPreferences(Constants.STORES, gson)
                }
            } else {
                if (errorDTO?.message == BaseContext.context.getString(R.string.unauthorized)) {
                    view.refreshToken()
                } else {
                    GeneralToast.showErrorMessage("Error al obtener las tiendas alsuper")?.show()
                }
            }
        }
    }

    fun getHistorial() {
        view.showDialog()
        // Unlike getHistorialByDate, this sends no filters and does not retry after refreshToken.
        OrderManager.getHistorial { order: HistorialResponse?, errorDTO: ErrorDTO? ->
            if (order != null) {
                view.dismissDialog()
                historialOrdersFragment.setData(order.data)
            } else {
                if (errorDTO?.message == BaseContext.context.getString(R.string.unauthorized)) {
                    view.refreshToken()
                } else {
                    historialOrdersFragment.showError(errorDTO?.message ?: "")
                }
                view.dismissDialog()
            }
        }
    }


    fun getOrderByIdHome(id: Int) {
        OrderManager.getDetailOrderPicker(id) { order: OrderDetailResponse?, errorDTO: ErrorDTO? ->
            if (order != null) {
                // Orders whose first entry already has RECEIPT_UPLOADED status are dropped with no
                // message. Any other status stores the id as a string under ORDER_ID and shows the
                // order on the home fragment.
                if (order.data[0].status != StatusOrder.RECEIPT_UPLOADED) {
                    AccountManager.setPreferences(Constants.ORDER_ID, id.toString())
                    fragment.getOrderDetail(order)
                }
            } else {
                if (errorDTO?.message == BaseContext.context.getString(R.string.unauthorized)) {
                    view.refreshToken()
                    // This method is reached from getPendingOrder, so a retry here repeats only
                    // the detail request, not the pending lookup.
                    getOrderByIdHome(id)
                } else {
                    fragment.showError(errorDTO?.message ?: "")
                }
            }
        }
    }

    /**
     * Fetches the same order detail as getOrderByIdHome, but hands it to
     * HistorialDetailOrderActivity, with no status check and no ORDER_ID write.
     */
    fun getOrderByIdHistory(id: Int) {
        view.showDialog()
        OrderManager.getDetailOrderPicker(id) { order: OrderDetailResponse?, errorDTO: ErrorDTO? ->
            if (order != null) {
                (view as HistorialDetailOrderActivity).getOrderDetail(order)
                view.dismissDialog()
            } else {
                if (errorDTO?.message == BaseContext.context.getString(R.string.unauthorized)) {
                    view.refreshToken()
                    getOrderByIdHistory(id)
                } else {
                    GeneralToast.showErrorMessage(errorDTO?.message ?: "")?.show()
                }
                view.dismissDialog()
            }
        }
    }

    fun getHistorialByDate(dateInit: String, dateFinish: String) {
        view.showDialog()
        val date = HashMap<String, String>()
        // The query asks for completed orders of the cached shopper between dateInit and
        // dateFinish. The picker id is sent as text.
        date["date_end"] = dateFinish
        date["completed"] = "true"
        date["date_start"] = dateInit
        date["picker_id"] =
            AccountManager.getIntPreferences(Constants.ID_SHOPPER).toString()
        OrderManager.getHistorial(date) { historial: HistorialResponse?, errorDTO: ErrorDTO? ->
            if (historial != null) {
                // The result replaces the history list through the same setData call that
                // getHistorial uses.
                historialOrdersFragment.setData(historial.data)
                view.dismissDialog()
            } else {
                if (errorDTO?.message == BaseContext.context.getString(R.string.unauthorized)) {
                    view.refreshToken()
                    getHistorialByDate(dateInit, dateFinish)
                } else {
                    historialOrdersFragment.showError(errorDTO?.message ?: "")
                }
                view.dismissDialog()
            }
        }
    }

    fun getGarantias(date: String) {
        // The requested date is passed back together with the data, so the fragment knows which
        // day the guarantees belong to.
        OrderManager.getGarantias(date) { garantias: GuaranteeResponse?, errorDTO: ErrorDTO? ->
            if (garantias != null) {
                historialOrdersFragment.getGarantias(garantias.data, date)
            } else {
                if (errorDTO?.message == BaseContext.context.getString(R.string.unauthorized)) {
                    view.refreshToken()
                } else {
                    historialOrdersFragment.showError(errorDTO?.message ?: "")
                }
            }
        }
    }

    fun getBono(date: String) {
        // Bonuses are requested for the given date and the cached shopper id, or 0 if no id is
        // cached.
        OrderManager.getBonos(
            date,
            AccountManager.getIntPreferences(Constants.ID_SHOPPER) ?: 0
        ) { bono: BonoResponse?, errorDTO: ErrorDTO? ->
            if (bono != null) {
                historialOrdersFragment.getBono(bono)
            } else {
                if (errorDTO?.message == BaseContext.context.getString(R.string.unauthorized)) {
                    view.refreshToken()
                } else {
                    historialOrdersFragment.showError(errorDTO?.message ?: "")
                }
            }
        }
    }

    fun getLegals(type: String) {
        view.showDialog()
        // The type string is passed unchanged to the request, and the response goes whole to the
        // legal fragment.
        AccountManager.getLegals(type) { legals: LegalResponse?, errorDTO: ErrorDTO? ->
            if (legals != null) {
                legalFragment.getLegalsData(legals)
                view.dismissDialog()
            } else {
                if (errorDTO?.message == BaseContext.context.getString(R.string.unauthorized)) {
                    view.refreshToken()
                    getLegals(type)
                } else {
                    GeneralToast.showErrorMessage(errorDTO?.message ?: "")?.show()
                }
                view.dismissDialog()
            }
        }
    }

    fun changeStatusShopper(status: String) {
        view.showDialog()
        // The requested status is saved before the request, so the preference holds it even when
        // the server rejects the change.
        AccountManager.setPreferences("status", status)
        AccountManager.changeStatusShopper(status) { message: MessageResponse?, errorDTO: ErrorService? ->
            if (message != null) {
                view.dismissDialog()
            } else {
                if (errorDTO?.data?.error == BaseContext.context.getString(R.string.unauthorized)) {
                    view.refreshToken()
                    changeStatusShopper(status)
                } else {
                    // Only this exact server text resets the fragment's toggle to off and shows
                    // the out-of-hours dialog. Other errors just close the dialog.
                    if (errorDTO?.data?.error == "It is not work time, try again later.") {
                        fragment.changeStatusState(false, "off")
                        fragment.dialogOutTime()
                    }
                }
                view.dismissDialog()
            }
        }
    }

    fun getCheckTicket(idPicker: Int) {
        OrderManager.getCheckTicket(idPicker) { ticket: ResponseCheckTicket?, errorDTO: ErrorDTO? ->
            if (ticket != null) {
                ticket.data.ticket?.length
            }
        }
    }
}
