/*
 * Keeps found devices in a list in memory that each discovery start clears. Devices are appended
 * as they are reported, and duplicates stay until delete() is called. Each row's icon comes from
 * the device's current bond state, so a full refresh after pairing updates the icons. Taps go to
 * the callback from setOnClickDeviceListener, not to listener.onItemClick.
 */
package com.evletia.alsuper.modules.PairTerminals.view

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.modules.PairTerminals.bluetooth.BluetoothController
import com.evletia.alsuper.modules.PairTerminals.bluetooth.BluetoothDiscoveryDeviceListener
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.databinding.ListDeviceItemBinding

/**
 * The devices found by a discovery. It hears the BluetoothController and tells the screen through
 * listener: startLoading when a discovery starts, endLoading(true) for each device found,
 * endLoading(false) at its end and endLoadingWithDialog when a pairing ends.
 */
@SuppressLint("MissingPermission", "NotifyDataSetChanged")
class RecyclerAdapter(private val listener: ListInteractionListener<BluetoothDevice>) :
    RecyclerView.Adapter<RecyclerAdapter.DeviceHolder>(), BluetoothDiscoveryDeviceListener {

    /**
     * Devices are kept in discovery order and may appear twice until delete() runs.
     */
    private val devices = ArrayList<BluetoothDevice>()
    private var onClickDevice: ((BluetoothDevice) -> Unit)? = null

    fun setOnClickDeviceListener(onClickDevice: (BluetoothDevice) -> Unit) {
        this.onClickDevice = onClickDevice
    }

    /**
     * Drops the devices listed more than once; discovery may report the same device several times.
     */
    fun delete() {
        // Devices are compared by hardware address, and the first occurrence of each is kept; the
        // list is rebuilt only when something was dropped.
        val unique = devices.distinctBy { it.address }
        if (unique.size != devices.size) {
            devices.clear()
            devices.addAll(unique)
            notifyDataSetChanged()
        }
    }

    override fun onDeviceDiscoveryStarted() {
        devices.clear()
        notifyDataSetChanged()
        listener.startLoading()
    }

    override fun onDeviceDiscovered(device: BluetoothDevice) {
        devices.add(device)
        // The new device is always last, so only that row is inserted, and endLoading(true) marks
        // the results as partial.
        notifyItemInserted(devices.size - 1)
        listener.endLoading(true)
    }

    override fun onDeviceDiscoveryEnd() {
        listener.endLoading(false)
    }

    override fun onDevicePairingEnded(device: BluetoothDevice, paired: Boolean) {
        // The paired device's icon changes.
        notifyDataSetChanged()
        // The error flag is the opposite of paired, so a failed bond reports true.
        listener.endLoadingWithDialog(!paired, device)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceHolder =
        DeviceHolder(ListDeviceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DeviceHolder, position: Int) {
        val device = devices[position]
        // A no-argument controller is enough here, because getDeviceName only reads the device and
        // needs no adapter or receiver.
        holder.binding.deviceName.text = BluetoothController().getDeviceName(device)
        holder.binding.deviceAddress.text = device.address
        holder.binding.deviceIcon.setImageResource(
            if (device.bondState == BluetoothDevice.BOND_BONDED) R.drawable.ic_bluetooth_connected_black_24dp
            else R.drawable.ic_bluetooth_black_24dp
        )
        holder.binding.root.setOnClickListener { onClickDevice?.invoke(device) }
    }

    override fun getItemCount(): Int = devices.size

    class DeviceHolder(val binding: ListDeviceItemBinding) : RecyclerView.ViewHolder(binding.root)
}
