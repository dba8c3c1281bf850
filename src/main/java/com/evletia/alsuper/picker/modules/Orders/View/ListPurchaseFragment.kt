/*
 * Shows an order's products as three tabs (pending, to confirm, confirmed) in a ViewPager, each
 * tab with a count badge, and keeps the lists current from two live sources. onCreateView builds
 * the tabs and binds to the shared OrdersPresenter. It also opens a Socket.IO connection on the
 * stored room id and starts a Firestore listener on the order's chat messages. When either source
 * reports a substitute decision or a new list, the fragment asks the presenter to reload the
 * pending and to-confirm products. setPendings, setToConfirms and setConfirms are the entry points
 * that write counts into the badges, and the socket follows onResume/onPause before both feeds are
 * released in onDestroyView.
 */
package com.evletia.alsuper.picker.modules.Orders.View

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.SingletonPresenter
import com.evletia.alsuper.picker.commons.Step
import com.evletia.alsuper.picker.databinding.FragmentListPurchaseBinding
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.RequestManager
import com.evletia.alsuper.picker.network.adapters.PagerAdapter
import com.evletia.alsuper.picker.network.models.MessageDTO
import com.evletia.alsuper.picker.network.models.ProductoListResponse
import com.evletia.alsuper.picker.network.models.sustitutes.ToConfirmProductsResponse
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson

import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class ListPurchaseFragment : BaseFragment() {
    private lateinit var binding: FragmentListPurchaseBinding



    /**
     * Stays null until SingletonPresenter can supply it, possibly after retries; every use goes
     * through ?. so events arriving earlier are dropped.
     */
    private var presenter: OrdersPresenter? = null

    private lateinit var tabs: MutableList<String>
    private lateinit var fragments: MutableList<Fragment>
    private var adapter: PagerAdapter? = null
    private var mSocket: Socket? = null

    private var isConnected = true
    /**
     * Socket.IO calls this off the main thread, so work is posted to the UI thread, and nothing
     * runs once the fragment has no activity. The first argument is parsed as MessageDTO JSON, and
     * only acceptSubstitute or rejectSubstitute triggers a reload.
     */
    private val onNewMessage = Emitter.Listener { args ->
        activity?.runOnUiThread {
            try {
                val message = Gson().fromJson(args[0].toString(), MessageDTO::class.java)
                if(message.message_type=="acceptSubstitute" ||
                    message.message_type=="rejectSubstitute") {
                    // ORDER_ID is re-read on every event; a non-numeric value throws
                    // NumberFormatException, which the surrounding catch prints along with any
                    // JSON parse error.
                    presenter?.getProductosPendientes(AccountManager.getPreferences(Constants.ORDER_ID).toString().toInt(), Constants.PENDING)
                    presenter?.getListProductosPorConfirmar()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    //Firebase
    private val auth: FirebaseAuth = Firebase.auth
    private var db : FirebaseFirestore = Firebase.firestore
    private var user : String = AccountManager.EMPTY
    /**
     * Kept so getMessages can drop a previous registration before adding a new one, and
     * onDestroyView can stop updates.
     */
    private var messagesListener: ListenerRegistration? = null
    /**
     * The completion listener is scoped to the activity. A successful sign-in goes straight to
     * chatSelected on an IO coroutine, and a failure is only logged, leaving the chat feed off.
     */
    private fun loginFirebase(orderId:Int)  {
        activity?.let {
            auth.signInAnonymously()
                .addOnCompleteListener(it) { task ->
                    if (task.isSuccessful) {
                        CoroutineScope(Dispatchers.IO).launch {
                            chatSelected(orderId)
                        }            } else {
                        Log.w("TAG", "signInAnonymously:failure", task.exception)
                    }
                }
        }
    }
    /**
     * Reuses the existing Firebase user when there is one, otherwise signs in anonymously first;
     * both paths end in chatSelected. email is nullable, so toString() stores the text "null" for
     * a user without one.
     */
    suspend fun initChat(orderId:Int) {
        val currentUser = auth.currentUser

        if(currentUser != null){
            user = currentUser.email.toString()
            chatSelected(orderId)
        }else{
            loginFirebase(orderId)
        }
    }
    suspend fun chatSelected(orderId:Int){
        withContext(Dispatchers.IO) {
            try {

                // await() suspends until Firestore answers, and a failed read throws into the
                // catch below, which logs it.
                val chatRef = db.document("chatsPrd/$orderId").get().await()

                if (!(chatRef != null && chatRef.exists())) {
                    withContext(Dispatchers.Main) {
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        // The message listener is attached only when chatsPrd/{orderId} exists,
                        // and this is done from the main dispatcher.
                        getMessages(orderId.toString())
                    }
                }
            } catch (e: Exception) {
                Log.w("TAG", "chatSelected:failure", e)
                withContext(Dispatchers.Main) {
                }
            } finally {
                withContext(Dispatchers.Main) {
                }
            }
        }
    }
    fun getMessages(chatId:String){

        val docRef = db.collection("chatsPrd").document(chatId)

        val messages = docRef.collection("messages")
            .orderBy("ts", Query.Direction.ASCENDING)
            .get()

        messages.addOnSuccessListener { }

        // Removing the old registration first keeps repeated calls from stacking listeners that
        // would each trigger reloads.
        messagesListener?.remove()
        // A snapshot listener fires once with the current messages and again on each change.
        // Ascending ts order puts the newest message last, which chatMessagesController relies on.
        // Errors are silently ignored.
        messagesListener = docRef.collection("messages")
            .orderBy("ts", Query.Direction.ASCENDING)
            .addSnapshotListener { value, e ->

                if (e != null) {
                    return@addSnapshotListener
                }

                if (value != null) {
                    chatMessagesController(value)
                }
            }

    }
    /**
     * Only the newest message decides. The comparison is exact against "substitute" and
     * "list_new", so a last type of "list_new" reloads but "LIST_NEW" does not. The initial
     * snapshot also reloads if the latest stored message already matches.
     */
    private fun chatMessagesController(messages: QuerySnapshot){

        val msgs = messages.toObjects(MessageDTO::class.java)

        if(msgs.isNotEmpty())
            if(msgs.last().message_type == "SUBSTITUTE".lowercase(Locale.ROOT) ||
                msgs.last().message_type ==  "LIST_NEW".lowercase(Locale.ROOT)){

                presenter?.getProductosPendientes(AccountManager.getPreferences(Constants.ORDER_ID).toString().toInt(), Constants.PENDING)
                presenter?.getListProductosPorConfirmar()
            }

    }
    //Firebase


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_list_purchase,
            container,
            false
        )


        (activity as OrderProcessActivity).setStep(
            Step.LIST_PRODUCTS,
            activity?.applicationContext?.getString(R.string.products_list) ?: ""
        )

        binding.viewpagerContainer.setBackgroundColor(
            ContextCompat.getColor(
                activity as OrderProcessActivity,
                R.color.white
            )
        )

        // If the presenter is not ready yet, this schedules retries and returns, so the tab setup
        // below never waits for it.
        initPresenter()

        val cartId = AccountManager.getPreferences(Constants.CART_ID).toString().toInt()

        // List order fixes the positions 0, 1 and 2 that setPendings, setToConfirms and
        // setConfirms pass to updateFullTab.
        tabs = mutableListOf()

        tabs.add("Pendientes")
        tabs.add("Por Confirmar")
        tabs.add("Confirmados")

        fragments = mutableListOf()

        val fragmentPendiente = PendingListFragment.newInstance()
        val fragmentPorConfirmar = ToConfirmListFragment.newInstance()
        val fragmentConfirmado = ConfirmedListFragment.newInstance()

        // All three children share this fragment's own Bundle, including TAB_INIT.
        fragmentPendiente.arguments = arguments
        fragmentPorConfirmar.arguments = arguments
        fragmentConfirmado.arguments = arguments

        fragments.add(fragmentPendiente)
        fragments.add(fragmentPorConfirmar)
        fragments.add(fragmentConfirmado)

        adapter = PagerAdapter(childFragmentManager, tabs, fragments)

        binding.viewPager.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Falls back to the first tab when no arguments were given.
        val tabSelected = arguments?.getInt("TAB_INIT") ?: 0
        binding.viewPager.setCurrentItem(tabSelected)

        // Must follow setupWithViewPager, which creates the tabs. Each tab gets a custom_badge
        // view whose tvNumberItems is later filled by updateItems.
        for (i in 0 until tabs.size){

            val tabView = LayoutInflater.from(activity?.applicationContext).inflate(R.layout.custom_badge, null)

            val tabTextView = tabView.findViewById(R.id.tvTitleBadge) as TextView
            tabTextView.text = tabs[i]

            val badgeTab = binding.tabLayout.getTabAt(i)
            if (badgeTab != null) {
                badgeTab.customView = tabView
            }
        }
        // The socket subscribes to an event named after the stored ROOM_ID, not a fixed event
        // name.
        initSocket(AccountManager.getPreferences(Constants.ROOM_ID).toString())

        CoroutineScope(Dispatchers.IO).launch {
            // Falls back to order 0 only when the preference is null; the chat lookup then targets
            // chatsPrd/0.
            initChat(AccountManager.getPreferences(Constants.ORDER_ID)?.toInt() ?: 0)
        }

        return binding.root
    }
    /**
     * ordersPresenter can throw IllegalStateException or, as a lateinit,
     * UninitializedPropertyAccessException, which is not a subclass of it. Either case schedules a
     * retry in 300 ms on the main looper.
     */
    private fun initPresenter() {
        try {
            presenter = SingletonPresenter.ordersPresenter
            presenter?.let {
                it.setListPurchaseFragment(this)
            }
        } catch (e: IllegalStateException) {
            Log.e("abril", "OrdersPresenter no inicializado: ${e.message}")
            // Reintentar después de un pequeño delay
            Handler(Looper.getMainLooper()).postDelayed({
                retryInitPresenter()
            }, 300)
        } catch (e: kotlin.UninitializedPropertyAccessException) {
            Handler(Looper.getMainLooper()).postDelayed({
                retryInitPresenter()
            }, 300)
        }
    }

    /**
     * Keeps rescheduling itself every 300 ms with no attempt limit until the presenter is
     * available and this fragment is registered.
     */
    private fun retryInitPresenter() {
        try {
            presenter = SingletonPresenter.ordersPresenter
            presenter?.let {
                it.setListPurchaseFragment(this)

            }
        } catch (e: IllegalStateException) {
            Handler(Looper.getMainLooper()).postDelayed({
                retryInitPresenter()
            }, 300)
        } catch (e: kotlin.UninitializedPropertyAccessException) {
            Handler(Looper.getMainLooper()).postDelayed({
                retryInitPresenter()
            }, 300)
        }
    }

    /**
     * Restores isConnected to true when the socket reconnects.
     */
    private val onConnect = Emitter.Listener {

        activity?.runOnUiThread {
            if (!isConnected) {

                isConnected = true

            }
        }
    }

    private val onDisconnect = Emitter.Listener {
        activity?.runOnUiThread {

        }
    }

    private val onConnectError = Emitter.Listener {
        activity?.runOnUiThread {

        }
    }
    /**
     * Handlers are registered before connect() so the first connection event is not missed.
     * onNewMessage listens on the room-named event.
     */
    fun initSocket(chatId:String){
        mSocket = IO.socket(RequestManager().urlChatServer)

        mSocket?.on(Socket.EVENT_CONNECT, onConnect)
        mSocket?.on(Socket.EVENT_DISCONNECT, onDisconnect)
        mSocket?.on(Socket.EVENT_CONNECT_ERROR, onConnectError)
        mSocket?.on(chatId, onNewMessage)

        mSocket?.connect()

    }
    fun setPendings(pendientes : ProductoListResponse?){
        updateFullTab(0, pendientes)
    }

    fun setToConfirms(porConfirmar : ToConfirmProductsResponse?){
        updateFullTab(1, porConfirmar)
    }

    fun setConfirms(confirmados : ProductoListResponse?){
        updateFullTab(2, confirmados)
    }

    /**
     * Counts distinct item_id values. For example, data with item ids 5, 5 and 8 shows 2; a null
     * response shows 0.
     */
    private fun updateFullTab(position: Int, productos: ProductoListResponse?){
        if(productos != null) {
            // Count each item only once
            val filteredProductList = productos.data.distinctBy { it.item_id }
            updateItems(position, filteredProductList.size)
        } else {
            updateItems(position, 0)
        }
    }
    /**
     * Unlike the other overload, the to-confirm count is the raw list size with no de-duplication,
     * and null data counts as 0.
     */
    private fun updateFullTab(position: Int, productos: ToConfirmProductsResponse?){
        if(productos != null) {
                val listaFiltrada = productos.data
                updateItems(position, listaFiltrada?.size ?: 0 )

        } else {
            updateItems(position, 0)
        }
    }

    /**
     * Closing the socket and removing the Firestore registration stops callbacks that would
     * otherwise reload through the presenter and touch a view that no longer exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mSocket?.close()
        mSocket = null
        messagesListener?.remove()
        messagesListener = null
    }

    /**
     * Each step is null-safe, so a missing tab or badge view makes this a no-op.
     */
    private fun updateItems( position: Int, producos : Int){
        binding.tabLayout.getTabAt(position)?.customView?.findViewById<TextView>(R.id.tvNumberItems)?.text = producos.toString()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, so socket events arrive only while the fragment is resumed; events
        // sent while paused are not received here.
        mSocket?.connect()
    }

    override fun onPause() {
        super.onPause()
        mSocket?.disconnect()
    }

    fun success(){

    }

    companion object {
        /**
         * The selected tab travels in the TAB_INIT argument, which onCreateView reads to pick the
         * starting page.
         */
        fun newInstance(selectedTab: Int = 0): ListPurchaseFragment {
            val fragment = ListPurchaseFragment()
            val args = Bundle()
            args.putInt("TAB_INIT", selectedTab)
            fragment.arguments = args
            return fragment
        }
    }
}
