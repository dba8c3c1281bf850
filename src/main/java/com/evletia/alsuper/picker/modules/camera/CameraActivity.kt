/*
 * Runs a legacy Camera preview on a TextureView, takes a photo, fixes its rotation off the main
 * thread and then shows a detail fragment where the user accepts or cancels the shot. Control
 * flows from the surface listener or onStart into setupCamera and then startCameraPreview; the
 * photo button leads to takePicture, the shutter callback and finally pictureCallback. mCamera is
 * opened by setupCamera and released by stopCamera, and every use goes through a safe call, so
 * calls made before opening do nothing. filePhoto and fragment are written by the capture path and
 * read by back handling, acceptPhoto and cancelPhoto; an accepted file goes to the shared
 * OrdersPresenter.
 */
package com.evletia.alsuper.picker.modules.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.media.MediaActionSound
import android.os.Bundle
import android.util.Log
import android.view.TextureView
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.SingletonPresenter
import com.evletia.alsuper.picker.databinding.ActivityCameraBinding
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraActivity : BaseActivity(){

    internal lateinit var binding: ActivityCameraBinding
    private lateinit var presenter: OrdersPresenter
    private var mCamera: Camera? = null
    /**
     * The same id is used to open the camera and to compute the rotation, so the preview and the
     * saved photo are turned by the same angle.
     */
    internal var cameraId: Int = 0
    internal var filePhoto: File? = null
    private var fragment: CameraDetailFragment? = null
    private val shutterSound = MediaActionSound()

    /**
     * When the surface appears, the camera is opened and configured at the view's size, then the
     * preview starts. Returning true on destroy tells the TextureView to release the
     * SurfaceTexture itself.
     */
    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {

        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            setupCamera(width, height)
            startCameraPreview(surfaceTexture)
        }

        override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {}

        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            stopCamera()
            return true
        }

        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}
    }

    private val shutterCallback = Camera.ShutterCallback { playShutterSound() }

    /**
     * Receives the JPEG bytes, because takePicture registers only this callback for image data.
     * The preview is stopped first, and any exception from that is ignored.
     */
    private val pictureCallback = Camera.PictureCallback { data, camera ->
        showLoader()

        try {
            camera.stopPreview()
        } catch (e: Exception) {

        }

        // Writing, decoding and compressing block, so they run on the IO dispatcher, and each UI
        // step switches back to Main.
        CoroutineScope(Dispatchers.IO).launch {
            val file = FileUtil.savePicture(applicationContext, data)
            if (file == null) {
                Log.e("TAG_PHOTO_ERROR", "No se pudo tomar la fotografía")
                withContext(Dispatchers.Main) {
                    dismisLoader()
                }
                return@launch
            }

            try {
                // 1. Calcular rotacion
                val degrees = CameraUtil.getCameraDisplayOrientation(this@CameraActivity, cameraId)

                // 2. Cargar bitmap original y rotarlo
                val original = BitmapFactory.decodeFile(file.path)
                // For example, with 90 degrees a 4000x3000 bitmap becomes 3000x4000. The true flag
                // turns on filtering while rotating.
                val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
                val rotated = Bitmap.createBitmap(original, 0, 0, original.width, original.height, matrix, true)

                // 3. Sobrescribir archivo
                file.outputStream().use { out ->
                    rotated.compress(Bitmap.CompressFormat.JPEG, 90, out)
                }

                // 4. Actualizar MediaStore
                FileUtil.updateMediaScanner(applicationContext, file)

                // Hilo principal (UI)
                withContext(Dispatchers.Main) {
                    // 5. Reanudar preview
                    binding.surfaceCamera.surfaceTexture?.let { startCameraPreview(it) }

                    // 6. Mostrar fragmento
                    val path = file.path
                    // filePhoto is set before the fragment is added, so acceptPhoto can find the
                    // file once the user confirms.
                    filePhoto = file
                    setFragment(path)

                    dismisLoader()
                }

            } catch (e: Exception) {
                // A failure in decoding, rotating or rewriting only hides the loader, and no
                // detail fragment is shown.
                Log.e("TAG_PHOTO_ERROR", "Error rotando imagen: ${e.message}")
                withContext(Dispatchers.Main) {
                    dismisLoader()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);

        // The binding must be set here, because onStart and the callbacks use it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera)
        presenter = SingletonPresenter.ordersPresenter
        // Registers this activity with the shared presenter, which later gets the accepted file
        // through getPhoto.
        presenter.setCameraActivity(this)

        binding.surfaceCamera.surfaceTextureListener = surfaceTextureListener
        binding.photoButton.setOnClickListener { takePicture() }

        InsetsHelper.applySystemBarPadding(binding.root)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }

    override fun onStart() {
        super.onStart()
        // When the surface already exists, for example after onStop, the listener's available
        // callback does not fire again, so the camera is reopened here.
        if (binding.surfaceCamera.isAvailable) {
            setupCamera(binding.surfaceCamera.width, binding.surfaceCamera.height)
            binding.surfaceCamera.surfaceTexture?.let { startCameraPreview(it) }
        }
    }

    private fun stopCamera() {
        try {
            mCamera?.stopPreview()
            mCamera?.release()
        } catch (e: Exception) {
            Log.e("TAG", "Error stop camera preview: ${e.message}")
        }
    }

    override fun onStop() {
        super.onStop()
        // Releases the camera whenever the activity is no longer visible. onStart opens it again.
        stopCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the listener stops surface callbacks from reaching a destroyed activity.
        binding.surfaceCamera.surfaceTextureListener = null
        shutterSound.release()
    }

    private fun takePicture() {
        try {
            // The shutter callback plays the click at capture time, and the raw and postview
            // callbacks are null.
            mCamera?.takePicture(shutterCallback, null, null, pictureCallback)
        } catch (e: Exception) {
            Log.e("Error en camara ", e.toString())
        }
    }

    private fun playShutterSound() {
        shutterSound.play(MediaActionSound.SHUTTER_CLICK)
    }

    private fun setupCamera(width: Int, height: Int) {
        mCamera = CameraUtil.openCamera(cameraId)
        mCamera?.let { camera ->
            val cameraDisplayOrientation = CameraUtil.getCameraDisplayOrientation(this, cameraId)
            camera.setDisplayOrientation(cameraDisplayOrientation)

            val parameters = camera.parameters

            // A crop transform is applied only when a supported preview size is found. It is
            // derived from the display orientation, the view size and the chosen preview size.
            val bestPreviewSize = CameraUtil.getBestPreviewSize(parameters.supportedPreviewSizes, width, height)
            bestPreviewSize?.let {
                parameters.setPreviewSize(it.width, it.height)

                // aplica matriz de crop
                val matrix = CameraUtil.getCropCenterScaleMatrix(
                    cameraDisplayOrientation,
                    scrWidth = width, scrHeight = height,
                    previewWidth = it.width, previewHeight = it.height
                )
                binding.surfaceCamera.setTransform(matrix)
            }

            CameraUtil.getBestPictureSize(parameters.supportedPictureSizes)?.let {
                parameters.setPictureSize(it.width, it.height)
            }

            // Continuous video focus is set only when the device lists it, so unsupported modes
            // are never sent.
            if (CameraUtil.isContinuousFocusModeSupported(parameters.supportedFocusModes))
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO

            // camera.parameters returns a copy, so none of the changes above take effect until it
            // is assigned back here.
            camera.parameters = parameters

        } ?: Log.e("TAG", "Error stop camera preview: ")
    }

    internal fun startCameraPreview(surfaceTexture: SurfaceTexture) {
        try {
            mCamera?.setPreviewTexture(surfaceTexture)
            mCamera?.startPreview()
        } catch (e: Exception) {
            Log.e("TAG", "Error start camera preview: ${e.message}")
        }
    }

    fun setFragment(data:String){
        val bundle = Bundle().apply {
            putString("photo_data", data)
        }

        // The shutter button is hidden so no second capture can start while the photo is being
        // reviewed.
        binding.photoButton.visibility = View.INVISIBLE
        val fragment = CameraDetailFragment.newInstance()
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .add(R.id.camera_preview_fragment, fragment,"CAMERA_DETAIL_FRAGMENT")
            .addToBackStack("CAMERA_DETAIL")
            .commit()
        this.fragment = fragment
    }

    override fun onBackPressed() {
        // The check is skipped while finishing or after the state is saved, because a plain commit
        // would throw after onSaveInstanceState.
        if(!isFinishing && !supportFragmentManager.isStateSaved) {
            (fragment)?.let {
                supportFragmentManager.beginTransaction()
                    .remove(it)
                    .commit()
                binding.photoButton.visibility = View.VISIBLE
                fragment = null
            }?: finish()
        }
    }

    /**
     * The activity finishes whether or not a file was captured. The presenter is called only when
     * filePhoto is set.
     */
    fun acceptPhoto(){
        filePhoto?.let{
            presenter.getPhoto(it)
        }
        finish()
    }

    fun cancelPhoto(){
        fragment = null
        // Popping the back stack is tried first. When there is no entry, the fragment is found by
        // its tag and removed with state loss allowed.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            binding.photoButton.visibility = View.VISIBLE
            return
        }

        supportFragmentManager.findFragmentByTag("CAMERA_DETAIL_FRAGMENT")?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

}
