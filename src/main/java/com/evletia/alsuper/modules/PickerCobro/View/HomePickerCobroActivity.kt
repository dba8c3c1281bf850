/*
 * Home screen that, each time it resumes, opens a loading dialog, asks the presenter for user data
 * and fills the name and branch views from the reply. The presenter answers through responseData
 * or responseMessage, and both close the dialog that requestData opened. The logout icon clears
 * stored account data and restarts from the splash screen. The order search field opens
 * SearchOrderActivty with the typed text as "ID_ORDER".
 */
package com.evletia.alsuper.modules.PickerCobro.View

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.modules.PickerCobro.Presenter.PickerCobroInterface
import com.evletia.alsuper.modules.PickerCobro.Presenter.PickerCobroPresenter
import com.evletia.alsuper.network.models.tpv.PickerCobroDataModel
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.databinding.ActivityHomePickerCobroBinding
import com.evletia.alsuper.picker.modules.OnBoarding.SplashActivity
import com.evletia.alsuper.picker.network.AccountManager

class HomePickerCobroActivity : BaseActivity(), PickerCobroInterface {
    private lateinit var binding : ActivityHomePickerCobroBinding
    /**
     * The presenter is built with this activity as its callback target, so its results arrive
     * through the interface methods below.
     */
    private var presenter = PickerCobroPresenter(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_picker_cobro)
        initListeners()
        InsetsHelper.applySystemBarPadding(binding.root)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, not only the first, so the header is fetched again
        // after coming back from the order search.
        requestData()
    }

    private fun requestData() {
        showDialog()
        presenter.getUserData()
    }

    private fun initListeners() {
        binding.imgLogOut.setOnClickListener {
            AccountManager.clearAll()
            startActivity(Intent(applicationContext, SplashActivity::class.java))
            // Closes every activity in this task, so Back cannot reach screens of the logged-out
            // account.
            finishAffinity()
        }
        binding.edtSearchOrder.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event?.action == KeyEvent.ACTION_DOWN || event?.action == KeyEvent.KEYCODE_ENTER){
                val intent =Intent(this,SearchOrderActivty::class.java)
                intent.putExtra("ID_ORDER",binding.edtSearchOrder.text.toString())
                startActivity(intent)
                // The field is cleared after launching, so the box is empty when the user returns.
                binding.edtSearchOrder.setText("")
                true
            } else {
                false
            }
        }
    }

    override fun responseData(responnsePickerCobro: PickerCobroDataModel) {
        responnsePickerCobro.data?.let {dataList ->
            for (cobro in dataList){
                binding.nameTv.text = cobro.name
                binding.branchTv.text = cobro.branch
            }
        }
        dismissDialog()
    }

    override fun responseMessage(message: String) {
        dismissDialog()
    }
}
