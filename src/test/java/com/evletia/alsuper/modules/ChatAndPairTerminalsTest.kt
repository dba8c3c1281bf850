package com.evletia.alsuper.modules

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.evletia.alsuper.modules.ChatFirebase.Presenter.FirestoreSingleton
import com.evletia.alsuper.modules.PairTerminals.bluetooth.BluetoothController
import com.evletia.alsuper.modules.PairTerminals.view.ListInteractionListener
import com.evletia.alsuper.modules.PairTerminals.view.RecyclerAdapter
import com.evletia.alsuper.picker.commons.StatusProduct
import com.evletia.alsuper.picker.network.models.MessageDTO
import com.evletia.alsuper.picker.network.models.Product
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ChatAndPairTerminalsTest {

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

    private class Screen : ListInteractionListener<BluetoothDevice> {
        val events = mutableListOf<String>()
        override fun onItemClick(item: BluetoothDevice) {}
        override fun startLoading() { events.add("start") }
        override fun endLoading(partialResults: Boolean) { events.add("end:$partialResults") }
        override fun endLoadingWithDialog(error: Boolean, element: BluetoothDevice) { events.add("dialog:$error:${element.address}") }
    }

    /** Discovery and pairing broadcasts reach the screen through the controller and the adapter. */
    @Test
    fun discoveryListsEachReaderOnceAndPairingEndsWithItsResult() {
        val activity: Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val screen = Screen()
        val adapter = RecyclerAdapter(screen)
        val controller = BluetoothController(activity, bluetoothAdapter, adapter)
        val reader = bluetoothAdapter.getRemoteDevice("00:11:22:33:44:55")

        fun send(action: String, extras: Intent.() -> Unit = {}) {
            activity.sendBroadcast(Intent(action).apply(extras))
            idle()
        }
        send(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        repeat(2) { send(BluetoothDevice.ACTION_FOUND) { putExtra(BluetoothDevice.EXTRA_DEVICE, reader) } }
        adapter.delete()
        assertEquals(1, adapter.itemCount)
        send(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)

        send(BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
            putExtra(BluetoothDevice.EXTRA_DEVICE, reader)
            putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING)
            putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)
        }
        assertEquals(listOf("start", "end:true", "end:true", "end:false", "dialog:true:00:11:22:33:44:55"), screen.events)

        // With Bluetooth off, discovery waits until the adapter reports it is on.
        shadowOf(bluetoothAdapter).setEnabled(false)
        controller.turnOnBluetoothAndScheduleDiscovery()
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivity.action)
        shadowOf(bluetoothAdapter).setEnabled(true)
        send(BluetoothAdapter.ACTION_STATE_CHANGED) { putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON) }
        assertTrue(controller.isDiscovering())
    }
}
