/*
 * Edits a prospect's sanitary license number, date and image through a view model shared with the
 * activity. onCreate embeds an image capture child fragment, passing it the current image, the
 * origin 2001 and the edit permission; the child's result comes back under "imageCapture" and goes
 * to the view model with that same origin. The number is sent back when its field loses focus,
 * while the date is set only through a date picker. Observers on the prospect and on the license
 * date refill the fields. The view model's status must already be set before this fragment is
 * created, or the forced canEdit reads throw.
 */
package br.com.syrivel.svmobileapp._view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import br.com.syrivel.svmobileapp._model._ImageModel
import br.com.syrivel.svmobileapp._util._Format
import br.com.syrivel.svmobileapp._util._Utils
import br.com.syrivel.svmobileapp._viewmodel._NewProspectEditViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R

import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.time.LocalDate

class _NewProspectEditSanitaryLicenseFragment : Fragment(), View.OnFocusChangeListener {

    private val viewModel by activityViewModels<_NewProspectEditViewModel>()
    private lateinit var mView: View

    private lateinit var _numberLicense: TextInputEditText
    private lateinit var _dateLicense: TextInputEditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Create and load a new _ImageCaptureFragment instance
        val bundle = Bundle()

        bundle.putSerializable("image", viewModel.prospect.value?.satitaryLicence?.image)
        bundle.putInt("origin", 2001)
        // Throws if status or canEdit is null, so the status must be loaded first.
        bundle.putBoolean("canEdit", viewModel.status.value?.canEdit!!)

        val fragment: _ImageCaptureFragment = _ImageCaptureFragment.newInstance()
        fragment.arguments = bundle

        // After recreation the fragment manager restores the child under its tag, so adding it
        // again would create a second copy.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.fgImageCapture, fragment, "imageCapture")
                .commit()
        } else {
            // The restored child reads its image from its arguments, so they get the current one.
            childFragmentManager.findFragmentByTag("imageCapture")?.arguments?.putAll(bundle)
        }

        // Registered again on every onCreate. The result must hold an _ImageModel under "image",
        // or the cast fails.
        childFragmentManager.setFragmentResultListener("imageCapture", this) { requestKey, result ->
            val image = (result.getSerializable("image") as _ImageModel)
            changeImage(image)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout._fragment_new_prospect_edit_license, container, false)

        initializeFiels()
        observation()
        return mView
    }

    private fun changeImage(image: _ImageModel){
        viewModel.changeImage(2001, image)
    }

    /**
     * Losing focus commits the field's text under its view id. Gaining focus records the view so
     * findDateLicense can clear it first.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus){
            v?.let { viewModel.changeSanitaryLincense(it.id, (it as TextInputEditText).text.toString()) }
        } else {
            viewModel._focus = v
        }
    }

    private fun findDateLicense(){
        // Clearing focus fires onFocusChange, so a pending number edit is committed before the
        // picker opens.
        viewModel._focus?.clearFocus()

        // LocalDate.MIN marks an unset date, so the picker starts at today
        val dtDate = if (viewModel.prospect.value?.satitaryLicence?.date == LocalDate.MIN) LocalDate.now()
            else viewModel.prospect.value?.satitaryLicence?.date!!

        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setTitleText("Data do Alvara")
            .setInputMode(MaterialDatePicker.INPUT_MODE_TEXT)
            .setSelection(_Utils.DATE.convertDateForInstant(dtDate))
            .build()

        // The chosen time is converted back to a date and formatted, then sent under the date
        // field's id as if it had been typed.
        datePicker.addOnPositiveButtonClickListener { dataEmMilisegundos: Long ->
            val data = _Utils.DATE.convertInstantForDate(dataEmMilisegundos);
            viewModel.changeSanitaryLincense(R.id.tie_dateLicense, _Format.FORMAT.DATE(data))
        }

        val dtMask = activity?.supportFragmentManager
        // Shown in the activity's fragment manager; the forced unwrap throws if the fragment is
        // detached.
        datePicker.show(dtMask!!, datePicker.tag)
    }

    private fun initializeFiels() {

        // Both the layout and its edit text open the picker, and only while canEdit is true.
        mView.findViewById<TextInputLayout>(R.id.til_dateLicense).setOnClickListener {
            if (viewModel.status.value != null && viewModel.status.value?.canEdit == true) {
                findDateLicense()
            }
        }

        mView.findViewById<TextInputEditText>(R.id.tie_dateLicense).setOnClickListener {
            if (viewModel.status.value != null && viewModel.status.value?.canEdit == true) {
                findDateLicense()
            }
        }

        _numberLicense = (mView.findViewById(R.id.tie_numberLicense) as TextInputEditText)
        // The field is enabled only when the status allows editing.
        _numberLicense.isEnabled = viewModel.status.value?.canEdit!!
        _numberLicense.onFocusChangeListener = this


        _dateLicense = (mView.findViewById(R.id.tie_dateLicense) as TextInputEditText)
        // No focus listener is set here, so the date changes only through the picker.
        _dateLicense.isEnabled = viewModel.status.value?.canEdit!!
    }

    private fun initializeScreen() {
        // Throws if the prospect or its sanitary license is null when an update arrives.
        val prospect = viewModel.prospect.value!!

        _numberLicense.setText(prospect.satitaryLicence?.number)
        _dateLicense.setText(_Format.FORMAT.DATE(prospect.satitaryLicence!!.date))


    }

    private fun observation() {
        // Each prospect change rewrites both fields and replaces whatever is currently typed.
        viewModel.prospect.observe(viewLifecycleOwner){
            initializeScreen()
        }

        // Updates only the date text, without waiting for a new prospect value.
        viewModel.satitaryLicenceDate.observe(viewLifecycleOwner){
            _dateLicense.setText(it)
        }

    }

}
