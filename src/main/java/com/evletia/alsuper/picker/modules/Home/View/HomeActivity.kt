/*
 * Runs the picker's main screen, where a bottom bar with user and history buttons and a central
 * home button swaps fragments into one container and tints the chosen tab as active. On creation
 * it asks a HomePresenter for the stores of the saved branch and for a page status. The presenter
 * is built with this activity, and the public methods setDataPageStatusResponse, disableView,
 * enableView and signOut are the ones outside code can call to change the screen. Every resume
 * rechecks connectivity and either reloads the home tab or hides all navigation behind a
 * no-connection panel.
 */
package com.evletia.alsuper.picker.modules.Home.View

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.GeneralToast
import com.evletia.alsuper.picker.databinding.ActivityHomeBinding
import com.evletia.alsuper.picker.modules.Home.Presenter.HomePresenter
import com.evletia.alsuper.picker.modules.OnBoarding.SplashActivity
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.models.ValidateAcces
import com.bumptech.glide.Glide

class HomeActivity : BaseActivity() {

    private lateinit var binding: ActivityHomeBinding
    /**
     * Built during field initialization, before onCreate has inflated the views. The same instance
     * is handed to HomeFragment and UserFragment, so those screens and this activity share one
     * presenter.
     */
    val presenter = HomePresenter(this@HomeActivity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_home
        )

        // All three navigation buttons first check the shared HomeFragment.isShowOrder flag. While
        // it is true, switching tabs is refused with a toast and the current fragment stays in
        // place.
        binding.userButtonContainer.setOnClickListener {

            if (HomeFragment.isShowOrder){
                GeneralToast.showMessage(getString(R.string.orden_assign_msj)).show()
            }else {
                openHomeFragment(UserFragment.newInstance(presenter), "user")
            }
        }
        binding.fabHome.setOnClickListener {
            if (HomeFragment.isShowOrder){
                GeneralToast.showMessage(getString(R.string.orden_assign_msj)).show()
            }else {
                openHomeFragment(HomeFragment.newInstance(presenter), "home")
            }
        }
        binding.historialButtonContainer.setOnClickListener {
            if (HomeFragment.isShowOrder){
                GeneralToast.showMessage(getString(R.string.orden_assign_msj)).show()
            }else {
                openHomeFragment(HistorialOrdersFragment.newInstance(), "historial")
            }
        }

        Log.d("home_debug", "onCreate: id store: "+AccountManager.getIntPreferences(Constants.BRANCH_ID))
        // The branch id is stored as an Int and sent as text, so a stored 12 is passed as "12".
        presenter.getStores(AccountManager.getIntPreferences(Constants.BRANCH_ID).toString())
        presenter.getPageStatus()
        InsetsHelper.applySystemBarPadding(binding.root)

        val windowInsetsController =
            WindowInsetsControllerCompat(window, window.decorView)

        // Asks for dark status-bar icons, which suits a light background behind the bar.
        windowInsetsController.isAppearanceLightStatusBars = true
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, including the first one after onCreate, the home tab
        // is the starting screen. Any tab the user had open is replaced by home when the activity
        // returns to the foreground.
        checkConection()
    }

    private fun checkConection() {
        val isConnectec = AccountManager.haveConnection(this@HomeActivity)
        // Only a true result counts as connected; any other value shows the offline panel.
        if (isConnectec == true) {
            Log.d("conection_ss", "true")
            binding.lContainerNotConecction.visibility = View.GONE
            binding.bottomContainer.visibility = View.VISIBLE
            binding.botomNavBarContainer.visibility = View.VISIBLE
            binding.fabHome.visibility = View.VISIBLE

            openHomeFragment(HomeFragment.newInstance(presenter), "home")
        } else {
            Log.d("conection_ss", "false")
            binding.lContainerNotConecction.visibility = View.VISIBLE
            binding.bottomContainer.visibility = View.GONE
            binding.botomNavBarContainer.visibility = View.GONE
            binding.fabHome.visibility = View.GONE
        }
    }

    /**
     * Shows the image from the given URI, with a placeholder while it loads, and connects the
     * password field to the submit button.
     */
    fun setDataPageStatusResponse(uriImage: String) {
        Glide.with(this)
            .load(uriImage)
            .placeholder(R.drawable.image_placeholder)
            .into(binding.pageStatusIv)

        binding.pageStatusPassEt.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The button is only enabled while a password has been typed
            override fun afterTextChanged(s: Editable?) {
                binding.pageStatusBtn.isEnabled = (s?.length ?: 0) > 0
            }
        })

        // The password is read when the button is clicked, not when the listener is set.
        binding.pageStatusBtn.setOnClickListener { presenter.postPageStatus(getPasswordPageStatus()) }
    }

    fun getPasswordPageStatus(): ValidateAcces {
        var acces = ValidateAcces()
        // Reads the text from the input layout's inner EditText at the moment of the call.
        acces.password = binding.pageStatusPassEt.editText?.text.toString()
        return acces
    }

    /**
     * Hides every navigation element and the content container and shows the page-status panel
     * instead. enableView sets each of the same five views back the other way.
     */
    fun disableView() {
        binding.botomNavBarContainer.visibility = View.GONE
        binding.fabHome.visibility = View.GONE
        binding.bottomContainer.visibility = View.GONE
        binding.bottomNavigation.visibility = View.GONE
        binding.lContainerPageStatus.visibility = View.VISIBLE
    }

    fun enableView() {
        binding.botomNavBarContainer.visibility = View.VISIBLE
        binding.fabHome.visibility = View.VISIBLE
        binding.bottomContainer.visibility = View.VISIBLE
        binding.bottomNavigation.visibility = View.VISIBLE
        binding.lContainerPageStatus.visibility = View.GONE
    }

    /**
     * The tag decides the highlight. The chosen icon gets azul_principal and the other icon gets
     * inactive_icon_color. For the home tab the button is inverted, with a white icon on an
     * azul_principal background. For user or historial it gets an inactive icon on a white
     * background. Any tag other than "user" or "historial" is treated as home and registered as
     * "home".
     */
    private fun openHomeFragment(fragment: Fragment, tag: String) {
        if ("user" == tag) {
            openFragment(fragment, tag)
            binding.imgUser.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.azul_principal
                )
            )
            binding.imgHistorial.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.inactive_icon_color
                )
            )
            binding.fabHome.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.inactive_icon_color
                )
            )
            binding.fabHome.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
        } else if ("historial" == tag) {
            openFragment(fragment, tag)
            binding.imgHistorial.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.azul_principal
                )
            )
            binding.imgUser.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.inactive_icon_color
                )
            )
            binding.fabHome.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.inactive_icon_color
                )
            )
            binding.fabHome.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
        } else {
            openFragment(fragment, "home")
            binding.imgUser.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.inactive_icon_color
                )
            )
            binding.imgHistorial.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.inactive_icon_color
                )
            )
            binding.fabHome.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            binding.fabHome.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.azul_principal
                )
            )
        }
    }

    /**
     * replace removes whatever fragment is in bottom_container and adds this one under the given
     * tag. The transaction is not added to the back stack, so back does not return to the previous
     * tab.
     */
    private fun openFragment(fragment: Fragment, id: String) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.bottom_container, fragment, id)
        fragmentTransaction.commit()
    }

    /**
     * Restarts at SplashActivity. finishAffinity closes this activity and those below it with the
     * same affinity, so back cannot return to this screen after sign-out.
     */
    fun signOut() {
        val intent = Intent(this@HomeActivity.applicationContext, SplashActivity::class.java)
        startActivity(intent)
        finishAffinity()
    }

    /**
     * openFragment adds no back-stack entries, so unless other code has pushed some, pressing back
     * does nothing. super is not called, so back never closes this activity.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0)
            supportFragmentManager.popBackStackImmediate()
    }
}
