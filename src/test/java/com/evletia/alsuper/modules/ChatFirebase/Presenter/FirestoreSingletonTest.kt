package com.evletia.alsuper.modules.ChatFirebase.Presenter

import android.os.Looper
import com.evletia.alsuper.picker.commons.StatusProduct
import com.evletia.alsuper.picker.network.models.MessageDTO
import com.evletia.alsuper.picker.network.models.Product
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class FirestoreSingletonTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun product(itemId: Int) = Product().apply { item_id = itemId; name = "p$itemId" }

    /** The client sees the picker's answer on the substitute inside the chat's "list" message. */
    @Test
    fun substituteAnswerIsWrittenIntoTheListMessageAndTheOrderStatusIsWatched() {
        val chat = FirestoreSingleton.instance.collection("chatsPrd").document("901")
        chat.set(mapOf("status" to "PICKING"))
        val messages = chat.collection("messages")
        messages.document("list").set(MessageDTO().apply { message_type = "list"; list = arrayListOf(product(5), product(6)) })
        messages.document("text").set(MessageDTO().apply { message_type = "text"; content = "hola" })

        val statuses = mutableListOf<String?>()
        FirestoreSingleton.observeStatusOrder("901") { statuses.add(it.status) }
        FirestoreSingleton.updateStatusSubstitute("901", 5, StatusProduct.REJECTED)
        idle()
        chat.update(mapOf<String, Any>("status" to "CANCELED"))
        idle()

        val stored = ArrayList<MessageDTO>()
        messages.get().addOnSuccessListener { stored.addAll(it.toObjects(MessageDTO::class.java)) }
        idle()
        val list = stored.first { it.message_type == "list" }.list!!
        assertEquals("REJECTED", list.first { it.item_id == 5 }.status)
        assertEquals(null, list.first { it.item_id == 6 }.status)
        assertEquals("hola", stored.first { it.message_type == "text" }.content)
        assertEquals(listOf("PICKING", "CANCELED"), statuses.distinct())
    }
}
