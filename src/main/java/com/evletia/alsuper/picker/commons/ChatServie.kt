package com.evletia.alsuper.picker.commons

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.MutableLiveData
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.models.MessageDTO
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

/**
 * Watches the chat of the current order (chatsPrd/{ORDER_ID}/messages) while started, and posts
 * the message count on Events.serviceEvent each time a new message arrives.
 */
class ChatServie : Service() {

    companion object Events {
        val serviceEvent = MutableLiveData<Int>()
    }

    private var registration: ListenerRegistration? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        registration?.remove()
        val orderId = AccountManager.getPreferences(Constants.ORDER_ID).orEmpty()
        if (orderId.isEmpty()) {
            stopSelf()
            return START_NOT_STICKY
        }
        // The first snapshot holds the messages already there; only later ones are new.
        var initial = true
        registration = Firebase.firestore.collection("chatsPrd").document(orderId)
            .collection("messages")
            .addSnapshotListener { value, error ->
                if (error == null && value != null) {
                    if (initial) initial = false
                    else serviceEvent.postValue(value.toObjects(MessageDTO::class.java).size)
                }
            }
        return START_STICKY
    }

    override fun onDestroy() {
        registration?.remove()
        super.onDestroy()
    }
}
