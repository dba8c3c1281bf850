/*
 * Shows the cash-on-delivery instructions for the order whose id comes in the launching Intent.
 * The continue button puts a CobroFragment for that order into the container and reveals the
 * support icon, which opens Zendesk messaging. The back icon goes through onBackPressed.
 */
package com.evletia.alsuper.modules.ContraEntrega.View

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.databinding.ActivityContraEntregaIndicacionesBinding
import zendesk.android.Zendesk

class ContraEntregaIndicacionesActivity : BaseActivity() {

    private lateinit var binding: ActivityContraEntregaIndicacionesBinding

    /**
     * Stays 0 when the Intent has no ORDER_ID extra, because 0 is the default passed to
     * getLongExtra.
     */
    private var orderId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contra_entrega_indicaciones)

        orderId = intent.getLongExtra(Constants.ORDER_ID, 0)
        initListeners()
        InsetsHelper.applySystemBarPadding(binding.root)

        // Light status bars mean dark status-bar icons.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }

    private fun initListeners () {
        binding.continueBtn.setOnClickListener {
            binding.imgSupport.visibility = View.VISIBLE

            // Each press replaces the container's fragment with a new CobroFragment.
            openFragment(CobroFragment.newInstance(orderId))
        }
        binding.imgBackHelpPress.setOnClickListener {
            onBackPressed()
        }
        binding.imgSupport.setOnClickListener {
            goHelpCenter()
        }
    }

    private fun goHelpCenter() {
        Zendesk.instance.messaging.showMessaging(this)
    }

    private fun openFragment(fragment: Fragment) {
        // Any exception while building or committing the transaction is caught and dropped, and
        // the fragment is then not shown.
        try { supportFragmentManager.beginTransaction().apply {
            replace(R.id.contraEntregaContainer, fragment)
            commit()
        }
            
        }catch (ex:Exception){}
    }
}
