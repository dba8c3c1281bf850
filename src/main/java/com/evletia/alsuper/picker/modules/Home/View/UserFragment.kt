/*
 * Shows the signed-in user's profile and shopper statistics. During onCreateView the fragment
 * registers itself with the presenter, wires the logout, security and help buttons, and asks the
 * presenter for user detail and analytics. The presenter later answers by calling setData,
 * setAnalitycsShopper or getUserError. The presenter is kept in a field rather than in the
 * arguments bundle, so a fragment that Android recreates on its own has a null presenter and every
 * presenter call is skipped.
 */
package com.evletia.alsuper.picker.modules.Home.View

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.commons.GeneralToast
import com.evletia.alsuper.picker.databinding.FragmentDetailUsuarioBinding
import com.evletia.alsuper.picker.modules.Home.Presenter.HomePresenter
import com.evletia.alsuper.picker.network.models.AnalitycsShoppeResponse
import com.evletia.alsuper.picker.network.models.User
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Locale

class UserFragment : BaseFragment() {


    private lateinit var binding: FragmentDetailUsuarioBinding
    private var presenter: HomePresenter? = null;


    companion object {
        /**
         * The bundle is empty, and the presenter is attached directly to the new instance.
         */
        fun newInstance(presenter: HomePresenter): UserFragment {
            val bundle = Bundle()
            val fragment = UserFragment()
            fragment.arguments = bundle
            fragment.presenter = presenter
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_detail_usuario, container, false)
        // Registration comes before the two requests below, so their callbacks can reach this
        // fragment.
        presenter?.setUserFragment(this)
        binding.imgLogOut.setOnClickListener {
            presenter?.cerrarSesion()
        }
        binding.tvSeguridad.setOnClickListener{
            openChangePassword()
        }
        binding.btnHelp.setOnClickListener{
            openHelpModule()
        }
        presenter?.getUserDetail()
        presenter?.getAnalitycs()
        return binding.getRoot()
    }

    /**
     * Starts the help screen from the application context.
     */
    fun openHelpModule(){
        val changePassView = Intent(activity?.applicationContext, HelpActivity::class.java)
        startActivity(changePassView)
    }
    fun openChangePassword(){
        val changePassView = Intent(activity?.applicationContext, PasswordUserActivity::class.java)
        startActivity(changePassView)
    }

    fun setData(user: User) {
        binding.tvEmail.text = user.email
        binding.tvNombreUsuario.text = user.completeName
        // created_at is expected as "date - time", and only the date part is parsed, e.g.
        // "05/Mar/2023 - 10:00" becomes "05/Mar/2023" and is shown as "05/03/2023".
        val datetime = user.created_at.split(" - ")
        // Locale.US makes English month abbreviations parse whatever the device language is.
        val dateFormat1 = SimpleDateFormat("dd/MMM/yyyy", Locale.US)
        val dateFormat2 = SimpleDateFormat("dd/MM/yyyy")
        val dateFormatted = dateFormat1.parse(datetime[0])
        val dateFinal = dateFormat2.format(dateFormatted?:"")
        binding.tvFechaCreacion.setText(String.format("%s%s%s",activity?.applicationContext?.getString(R.string.member_since),
        " ",dateFinal))
        context?.let {
            Glide.with(it).load(user.profile_pic)
                .placeholder(R.drawable.ic_inactive_user).circleCrop()
                .into(binding.imgUserImage)
        }
        binding.tvNumeroPedidos.text = user.total_orders_completed.toString()

    }

    fun setAnalitycsShopper(data: AnalitycsShoppeResponse) {
        // A missing rating is shown as "5".
        binding.tvCalificacion.text = data.data.rating ?: "5"
        val velocidadCompra = data.data.picking_time
        if (!velocidadCompra.isNullOrEmpty() && velocidadCompra != "") {
            // picking_time is read as hours:minutes:seconds, and the hours are dropped, e.g.
            // "00:12:30" is shown as "12 min 30s".
            val velocity = velocidadCompra.split(":")
            binding.tvVelocidadCompra.setText(
                String.format(
                    "%s%s%s%s",
                    velocity[1],
                    " min ", velocity[2], "s"
                )
            )
        }
    }

    /**
     * Shows the presenter's error message as a toast.
     */
    fun getUserError(error: String) {
        GeneralToast.showErrorMessage(error)?.show();
    }
}
