/*
 * Lets the user set, replace or clear one image, and reports each change to the parent through the
 * "imageCapture" fragment result. Arguments seed the view model's image and error message, and
 * observer() renders both. The menu button opens a popup: the gallery and camera entries check
 * runtime permissions, request them through one launcher per entry and SDK branch, and only on
 * grant launch the picker or camera intent. Each successful activity result becomes a PENDING
 * _ImageModel passed to returnResult, which updates the preview and the parent together. Deleting
 * sends an empty model by the same route.
 */
package br.com.syrivel.svmobileapp._view.fragment

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import br.com.syrivel.svmobileapp._model._ImageModel
import br.com.syrivel.svmobileapp._model._enum._ImageStatus
import br.com.syrivel.svmobileapp._util.GlideApp
import br.com.syrivel.svmobileapp._util._Constants
import br.com.syrivel.svmobileapp._view.fragment.dialog._ValidDialogFragment
import br.com.syrivel.svmobileapp._viewmodel._ImageCaptureViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.UUID

/**
 * The launchers are property initializers, so they are registered while the fragment is being
 * constructed, which registerForActivityResult requires. photoURI links the camera launch to its
 * result callback, so it exists only within this instance.
 */
class _ImageCaptureFragment : Fragment() {

    private lateinit var mView: View
    private lateinit var viewModel: _ImageCaptureViewModel

    /**
     * Overwritten whenever arguments exist. Bundle.getInt returns 0 for a missing "origin" key, so
     * -100 remains only when there are no arguments at all.
     */
    private var _origin: Int = -100
    /**
     * Read with Bundle.getBoolean, so a missing "canEdit" key leaves false and the menu button
     * hidden.
     */
    private var _canEdit: Boolean = false
    /**
     * Assigned only by saveMediaToStorage on Q and later: the MediaStore record that the thumbnail
     * bitmap is written into.
     */
    private var _uriImage: Uri? = null

    private lateinit var ivImageCapture: ImageView
    /**
     * Must be assigned by createURI before the camera result callback reads it in its Q and pre-Q
     * branches.
     */
    lateinit var photoURI: Uri
    private lateinit var ivBtnMenu: ImageView


    companion object {
        fun newInstance() = _ImageCaptureFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the attached image and message survive configuration changes
        // of this fragment.
        viewModel = ViewModelProvider(this)[_ImageCaptureViewModel::class.java]

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout._fragment_image_capture, container, false)

        // An empty builder result stands in when no "image" argument was passed, so the view model
        // always receives a model.
        var _image = _ImageModel.Builder().build()
        if (arguments?.getSerializable("image") != null){
            _image = arguments?.getSerializable("image") as _ImageModel
        }
        if (arguments != null){
            _origin = arguments!!.getInt("origin")
        }
        if (arguments != null){
            _canEdit = arguments!!.getBoolean("canEdit")
        }
        // Left empty when "messageError" is absent. The validImage observer then hides the message
        // view.
        var _messageError = ""
        if (arguments?.getString("messageError")  != null){
            _messageError = requireArguments().getString("messageError").toString()
        }
        // Attached before observer() registers, so the first LiveData delivery already carries the
        // argument values.
        viewModel.attachImage(_image)
        viewModel.attachMessageError(_messageError)

        ivImageCapture = mView.findViewById(R.id.iv_ImageCapture)
        ivBtnMenu = mView.findViewById(R.id.iv_btnMenu)
        // Without edit rights the menu button is removed from layout, so no gallery, camera or
        // delete action can start.
        if (_canEdit){
            ivBtnMenu.visibility = View.VISIBLE
            ivBtnMenu.setOnClickListener { clickImage(it) }
            // Returning true consumes the long press, so it opens the same popup once and no click
            // follows.
            ivBtnMenu.setOnLongClickListener {clickImage(it); true }
        }else{
            ivBtnMenu.visibility = View.GONE
        }

        observer()

        return mView
    }

    private fun clickImage(view:View){
        popupMenu(view)
    }

    private fun observer(){
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and never reach a
        // detached ImageView.
        viewModel.image.observe(viewLifecycleOwner) {
            // src may be a file path from DATA or the constructed DCIM path; Glide loads either,
            // showing the placeholder until the load completes.
            GlideApp.with(this)
                .load(it.src)
                .placeholder(R.drawable.sv_placeholder_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivImageCapture)
        }
        viewModel.validImage.observe(viewLifecycleOwner) {
            val tv = mView.findViewById<TextView>(R.id.tv_messageError)
            // A null or empty message hides the TextView; any other text shows it.
            tv.isVisible = it?.isNotEmpty() ?: false
            tv.text = it
        }
    }

    /**
     * Sends an empty builder model with no status set, which the parent receives as the new value
     * under "image".
     */
    fun deleteImage(){
        returnResult(_ImageModel.Builder().build())
    }

    // _path has the form "<directory>;<fileName>"
    private fun mountImageCamera(_path: String): _ImageModel{
        // Needs at least one ';'. Example: "/storage/emulated/0/DCIM/sv-mobile/;FC_a.png" gives
        // src "/storage/emulated/0/DCIM/sv-mobile/FC_a.png" and fileName "FC_a.png".
        val arrayPath = _path.split(";")
        return _ImageModel.Builder()
            .src("${arrayPath[0]}${arrayPath[1]}")
            .fileName(arrayPath[1].toString())
            .status(_ImageStatus.PENDING)
            .build()
    }

    /**
     * The view model is updated first so the preview changes immediately. The same "image" key
     * used by the arguments carries the model back to a listener registered for "imageCapture".
     */
    private fun returnResult(_image: _ImageModel){
        viewModel.attachImage(_image)

        val bundle = Bundle()
        bundle.putSerializable("image", _image)
        setFragmentResult("imageCapture", bundle)
    }

    /**
     * Reads the DATA (absolute file path) and DISPLAY_NAME columns of the given content Uri's
     * first row. Used for gallery picks and for camera photos on Q and later.
     */
    private fun mountImageGalery(selectedImage: Uri): _ImageModel{
        val filePathColumn = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME
        )
        val contentResolver = requireActivity().contentResolver
        val cursor: Cursor? =
            contentResolver.query(selectedImage, filePathColumn, null, null, null)
        // Expects the query to return at least one row for the Uri.
        cursor!!.moveToFirst()
        val fileName = cursor.getString(cursor.getColumnIndex(filePathColumn[1]))
        val filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]))
        return _ImageModel.Builder()
            .src(filePath)
            .fileName(fileName)
            .status(_ImageStatus.PENDING)
            .build()
    }

    private fun showAlertNotPermission() {
        // Shown on childFragmentManager, so the dialog belongs to this fragment.
        val fragment = _ValidDialogFragment()
        fragment.setDetail("As permiss\u00f5es solicitadas foram negadas!  Com isso os recursos necessarios para o cadastro de prospects, como a c\u00e2mera, n\u00e3o poder\u00e3o ser utilizados.")
        fragment.show(childFragmentManager, fragment.tag)
    }

    /** Galeria **/
    var getPermissionResultGalery_GE_Tiramisu = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()){
        // result maps each requested permission to whether it was granted. A single denial shows
        // the alert, and only when all are granted does the picker open.
        it?.let {result ->
            val deniedList = result.filter {
                !it.value
            }
            if (deniedList.isNotEmpty()) {
                showAlertNotPermission()
            } else {
                findGaleryAfterPermission()
            }
        }
    }
    /**
     * Same handling as the Tiramisu launcher, for the permission set used below Tiramisu.
     */
    var getPermissionResultGalery = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()){
        it?.let {result ->
            val deniedList = result.filter {
                !it.value
            }
            if (deniedList.isNotEmpty()) {
                showAlertNotPermission()
            } else {
                findGaleryAfterPermission()
            }
        }
    }
    private fun findGaleryBeforePermission_GE_Tiramisu() {
        // When the permissions are already held, the system dialog is skipped and the picker opens
        // directly.
        if (isImagesPermissionGranted()) {
            findGaleryAfterPermission()
        } else {
            getPermissionResultGalery_GE_Tiramisu.launch(requestImagesPermission_GE_Tiramisu())
        }
    }
    private fun findGaleryBeforePermission() {
        if (isImagesPermissionGranted()) {
            findGaleryAfterPermission()
        } else {
            getPermissionResultGalery.launch(requestImagesPermission())
        }
    }
    /**
     * Only RESULT_OK is handled. A cancelled pick leaves the current image and parent untouched.
     */
    var getStartForResultGalery = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result?.resultCode == Activity.RESULT_OK) {
            val returnUri = result.data?.data
            returnResult(mountImageGalery(returnUri!!))
        }
    }
    private fun findGaleryAfterPermission() {

        // ACTION_PICK on the external images collection returns the chosen item's content Uri in
        // the result intent's data.
        val pickPhoto = Intent(Intent.ACTION_PICK , MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        // The chooser lets the user pick which app handles the selection, titled with the given
        // Portuguese prompt.
        val chooserIntent = Intent.createChooser(pickPhoto, "Selecione uma imagem")

        getStartForResultGalery.launch(chooserIntent)
    }

    /** Camera **/

    var getPermissionResultCamera_GE_Tiramisu = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()){
        it?.let {result ->
            val deniedList = result.filter {
                !it.value
            }
            if (deniedList.isNotEmpty()) {
                showAlertNotPermission()
            } else {
                findCameraAfterPermission()
            }
        }
    }
    var getPermissionResultCamera = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()){
        it?.let {result ->
            val deniedList = result.filter {
                !it.value
            }
            if (deniedList.isNotEmpty()) {
                showAlertNotPermission()
            } else {
                findCameraAfterPermission()
            }
        }
    }
    private fun findCameraBeforePermission_GE_Tiramisu() {
        if (isImagesPermissionGranted_GE_Tiramisu()) {
            findCameraAfterPermission()
        } else {
            getPermissionResultCamera_GE_Tiramisu.launch(requestImagesPermission_GE_Tiramisu())
        }
    }
    private fun findCameraBeforePermission() {
        if (isImagesPermissionGranted()) {
            findCameraAfterPermission()
        } else {
            getPermissionResultCamera.launch(requestImagesPermission())
        }
    }
    /**
     * Since findCameraAfterPermission passes EXTRA_OUTPUT, the photo is usually written to
     * photoURI and the result intent carries no "data" extra.
     */
    var getStartForResultCamera = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result?.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            val extras: Bundle? = data?.extras
            // A "data" Bitmap extra is taken as a thumbnail to save separately. Without it, the
            // full image is expected at photoURI and is read back through a MediaStore query (before
            // Q, from the file itself).
            val imageBitmap = if (data != null && extras != null) extras["data"] else null
            if (imageBitmap != null) {
                returnResult(mountImageCamera(saveMediaToStorage(imageBitmap as Bitmap)))
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                returnResult(mountImageGalery(photoURI))
            } else {
                // The FileProvider's Uri has no DATA column: the file is named by its last segment.
                returnResult(mountImageCamera("${Environment.getExternalStorageDirectory()}/${Environment.DIRECTORY_DCIM}/sv-mobile/;${photoURI.lastPathSegment}"))
            }
        }
    }
    /**
     * Sets photoURI, which the camera writes to and the result callback reads back. On Q and later
     * it is a new MediaStore record under DCIM/sv-mobile/. A failed insert throws IOException, and
     * no intent is launched. Before Q it is the FileProvider's Uri of a file there.
     */
    private fun createURI() {
        val dirDCIM =
            Environment.getExternalStorageDirectory().toString()
        val picDirectory = Environment.DIRECTORY_DCIM
        // A random UUID gives each capture a distinct name, so earlier photos are never
        // overwritten.
        val filename = "FC_" + UUID.randomUUID() + ".png"
        // Relative to external storage: RELATIVE_PATH on Q and later, and the folder inside
        // dirDCIM before Q.
        val path = "$picDirectory/sv-mobile/"
        val image = File("$dirDCIM/$path", filename)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues()

            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, path)
            photoURI = requireContext().contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            ) ?: throw IOException("Failed to create new MediaStore record.")
        } else {
            // A file:// Uri in an intent throws FileUriExposedException: the camera gets the file
            // through the app's FileProvider, in a folder that exists.
            image.parentFile?.mkdirs()
            // The authority must equal the provider authority declared in the manifest, or
            // getUriForFile throws IllegalArgumentException.
            photoURI = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", image)
        }
    }

    private fun findCameraAfterPermission(){
        // Must run before putExtra, which reads photoURI. If the MediaStore insert throws, the
        // intent is never launched.
        createURI()
        // The action string is the value of MediaStore.ACTION_IMAGE_CAPTURE.
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        getStartForResultCamera.launch(intent)
    }

    /** Permissions **/

    private fun requestImagesPermission_GE_Tiramisu() = _Constants.PERMISSIONS.images_GE_Tiramisu()

    private fun requestImagesPermission() = _Constants.PERMISSIONS.images()

    private fun isImagesPermissionGranted_GE_Tiramisu(): Boolean {
        // Only CAMERA is checked on Tiramisu and later.
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun isImagesPermissionGranted(): Boolean {
        // All three permissions must be granted; any one missing makes the caller request the full
        // set.
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Writes the bitmap as PNG under DCIM/sv-mobile/ and returns "<external
     * storage>/DCIM/sv-mobile/;FC_<uuid>.png" in both SDK branches. On Q the file is reached
     * through MediaStore, and the returned path is built from the same parts.
     */
    private fun saveMediaToStorage(bitmap: Bitmap): String {
        val prefix =
            Environment.getExternalStorageDirectory().toString()
        val picDirectory = Environment.DIRECTORY_DCIM
        val filename = "FC_" + UUID.randomUUID() + ".png"
        val pathModel = "$picDirectory/sv-mobile/"
        val path = "$prefix/$pathModel;$filename"

        val fos: OutputStream?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, pathModel)

            val resolver = requireContext().contentResolver
            _uriImage = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                ?: throw IOException("Failed to create new MediaStore record.")

            // Opens a stream on the new MediaStore record so the bitmap fills it.
            fos = _uriImage?.let { resolver.openOutputStream(it) }
        } else {

            val file = File("$prefix/$pathModel")
            if (!file.exists()) {
                // mkdir creates only the last folder, so it relies on the DCIM directory already
                // existing.
                file.mkdir()
            }

            val image = File("$prefix/$pathModel", filename)

            fos = FileOutputStream(image)
        }
        // use closes the stream even if compress throws. The quality value 100 has no effect on
        // PNG, which is lossless.
        fos?.use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return path
    }

    private fun popupMenu(view: View){
        val popupMenu = PopupMenu(requireContext(), view, Gravity.LEFT)
        popupMenu.inflate(R.menu._menu_images_selection)
        // The delete entry follows canDelete() on the image currently held by the view model.
        popupMenu.menu.findItem(R.id.MENU_IMAGES_SELECTION_DELETE).isVisible = viewModel.image.value?.canDelete()!!
        popupMenu.setOnMenuItemClickListener {
            it.apply {
                when (itemId) {
                    // Each entry picks the launcher set that matches the device SDK, since the
                    // permissions requested differ at Tiramisu.
                    R.id.MENU_IMAGES_SELECTION_GALERY -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            findGaleryBeforePermission_GE_Tiramisu()
                        } else {
                            findGaleryBeforePermission()
                        }
                    }
                    R.id.MENU_IMAGES_SELECTION_CAMERA -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            findCameraBeforePermission_GE_Tiramisu()
                        } else {
                            findCameraBeforePermission()
                        }
                    }
                    R.id.MENU_IMAGES_SELECTION_DELETE -> {
                        deleteImage()
                    }
                }
            }
            return@setOnMenuItemClickListener false
        }
        popupMenu.show()
        // Force the popup to show the menu item icons
        val mPopup = PopupMenu::class.java.getDeclaredField("mPopup")
        // Needed because the field is private. getDeclaredField throws NoSuchFieldException if the
        // platform class has no such field.
        mPopup.isAccessible = true
        val menuPopup = mPopup[popupMenu]
        menuPopup.javaClass
            .getDeclaredMethod("setForceShowIcon", Boolean::class.java)
            .invoke(menuPopup, true)
    }


}
