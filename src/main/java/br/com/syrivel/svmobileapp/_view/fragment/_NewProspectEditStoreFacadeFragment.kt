/*
 * Hosts an image capture child fragment for the prospect's store facade picture and passes
 * captured images to the activity-scoped view model. On creation the child gets the current facade
 * image, origin code 2000, the edit flag and an empty error message as arguments. Results posted
 * under "imageCapture" are stored and validated. Each value the view model's validation LiveData
 * emits replaces the child with a fresh instance carrying that message. Focus changes on text
 * fields either send their text to the view model or record the focused view.
 */
package br.com.syrivel.svmobileapp._view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import br.com.syrivel.svmobileapp._model._ImageModel
import br.com.syrivel.svmobileapp._viewmodel._NewProspectEditViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R
import com.google.android.material.textfield.TextInputEditText

class _NewProspectEditStoreFacadeFragment : Fragment(), View.OnFocusChangeListener {

    private lateinit var mView: View
    private val viewModel: _NewProspectEditViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var bundle = Bundle()
        bundle.putSerializable("image", viewModel.prospect.value?.storeFacadeImage)
        bundle.putInt("origin", 2000)
        bundle.putBoolean("canEdit", viewModel.status.value?.canEdit ?: false)
        bundle.putSerializable("messageError", "")
        var f = _ImageCaptureFragment.newInstance()
        f.arguments = bundle
        // The child is added only on first creation, because after recreation the fragment manager
        // restores it and adding again would create a second one.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(R.id.fgImageCapture, f, "imageCapture").commit()
        }
        // The result bundle must hold an _ImageModel under "image", or the cast throws.
        childFragmentManager.setFragmentResultListener("imageCapture", this) { _, it ->
            changeImage(it.getSerializable("image") as _ImageModel)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView =
            inflater.inflate(R.layout._fragment_new_prospect_edit_store_facade, container, false)
        observer()
        return mView
    }

    private fun changeImage(image: _ImageModel) {
        // The image is stored under the same origin code 2000 given to the child, then handed to
        // validation.
        viewModel.changeImage(2000, image)
        viewModel.validFacadeStorageImage(image)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            v?.let {
                // This cast assumes the listener is attached only to TextInputEditText views.
                var str: String = (v as TextInputEditText).text.toString()
                viewModel.changeOther(it.id, str)
            }
        } else {
            viewModel._focus = v
        }
    }

    /**
     * Reads the legal-entity code field from mView, so it requires onCreateView to have run first.
     */
    private fun ValidateOther(): Int {
        var listRet = 0;
        listRet += viewModel.changeGeneral(
            R.id.tie_national_code_legal_entity,
            mView.findViewById<TextInputEditText>(R.id.tie_national_code_legal_entity)
                .text.toString()
        );
        return listRet;
    }

    // Rebuilds the image capture fragment with the latest validation message
    private fun observer() {
        viewModel.validFacadeStorageImage.observe(viewLifecycleOwner) {
            val bundle = Bundle()
            bundle.putSerializable("messageError", it)
            bundle.putSerializable("image", viewModel.prospect.value?.storeFacadeImage)
            bundle.putInt("origin", 2000)
            // A missing status value throws here, whereas onCreate falls back to false.
            bundle.putBoolean("canEdit", viewModel.status.value?.canEdit!!)
            var f = _ImageCaptureFragment.newInstance()
            f.arguments = bundle
            // replace drops the current child and its state in favour of the new arguments.
            childFragmentManager.beginTransaction()
                .replace(R.id.fgImageCapture, f, "imageCapture").commit()
        }
    }
}
