/*
 * Lets the user discover nearby Bluetooth devices and pair with one picked from a list. onCreate
 * builds the list adapter first and hands it to a BluetoothController as its discovery listener,
 * so discovered devices flow from the controller into the adapter. One button toggles discovery or
 * asks the controller to turn Bluetooth on. Tapping a listed device checks the connect permission
 * and then asks the controller to pair. Loading and pairing outcomes come back through the
 * ListInteractionListener callbacks, and a pairing result ends in a modal dialog whose buttons
 * close the activity.
 */
package com.evletia.alsuper.modules.PairTerminals

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.evletia.alsuper.commons.Helper.setInitRecycler
import com.evletia.alsuper.modules.PairTerminals.bluetooth.BluetoothController
import com.evletia.alsuper.modules.PairTerminals.bluetooth.BluetoothDiscoveryDeviceListener
import com.evletia.alsuper.modules.PairTerminals.view.ListInteractionListener
import com.evletia.alsuper.modules.PairTerminals.view.RecyclerAdapter
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.databinding.ActivityPairBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar

class PairActivitty : BaseActivity(), ListInteractionListener<BluetoothDevice> {

    private lateinit var binding: ActivityPairBinding
    /**
     * Built in setupRecycler; it shows the devices and is also the controller's discovery
     * listener.
     */
    private var recyclerViewAdapter: RecyclerAdapter? = null
    /**
     * Created in onCreate after the adapter exists and null until then, which the button handler's
     * null checks allow for.
     */
    private var bluetooth: BluetoothController? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pair)

        setupRecycler()

        // Must follow setupRecycler, because a null adapter would make this cast to
        // BluetoothDiscoveryDeviceListener throw.
        bluetooth = BluetoothController(
            this, BluetoothAdapter.getDefaultAdapter(),
            recyclerViewAdapter as BluetoothDiscoveryDeviceListener
        )

        initListeners()
        // Only the bottom padding follows the system bars inset, so content stays above the
        // navigation bar; the other sides keep their layout padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val statusBarInsets =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Apply the insets paddings to the view.
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                statusBarInsets.bottom
            )
            // Return CONSUMED if you don't want the window insets to keep being
            // passed down to descendant views.
            insets
        }
    }

    private fun setupRecycler() {
        binding.rvPair.setInitRecycler(this, 1)
        recyclerViewAdapter = RecyclerAdapter(this)
        // The lambda reads bluetooth only when a device is tapped, so the controller can be
        // assigned after this registration as long as no tap comes before onCreate finishes.
        recyclerViewAdapter!!.setOnClickDeviceListener { device: BluetoothDevice ->
            val activity = this@PairActivitty

            // Without BLUETOOTH_CONNECT the tap only requests the permission with code 1001 and
            // returns, so the user must tap the device again to pair.
            if (!bluetooth!!.hasBluetoothConnectPermission()) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(
                        Manifest.permission.BLUETOOTH_CONNECT
                    ),
                    1001
                )
                return@setOnClickDeviceListener
            }
            if (bluetooth == null || !bluetooth!!.isAlreadyPaired(device)) {
                // The Boolean from pair picks between an error toast naming the device and a debug
                // log line; an already-paired device skips pairing and gets a toast instead.
                val paired = bluetooth!!.pair(device)
                val deviceNam = BluetoothController().getDeviceName(device).toString()
                if (!paired
                ) {
                    Toast.makeText(
                        activity,
                        "Error while pairing with device $deviceNam!",
                        Toast.LENGTH_SHORT
                    )
                        .show()

                } else Log.d("TAG", "Showing pairing dialog")
            } else {
                Toast.makeText(
                    activity,
                    R.string.device_already_paired,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
        binding.rvPair.adapter = recyclerViewAdapter
    }

    private fun initListeners() {
        // The button works as a three-way toggle: enabled and discovering cancels discovery,
        // enabled and idle starts it, and disabled shows the enabling message and asks the
        // controller to turn Bluetooth on and schedule discovery. A null controller also lands in
        // that last branch, where the safe call does nothing.
        binding.initPairBtn.setOnClickListener {
            if (bluetooth != null && bluetooth!!.isBluetoothEnabled()) {
                if (bluetooth != null && bluetooth!!.isDiscovering()) {
                    Snackbar.make(
                        it, R.string.device_discovery_stopped,
                        Snackbar.LENGTH_SHORT
                    )
                        .show()
                    bluetooth?.cancelDiscovery()
                } else {
                    Snackbar.make(
                        it, R.string.device_discovery_started,
                        Snackbar.LENGTH_SHORT
                    ).show()
                    bluetooth?.startDiscovery()
                }
            } else {
                Snackbar.make(
                    it, R.string.enabling_bluetooth,
                    Snackbar.LENGTH_SHORT
                ).show()
                bluetooth?.turnOnBluetoothAndScheduleDiscovery()
            }
        }
    }

    override fun onItemClick(item: BluetoothDevice) {

    }

    /**
     * Switches the screen to its searching state: a progress dialog, the connected icon and a
     * button label saying discovery started.
     */
    override fun startLoading() {
        showDialog()
        binding.imgBlue.setImageResource(R.drawable.ic_bluetooth_connected_black_24dp)
        binding.initPairBtn.text = getString(R.string.device_discovery_started)
    }

    /**
     * The adapter reset and hidden empty view happen on every call; only a final result
     * (partialResults false) restores the idle icon and search label, so partial results keep
     * discovery looking active.
     */
    override fun endLoading(partialResults: Boolean) {
        dismissDialog()

        recyclerViewAdapter?.delete()
        binding.emptyList.visibility= View.GONE
        if (!partialResults) {
            binding.imgBlue.setImageResource(R.drawable.ic_bluetooth_black_24dp)
            binding.initPairBtn.text = getString(R.string.search)
        }
    }

    override fun endLoadingWithDialog(error: Boolean, device: BluetoothDevice) {
        // The outcome travels inside the text, for example the success_pair string, a space and
        // the device name, which popUpDeviceStatus later matches to choose its icon.
        val deviceID = BluetoothController().getDeviceName(device).toString()

        popUpDeviceStatus(
            if (!error) {
                getString(R.string.success_pair) + " " + deviceID
            } else {
                getString(R.string.fail_pair) + " " + deviceID
            }
        )
    }

    private fun popUpDeviceStatus(msj: String) {
        try {
            val dialog: MaterialDialog =
                MaterialDialog(this).customView(viewRes = R.layout.dialog_success_device_pair)
                    .cornerRadius(literalDp = 15f)

            val titleTv = dialog.findViewById<TextView>(R.id.titleMessage)
            val msjTv = dialog.findViewById<TextView>(R.id.messageTv)
            val icStatus = dialog.findViewById<ImageView>(R.id.icStauts)
            val cancel = dialog.findViewById<MaterialButton>(R.id.cancelBtn)
            val continueBtn = dialog.findViewById<MaterialButton>(R.id.continueBtn)

            // Success is recognised by finding the success_pair text in the message, so callers
            // must keep that prefix to get the check icon and continue label.
            if (msj.contains(getString(R.string.success_pair))) {
                icStatus.setImageResource(R.drawable.ic_check_success)
                continueBtn.text = getString(R.string.continue_btn)

            } else {
                icStatus.setImageResource(R.drawable.ic_close)
            }

            titleTv.visibility = View.GONE
            msjTv.text = msj

            // Both buttons dismiss the dialog and finish the activity, so any pairing result ends
            // this screen.
            continueBtn.setOnClickListener {
                dialog.dismiss();
                this.finish()
            }
            cancel.setOnClickListener {
                dialog.dismiss();
                this.finish()
            }
            // Not cancelable, so back presses or outside taps cannot close it without finishing
            // the activity.
            dialog.cancelable(false)
            dialog.show()
        } catch (bte: WindowManager.BadTokenException) {
            bte.printStackTrace()
        }
    }
}
