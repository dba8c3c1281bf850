/*
 * Shows the last screen of an order's processing flow. It registers itself with the shared
 * OrdersPresenter and fills the client name, branch, address, notes and delivery instructions from
 * stored preferences. The finish button hands the stored order id to the presenter, and the
 * presenter can later call success to leave the flow. The map and Waze tiles start navigation apps
 * from the stored address or coordinates. The host activity must be an OrderProcessActivity,
 * because the casts below require it.
 */
package com.evletia.alsuper.picker.modules.Orders.View

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.SingletonPresenter
import com.evletia.alsuper.picker.commons.Step
import com.evletia.alsuper.picker.commons.Utils
import com.evletia.alsuper.picker.databinding.FragmentFinishOrderBinding
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.evletia.alsuper.picker.network.AccountManager

class FinishOrderFragment : BaseFragment()
{
	private lateinit var binding: FragmentFinishOrderBinding
	private lateinit var presenter: OrdersPresenter

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?, savedInstanceState: Bundle?
	): View
	{
		binding = DataBindingUtil.inflate(
			inflater,
			R.layout.fragment_finish_order,
			container,
			false
		)

		presenter = SingletonPresenter.getOrdersPresenter()
		// Registering this instance lets the shared presenter call back into this fragment, for
		// example through success.
		presenter.setFinishFragment(this)

		binding.scrollFinish.setBackgroundColor(
			ContextCompat.getColor((activity as OrderProcessActivity), R.color.gris_fondo)
		)

		(activity as OrderProcessActivity).setStep(
			Step.CONTINUE_ORDER,
			activity?.applicationContext?.getString(R.string.continue_order) ?: ""
		)

		binding.btnFinishOrder.setOnClickListener {
			// A missing order id falls back to 0 and is still passed on.
			presenter.initEntrega(AccountManager.getIntPreferences(Constants.ORDER_ID) ?: 0)
		}

		// A missing or empty comment takes the else branch. For the instructions below,
		// String.valueOf turns a missing preference into "null", so only a stored empty string
		// takes the else branch.
		if(!AccountManager.getPreferences("comments").isNullOrEmpty()){
			binding.tvClientNotes.text = AccountManager.getPreferences("comments")
		}else{
			binding.tvClientNotes.text =
				String.format("%s%s", "Notas del cliente: ", "Ninguna")
		}
		if(java.lang.String.valueOf(
				AccountManager.getPreferences("preferences")
			) != ""
		){
			// Each "null" substring in the stored text is replaced, so "Piso 2, null" shows "Piso
			// 2, Ninguna". A missing preference leaves the text null.
			binding.tvInstruccionesDisClient.text =
				AccountManager.getPreferences("preferences")
					?.replace("null", "Ninguna")
		}else{
			binding.tvInstruccionesDisClient.text = "Ninguna"
		}
		binding.containerMaps.setOnClickListener{
			// As with the instructions, only a stored empty address skips the map. A missing
			// address gives the query "geo:0,0?q=null".
			val uri =
				java.lang.String.valueOf(AccountManager.getPreferences(Constants.ADDRESS)) != ""
			if (uri) {
				val gmmIntentUri =
					Uri.parse("geo:0,0?q=${AccountManager.getPreferences(Constants.ADDRESS)}")
				val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
				// Restricting the intent to the Google Maps package means only that app can handle
				// it.
				mapIntent.setPackage("com.google.android.apps.maps")
				startActivity(mapIntent)
			}
		}

		binding.waseContainer.setOnClickListener {

			try {

				val length = java.lang.String.valueOf(
					AccountManager.getPreferences("client_coordinates")
				) != ""
				if (length) {
					// The coordinates are read as "lat,lng". For example, "25.68,-100.31" builds
					// ll=25.68%2C-100.31, where %2C is an encoded comma. A single value throws
					// IndexOutOfBoundsException and non-numeric text throws NumberFormatException,
					// and both are caught below.
					val coordenadas =
						java.lang.String.valueOf(
							AccountManager.getPreferences("client_coordinates")
						).split(',').toList()
					val uri =
						"https://waze.com/ul?ll=" + coordenadas[0].toDouble() + "%2C" + coordenadas[1].toDouble() + "&navigate=yes"
					val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
					intent.setPackage("com.waze")
					startActivity(intent)
				}
			} catch (ex: NumberFormatException) {
				// No usable coordinates stored; nothing to open.
			} catch (ex: IndexOutOfBoundsException) {
				// No usable coordinates stored; nothing to open.
			} catch (ex: ActivityNotFoundException) {
				// If no app handles the Waze intent, the Play Store listing for Waze opens
				// instead.
				startActivity(
					Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.waze")
					)
				)
			}
		}

		binding.tvNombrePedidoUsuario.text =
			Utils.getFirstWord(AccountManager.getPreferences(Constants.CLIENT_NAME).toString())
		binding.tvDistanceFinish.text =
			AccountManager.getPreferences(Constants.BRANCH)
		binding.tvAddressFinish.text =
			AccountManager.getPreferences(Constants.ADDRESS)

		InsetsHelper.applySystemBarPadding(binding.root)

		return binding.root
	}
	companion object
	{
		fun newInstance() = FinishOrderFragment()
	}

	fun success() {
		// The confirmation screen starts first. finishAffinity then closes this activity and those
		// below it with the same affinity, so Back cannot return to the order flow.
		activity?.let {
			it.startActivity(Intent(activity?.applicationContext, ConfirmFinishActivity::class.java))
		}
		activity?.finishAffinity()
	}

}
