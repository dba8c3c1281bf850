package com.evletia.alsuper.picker.modules.camera

import android.app.Activity
import android.graphics.Matrix
import android.hardware.Camera
import android.util.Log
import android.view.Surface
import kotlin.math.abs

/**
 * Camera1 helpers for CameraActivity: opening the camera, orienting its preview and picking
 * sizes.
 */
@Suppress("DEPRECATION")
object CameraUtil {

    /** The camera with this id, or null when it is missing or in use. */
    fun openCamera(cameraId: Int): Camera? {
        return try {
            Camera.open(cameraId)
        } catch (e: Exception) {
            Log.e("CameraUtil", "openCamera: ${e.message}")
            null
        }
    }

    /**
     * Degrees to turn the camera image so it matches the screen's current rotation; the same
     * angle serves setDisplayOrientation and the rotation of the saved photo.
     */
    fun getCameraDisplayOrientation(activity: Activity, cameraId: Int): Int {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val degrees = when (activity.windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        return if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (info.orientation + degrees) % 360) % 360
        } else {
            (info.orientation - degrees + 360) % 360
        }
    }

    /**
     * The preview size whose aspect ratio is closest to the view's (sizes are landscape, so the
     * view is compared by its long over its short side); among equal ratios the largest wins.
     */
    fun getBestPreviewSize(sizes: List<Camera.Size>?, width: Int, height: Int): Camera.Size? {
        if (sizes.isNullOrEmpty() || width <= 0 || height <= 0) return sizes?.firstOrNull()
        val target = maxOf(width, height).toDouble() / minOf(width, height)
        return sizes.minWithOrNull(
            compareBy<Camera.Size> { abs(it.width.toDouble() / it.height - target) }
                .thenByDescending { it.width * it.height }
        )
    }

    /**
     * A TextureView stretches the preview over the whole view. This matrix scales it back to the
     * preview's own proportions and enlarges it around the centre until it covers the view, so the
     * image is cropped instead of distorted.
     */
    fun getCropCenterScaleMatrix(
        orientation: Int,
        scrWidth: Int,
        scrHeight: Int,
        previewWidth: Int,
        previewHeight: Int
    ): Matrix {
        val matrix = Matrix()
        if (scrWidth <= 0 || scrHeight <= 0 || previewWidth <= 0 || previewHeight <= 0) return matrix
        // With the camera turned 90 or 270 degrees the preview's width lies along the screen height.
        val rotated = orientation % 180 != 0
        val shownWidth = (if (rotated) previewHeight else previewWidth).toFloat()
        val shownHeight = (if (rotated) previewWidth else previewHeight).toFloat()
        val scale = maxOf(scrWidth / shownWidth, scrHeight / shownHeight)
        matrix.setScale(
            shownWidth * scale / scrWidth,
            shownHeight * scale / scrHeight,
            scrWidth / 2f,
            scrHeight / 2f
        )
        return matrix
    }

    /** The largest picture size the camera offers. */
    fun getBestPictureSize(sizes: List<Camera.Size>?): Camera.Size? =
        sizes?.maxByOrNull { it.width * it.height }

    /** True when the camera can refocus by itself continuously, the mode CameraActivity sets. */
    fun isContinuousFocusModeSupported(focusModes: List<String>?): Boolean =
        focusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO) == true
}
