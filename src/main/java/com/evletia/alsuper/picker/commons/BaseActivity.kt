/*
 * Gives picker screens shared helpers for loading dialogs, permission callbacks, token refresh and
 * a Firestore-backed order chat keyed by order id. Two separate loaders exist:
 * showLoader/dismisLoader create a fresh LoadingDialog guarded by isLoadingVisible, while
 * showDialog/dismissDialog reuse one DialogLoaderFragment. For chat, initChat signs in anonymously
 * if needed, then chatSelected reads chatsPrd/{orderId} on the IO dispatcher and opens
 * ChatFirebaseActivity on the main thread. Substitute products are written as "list" messages into
 * that order's messages subcollection.
 */
package com.evletia.alsuper.picker.commons

import android.app.ActivityManager
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.evletia.alsuper.commons.Extension.getActualDateEspDate
import com.evletia.alsuper.commons.view.LoadingDialog
import com.evletia.alsuper.network.TPVManager
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.models.MessageDTO
import com.evletia.alsuper.picker.network.models.Product
import com.evletia.alsuper.shopper.network.models.chat.CallModel
import com.evletia.alsuper.modules.ChatFirebase.ChatFirebaseActivity
import com.google.firebase.ktx.Firebase
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

import pub.devrel.easypermissions.EasyPermissions

open class BaseActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks,
    ComponentCallbacks2 {

    /**
     * Non-null only after the first showLoader; dismisLoader dismisses whichever instance was last
     * created.
     */
    private var dialogLoading: LoadingDialog? = null
    private lateinit var ordersPresenter: OrdersPresenter
    private var intentActualizarUbicacion: Intent? = null
    var isLoadingVisible: Boolean = false
    /**
     * One instance reused by every showDialog call, unlike dialogLoading which is recreated each
     * time.
     */
    private var dialog = DialogLoaderFragment()

    private val auth = Firebase.auth
    private var db = Firebase.firestore
    private var user = TPVManager.EMPTY

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState)
        // Assigned only in this two-argument onCreate, with this activity passed to the presenter.
        ordersPresenter = OrdersPresenter(this@BaseActivity)
    }

    fun showLoader() {
        try {
            // The flag stops a second dialog stacking on top. It is set before show, so if show
            // throws, later calls do nothing until dismisLoader resets it.
            if (!isLoadingVisible) {
                isLoadingVisible = true
                dialogLoading = LoadingDialog()
                dialogLoading?.show(supportFragmentManager, "LoadingDialog")
            }
        } catch (ex: Exception) {

        }
    }

    fun dismisLoader() {
        try {
            // Cleared before the checks, so the next showLoader can open a new dialog even when
            // this dismiss is skipped or fails.
            isLoadingVisible = false
            if (dialogLoading != null && !isFinishing) {
                // The state-loss variant lets the dismiss go through even after the activity state
                // has been saved.
                dialogLoading?.dismissAllowingStateLoss()
            }
        } catch (ex: Exception) {

        }

    }

    fun showDialog() {
        try {
            val ft = supportFragmentManager.beginTransaction()
            // Removing the shared fragment first keeps the same instance from being added twice
            // when showDialog is called again.
            ft.remove(dialog)
            ft.commit()
            dialog.show(supportFragmentManager, "loadingDialog")
        } catch (ex: Exception) {

        }
    }

    fun getDataCall(): CallModel {

        var dataCall =  CallModel()

        val orderId : String?  = AccountManager.getPreferences(Constants.ORDER_ID)
        // A missing or non-numeric stored id falls back to 0, so "42" gives 42 and "abc" gives 0.
        dataCall.order_id = orderId?.toIntOrNull() ?: 0
        dataCall.type = Constants.PICKER_USER

        return dataCall

    }
    fun dismissDialog() {
        try {
            if (dialog.isVisible) {
                dialog.dismissAllowingStateLoss()
            }
        } catch (ex: Exception) {

        }
    }


    fun refreshToken() {
        onLowMemory()
        garbageMemory()

        AccountManager.refreshToken { response, error ->
            if (response != null) {
                // Only the jwt of the first data element is stored. On failure the toast shows an
                // empty text when the error carries no message.
                AccountManager.setPreferences(Constants.TOKEN_USER, response.data[0].jwt)
            } else
                GeneralToast.showErrorMessage(error?.message ?: "")?.show()
        }
    }

    fun garbageMemory() {
        // Calls this activity's own low-memory callback before requesting a collection.
        onLowMemory()
        Runtime.getRuntime().gc()
        System.gc()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {

    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions forwards the result to the empty
        // onPermissionsGranted/onPermissionsDenied above, which subclasses can override.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Integer.MAX_VALUE puts no cap on the list, and services are matched by fully qualified
        // class name.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    private fun loginFirebase(orderId: Int, namePicker: String) {
        auth.signInAnonymously()
            .addOnCompleteListener(this) { task ->
                showLoader()
                if (task.isSuccessful) {
                    CoroutineScope(Dispatchers.IO).launch {
                        chatSelected(orderId, namePicker)
                    }
                } else {
                    Log.w("TAG", "signInAnonymously:failure", task.exception)
                }
            }
    }


    suspend fun initChat(orderId: Int, namePicker: String) {
        val currentUser = auth.currentUser ?: null
        if (currentUser != null) {
            showLoader()
            // A user without an email ends up stored as the text "null", because toString is
            // applied to the nullable value.
            this.user = currentUser.email.toString()
            chatSelected(orderId, namePicker)
        } else {
            loginFirebase(orderId, namePicker)
        }
    }


    suspend fun chatSelected(orderId: Int, namePicker: String) {
        withContext(Dispatchers.IO) {
            try {
                val docRef = db.document("chatsPrd/${orderId}")
                val querySnapshot = docRef.get().await()
                // The chat opens only if the order's document already exists. A missing document
                // does nothing except hide the loader.
                if (querySnapshot != null && querySnapshot.exists()) {
                    withContext(Dispatchers.Main) {
                        val intent = Intent(this@BaseActivity, ChatFirebaseActivity::class.java)
                        intent.putExtra(TPVManager.CHAT_ID_FIRE_BASE, orderId)
                        intent.putExtra(TPVManager.CHAT_ACTIVITY_NAME_PICKER, namePicker)
                        startActivity(intent)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                    }
                }
            } catch (exception: Exception) {
                Log.w("TAG", "chatSelected:failure", exception)
                withContext(Dispatchers.Main) {
                    GeneralToast.showErrorMessage(exception.message ?: "")?.show()
                }
            } finally {
                // Runs on every path, so each showLoader made before entering chatSelected is
                // paired with a dismiss.
                withContext(Dispatchers.Main) {
                    dismisLoader()
                }
            }
        }
    }


    fun initSustitute(product: Product) {
        // Signs in anonymously on every call, even when a user is already signed in, before
        // sending.
        auth.signInAnonymously()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    GeneralToast.showMessageSucces(getString(R.string.sustitute_add))
                        .show()

                    sendMesageSustitute(product)
                } else {
                    Log.w("", "signInAnonymously:failure", task.exception)
                }
            }
    }

    private fun sendMesageSustitute(product: Product) {
        val messagesDTO: MessageDTO = MessageDTO()

        messagesDTO.message_type = "LIST".lowercase()
        messagesDTO.role = "PICKER".lowercase()
        messagesDTO.content = null
        messagesDTO.listNew = null
        messagesDTO.list = getSustitutes(product)
        messagesDTO.ts =Date().getActualDateEspDate()

        // A missing id gives 0, but toInt throws for a non-numeric stored value, unlike
        // toIntOrNull in getDataCall.
        val orderId:Int = AccountManager.getPreferences(Constants.ORDER_ID)?.toInt() ?: 0

        db.collection("chatsPrd")
            .document(orderId.toString())
            .collection("messages")
            .document()
            .set(messagesDTO)

    }

    private fun getSustitutes(product: Product): ArrayList<Product> {

        val list = ArrayList<Product>()
        list.add(product)
        return list
    }

    fun updateTokenFirebase(tokenFirebase: String, orderId: String) {
        val updates = mutableMapOf<String, Any?>(
            "attendant_token" to tokenFirebase,
        )

        val docRef = db.collection("chatsPrd").document(orderId)


        // Changes only attendant_token. A Firestore update fails if the order document does not
        // exist, and the empty listeners ignore that outcome.
        val ref = docRef.update(updates)

        ref.addOnSuccessListener {
        }.addOnFailureListener {
        }

    }

}
