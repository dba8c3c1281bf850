package com.evletia.alsuper.picker.modules.Orders.Presenter

import android.util.Log
import com.evletia.alsuper.network.models.Motives.MotivesDTO
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseContext
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.DialogLoaderFragment
import com.evletia.alsuper.picker.commons.GeneralToast
import com.evletia.alsuper.picker.modules.Orders.View.DetailProductoActivity
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.ProductManager
import com.evletia.alsuper.picker.network.models.ErrorDTO
import com.evletia.alsuper.picker.network.models.Product
import com.evletia.alsuper.picker.network.models.ProductDataResponse
import com.evletia.alsuper.picker.network.models.ProductSustituteRequest
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeSource

/**
 * Callbacks and mappers that OrdersPresenter hands to ProductManager and RxJava.
 */

/**
 * Builds the request for one queued substitute of itemToReplace and returns its send.
 */
fun sendSustituteProductsMapper(itemToReplace: Int, motive: String, presenter: OrdersPresenter): (Product) -> Completable = { product ->
    val request = ProductSustituteRequest()
    request.cart_id = product.cart_id
    request.item_id = itemToReplace
    request.product_id = product.id
    request.quantity = product.quantity
    request.unit = product.unit
    request.variant = product.variant
    request.motive = motive
    ProductManager.sendSustituteProduct(request)
}

/**
 * Shows the motive sheet: on the pending list for a delete, otherwise on the product detail that
 * asked for a substitute.
 */
fun getMotiveCallback(isDelete: Boolean, presenter: OrdersPresenter, itemId: Int): (MotivesDTO?, ErrorDTO?) -> Unit = { data, error ->
    if (data != null) {
        val motives = data.data ?: listOf()
        if (isDelete) {
            presenter.pendingFragment?.motiveBottomSheet(motives, itemId, true)
        } else {
            (presenter.view as? DetailProductoActivity)?.motiveBottomSheet(motives, itemId, false)
        }
    } else {
        val errorText = error?.message ?: ""
        if (errorText == BaseContext.context.getString(R.string.unauthorized)) {
            presenter.view.refreshToken()
            presenter.getMotive(itemId, isDelete)
        } else {
            GeneralToast.showErrorMessage(errorText)?.show()
        }
    }
}

/**
 * One candidate code for the substitute scan. A code the server does not know ends empty instead
 * of failing, so the other candidates still reach the list.
 */
fun cartSustituteMaybeFilter(code: String): MaybeSource<ProductDataResponse> =
    findByCode(code)

/**
 * One candidate code for the add-to-cart scan, as cartSustituteMaybeFilter.
 */
fun cartProductMaybeFilter(code: String): MaybeSource<ProductDataResponse> =
    findByCode(code)

private fun findByCode(code: String): Maybe<ProductDataResponse> =
    ProductManager.getDetailProductByEan(code)
        .onErrorComplete()

/**
 * Closes the loader and opens the detail of the first product found for the scanned code.
 */
fun cartSustituteListObserver(dialog: DialogLoaderFragment, presenter: OrdersPresenter): (List<ProductDataResponse>) -> Unit =
    openFirstFound(dialog) { presenter.sustituteFragment?.getDetailAddProduct(it.data) }

/**
 * As cartSustituteListObserver, for the add-to-cart screen.
 */
fun cartProductListObserver(dialog: DialogLoaderFragment, presenter: OrdersPresenter): (List<ProductDataResponse>) -> Unit =
    openFirstFound(dialog) { presenter.cartActivity.getDetailAddProduct(it.data) }

private fun openFirstFound(dialog: DialogLoaderFragment, open: (ProductDataResponse) -> Unit): (List<ProductDataResponse>) -> Unit = { list ->
    dialog.dismissAllowingStateLoss()
    val found = list.firstOrNull()
    if (found != null) {
        open(found)
    } else {
        GeneralToast.showErrorMessage(BaseContext.context.getString(R.string.not_found_product))?.show()
    }
}

fun updateNotificationSuccess(result: Void?) {
    Log.d("OrdersPresenter", "client_notification updated")
}

/**
 * Runs on the upload thread once the ticket photo is stored (the HTTP status; failures go to
 * exceptionally): the delivery starts, and initDelivering closes the loader.
 */
fun sendTicketImageResult(presenter: OrdersPresenter): (Int) -> Unit = {
    presenter.view.runOnUiThread {
        val orderId = AccountManager.getPreferences(Constants.ORDER_ID)?.toIntOrNull() ?: 0
        presenter.initDelivering(orderId)
    }
}
