/*
 * Hosts the login flow in one frame container, starting with the email step and adding later steps
 * as tagged fragments. The back arrow, the back key and, on API 33 and above, the back-invoked
 * callback all go through onBackEmail. It removes a fragment tagged "password" if one exists and
 * otherwise falls back to default back handling. The presenter is built with this activity and
 * shared with the email fragment. Both navigation methods start a home screen and call
 * finishAffinity so the login screens drop out of the back stack.
 */
package com.evletia.alsuper.picker.modules.Account.View

import android.os.Bundle
import android.content.Intent
import android.view.View
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.modules.PickerCobro.View.HomePickerCobroActivity
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.databinding.ActivityLoginBinding
import com.evletia.alsuper.picker.modules.Account.Presenter.LoginPresenter
import com.evletia.alsuper.picker.modules.Home.View.HomeActivity
import com.evletia.alsuper.picker.network.AccountManager

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    /**
     * Built at field initialisation, before onCreate runs, and passed to EmailFragment so both use
     * the same instance.
     */
    private var presenter: LoginPresenter = LoginPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        binding.tvVersion.text = String.format("%s%s", "v ", "1.8.8")
        binding.loginContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        // Tagged "email", which hides the return arrow in openFragment.
        openFragment(EmailFragment.newInstance(presenter), "email")
        binding.imgReturnFragment.setOnClickListener {
            onBackEmail()
        }

        // From Android 13 back gestures arrive through this dispatcher callback. Older versions
        // reach the onBackPressed override below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                onBackEmail()
            }
        }

        InsetsHelper.applySystemBarPadding(binding.root)

        WindowInsetsControllerCompat(window, window.decorView).apply {
            this.isAppearanceLightStatusBars = true
        }
    }

    fun showError(error: String) {

    }

    fun navigateToHome() {
        startActivity(Intent(applicationContext, HomeActivity::class.java))
        // Closes this activity and those below it in the task, so back from home does not return
        // to login.
        finishAffinity()
    }

    fun navigateToHomePieckerCobro() {
        AccountManager.setBooleanPreferences(Constants.IS_PICKERCOBRO,true)
        startActivity(Intent(applicationContext, HomePickerCobroActivity::class.java))
        finishAffinity()
    }


    /**
     * Function that Open new fragment
     * @param fragment Value of fragment that will be open
     * @param id Value of tag that will be set in new fragment
     * @return Does not return a value
     */
    fun openFragment(fragment: Fragment, id: String) {
        // Only the "password" tag shows the return arrow. Every other tag hides it.
        if (id == "password") {
            binding.imgReturnFragment.visibility = View.VISIBLE
        } else {
            binding.imgReturnFragment.visibility = View.GONE
        }
        val fm: FragmentManager = supportFragmentManager
        val transaction = fm.beginTransaction()
        // Uses add rather than replace, so the earlier fragment stays underneath. Removing the
        // password fragment uncovers the email step without recreating it.
        transaction.add(R.id.frame_container, fragment, id)
        // Commit is asynchronous, so a findFragmentByTag called right afterwards may not see the
        // fragment yet.
        transaction.commit()
    }

    fun onBackEmail() {
        binding.imgReturnFragment.visibility = View.GONE

            val fm: FragmentManager = supportFragmentManager
            if (fm.findFragmentByTag("password") != null) {
                fm.beginTransaction().remove(fm.findFragmentByTag("password")!!).commit()
            } else {
                // super calls the inherited handler, not the override below, so it does not loop
                // back into onBackEmail.
                super.onBackPressed()
            }

    }

    /**
     * Sends the back key down the same path as the arrow and the dispatcher callback.
     */
    override fun onBackPressed() {
        onBackEmail()
    }
}
