/*
 * Holds one OrdersPresenter for the whole process; reading it before any assignment throws, and
 * each assignment replaces the previous one.
 */
package com.evletia.alsuper.picker.commons

import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import kotlin.UninitializedPropertyAccessException

object SingletonPresenter {

    private var storedOrdersPresenter: OrdersPresenter? = null

    // Lanza una excepción si se lee antes de haber sido asignado
    var ordersPresenter: OrdersPresenter
        /**
         * JvmName keeps these accessors from clashing with the explicit
         * getOrdersPresenter/setOrdersPresenter below.
         */
        @JvmName("ordersPresenterProperty") get() {
            return storedOrdersPresenter
                ?: throw UninitializedPropertyAccessException("OrdersPresenter no ha sido inicializado")
        }
        @JvmName("ordersPresenterProperty") set(value) {
            storedOrdersPresenter = value
        }

    fun getOrdersPresenter(): OrdersPresenter = ordersPresenter

    fun setOrdersPresenter(presenter: OrdersPresenter) {
        ordersPresenter = presenter
    }
}
