/*
 * Shows a Firestore chat for one order, chosen by an integer id from the launching intent, and
 * lets the picker send text or images into it. Messages come from the "messages" subcollection of
 * a "chatsPrd" document: one ordered fetch first, then a snapshot listener that builds a new
 * adapter on each change. The listener is kept so onDestroy can remove it. Images from the gallery
 * or camera are turned into a file, compressed in a coroutine, and uploaded to Firebase Storage
 * under the chat id, and their download URL is sent as an IMAGE message. Each send also sets
 * client_notification on the chat document, and the call button goes through the presenter, which
 * answers through call() or failedChatFirebase().
 */
package com.evletia.alsuper.modules.ChatFirebase

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.evletia.alsuper.commons.Extension.getActualDateEspDate
import com.evletia.alsuper.commons.Helper.FileUtil
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.modules.ChatFirebase.Presenter.ChatFirebaseInterface
import com.evletia.alsuper.modules.ChatFirebase.Presenter.ChatFirebasePresenter
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.GeneralToast
import com.evletia.alsuper.picker.commons.Utils
import com.evletia.alsuper.picker.databinding.ActivityChatOrderBinding
import com.evletia.alsuper.picker.modules.Orders.View.SustituteListFragment
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.AlSuperConstants
import com.evletia.alsuper.picker.network.adapters.ChatAdapter
import com.evletia.alsuper.picker.network.models.MessageDTO
import com.google.android.material.button.MaterialButton
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.google.gson.Gson
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChatFirebaseActivity : BaseActivity(), AlSuperConstants, ChatFirebaseInterface {
    private var chatBoxAdapter: ChatAdapter? = null
    private lateinit var binding: ActivityChatOrderBinding
    /**
     * Stays 0 when the intent has no id, and onCreate loads nothing unless it is positive.
     */
    private var chatId: Int = 0
    private var namePicker = EMPTY
    private val db = Firebase.firestore
    private val storageRef = Firebase.storage.reference
    /**
     * Set by takePicture before the camera opens and read back in the camera callback, which takes
     * the photo from this URI and not from the result intent.
     */
    private var uriTakePhoto: Uri? = null
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so both
     * must use this same field.
     */
    private var PERMISO_CAMARA = 0
    private var currentPhotoPath: String = ""
    private var orderType: String? = null
    private val presenter = ChatFirebasePresenter(this)

    private var fragment: SustituteListFragment? = null
    private var messagesListener: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_order)
        binding.chatContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        initRecycler()
        initListeners()

        chatId = intent.getIntExtra(CHAT_ID_FIRE_BASE, 0)
        if (chatId > 0) {
            // The header shows only the first word of the client name stored in preferences.
            val clientName = Utils.getFirstWord(AccountManager.getPreferences(Constants.CLIENT_NAME).toString())
            binding.tvNameCliente.text = clientName
            // When opened from a push notification, the activity runs initChat on the IO
            // dispatcher and then finishes, without loading messages or registering the listener.
            if (intent.getBooleanExtra(PUSH_NOTIFICATION, false)) {
                CoroutineScope(Dispatchers.IO).launch {
                    initChat(chatId, namePicker)
                    finish()
                }
            } else
                getMessages()
        }

        // Pads the root for the system bars, and makes the status bar icons dark so they show on
        // the white chat background.
        InsetsHelper.applySystemBarPadding(binding.root)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }

    private fun initListeners() {
        binding.imgChatBackPress.setOnClickListener {
            onBackPressed()
        }

        binding.tvSendMessage.setOnClickListener {
            // Only an empty field is ignored; text made only of spaces is still sent.
            if (binding.edtChatMessage.text.toString().isNotEmpty())
                sendMesage(binding.edtChatMessage.text.toString(), "TEXT")
        }

        binding.selectedGaleryIb.setOnClickListener {
            // The picked image comes back to imagePickerActivityResult.
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            imagePickerActivityResult.launch(intent)
        }

        binding.selectedPhotoIb.setOnClickListener {
            // The camera opens only after the CAMERA permission is granted, either at once or
            // after the permission request.
            checkPermission()
        }

        binding.imgCallChat.setOnClickListener {
            // The presenter's answer comes back through call() or failedChatFirebase().
            presenter.sendConfirmChatCall(getDataCall())
        }
    }

    private fun initRecycler() {
        binding.rvMessages.layoutManager = LinearLayoutManager(this)
        binding.rvMessages.setHasFixedSize(true)
    }

    /**
     * Acts only on RESULT_OK, so a cancelled capture uploads nothing.
     */
    private val takePhotoActivityResult = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {

            val photo = uriTakePhoto?.let {
                FileUtil.from(this, it)
            }
            // compressImage suspends, so compression and the start of the upload run inside this
            // coroutine.
            GlobalScope.launch {
                // Compress the taken photo and upload it to the chat
                photo?.let {
                    val compressedImage = compressImage(it)
                    uploadFile(Uri.fromFile(compressedImage))
                }
            }
        }
    }

    /**
     * The result code is not checked here, but a cancelled pick has no data, so mImageUri is null
     * and nothing is uploaded.
     */
    private val imagePickerActivityResult = registerForActivityResult(StartActivityForResult()) { result ->
        val uri = result.data?.data
        val mImageUri = uri?.let {
            FileUtil.from(this, it)
        }
        GlobalScope.launch {
            // Compress the picked image and upload it to the chat
            mImageUri?.let {
                val compressedImage = compressImage(it)
                uploadFile(Uri.fromFile(compressedImage))
            }
        }
        // Runs as soon as the coroutine is launched, before compression or upload have finished.
        dismisLoader()
    }

    private fun takePicture() {
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photoFile: File = createImageFile()
        // The authority string has to match a FileProvider declared in the manifest, or
        // getUriForFile throws.
        val photoURI = FileProvider.getUriForFile(
            this,
            "com.evletia.alsuper.picker.fileprovider", photoFile
        )
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        uriTakePhoto = photoURI
        takePhotoActivityResult.launch(takePhotoIntent)
    }

    @SuppressLint("CheckResult")
    suspend fun compressImage(file: File): File {
        return Compressor.compress(this, file) {
            default()
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun createImageFile(): File {
        // createTempFile adds a random part between the prefix and ".jpg", so two photos taken in
        // the same second still get different files.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        ).apply {
            currentPhotoPath = absolutePath
        }
    }

    /**
     * A null URI does nothing. Otherwise the file goes to chatsPrd/<chatId>/<fileName>, so files
     * with the same name in one chat share one Storage path.
     */
    fun uploadFile(mImageUri: Uri?) {
        if (mImageUri != null) {
            val fileName = getFileName(applicationContext, mImageUri)
            val uploadTask = storageRef.child("chatsPrd/$chatId/$fileName").putFile(mImageUri)
            // Rethrowing the upload error makes the chain fail, so downloadUrl is requested only
            // after a successful upload.
            uploadTask.continueWithTask { task ->
                if (!task.isSuccessful) {
                    throw task.exception!!
                }
                storageRef.child("chatsPrd/$chatId/$fileName").downloadUrl
            }.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // The download URL string becomes the content of the IMAGE message.
                    sendMesage(task.result.toString(), "IMAGE")
                } else {
                    // On failure a toast shows the error text, and nothing is shown if the
                    // exception has no message.
                    task.exception?.let {
                        it.message?.let { it1 -> GeneralToast.showMessage(it1).show() }
                    }
                }
            }
        }
    }


    /**
     * For content URIs it returns the DISPLAY_NAME of the first row. For other schemes, or when
     * the query finds no row, it keeps the path from the last '/' on, slash included:
     * "/x/y/img.jpg" gives "/img.jpg". uploadFile is always called here with Uri.fromFile, so it
     * takes that second branch.
     */
    private fun getFileName(context: Context, uri: Uri): String? {
        if (uri.scheme == "content") {
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    return it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            }
        }
        return uri.path?.let {
            val cut = it.lastIndexOf('/')
            it.substring(cut)
        }
    }

    /**
     * The one-time get and the snapshot listener both feed chatMessagesController in "ts" order.
     * The listener also delivers an initial snapshot, so at start the list can be built twice.
     */
    private fun getMessages() {
        val chatIdSTR = chatId.toString()
        val orderRef = db.collection("chatsPrd").document(chatIdSTR)
        orderRef.collection("messages").orderBy("ts", Query.Direction.ASCENDING).get()
            .addOnSuccessListener {
                val chatMessages = it.toObjects(MessageDTO::class.java)
                chatMessagesController(chatMessages)
            }

        messagesListener = orderRef.collection("messages").orderBy("ts", Query.Direction.ASCENDING)
            .addSnapshotListener { value, e ->
                if (e == null) {
                    value?.let {
                        val chatMessages = it.toObjects(MessageDTO::class.java)
                        chatMessagesController(chatMessages)
                    }
                }
            }
    }

    /**
     * Each call replaces the adapter with a new one, so both callbacks must be attached again
     * every time. The list is cast to ArrayList for the adapter's constructor.
     */
    fun chatMessagesController(listMessages: List<MessageDTO>) {
        chatBoxAdapter = ChatAdapter(listMessages as ArrayList<MessageDTO>, this)
        binding.rvMessages.adapter = chatBoxAdapter
        chatBoxAdapter?.onShowSustitute = {
            setFragment(it)
        }
        // The value from the adapter is passed to ImageViewZoomActivity under the "ZOOM_IV" extra.
        chatBoxAdapter?.onClickImageFullScreen = {
            val intent = Intent(this, ImageViewZoomActivity::class.java)
            intent.putExtra("ZOOM_IV", it)
            startActivity(intent)
        }
        scrollLastPosition()
    }

    @SuppressLint("SuspiciousIndentation")
    private fun setFragment(data: MessageDTO) {
        val bundle = Bundle()
        val gson = Gson()
        // The message goes to the fragment as a Gson JSON string under Constants.CHAT_DATA.
        val jsonInString = gson.toJson(data)
        bundle.putString(Constants.CHAT_DATA, jsonInString)

        val supportFragmentManager = supportFragmentManager.beginTransaction()
        fragment = SustituteListFragment.newInstance(bundle)
        fragment?.let {
            // add, not replace, keeps the chat under the list inside sustitute_list_container.
            supportFragmentManager.add(R.id.sustitute_list_container, it)
        }
        // On the back stack, so the list's back arrow returns to the chat.
        supportFragmentManager.addToBackStack(null)
        supportFragmentManager.commit()
    }

    fun sendMesage(message: String, messageType: String) {
        val newMessage = MessageDTO()
        // Stored lowercased, so "TEXT" becomes "text" and the role becomes "picker".
        newMessage.message_type = messageType.lowercase()
        newMessage.role = "PICKER".lowercase()
        newMessage.content = message
        newMessage.ts = getActualDateEspDate(Date())
        // document() creates a new random id. The write is not awaited: the field is cleared for
        // text messages and the client flag is set right away.
        db.collection("chatsPrd").document(chatId.toString())
            .collection("messages").document().set(newMessage)
        // This check uses the raw argument, so callers pass "TEXT" or "IMAGE" in upper case. Only
        // text sends clear the input field.
        if (messageType == "TEXT")
            binding.edtChatMessage.setText(EMPTY)
        hideKeyBoard()
        updateNotification()

    }

    /**
     * update() needs the chat document to exist already. Both listeners are empty, so a failure is
     * not shown to the user.
     */
    private fun updateNotification() {
        val data: MutableMap<String, Any> = LinkedHashMap()
        data["client_notification"] = true
        db.collection("chatsPrd").document(chatId.toString()).update(data)
            .addOnSuccessListener {

            }.addOnFailureListener {

            }
    }

    private fun hideKeyBoard() {
        // Hides the keyboard for the message field, then scrolls to the newest message.
        val methodManager = this.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
        methodManager.hideSoftInputFromWindow(binding.edtChatMessage.windowToken, 0)
        scrollLastPosition()
    }

    private fun scrollLastPosition() {
        // With 10 items this scrolls to position 9. With no adapter or no items it passes -1.
        binding.rvMessages.layoutManager?.scrollToPosition((chatBoxAdapter?.itemCount ?: 0) - 1)
    }

    private fun checkPermission() {
        if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePicture()
        } else {
            requestPermission()
        }
    }

    private fun requestPermission() {

        // The rationale is shown once the user has already denied the permission. The dialog has
        // only "Continuar", which asks again, so closing it ends the flow without a request.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

            val builder: AlertDialog.Builder = AlertDialog.Builder(this)

            builder.setMessage("Para mandar una fotografía. Permite que 'Alsuper' pueda acceder a la cámara.")
            builder.setPositiveButton("Continuar") { dialog, which ->
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), PERMISO_CAMARA)
            }

            val dialog = builder.create()
            dialog.show()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), PERMISO_CAMARA)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISO_CAMARA) {
            // Only CAMERA is requested, so exactly one granted result is needed. An empty result
            // array opens nothing.
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePicture()
            }
        }
    }


    private fun popUpCall(messageStr: String) {
        // A presenter callback that arrives while the activity is finishing or destroyed shows no
        // dialog.
        if (!isFinishing && !isDestroyed) {
            val popupCall = MaterialDialog(this)
                .customView(R.layout.dialog_message)
                .cornerRadius(15f)
            popupCall.apply {
                cancelable(true)
            }

            val nextBtn: MaterialButton = popupCall.findViewById(R.id.next_btn)
            val noBtn: MaterialButton = popupCall.findViewById(R.id.cancel_btn)
            val closeDialog: ImageButton = popupCall.findViewById(R.id.close_ib)
            val titleMessage: TextView = popupCall.findViewById(R.id.title_message_tv)
            val message: TextView = popupCall.findViewById(R.id.message_tv)

            titleMessage.text = getString(R.string.warning)
            message.text = messageStr
            // Only one action button is shown, and both it and the close icon just dismiss the
            // dialog.
            noBtn.visibility = View.GONE

            closeDialog.setOnClickListener {
                popupCall.dismiss()
            }

            nextBtn.setOnClickListener {
                popupCall.dismiss()
            }
            popupCall.show()
        }
    }

    override fun onDestroy() {
        // Removing the listener stops snapshots from reaching this activity's views after it is
        // destroyed.
        messagesListener?.remove()
        messagesListener = null
        super.onDestroy()
    }

    /**
     * Presenter callback; it shows the call warning text in the same dialog used for errors.
     */
    override fun call() {
        val messageStr = getString(R.string.message_warning_call)
        popUpCall(messageStr)
    }

    override fun failedChatFirebase(message: String) {
        // Only ERROR_CALL opens a dialog, and any other failure message is dropped.
        if (message == ERROR_CALL) {
            val messageStr = getString(R.string.message_procces_call)
            popUpCall(messageStr)
        }
    }
}
