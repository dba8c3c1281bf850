package com.evletia.alsuper.modules.PairTerminals.bluetooth

import android.bluetooth.BluetoothDevice

/**
 * Events of BluetoothController's discovery and pairing.
 */
interface BluetoothDiscoveryDeviceListener {
    fun onDeviceDiscoveryStarted()

    fun onDeviceDiscovered(device: BluetoothDevice)

    fun onDeviceDiscoveryEnd()

    /**
     * Pairing with device ended; paired is false when the bond was refused or failed.
     */
    fun onDevicePairingEnded(device: BluetoothDevice, paired: Boolean)
}
