/*
 * Edits the "others" section of a prospect: invoice and buyer emails, buyers, financial contacts,
 * an observation, and two owners' names and birth dates. It shares its view model with the rest of
 * the activity. onCreateView inflates the layout, wires every field, then registers LiveData
 * observers. The prospect observer refills all fields, and the validation observers set or clear
 * errors on the matching TextInputLayout. Text fields send their value to changeOther when they
 * lose focus. Birth dates come only from a MaterialDatePicker, whose result also goes through
 * changeOther.
 */
package br.com.syrivel.svmobileapp._view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import br.com.syrivel.svmobileapp._util._Format.FORMAT
import br.com.syrivel.svmobileapp._util._Utils.DATE
import br.com.syrivel.svmobileapp._viewmodel._NewProspectEditViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R

import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.time.LocalDate

/**
 * The fragment is its own focus listener, so one onFocusChange serves every text field and tells
 * them apart by view id.
 */
class _NewProspectEditOthersFragment : Fragment(), View.OnFocusChangeListener {
    private lateinit var mView: View
    /**
     * Scoped to the activity, so this fragment sees the same prospect, status and focus state as
     * any other fragment that uses activityViewModels there.
     */
    private val viewModel: _NewProspectEditViewModel by activityViewModels()

    /**
     * Assigned in initializeFiels; reading any of these before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _observation: TextInputEditText
    private lateinit var _invoiceEmail: TextInputEditText
    private lateinit var _buyerEmail: TextInputEditText
    private lateinit var _firstBuyer: TextInputEditText
    private lateinit var _secondBuyer: TextInputEditText
    private lateinit var _firstFinancial: TextInputEditText
    private lateinit var _secondFinancial: TextInputEditText
    private lateinit var _nameFirstOwner: TextInputEditText
    private lateinit var _birthFirstOwner: TextInputEditText
    private lateinit var _nameSecondOwner: TextInputEditText
    private lateinit var _birthSecondOwner: TextInputEditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout._fragment_new_prospect_edit_others, container, false)

        // Must run before observation(), because the observers call setText on these lateinit
        // fields and can fire as soon as the view lifecycle starts.
        initializeFiels()

        observation()

        return mView
    }

    /**
     * Losing focus commits the text under the field's id, and gaining focus records the view so a
     * date picker can later force that commit. The cast holds because only TextInputEditText
     * fields are given this listener.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            if (view != null)
                viewModel.changeOther(view.id, (view as TextInputEditText).text.toString())
        } else
            viewModel._focus = view
    }

    private fun findBirthFirstOwner(){
        // Clearing focus fires onFocusChange(false) on the last focused field, so its typed text
        // reaches changeOther before the dialog opens.
        if (viewModel._focus != null)
            viewModel._focus!!.clearFocus()

        // An unset birth date is held as LocalDate.MIN; the picker then opens on today
        val date: LocalDate = if (viewModel.prospect.value?.firstOwner?.birth == LocalDate.MIN)
            // A birth still at LocalDate.MIN opens the picker on today, so it does not start at
            // the year −999999999. The prospect must already be loaded: a null prospect yields a
            // null birth, which fails this check and makes the !! below throw.
            LocalDate.now()
        else
            viewModel.prospect.value?.firstOwner?.birth!!

        val picker =  MaterialDatePicker.Builder.datePicker()
            .setTitleText("Nascimento primeiro proprietário")
            .setInputMode(MaterialDatePicker.INPUT_MODE_TEXT)
            .setSelection(DATE.convertDateForInstant(date))
            .build()

        // it is the chosen epoch-millisecond value. It is turned back into a LocalDate, formatted
        // to text and sent under the edit text's id, just like a typed value.
        picker.addOnPositiveButtonClickListener {
            viewModel.changeOther(R.id.tie_birth_first_owner, FORMAT.DATE(
                DATE.convertInstantForDate(it)))
        }

        // Needs the fragment to be attached; a null activity makes the !! throw.
        picker.show(activity?.supportFragmentManager!!, picker.tag)
    }

    /**
     * Same flow as findBirthFirstOwner, but it reads secondOwner and reports under
     * tie_birth_second_owner.
     */
    private fun findBirthSecondOwner(){
        if (viewModel._focus != null)
            viewModel._focus!!.clearFocus()

        // An unset birth date is held as LocalDate.MIN; the picker then opens on today
        val date: LocalDate = if (viewModel.prospect.value?.secondOwner?.birth == LocalDate.MIN)
            LocalDate.now()
        else
            viewModel.prospect.value?.secondOwner?.birth!!

        val picker =  MaterialDatePicker.Builder.datePicker()
            .setTitleText("Nascimento segundo proprietário")
            .setInputMode(MaterialDatePicker.INPUT_MODE_TEXT)
            .setSelection(DATE.convertDateForInstant(date))
            .build()

        picker.addOnPositiveButtonClickListener {
            viewModel.changeOther(R.id.tie_birth_second_owner, FORMAT.DATE(
                DATE.convertInstantForDate(it)))
        }

        picker.show(activity?.supportFragmentManager!!, picker.tag)
    }

    private fun initializeFiels(){
        // Both the layout and its inner edit text get the listener, so a tap on either opens the
        // picker. canEdit is checked at tap time, while isEnabled below is set only once.
        mView.findViewById<TextInputLayout>(R.id.til_birth_first_owner).setOnClickListener {
            if(viewModel.status.value?.canEdit == true) findBirthFirstOwner()
        }
        mView.findViewById<TextInputEditText>(R.id.tie_birth_first_owner).setOnClickListener {
            if(viewModel.status.value?.canEdit == true) findBirthFirstOwner()
        }
        mView.findViewById<TextInputLayout>(R.id.til_birth_second_owner).setOnClickListener {
            if(viewModel.status.value?.canEdit == true) findBirthSecondOwner()
        }
        mView.findViewById<TextInputEditText>(R.id.tie_birth_second_owner).setOnClickListener {
            if(viewModel.status.value?.canEdit == true) findBirthSecondOwner()
        }

        _invoiceEmail = mView.findViewById(R.id.tie_invoice_email)
        // status must already hold a value when the view is created, or the !! throws. A later
        // change to canEdit does not re-enable or disable these fields.
        _invoiceEmail.isEnabled = viewModel.status.value?.canEdit!!
        _invoiceEmail.onFocusChangeListener = this@_NewProspectEditOthersFragment

        _buyerEmail = mView.findViewById(R.id.tie_buyer_email)
        _buyerEmail.isEnabled = viewModel.status.value?.canEdit!!
        _buyerEmail.onFocusChangeListener = this@_NewProspectEditOthersFragment

        _firstBuyer = mView.findViewById(R.id.tie_first_buyer)
        _firstBuyer.isEnabled = viewModel.status.value?.canEdit!!
        _firstBuyer.onFocusChangeListener = this@_NewProspectEditOthersFragment

        _secondBuyer = mView.findViewById(R.id.tie_second_buyer)
        _secondBuyer.isEnabled = viewModel.status.value?.canEdit!!
        _secondBuyer.onFocusChangeListener = this@_NewProspectEditOthersFragment

        _firstFinancial = mView.findViewById(R.id.tie_first_financial)
        _firstFinancial.isEnabled = viewModel.status.value?.canEdit!!
        _firstFinancial.onFocusChangeListener = this@_NewProspectEditOthersFragment

        _secondFinancial = mView.findViewById(R.id.tie_second_financial)
        _secondFinancial.isEnabled = viewModel.status.value?.canEdit!!
        _secondFinancial.onFocusChangeListener = this@_NewProspectEditOthersFragment

        _observation = mView.findViewById(R.id.tie_observation)
        _observation.isEnabled = viewModel.status.value?.canEdit!!
        _observation.onFocusChangeListener = this@_NewProspectEditOthersFragment

        _nameFirstOwner = mView.findViewById(R.id.tie_name_first_owner)
        _nameFirstOwner.isEnabled = viewModel.status.value?.canEdit!!
        _nameFirstOwner.onFocusChangeListener = this@_NewProspectEditOthersFragment

        // No focus listener is set on the birth fields, so their text changes only through the
        // picker and the birth observers.
        _birthFirstOwner = mView.findViewById(R.id.tie_birth_first_owner)
        _birthFirstOwner.isEnabled = viewModel.status.value?.canEdit!!

        _nameSecondOwner = mView.findViewById(R.id.tie_name_second_owner)
        _nameSecondOwner.isEnabled = viewModel.status.value?.canEdit!!
        _nameSecondOwner.onFocusChangeListener = this@_NewProspectEditOthersFragment

        _birthSecondOwner = mView.findViewById(R.id.tie_birth_second_owner)
        _birthSecondOwner.isEnabled = viewModel.status.value?.canEdit!!
    }

    private fun initializeScreen(){
        // Runs on every prospect emission and overwrites all eleven fields, including any text not
        // yet committed by a blur.
        viewModel.prospect.value!!.let {
            _invoiceEmail.setText(it.invoiceEmail)
            _buyerEmail.setText(it.buyerEmail)
            _firstBuyer.setText(it.firstBuyer)
            _secondBuyer.setText(it.secondBuyer)
            _firstFinancial.setText(it.firstFinancial)
            _secondFinancial.setText(it.secondFinancial)
            _observation.setText(it.observation)
            _nameFirstOwner.setText(it.firstOwner.name)
            _birthFirstOwner.setText(FORMAT.DATE(it.firstOwner.birth))
            _nameSecondOwner.setText(it.secondOwner.name)
            _birthSecondOwner.setText(FORMAT.DATE(it.secondOwner.birth))
        }
    }

    private fun observation(){
        viewModel.prospect.observe(viewLifecycleOwner){
            initializeScreen()
        }
        // Receives text that is already formatted, which is put into the field as it is.
        viewModel.birthFirstOwner.observe(viewLifecycleOwner){
            _birthFirstOwner.setText(it)
        }
        viewModel.birthSecondOwner.observe(viewLifecycleOwner){
            _birthSecondOwner.setText(it)
        }
        // Each validation LiveData carries an error message, or null or empty when the value is
        // valid.
        viewModel.validInvoiceEmail.observe(viewLifecycleOwner){
            changeError(it, mView.findViewById(R.id.til_invoice_email))
        }
        viewModel.validBuyerEmail.observe(viewLifecycleOwner){
            changeError(it, mView.findViewById(R.id.til_buyer_email))
        }
        viewModel.validFirstBuyer.observe(viewLifecycleOwner){
            changeError(it, mView.findViewById(R.id.til_first_buyer))
        }
        viewModel.validFirstFinancial.observe(viewLifecycleOwner){
            changeError(it, mView.findViewById(R.id.til_first_financial))
        }
        viewModel.validObservation.observe(viewLifecycleOwner){
            changeError(it, mView.findViewById(R.id.til_observation))
        }
        viewModel.validNameFirstOwner.observe(viewLifecycleOwner){
            changeError(it, mView.findViewById(R.id.til_name_first_owner))
        }
        viewModel.validBirthFirstOwner.observe(viewLifecycleOwner){
            changeError(it, mView.findViewById(R.id.til_birth_first_owner))
        }

        // The observation field is also filled from its own LiveData, apart from the full refresh
        // done by initializeScreen.
        viewModel.observation.observe(viewLifecycleOwner){
            _observation.setText(it)
        }
    }

    /**
     * A null or empty message turns error display off. For example, "" gives isErrorEnabled false,
     * so no error text or space for it is shown. Any other string turns it on and shows the
     * string.
     */
    private fun changeError(message: String?, component: TextInputLayout){
        component.isErrorEnabled = !message.isNullOrEmpty()
        component.error = message
    }
}
