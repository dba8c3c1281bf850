/*
 * Declares the Retrofit endpoints for product search and detail, the products of an order, cart
 * items, substitute proposals and their answers, picking and the list of deletion motives. Each
 * method only describes an HTTP request, and Retrofit builds the implementation. Most return a
 * Call, which sends nothing until it is enqueued or executed. sendSubstituteProduct returns a
 * Completable and the code lookup returns a Maybe; these two need the RxJava2 call adapter of the
 * client. Two names are overloaded: findProductos with or without a category_id query, and
 * getProductDetail by numeric id or by scanned code.
 */
package com.evletia.alsuper.picker.network.services

import com.evletia.alsuper.network.models.Motives.MotivesDTO
import com.evletia.alsuper.picker.network.models.MessageSendedResponse
import com.evletia.alsuper.picker.network.models.PickerData
import com.evletia.alsuper.picker.network.models.ProductDataResponse
import com.evletia.alsuper.picker.network.models.ProductSustituteRequest
import com.evletia.alsuper.picker.network.models.ProductoListResponse
import com.evletia.alsuper.picker.network.models.ProductoQueryDataResponse
import com.evletia.alsuper.picker.network.models.cart.ProductListRequest
import com.evletia.alsuper.picker.network.models.sustitutes.ToConfirmProductsResponse
import io.reactivex.Completable
import io.reactivex.Maybe
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Product, cart, substitute and picking requests of ProductManager. These take the stored token
 * as it is, without "Bearer ".
 */
interface AlSuperProductsService {

    /**
     * Posts a substitute proposal and reports only success or failure, since a Completable carries
     * no body.
     */
    @POST("products/substitutes")
    fun sendSubstituteProduct(
        @Header("Authorization") token: String,
        @Body substitute: ProductSustituteRequest
    ): Completable

    /**
     * The map carries page, limit, keyword and ecommerce.
     */
    @GET("products/branch/{branch_id}/search")
    fun findProductos(
        @Header("Authorization") token: String,
        @Path("branch_id") branchId: Int,
        @QueryMap params: Map<String, String>
    ): Call<ProductoQueryDataResponse>

    /**
     * Runs the same search as the method above but adds a category_id query, so results come from
     * one category only; the map keys are the same.
     */
    @GET("products/branch/{branch_id}/search")
    fun findProductos(
        @Header("Authorization") token: String,
        @Path("branch_id") branchId: Int,
        @QueryMap params: Map<String, String>,
        @Query("category_id") categoryId: Int
    ): Call<ProductoQueryDataResponse>

    /**
     * Looks up a product by its numeric id within a branch. It returns a Call, unlike the Maybe of
     * the code lookup below.
     */
    @GET("products/{id}/branch/{branch_id}")
    fun getProductDetail(
        @Header("Authorization") token: String,
        @Path("id") id: Int,
        @Path("branch_id") branchId: Int
    ): Call<ProductDataResponse>

    /**
     * By a scanned code (EAN or variable-weight code); empty when nothing matches.
     */
    @GET("products/code/{code}/branch/{branch_id}")
    fun getProductDetail(
        @Header("Authorization") token: String,
        @Path("code") code: String,
        @Path("branch_id") branchId: Int
    ): Maybe<ProductDataResponse>

    /**
     * Arguments come branch first, the reverse of the path order; the annotation names decide
     * where each value goes.
     */
    @GET("products/ean/{ean}/branch/{branch_id}")
    fun getProductDetailByEAN(
        @Header("Authorization") token: String,
        @Path("branch_id") branchId: Int,
        @Path("ean") ean: String
    ): Call<ProductDataResponse>

    /**
     * status is PENDING or CONFIRMED.
     */
    @GET("orders/{order_id}/products")
    fun getProductsOrder(
        @Header("Authorization") token: String,
        @Path("order_id") orderId: Int,
        @Query("status") status: String
    ): Call<ProductoListResponse>

    /**
     * Lists the cart products whose substitutes wait for the client's answer. The data of the
     * reply is nullable and defaults to null.
     */
    @GET("carts/{cart_id}/substitutes")
    fun getProductosPorConfirmar(
        @Header("Authorization") token: String,
        @Path("cart_id") cartId: Int
    ): Call<ToConfirmProductsResponse>

    /**
     * Accepts one offered substitute for a cart item. order_id is a String query, so callers
     * holding an Int order id must convert it.
     */
    @PUT("substitutes/{item_id}/accept/{substitute_id}")
    fun putAccepSubstitute(
        @Header("Authorization") token: String,
        @Path("item_id") idProduct: Int,
        @Path("substitute_id") idSubstitute: Int,
        @Query("order_id") orderId: String
    ): Call<MessageSendedResponse>

    /**
     * Rejects the substitutes of an item. Unlike accept, it sends no substitute id.
     */
    @PUT("substitutes/{item_id}/reject")
    fun putRejectedSubstitute(
        @Header("Authorization") token: String,
        @Path("item_id") idProduct: Int,
        @Query("order_id") orderId: String
    ): Call<MessageSendedResponse>

    /**
     * Adds the products of the request body to the cart, which is addressed by cart id.
     */
    @POST("carts/{cart_id}/items")
    fun sendCartProducts(
        @Header("Authorization") token: String,
        @Path("cart_id") cartId: Int,
        @Body products: ProductListRequest
    ): Call<MessageSendedResponse>

    /**
     * Removes one item from the cart and sends the reason as the motive query.
     */
    @DELETE("carts/{cart_id}/items/{item_id}")
    fun deleteProduct(
        @Header("Authorization") token: String,
        @Path("cart_id") cartId: Int,
        @Path("item_id") itemId: Int,
        @Query("motive") motive: String
    ): Call<MessageSendedResponse>

    /**
     * Records picked items against the order id, whereas the cart calls above use the cart id.
     */
    @PUT("picking/{order_id}/items")
    fun pickProduct(
        @Header("Authorization") token: String,
        @Path("order_id") orderId: Int,
        @Body data: PickerData
    ): Call<MessageSendedResponse>

    /**
     * Fetches the catalogue of motives and takes only the token.
     */
    @GET("motives")
    fun getMotives(@Header("Authorization") token: String): Call<MotivesDTO>
}
