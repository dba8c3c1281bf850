/*
 * Wraps the picker app's product, cart and substitute endpoints behind one singleton, so screens
 * can call a single method instead of building Retrofit requests themselves. Each method gets a
 * service client from the inherited RequestManager helpers and reads the session token, and where
 * needed the branch or cart id, from AccountManager preferences. It then either returns the RxJava
 * Completable or Maybe unchanged or enqueues the call. Enqueued calls report back through a Kotlin
 * callback, which gets the body on success or an ErrorDTO built from failRequest plus a message.
 * The token, branch id and cart id must already be stored for a request to carry real values; when
 * they are missing, the code falls back to an empty token or to id 0 rather than failing locally.
 */
package com.evletia.alsuper.picker.network

import com.evletia.alsuper.network.models.Motives.MotivesDTO
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.network.models.ErrorDTO
import com.evletia.alsuper.picker.network.models.MessageSendedResponse
import com.evletia.alsuper.picker.network.models.PickerData
import com.evletia.alsuper.picker.network.models.Product
import com.evletia.alsuper.picker.network.models.ProductDataResponse
import com.evletia.alsuper.picker.network.models.ProductSustituteRequest
import com.evletia.alsuper.picker.network.models.ProductoListResponse
import com.evletia.alsuper.picker.network.models.ProductoQueryDataResponse
import com.evletia.alsuper.picker.network.models.cart.ProductListRequest
import com.evletia.alsuper.picker.network.models.sustitutes.ToConfirmProductsResponse
import com.evletia.alsuper.picker.network.services.AlSuperProductsService

import io.reactivex.Completable
import io.reactivex.Maybe

import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Being an object, every caller shares one instance, and sustituteProductArrayList below lives for
 * as long as the process does.
 */
object ProductManager : RequestManager() {
    /**
     * This list is held on the singleton rather than per screen, so anything added here stays
     * visible to every caller until it is cleared or reassigned.
     */
    var sustituteProductArrayList: MutableList<Product> = arrayListOf()

    /**
     * Returns the service's Completable as is, so subscribing, threading and error handling are
     * left entirely to the caller.
     */
    fun sendSustituteProduct(sustituto: ProductSustituteRequest): Completable {
        val productClient = getProductoClient()
        // When no token has been saved, the request still goes out with an empty string in its
        // place instead of being stopped here.
        val token = AccountManager.getPreferences(Constants.TOKEN_USER) ?: ""
        return productClient.sendSubstituteProduct(
            token,
            sustituto
        )
    }


    fun getFindedProductos(
        keyword: String,
        responseFindedProducto: (ProductoQueryDataResponse?, ErrorDTO?) -> Unit
    ) {
        // The query is fixed to page "1" with limit "20", so a keyword search only returns the
        // first batch of matches and never asks for later pages.
        val params = HashMap<String, String>()
        params["page"] = "1"
        params["limit"] = "20"
        params["keyword"] = keyword
        // The "ecommerce" flag is always sent as the string "false", never taken from the caller.
        params["ecommerce"] = "false"

        val productClient = getProductoMSClient()
        val token = AccountManager.getPreferences(Constants.TOKEN_USER) ?: ""
        // The branch id can be null when the preference is absent, and the call below then sends 0
        // in its place.
        val branchId = AccountManager.getIntPreferences(Constants.BRANCH_ID)

        productClient.findProductos(token, branchId ?: 0, params).enqueue(
            object : Callback<ProductoQueryDataResponse> {
                // Transport-level failures, such as no connection or a timeout, arrive here; the
                // throwable's message is used when present, else the shared connection message.
                override fun onFailure(call: Call<ProductoQueryDataResponse>, t: Throwable) {
                    responseFindedProducto(
                        null,
                        ErrorDTO(
                            failRequest,
                            t.message ?: failRequestServerConnectioMessage
                        )
                    )
                }

                override fun onResponse(
                    call: Call<ProductoQueryDataResponse>,
                    response: Response<ProductoQueryDataResponse>
                ) {
                    // Requires both a 2xx status and a parsed body; a 2xx with an empty body is
                    // reported through the error path, so the callback never gets (null, null).
                    if (response.isSuccessful && response.body() != null) {
                        responseFindedProducto(response.body(), null)
                    } else {
                        // Neither argument is null here; response.message() is the HTTP reason
                        // phrase, which can be blank, for example on HTTP/2, in which case the
                        // ErrorDTO carries an empty message.
                        responseFindedProducto(
                            null,
                            ErrorDTO(
                                failRequest,
                                response.message() ?: failRequestServerConnectioMessage
                            )
                        )
                    }
                }

            }
        )
    }

    /**
     * Sends the same search parameters as getFindedProductos but also passes the stored category
     * id, so results are narrowed by whatever category was last saved in preferences.
     */
    fun getFindedProductosByCategory(
        keyword: String,
        responseFindedProducto: (ProductoQueryDataResponse?, ErrorDTO?) -> Unit
    ) {
        val params = HashMap<String, String>()
        params["page"] = "1"
        params["limit"] = "20"
        params["keyword"] = keyword
        params["ecommerce"] = "false"

        val productClient = getProductoMSClient()
        val token = AccountManager.getPreferences(Constants.TOKEN_USER) ?: ""
        val branchId = AccountManager.getIntPreferences(Constants.BRANCH_ID) ?: 0
        // Without a saved category the id becomes 0 and is still sent, so callers should store
        // CATEGORY_ID before calling if they want a real filter.
        val categoryId = AccountManager.getIntPreferences(Constants.CATEGORY_ID) ?: 0


        // This four-argument findProductos is a separate service method from the three-argument
        // one above, chosen by the extra categoryId argument.
        productClient.findProductos(token, branchId, params,categoryId).enqueue(
            object : Callback<ProductoQueryDataResponse> {
                override fun onFailure(call: Call<ProductoQueryDataResponse>, t: Throwable) {
                    responseFindedProducto(
                        null,
                        ErrorDTO(
                            failRequest,
                            t.message ?: failRequestServerConnectioMessage
                        )
                    )
                }

                override fun onResponse(
                    call: Call<ProductoQueryDataResponse>,
                    response: Response<ProductoQueryDataResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        responseFindedProducto(response.body(), null)
                    } else {
                        responseFindedProducto(
                            null,
                            ErrorDTO(
                                failRequest,
                                response.message() ?: failRequestServerConnectioMessage
                            )
                        )
                    }
                }

            }
        )
    }

    /**
     * Looks up one product by its numeric id within the stored branch and hands the
     * ProductDataResponse or an ErrorDTO to responseProducto.
     */
    fun getDetailProduct(
        id: Int,
        responseProducto: (ProductDataResponse?, ErrorDTO?) -> Unit
    ) {
        val productClient = getProductoClient()
        val token = AccountManager.getPreferences(Constants.TOKEN_USER) ?: ""
        val branchId = AccountManager.getIntPreferences(Constants.BRANCH_ID)
        // This is the Int overload of getProductDetail; getDetailProductByEan uses the String
        // overload with the same name.
        productClient.getProductDetail(token, id, branchId ?: 0).enqueue(
            object : Callback<ProductDataResponse> {
                override fun onFailure(call: Call<ProductDataResponse>, t: Throwable) {
                    responseProducto(
                        null,
                        ErrorDTO(
                            failRequest,
                            t.message ?: failRequestServerConnectioMessage
                        )
                    )
                }

                override fun onResponse(
                    call: Call<ProductDataResponse>,
                    response: Response<ProductDataResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        responseProducto(response.body(), null)
                    } else {
                        responseProducto(
                            null,
                            ErrorDTO(
                                failRequest,
                                response.message() ?: failRequestServerConnectioMessage
                            )
                        )
                    }
                }

            }
        )
    }

    /**
     * Fetches the products for the order or entity with this id, filtered by status; status is
     * passed through untouched, so its allowed values are set by the server.
     */
    fun getProductosList(
        id: Int,
        status: String,
        responseProductos: (ProductoListResponse?, ErrorDTO?) -> Unit
    ) {
        val productClient = getProductoClient()
        val token = AccountManager.getPreferences(Constants.TOKEN_USER) ?: ""
        // No branch id is sent here, unlike the search and detail calls above.
        productClient.getProductsOrder(token, id, status).enqueue(
            object : Callback<ProductoListResponse> {
                override fun onFailure(call: Call<ProductoListResponse>, t: Throwable) {
                    responseProductos(
                        null,
                        ErrorDTO(
                            failRequest,
                            t.message ?: failRequestServerConnectioMessage
                        )
                    )
                }

                override fun onResponse(
                    call: Call<ProductoListResponse>,
                    response: Response<ProductoListResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        responseProductos(response.body(), null)
                    } else {
                        responseProductos(
                            null,
                            ErrorDTO(
                                failRequest,
                                response.message() ?: failRequestServerConnectioMessage
                            )
                        )
                    }
                }
            }
        )
    }

    /**
     * Loads the substitute products awaiting confirmation for the cart whose id is stored under
     * CART_ID.
     */
    fun getProductosPorConfirmar(responseProductos: (ToConfirmProductsResponse?, ErrorDTO?) -> Unit) {
        // The stored cart id is a string: "42" becomes 42, a null or empty value becomes 0, and a
        // non-numeric value makes toInt throw NumberFormatException before any request is made.
        val cartId =
            if (!AccountManager.getPreferences(Constants.CART_ID).isNullOrEmpty()) {
                // The preference is read a second time here, so a change between the two reads
                // could still reach toInt.
                AccountManager.getPreferences(Constants.CART_ID)
                    ?.toInt() ?: 0
            } else 0
        val productClient = getProductoClient()
        val token = AccountManager.getPreferences(Constants.TOKEN_USER) ?: ""
        productClient.getProductosPorConfirmar(token, cartId).enqueue(
            object : Callback<ToConfirmProductsResponse> {
                override fun onFailure(call: Call<ToConfirmProductsResponse>, t: Throwable) {
                    responseProductos(
                        null,
                        ErrorDTO(
                            failRequest,
                            t.message ?: failRequestServerConnectioMessage
                        )
                    )
                }

                override fun onResponse(
                    call: Call<ToConfirmProductsResponse>,
                    response: Response<ToConfirmProductsResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        responseProductos(response.body(), null)
                    } else {
                        responseProductos(
                            null,
                            ErrorDTO(
                                failRequest,
                                response.message() ?: failRequestServerConnectioMessage
                            )
                        )
                    }
                }
            }
        )
    }

    /**
     * Returns a Maybe instead of using a callback; an empty or failed result reaches only the
     * subscriber, and nothing here maps it to an ErrorDTO.
     */
    fun getDetailProductByEan(code: String): Maybe<ProductDataResponse> {
        val productClient = getProductoClient()
        val token = AccountManager.getPreferences(Constants.TOKEN_USER) ?: ""
        val branchId = AccountManager.getIntPreferences(Constants.BRANCH_ID)
        // The String code picks the String overload of getProductDetail, unlike the Int id in
        // getDetailProduct.
        return productClient.getProductDetail(token, code, branchId ?: 0)
    }

    /**
     * Accepts idSubstitute in place of idProduct for the given order; the two callbacks split
     * success and failure instead of sharing one nullable pair.
     */
    fun putAccepSubstitute(
        orderId: String,
        idProduct: Int,
        idSubstitute: Int,
        onSucces: (String?) -> Unit,
        onFailure: (ErrorDTO?) -> Unit
    ) {
        val productClient = getProductoClient()
        val token = AccountManager.getPreferences(Constants.TOKEN_USER) ?: ""
        // The service takes the ids before the order id, which is a different order from this
        // method's own parameters, so keep the mapping in mind when editing either side.
        productClient.putAccepSubstitute(
            token,
            idProduct,
            idSubstitute,
            orderId
        ).enqueue(
            object : Callback<MessageSendedResponse> {
                override fun onFailure(call: Call<MessageSendedResponse>, t: Throwable) {
                    onFailure.invoke(
                        ErrorDTO(
                            failRequest,
                            t.message ?: failRequestServerConnectioMessage
                        )
                    )
                }

                override fun onResponse(
                    call: Call<MessageSendedResponse>,
                    response: Response<MessageSendedResponse>
                ) {
                    // Only the status is checked, so a 2xx with no body still counts as success,
                    // and onSucces gets the HTTP reason phrase rather than anything from the
                    // MessageSendedResponse body.
                    if (response.isSuccessful) {
                        onSucces.invoke(response.message())
                    } else {
                        onFailure.invoke(
                            ErrorDTO(
                                failRequest,
                                response.message() ?: failRequestServerConnectioMessage
                            )
                        )
                    }
                }
            }
        )
    }

    /**
     * Rejects the proposed substitute for idProduct in the given order; success and failure are
     * reported the same way as in putAccepSubstitute.
     */
    fun putRejectedSubstitute(
        orderId: String,
        idProduct: Int,
        onSucces: (String?) -> Unit,
        onFailure: (ErrorDTO?) -> Unit
    ) {
        val productClient = getProductoClient()
        val token = AccountManager.getPreferences(Constants.TOKEN_USER) ?: ""
        productClient.putRejectedSubstitute(
            token,
            idProduct,
            orderId
        ).enqueue(
            object : Callback<MessageSendedResponse> {
                override fun onFailure(call: Call<MessageSendedResponse>, t: Throwable) {
                    onFailure.invoke(
                        ErrorDTO(
                            failRequest,
                            t.message ?: failRequestServerConnectioMessage
                        )
                    )
                }

                override fun onResponse(
                    call: Call<MessageSendedResponse>,
                    response: Response<MessageSendedResponse>
                ) {
                    if (response.isSuccessful) {
                        // As with acceptance, the value passed on success is response.message(),
                        // which may be blank even when the call worked.
                        onSucces.invoke(response.message())
                    } else {
                        onFailure.invoke(
                            ErrorDTO(
                                failRequest,
                                response.message() ?: failRequestServerConnectioMessage
                            )
                        )
                    }
                }
            }
        )
    }

    /**
     * Callback-based EAN lookup against getProductDetailByEAN, a separate service method from the
     * one behind getDetailProductByEan, which returns a Maybe.
     */
    fun getProductByEAN(
        ean: String,
        responseProducto: (ProductDataResponse?, ErrorDTO?) -> Unit
    ) {
        val productClient = getProductoClient()
        val token = AccountManager.getPreferences(Constants.TOKEN_USER) ?: ""
        val branchId = AccountManager.getIntPreferences(Constants.BRANCH_ID)
        // The branch id comes before the EAN here, the reverse of the code-then-branch order in
        // getDetailProductByEan.
        productClient.getProductDetailByEAN(token, branchId ?: 0,ean).enqueue(
            object : Callback<ProductDataResponse> {
                override fun onFailure(call: Call<ProductDataResponse>, t: Throwable) {
                    responseProducto(
                        null,
                        ErrorDTO(
                            failRequest,
                            t.message ?: failRequestServerConnectioMessage
                        )
                    )
                }

                override fun onResponse(
                    call: Call<ProductDataResponse>,
                    response: Response<ProductDataResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        responseProducto(response.body(), null)
                    } else {
                        responseProducto(
                            null,
                            ErrorDTO(
                                failRequest,
                                response.message() ?: failRequestServerConnectioMessage
                            )
                        )
                    }
                }
            }
        )
    }

    /**
     * Sends the requested products to the stored cart; the callback gets the HTTP reason phrase on
     * success and an ErrorDTO otherwise.
     */
    fun addCartProducts(
        data: ProductListRequest,
        responseAddproduct: (String?, ErrorDTO?) -> Unit
    ) {
        val productClient = getProductoClient()
        val token = AccountManager.getPreferences(Constants.TOKEN_USER) ?: ""
        val cartId = AccountManager.getPreferences(Constants.CART_ID)

        // As in getProductosPorConfirmar, a missing or empty cart id falls back to 0.
        productClient.sendCartProducts(
            token,
            cartId?.takeIf { it.isNotEmpty() }?.toInt() ?: 0,
            data
        ).enqueue(
            object : Callback<MessageSendedResponse> {
                override fun onFailure(call: Call<MessageSendedResponse>, t: Throwable) {
                    responseAddproduct(
                        null,
                        ErrorDTO(
                            failRequest,
                            t.message ?: failRequestServerConnectioMessage
                        )
                    )
                }

                override fun onResponse(
                    call: Call<MessageSendedResponse>,
                    response: Response<MessageSendedResponse>
                ) {
                    // Success depends on the status alone, so a 2xx with no body still calls back
                    // with a message and a null error.
                    if (response.isSuccessful) {
                        responseAddproduct(response.message(), null)
                    } else {
                        responseAddproduct(
                            null,
                            ErrorDTO(
                                failRequest,
                                response.message() ?: failRequestServerConnectioMessage
                            )
                        )
                    }
                }
            }
        )
    }

    /**
     * Removes one cart item, sending the chosen motive string with the request so the server gets
     * a reason for the removal.
     */
    fun deleteProduct(
        itemId: Int,
        motive: String,
        responseDeleteItem: (String?, ErrorDTO?) -> Unit
    ) {
        val productClient = getProductoClient()
        val token = AccountManager.getPreferences(Constants.TOKEN_USER) ?: ""
        val cartId = AccountManager.getPreferences(Constants.CART_ID)

        // A missing or empty cart id becomes 0, but a stored non-numeric string makes toInt throw
        // before the delete is sent.
        productClient.deleteProduct(
            token,
            cartId?.takeIf { it.isNotEmpty() }?.toInt() ?: 0,
            itemId,
            motive
        ).enqueue(
            object : Callback<MessageSendedResponse> {
                override fun onFailure(call: Call<MessageSendedResponse>, t: Throwable) {
                    responseDeleteItem(
                        null,
                        ErrorDTO(
                            failRequest,
                            t.message ?: failRequestServerConnectioMessage
                        )
                    )
                }

                override fun onResponse(
                    call: Call<MessageSendedResponse>,
                    response: Response<MessageSendedResponse>
                ) {
                    if (response.isSuccessful) {
                        // The first argument is the HTTP reason phrase, not the server's
                        // MessageSendedResponse, so callers cannot read the response body from
                        // here.
                        responseDeleteItem(response.message(), null)
                    } else {
                        responseDeleteItem(
                            null,
                            ErrorDTO(
                                failRequest,
                                response.message() ?: failRequestServerConnectioMessage
                            )
                        )
                    }
                }
            }
        )
    }

    /**
     * Confirms a pick for the given order with the PickerData payload, and unlike the cart calls
     * above passes the parsed MessageSendedResponse to the callback.
     */
    fun pickConfirmProduct(
        orderId: Int,
        data: PickerData,
        responsePicking: (MessageSendedResponse?, ErrorDTO?) -> Unit
    ) {
        val productClient = getProductoClient()
        val token = AccountManager.getPreferences(Constants.TOKEN_USER) ?: ""

        productClient.pickProduct(
            token,
            orderId,
            data
        ).enqueue(
            object : Callback<MessageSendedResponse> {
                override fun onFailure(call: Call<MessageSendedResponse>, t: Throwable) {
                    responsePicking(
                        null,
                        ErrorDTO(
                            failRequest,
                            t.message ?: failRequestServerConnectioMessage
                        )
                    )
                }

                override fun onResponse(
                    call: Call<MessageSendedResponse>,
                    response: Response<MessageSendedResponse>
                ) {
                    // The body is required here, so a 2xx without one ends up as an ErrorDTO
                    // rather than a null success.
                    if (response.isSuccessful && response.body() != null) {
                        responsePicking(response.body(), null)
                    } else {
                        responsePicking(
                            null,
                            ErrorDTO(
                                failRequest,
                                response.message() ?: failRequestServerConnectioMessage
                            )
                        )
                    }
                }
            }
        )
    }

    /**
     * Fetches the list of motives; callers can offer these as reasons when deleting a product with
     * deleteProduct.
     */
    fun getMotive(responseDeleteItem: (MotivesDTO?, ErrorDTO?) -> Unit) {
        // getMotive() with no arguments resolves to a different, zero-parameter function, not a
        // recursive call to this one, and the client it returns supplies getMotives.
        val productClient = getMotive()
        val token = AccountManager.getPreferences(Constants.TOKEN_USER) ?: ""


        productClient.getMotives(
            token
        ).enqueue(
            object : Callback<MotivesDTO> {
                override fun onFailure(call: Call<MotivesDTO>, t: Throwable) {
                    responseDeleteItem(
                        null,
                        ErrorDTO(
                            failRequest,
                            t.message ?: failRequestServerConnectioMessage
                        )
                    )
                }

                override fun onResponse(
                    call: Call<MotivesDTO>,
                    response: Response<MotivesDTO>
                ) {
                    // Like the other body-returning calls, success needs both a 2xx status and a
                    // non-null MotivesDTO, so the callback gets exactly one non-null argument.
                    if (response.isSuccessful && response.body() != null) {
                        responseDeleteItem(response.body(), null)
                    } else {
                        responseDeleteItem(
                            null,
                            ErrorDTO(
                                failRequest,
                                response.message() ?: failRequestServerConnectioMessage
                            )
                        )
                    }
                }
            }
        )
    }
}
