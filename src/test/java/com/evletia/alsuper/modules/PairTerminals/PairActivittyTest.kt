/*
 * Tests PairActivitty by playing the Bluetooth radio. Broadcasts are sent through the application,
 * and the adapter and devices are set on Robolectric's shadows. The single test follows one path:
 * Bluetooth off leads to an enable request, the STATE_ON broadcast starts discovery, and the
 * devices found are listed once each. Tapping an already bonded device shows a toast, a failed
 * bond shows the failure dialog, and a successful bond shows the success dialog, whose continue
 * finishes the screen.
 */
package com.evletia.alsuper.modules.PairTerminals

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The test plays the Bluetooth radio: adapter state, discovery broadcasts, found readers and bond changes. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PairActivittyTest {

    /**
     * Sends the action with an optional device and extras, then calls TestHost.await with a
     * condition that is true at once before the next check runs.
     */
    private fun radio(action: String, device: BluetoothDevice? = null, extras: Intent.() -> Unit = {}) {
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(action).apply {
            device?.let { putExtra(BluetoothDevice.EXTRA_DEVICE, it) }
            extras()
        })
        TestHost.await { true }
    }

    /**
     * A bond-state broadcast carrying both the previous and the new state, the way the radio
     * reports a pairing's result.
     */
    private fun bond(device: BluetoothDevice, from: Int, to: Int) = radio(BluetoothDevice.ACTION_BOND_STATE_CHANGED, device) {
        putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, from)
        putExtra(BluetoothDevice.EXTRA_BOND_STATE, to)
    }

    /**
     * Reads the latest dialog's message and throws if there is none, so each call expects a dialog
     * to be open.
     */
    private fun dialogMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTv).text.toString()

    @Test
    fun bluetoothOnThenDiscoveryListsReadersAndTappingOnePairsIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // The adapter starts off, so the first click must ask the user to turn Bluetooth on rather
        // than start discovery.
        shadowOf(adapter).setEnabled(false)
        val screen = Robolectric.buildActivity(PairActivitty::class.java).setup().get()
        val button = screen.findViewById<TextView>(R.id.initPairBtn)

        // Bluetooth off: the user is asked to turn it on, and discovery starts once the radio reports it is on.
        button.performClick()
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).nextStartedActivity.action)
        shadowOf(adapter).setEnabled(true)
        radio(BluetoothAdapter.ACTION_STATE_CHANGED) { putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON) }
        // Discovery has to be running right after the STATE_ON broadcast, with no further click.
        assertTrue(adapter.isDiscovering)

        val reader = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55").also { shadowOf(it).setName("MPOS 1") }
        val paired = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB").also { shadowOf(it).setName("MPOS 2") }
        radio(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        assertEquals(screen.getString(R.string.device_discovery_started), button.text.toString())
        radio(BluetoothDevice.ACTION_FOUND, reader)
        radio(BluetoothDevice.ACTION_FOUND, paired)
        // The same address found twice must stay a single row, so the list has two items.
        radio(BluetoothDevice.ACTION_FOUND, reader)  // found again: listed once
        radio(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        assertEquals(screen.getString(R.string.search), button.text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.rvPair)
        // Rows are bound asynchronously, so the test waits until the second row has a view holder
        // before it counts and taps.
        TestHost.await { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals(2, list.adapter!!.itemCount)
        fun tap(row: Int) = list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()

        // With "MPOS 2" bonded, tapping its row only shows the device_already_paired toast.
        shadowOf(adapter).setBondedDevices(setOf(paired))
        tap(1)
        assertEquals(screen.getString(R.string.device_already_paired), ShadowToast.getTextOfLatestToast())

        // The reader refuses the bond: the failure dialog.
        shadowOf(reader).setCreatedBond(true)
        tap(0)
        bond(reader, BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_NONE)
        // The failure message is fail_pair followed by a space and the device's name.
        assertEquals(screen.getString(R.string.fail_pair) + " MPOS 1", dialogMessage())

        // It accepts: the success dialog, whose continue closes the screen.
        tap(0)
        bond(reader, BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_BONDED)
        assertEquals(screen.getString(R.string.success_pair) + " MPOS 1", dialogMessage())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.continueBtn).performClick()
        // Continue on the success dialog finishes the pairing screen.
        assertTrue(screen.isFinishing)
    }
}
