package com.evletia.alsuper.modules.PairTerminals.bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Discovery and pairing of Bluetooth devices through the system adapter. Its broadcasts go to
 * listener while activity lives. The no-argument form only serves getDeviceName.
 */
@SuppressLint("MissingPermission")
class BluetoothController(
    private val activity: Activity?,
    private val bluetooth: BluetoothAdapter?,
    private val listener: BluetoothDiscoveryDeviceListener?
) {

    constructor() : this(null, null, null)

    /**
     * Set by turnOnBluetoothAndScheduleDiscovery: discovery starts once Bluetooth reports it is on.
     */
    private var discoveryScheduled = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothAdapter.ACTION_DISCOVERY_STARTED -> listener?.onDeviceDiscoveryStarted()
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> listener?.onDeviceDiscoveryEnd()
                BluetoothDevice.ACTION_FOUND -> deviceOf(intent)?.let { listener?.onDeviceDiscovered(it) }
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                    if (discoveryScheduled && state == BluetoothAdapter.STATE_ON) {
                        discoveryScheduled = false
                        startDiscovery()
                    }
                }
                BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                    val device = deviceOf(intent) ?: return
                    val state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)
                    val previous = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR)
                    // BONDING is a step on the way; going from it back to NONE means the pairing failed.
                    if (state == BluetoothDevice.BOND_BONDED) {
                        listener?.onDevicePairingEnded(device, true)
                    } else if (state == BluetoothDevice.BOND_NONE && previous == BluetoothDevice.BOND_BONDING) {
                        listener?.onDevicePairingEnded(device, false)
                    }
                }
            }
        }
    }

    init {
        if (activity != null && listener != null) {
            val filter = IntentFilter().apply {
                addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
                addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
                addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                addAction(BluetoothDevice.ACTION_FOUND)
                addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            }
            activity.registerReceiver(receiver, filter)
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    activity.unregisterReceiver(receiver)
                }
            })
        }
    }

    @Suppress("DEPRECATION")
    private fun deviceOf(intent: Intent): BluetoothDevice? =
        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)

    private fun isGranted(permission: String): Boolean =
        activity != null && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Asks for the permissions not yet granted; true when all of them already are.
     */
    private fun ensurePermissions(vararg permissions: String): Boolean {
        val missing = permissions.filterNot { isGranted(it) }
        if (missing.isNotEmpty() && activity != null) {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_PERMISSIONS)
        }
        return missing.isEmpty()
    }

    /**
     * Before Android 12 there is no such runtime permission, so it counts as granted.
     */
    fun hasBluetoothConnectPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || isGranted(Manifest.permission.BLUETOOTH_CONNECT)

    fun isAlreadyPaired(device: BluetoothDevice): Boolean =
        bluetooth?.bondedDevices?.contains(device) == true

    /**
     * Starts pairing; the result arrives later through onDevicePairingEnded. False when the system
     * did not start it. A running discovery is stopped first, since it slows pairing down.
     */
    fun pair(device: BluetoothDevice): Boolean {
        if (bluetooth?.isDiscovering == true) {
            bluetooth.cancelDiscovery()
        }
        return device.createBond()
    }

    /**
     * The device's name, or its address when it has none.
     */
    fun getDeviceName(device: BluetoothDevice): String? = device.name ?: device.address

    fun isBluetoothEnabled(): Boolean = bluetooth?.isEnabled == true

    fun isDiscovering(): Boolean = bluetooth?.isDiscovering == true

    fun cancelDiscovery() {
        bluetooth?.cancelDiscovery()
    }

    /**
     * Discovery needs BLUETOOTH_SCAN (and BLUETOOTH_CONNECT for the names) from Android 12, and
     * location before it. When one is missing it is asked for and discovery waits for the next try.
     */
    fun startDiscovery() {
        val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ensurePermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            ensurePermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (!granted) return
        if (bluetooth?.isDiscovering == true) {
            bluetooth.cancelDiscovery()
        }
        bluetooth?.startDiscovery()
    }

    /**
     * Asks the user to turn Bluetooth on; discovery starts when it is on.
     */
    fun turnOnBluetoothAndScheduleDiscovery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !ensurePermissions(Manifest.permission.BLUETOOTH_CONNECT)) return
        discoveryScheduled = true
        activity?.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    companion object {
        private const val REQUEST_PERMISSIONS = 1002
    }
}
