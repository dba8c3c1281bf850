/*
 * Shows a help screen with three ways to reach support, all built from string resources. Calling
 * opens the dialer with the help number, messaging opens an SMS conversation addressed to that
 * same number, and email opens a chooser with a send intent that is pre-filled with the help
 * address, a subject and a body. Only the email action catches the case where no app can handle
 * it, and it shows an error toast.
 */
package com.evletia.alsuper.picker.modules.Home.View

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.commons.GeneralToast
import com.evletia.alsuper.picker.databinding.FragmentAsistenciaBinding

class AsistenciaFragent : BaseFragment() {

    private lateinit var binding: FragmentAsistenciaBinding

    companion object {
        fun newInstance() = AsistenciaFragent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_asistencia, container, false)
        val view = binding.root
        // This is the same reference as this; the first two listeners call startActivity through
        // it.
        val fragent = this
        // ACTION_DIAL opens the dialer with the number; it needs no CALL_PHONE permission.
        binding.tvCallHelp.setOnClickListener {
            val intent = Intent(
                    Intent.ACTION_DIAL
            )
            // Builds a tel: URI from the help_number string, which the dialer shows without
            // placing the call.
            intent.data = Uri.parse("tel:" + getString(R.string.help_number))
            fragent.startActivity(intent)
        }

        binding.tvMessageHelp.setOnClickListener {
            // Uri.fromParts encodes the number as the scheme-specific part of an sms: URI.
            // ACTION_VIEW then opens a messaging app with that recipient already filled in.
            val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.fromParts("sms", getString(R.string.help_number), null)
            )
            fragent.startActivity(intent)
        }

        binding.tvEmailHelp.setOnClickListener {
            val emailIntent = Intent(Intent.ACTION_SEND)
            // The message/rfc822 MIME type limits the apps that match to ones that handle email.
            emailIntent.type = "message/rfc822"
            emailIntent.putExtra(Intent.EXTRA_EMAIL,
                    arrayOf(getString(R.string.help_email)))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Asistencia MercaEjemplo")
            emailIntent.putExtra(Intent.EXTRA_TEXT,
                    "Agregue en el contenido del mensaje la ayuda que necesita :D")
            try {
                // The chooser lets the user pick an email app. If no app matches,
                // ActivityNotFoundException is thrown and shown as a toast; showErrorMessage
                // returns a nullable toast, so show is called through ?.
                startActivity(Intent.createChooser(emailIntent, "Send mail..."))
            } catch (ex: ActivityNotFoundException) {
                GeneralToast.showErrorMessage(
                        "There are no email clients installed.")?.show()
            }
        }
        return view
    }
}
