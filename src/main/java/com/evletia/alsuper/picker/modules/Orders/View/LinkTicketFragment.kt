/*
 * Drives the ticket-linking step of an order: the picker scans or types the ticket code and
 * attaches a photo of the ticket before the order can move on. The send button proceeds only when
 * the entered code equals the stored ticket and a photo file exists; it then hands the file and
 * the stored order id to the shared orders presenter. Photos arrive through onGetImageCamera,
 * which keeps the file for upload and shows a downsampled, EXIF-rotated preview. The fragment
 * registers itself with the presenter when its view is created, and onSuccess, onError and
 * finishOrder are public entry points for the rest of the order flow.
 */
package com.evletia.alsuper.picker.modules.Orders.View

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.GeneralToast
import com.evletia.alsuper.picker.commons.SingletonPresenter
import com.evletia.alsuper.picker.commons.Step
import com.evletia.alsuper.picker.databinding.FragmentLinkTicketBinding
import com.evletia.alsuper.picker.modules.Barcode.TicketCodeScannerActivity
import com.evletia.alsuper.picker.modules.Home.View.HomeActivity
import com.evletia.alsuper.picker.modules.camera.CameraActivity
import com.evletia.alsuper.picker.network.AccountManager

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class LinkTicketFragment : BaseFragment() {
    private lateinit var binding: FragmentLinkTicketBinding
    /**
     * Set only in onGetImageCamera; while it is null the send button shows an error instead of
     * uploading.
     */
    private var photoFile: File? = null
    private var selectedImage: Bitmap? = null
    private var RESULT_OK = 102
    /**
     * Passed as the request code when the scanner starts, but onActivityResult compares it against
     * resultCode, so the scanner branch runs only when the scanner finishes with result code 103.
     */
    private var RESULT_CODE_BARCODE = 103

    /**
     * Request code for the system camera intent; the matching onActivityResult branch shows the
     * returned thumbnail.
     */
    private val REQUEST_IMAGE_CAPTURE = 104
    private var photoFileName = "photo.jpg"

    companion object {
        fun newInstance(): LinkTicketFragment {
            return LinkTicketFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered before any listener exists, so the presenter already holds this instance when
        // the send button uploads.
        SingletonPresenter.ordersPresenter.setTicketFragment(this)


        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_link_ticket, container, false)

        // The host must be OrderProcessActivity; these casts throw ClassCastException under any
        // other activity.
        binding.photoTicketContainer.setBackgroundColor(ContextCompat.getColor(activity as OrderProcessActivity, R.color.white))

        (activity as OrderProcessActivity).setStep(Step.VINCULE_TICKET, activity?.applicationContext?.getString(R.string.vincule_ticket).orEmpty())


        binding.btnGoCash.setOnClickListener {
            // The comparison is exact, so if the stored ticket is "12345", a field holding "12345
            // " is rejected.
            if (validateBARCODE(binding.tvEticket.text.toString())) {
                // A local copy lets Kotlin smart-cast the mutable property to non-null.
                val photoFile = photoFile
                if (photoFile != null) {
                    // The ORDER_ID preference must hold a decimal integer, or parseInt throws
                    // before the upload starts.
                    SingletonPresenter.ordersPresenter.sendTicketImage(photoFile,Integer.parseInt(AccountManager.getPreferences(Constants.ORDER_ID).toString()))
                } else {
                    GeneralToast.showErrorMessage(getString(R.string.photo_ticket_error))?.show()
                }
            } else {
                GeneralToast.showErrorMessage(getString(R.string.tiket_validate_error))?.show()
            }
        }

        // CameraActivity starts without a request code, so its photo comes back through
        // onGetImageCamera rather than onActivityResult.
        binding.imageContainer.setOnClickListener {
            getImageFromGallery()
        }

        binding.imgCallScanCode.setOnClickListener {
            getEONCodeActivity()
        }

        return binding.root
    }


    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        context?.let {
            // The camera launches only if some installed app can handle the capture intent;
            // otherwise nothing happens.
            takePictureIntent.resolveActivity(it.packageManager)?.also {
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
            }
        }
    }

    /**
     * getPreferences is turned into a String with toString, so a null scannedCode never matches.
     */
    private fun validateBARCODE(scannedCode: String?): Boolean {
        val ticket = AccountManager.getPreferences(Constants.TICKET).toString()
        return ticket == scannedCode
    }

    private fun getEONCodeActivity() {
        val processActivity = activity as OrderProcessActivity
        val intent = Intent(processActivity, TicketCodeScannerActivity::class.java)
        startActivityForResult(intent, RESULT_CODE_BARCODE)
    }

    private fun getImageFromGallery() {
        val processActivity = activity as OrderProcessActivity
        val intent = Intent(processActivity, CameraActivity::class.java)
        startActivity(intent)
    }


    /**
     * Child fragments see every result first; then the scanner check runs on resultCode alone, so
     * it wins over the camera branch whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val fragments = childFragmentManager.fragments as MutableList<Fragment>
        for (fragment in fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }

        if (resultCode == RESULT_CODE_BARCODE) {
            binding.tvEticket.setText(data?.getStringExtra(Constants.BAR_CODE).toString())
        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            val extras: Bundle? = data?.extras
            if (extras != null) {
                // This thumbnail is only displayed; photoFile stays unchanged, so it does not
                // count as the photo for the send button.
                val imageBitmap = extras.get("data") as Bitmap
                binding.tvAddImage.visibility = View.GONE
                binding.imgRealImage.setImageBitmap(imageBitmap)
            }
        } else {

            // Every other result decodes photoFile on the UI thread into selectedImage.
            try {
                (activity as OrderProcessActivity).runOnUiThread {

                    selectedImage = BitmapFactory.decodeFile(photoFile?.absolutePath)
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                GeneralToast.showErrorMessage(getString(R.string.image_error))?.show()
            }
        }
    }


    /**
     * Builds the path in the app-specific pictures directory, in a subfolder named after the
     * class; a failed mkdirs is only logged, and the returned File is not created on disk.
     */
    fun getPhotoFileUri(fileName: String): File {
        // Package-specific pictures directory
        val mediaStorageDir = File(activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES), javaClass.name)

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("APP_TAG", "failed to create directory")
        }

        // Return the file target for the photo based on filename
        val file = File(mediaStorageDir.path + File.separator + fileName)
        return file
    }

    /**
     * Swaps the placeholder for the chosen image, offers adding a new one and enables the send
     * button.
     */
    private fun setCaputurephoto(photoToSet: Bitmap?) {
        selectedImage = photoToSet
        binding.imgRealImage.setImageBitmap(selectedImage)
        binding.imgTicket.visibility = View.GONE
        binding.tvAddImage.visibility = View.GONE
        binding.tvAddNewImage.visibility = View.VISIBLE
        binding.btnGoCash.setEnabled(true)

    }

    fun onSuccess() {
        // Resets the chat counter before the order moves to the finish step, tagged "step4".
        AccountManager.setPreferences("count_chat", 0)
        (activity as OrderProcessActivity).setFragment(FinishOrderFragment.newInstance(), "step4")


    }

    /**
     * Writes the FINISH flag first so HomeActivity can read it, then finishAffinity closes every
     * activity of this task; with no context nothing runs.
     */
    fun finishOrder() {
        try {
            context?.let {
                var intent = Intent(it, HomeActivity::class.java)
                AccountManager.setPreferences(Constants.FINISH, "dialog")
                startActivity(intent)
                activity?.finishAffinity()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    fun onError(error: String) {
        GeneralToast.showErrorMessage(error)?.show()
    }

    /**
     * The PNG is encoded in memory and written to the external storage root; PNG is lossless, so
     * the quality of 50 has no effect. The File is returned even if writing throws, because it is
     * assigned before the write.
     */
    private fun savebitmap(bmp: Bitmap, filename: String): File? {
        var file: File? = null
        try {
            file = File(Environment.getExternalStorageDirectory().toString() + File.separator + filename)
            file.createNewFile()
            val bos = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.PNG, 50, bos)
            val bitmapdata = bos.toByteArray()
            val fos = FileOutputStream(file)
            fos.write(bitmapdata)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return file
    }


    /**
     * The untouched original file is what gets uploaded; only the on-screen preview is downsampled
     * and rotated.
     */
    fun onGetImageCamera(file: File) {
        val filePath = file.getPath()
        val imgUrl: String = filePath
        photoFile = file
        val bmp: Bitmap = decodeSampledBitmapFromFile(filePath, 1024, 1024)
        setCaputurephoto(rotateImageIfRequired(bmp, imgUrl))
    }

    private fun decodeSampledBitmapFromFile(path: String, reqWidth: Int, reqHeight: Int): Bitmap {
        // First decode with inJustDecodeBounds=true to check dimensions
        val options: BitmapFactory.Options = BitmapFactory.Options()
        // The first pass reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * Example: a 4000x3000 photo with 1024x1024 requested gives halves of 2000x1500; at 1 both are
     * at least 1024, so the size becomes 2; at 2, 1500/2=750 is below 1024, so it returns 2 and
     * the decoded image is about 2000x1500.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val (height: Int, width: Int) = options.outHeight to options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {

            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Largest power of two that keeps both halved dimensions at least the requested size
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Only the three pure rotations are corrected; mirrored, transposed and undefined orientations
     * return the bitmap unchanged.
     */
    private fun rotateImageIfRequired(img: Bitmap, path: String): Bitmap {
        val ei: ExifInterface = ExifInterface(path)
        val orientation: Int = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(img, 90F)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(img, 180F)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(img, 270F)
            else -> img
        }
    }

    private fun rotateImage(img: Bitmap, degree: Float): Bitmap {
        val matrix: Matrix = Matrix()
        matrix.postRotate(degree)
        // Creates a new filtered bitmap with swapped dimensions for 90 and 270 degrees; the source
        // bitmap is left as it was.
        val rotatedImg: Bitmap = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        return rotatedImg
    }
}
