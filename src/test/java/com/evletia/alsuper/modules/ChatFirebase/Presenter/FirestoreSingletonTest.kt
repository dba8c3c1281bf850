/*
 * Checks that the Firestore singleton records the picker's answer on one substitute inside the
 * order chat's "list" message, and that it follows the order's status while the backend changes
 * it. The backend seeds the chat. The test then starts observeStatusOrder and waits for PICKING.
 * It writes REJECTED for item 5, cancels the order and waits for CANCELED. Last, it polls the
 * messages collection until some list item carries a status.
 */
package com.evletia.alsuper.modules.ChatFirebase.Presenter

import com.evletia.alsuper.picker.BackendStandIn
import com.evletia.alsuper.picker.TestHost
import com.evletia.alsuper.picker.commons.StatusProduct
import com.evletia.alsuper.picker.network.models.MessageDTO
import com.evletia.alsuper.picker.network.models.Product
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class FirestoreSingletonTest {

    /**
     * Only item_id and name are set, so status stays null until updateStatusSubstitute writes one;
     * item 6 relies on that to prove that only the named item changed.
     */
    private fun product(itemId: Int) = Product().apply { item_id = itemId; name = "p$itemId" }

    /** The client sees the picker's answer on the substitute inside the chat's "list" message. */
    @Test
    fun substituteAnswerIsWrittenIntoTheListMessageAndTheOrderStatusIsWatched() = BackendStandIn().use { backend ->
        // Order 1003's chat, which the stand-in wrote when it assigned the order, holds a list and a text message.
        val messages = FirestoreSingleton.instance.collection("chatsPrd").document("1003").collection("messages")
        backend.send("PUT", "firestore/documents/chatsPrd/1003/messages/list",
            mapOf("role" to "picker", "message_type" to "list", "list" to listOf(product(5), product(6))))
        backend.customerWrites(1003, "text", "hola")

        val statuses = mutableListOf<String?>()
        // Every status update is appended in arrival order, so the wait below can check the latest
        // one with statuses.last().
        FirestoreSingleton.observeStatusOrder("1003") { statuses.add(it.status) }
        TestHost.await(what = "the order's status") { "PICKING" in statuses }
        // This runs after PICKING was seen, so the status listener is already active when the
        // substitute's status and the cancellation are written.
        FirestoreSingleton.updateStatusSubstitute("1003", 5, StatusProduct.REJECTED)
        backend.cancelOrder(1003)
        TestHost.await(what = "the cancellation") { statuses.last() == "CANCELED" }

        var stored: List<MessageDTO> = listOf()
        // The flag keeps a second get() from being started while one is still pending; the success
        // listener clears it, and the next poll then starts a fresh read.
        var reading = false
        TestHost.await(what = "the answer") {
            if (!reading) messages.get().addOnSuccessListener { stored = it.toObjects(MessageDTO::class.java); reading = false }
            reading = true
            stored.any { m -> m.list?.any { it.status != null } == true }
        }
        // The "!!" fails the test if the stored list message came back without its list.
        val list = stored.first { it.message_type == "list" }.list!!
        assertEquals("REJECTED", list.first { it.item_id == 5 }.status)
        assertEquals(null, list.first { it.item_id == 6 }.status)
        // The customer's text message must still be there after the update, with its content
        // "hola".
        assertEquals("hola", stored.first { it.message_type == "text" }.content)
    }
}
