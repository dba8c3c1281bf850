package com.evletia.alsuper.modules.ChatFirebase.Presenter

import com.evletia.alsuper.picker.commons.StatusProduct
import com.evletia.alsuper.picker.network.models.MessageDTO
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

/**
 * The chat document chatsPrd/{orderId}; only its status is read here.
 */
class ChatOrderStatus {
    var status: String? = null
}

/**
 * One Firestore client for the order chats, which live in chatsPrd/{orderId}.
 */
object FirestoreSingleton {

    val instance: FirebaseFirestore by lazy { Firebase.firestore }

    /**
     * Reports the chat document's status now and on every change of it. A failed read or a
     * missing document reports nothing. The caller removes the returned registration when it no
     * longer needs the reports.
     */
    fun observeStatusOrder(orderId: String, onStatus: (ChatOrderStatus) -> Unit): ListenerRegistration {
        return instance.collection("chatsPrd").document(orderId)
            .addSnapshotListener { snapshot, error ->
                if (error == null && snapshot != null && snapshot.exists()) {
                    snapshot.toObject(ChatOrderStatus::class.java)?.let(onStatus)
                }
            }
    }

    /**
     * Marks the product idProduct inside the order's substitute ("list") messages as confirmed or
     * rejected, so the client sees the picker's answer.
     */
    fun updateStatusSubstitute(orderId: String, idProduct: Int, status: StatusProduct) {
        instance.collection("chatsPrd").document(orderId).collection("messages").get()
            .addOnSuccessListener { messages ->
                for (document in messages.documents) {
                    val message = document.toObject(MessageDTO::class.java) ?: continue
                    if (message.message_type != "list") continue
                    val products = message.list ?: continue
                    val product = products.firstOrNull { it.item_id == idProduct } ?: continue
                    product.status = status.name
                    document.reference.update(mapOf<String, Any>("list" to products))
                }
            }
    }
}
