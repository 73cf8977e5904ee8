/*
 * Shows and edits the general data of a prospect (legal entity code, registrations, names,
 * address, phones and client group), which is kept in a view model shared across the host
 * activity. On view creation the fields are bound, enabled or disabled by the status flag canEdit
 * and given input masks, and this fragment listens for their focus changes. When a field loses
 * focus its text goes to changeGeneral, keyed by the field's view id. The view model's LiveData
 * then drives the screen back: prospect emissions refill the fields, validation messages become
 * TextInputLayout errors, and lookup flags toggle progress spinners. The client group is chosen in
 * a separate activity, and its result is written back through the same changeGeneral call.
 */
package br.com.syrivel.svmobileapp._view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import br.com.syrivel.svmobileapp._model._ProspectModel
import br.com.syrivel.svmobileapp._repository._constants._DBConstantsUF
import br.com.syrivel.svmobileapp._util._Format
import br.com.syrivel.svmobileapp._viewmodel._NewProspectEditViewModel
import br.com.syrivel.svmobileapp.activity.NewProspectClientGroupActivity
import br.com.syrivel.svmobileapp.svmobileapp.R
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Implements the focus listener itself so every text field reports its value once, when it is
 * left, rather than on each keystroke.
 */
class _NewProspectEditGeneralFragment : Fragment(), View.OnFocusChangeListener {

    /**
     * Scoped to the activity, so it outlives this fragment's view and holds the same prospect
     * state as the activity's other users of this view model.
     */
    private val viewModel: _NewProspectEditViewModel by activityViewModels()
    private lateinit var mView: View

    private lateinit var _clientGroup: TextInputEditText
    private lateinit var _nationalCodeLegalEntity: TextInputEditText
    private lateinit var _cpbNationalCodeLegalEntity: CircularProgressIndicator
    private lateinit var _stateRegistration: TextInputEditText
    private lateinit var _corporateName: TextInputEditText
    private lateinit var _tradeName: TextInputEditText
    private lateinit var _addressZipCode: TextInputEditText
    private lateinit var _cpbAddressZipCode: CircularProgressIndicator
    private lateinit var _addressAddress: TextInputEditText
    private lateinit var _addressComplement: TextInputEditText
    private lateinit var _addressNeighborhood: TextInputEditText
    private lateinit var _addressCity: TextInputEditText
    private lateinit var _addressState: AutoCompleteTextView
    private lateinit var _telephone: TextInputEditText
    private lateinit var _cell: TextInputEditText

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, before it is started, as the Activity Result API requires.
     */
    var getStartForResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        if (result != null) {
            // Result codes other than OK and canceled are ignored, so neither the group nor its
            // validation changes for them.
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    if (result.data != null) {
                        // A missing extra becomes a blank that trim empties; for example code "12
                        // " with no description is sent as "12;".
                        val groupCode: String? = result.data?.getStringExtra("groupCode")
                        val groupDescription: String? = result.data?.getStringExtra("groupDescription")
                        // Group code and description are passed joined by ';'
                        viewModel.changeGeneral(
                            R.id.tie_client_group,
                            (groupCode ?: " ").trim() + ";" + (groupDescription ?: " ").trim()
                        )
                    }
                    // The group is validated after both a confirmed pick and a cancel, so closing
                    // the picker without choosing still shows the group's error state.
                    viewModel.validCustomerGroup((viewModel.prospect.value?.customerGroup ?: null).toString())
                }
                Activity.RESULT_CANCELED -> {
                    viewModel.validCustomerGroup((viewModel.prospect.value?.customerGroup ?: null).toString())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * initializeFiels must run before observation, because the observers call methods that use the
     * lateinit fields bound there.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout._fragment_new_prospect_edit_general, container, false)
        initializeFiels()
        observation()
        return mView
    }

    /**
     * Focus gained only records the view in the view model; findGroupCustomer later clears that
     * focus, which runs the lost-focus branch and commits the pending text.
     */
    override fun onFocusChange(view: View?, focus: Boolean) {
        if (!focus) {
            when (view) {
                is TextInputEditText -> {
                    viewModel.changeGeneral(view.id, view.text.toString())
                }
                is AutoCompleteTextView -> {
                    viewModel.changeGeneral(view.id, view.text.toString())
                }
            }
        } else {
            viewModel._focus = view
        }
    }

    /**
     * Every canEdit!! throws if status has no value yet, so the view model's status must be set
     * before this view is created.
     */
    private fun initializeFiels() {
        // Both the layout and the inner edit text open the picker, and each click checks canEdit
        // again. The client group has no focus listener, so its value changes only through the
        // picker result.
        mView.findViewById<TextInputLayout>(R.id.til_client_group).setOnClickListener { if (viewModel.status.value?.canEdit == true) findGroupCustomer() }
        mView.findViewById<TextInputEditText>(R.id.tie_client_group).setOnClickListener { if (viewModel.status.value?.canEdit == true) findGroupCustomer() }
        _clientGroup = mView.findViewById(R.id.tie_client_group)
        _clientGroup.isEnabled = viewModel.status.value?.canEdit!!

        _nationalCodeLegalEntity = mView.findViewById(R.id.tie_national_code_legal_entity)
        _nationalCodeLegalEntity.isEnabled = viewModel.status.value?.canEdit!!
        _nationalCodeLegalEntity.onFocusChangeListener = this
        // The text watcher from _Format reformats the field as it changes, using the given
        // pattern.
        _nationalCodeLegalEntity.addTextChangedListener(_Format.FORMAT.maskEdit("##.###.###/####-##", _nationalCodeLegalEntity))

        _cpbNationalCodeLegalEntity = mView.findViewById(R.id.cpb_national_code_legal_entity)
        // Each lookup spinner stays hidden until its find flag emits true.
        _cpbNationalCodeLegalEntity.visibility = View.GONE

        _stateRegistration = mView.findViewById(R.id.tie_state_registration)
        _stateRegistration.isEnabled = viewModel.status.value?.canEdit!!
        _stateRegistration.onFocusChangeListener = this

        _corporateName = mView.findViewById(R.id.tie_corporate_name)
        _corporateName.isEnabled = viewModel.status.value?.canEdit!!
        _corporateName.onFocusChangeListener = this

        _tradeName = mView.findViewById(R.id.tie_trade_name)
        _tradeName.isEnabled = viewModel.status.value?.canEdit!!
        _tradeName.onFocusChangeListener = this

        _addressZipCode = mView.findViewById(R.id.tie_address_zip_code)
        _addressZipCode.isEnabled = viewModel.status.value?.canEdit!!
        _addressZipCode.onFocusChangeListener = this
        _addressZipCode.addTextChangedListener(_Format.FORMAT.maskEdit("##.###-###", _addressZipCode))

        _cpbAddressZipCode = mView.findViewById(R.id.cpb_address_zip_code)
        _cpbAddressZipCode.visibility = View.GONE

        _addressAddress = mView.findViewById(R.id.tie_address_address)
        _addressAddress.isEnabled = viewModel.status.value?.canEdit!!
        _addressAddress.onFocusChangeListener = this

        _addressComplement = mView.findViewById(R.id.tie_address_complement)
        _addressComplement.isEnabled = viewModel.status.value?.canEdit!!
        _addressComplement.onFocusChangeListener = this

        _addressNeighborhood = mView.findViewById(R.id.tie_address_neighborhood)
        _addressNeighborhood.isEnabled = viewModel.status.value?.canEdit!!
        _addressNeighborhood.onFocusChangeListener = this

        _addressCity = mView.findViewById(R.id.tie_address_city)
        _addressCity.isEnabled = viewModel.status.value?.canEdit!!
        _addressCity.onFocusChangeListener = this

        _telephone = mView.findViewById(R.id.tie_telephone)
        _telephone.isEnabled = viewModel.status.value?.canEdit!!
        _telephone.onFocusChangeListener = this
        _telephone.addTextChangedListener(_Format.FORMAT.maskEdit("(##)####.####|(##)#####.####", _telephone))

        _cell = mView.findViewById(R.id.tie_cell)
        _cell.isEnabled = viewModel.status.value?.canEdit!!
        _cell.onFocusChangeListener = this
        _cell.addTextChangedListener(_Format.FORMAT.maskEdit("(##)#####.####", _cell))

        // The state drop-down lists the entries returned by _DBConstantsUF.UF.states().
        val adapterState = ArrayAdapter(requireContext(), R.layout._list_item, _DBConstantsUF.UF.states())

        _addressState = mView.findViewById(R.id.actv_address_state)
        _addressState.isEnabled = viewModel.status.value?.canEdit!!
        _addressState.onFocusChangeListener = this
        _addressState.setAdapter(adapterState)
    }

    /**
     * Runs on every prospect emission and overwrites all fields with the stored values.
     * prospect.value!! throws if no prospect is set. The client group is not written here; it
     * comes from the customerGroup observer.
     */
    private fun initializeScreen() {
        val prospect: _ProspectModel = viewModel.prospect.value!!
        _nationalCodeLegalEntity.setText(_Format.FORMAT.CNPJ_CPF(prospect.nationalCodeLegalEntity))
        _stateRegistration.setText(prospect.stateRegistration)
        _corporateName.setText(prospect.corporateName)
        _tradeName.setText(prospect.tradeName)
        _addressZipCode.setText(_Format.FORMAT.ZIP_CODE(prospect.address.zipCode))
        _telephone.setText(_Format.FORMAT.PHONE(prospect.telephone))
        _cell.setText(_Format.FORMAT.PHONE(prospect.cell))
        initializeScreenForZipCode()
    }
    /**
     * Refills only the address fields. The state is stored as an id and shown through findById.
     */
    private fun initializeScreenForZipCode() {
        val prospect: _ProspectModel = viewModel.prospect.value!!
        _addressAddress.setText(prospect.address.address)
        _addressNeighborhood.setText(prospect.address.neighborhood)
        _addressCity.setText(prospect.address.city)
        _addressState.setText(_DBConstantsUF.UF.findById(prospect.address.state))
        _addressComplement.setText(prospect.address.complement)
    }
    /**
     * Refills what a legal entity lookup can change. Unlike initializeScreen, the zip code is set
     * here without ZIP_CODE, so only the field's mask watcher acts on it.
     */
    private fun initializeScreenForNationalCodeLegalEntity() {
        val prospect: _ProspectModel = viewModel.prospect.value!!
        _corporateName.setText(prospect.corporateName)
        _tradeName.setText(prospect.tradeName)
        _addressZipCode.setText(prospect.address.zipCode)
        initializeScreenForZipCode()
    }

    /**
     * Clearing focus first lets the focused field commit its text through onFocusChange before the
     * picker activity covers this screen.
     */
    private fun findGroupCustomer() {
        viewModel._focus?.clearFocus()

        // context is nullable here; the call is reached only from click listeners, while the view
        // is attached.
        val intent = Intent(context, NewProspectClientGroupActivity::class.java)
        getStartForResult.launch(intent)
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they are removed when the view is destroyed
     * and never touch fields from an old view.
     */
    private fun observation() {
        viewModel.prospect.observe(viewLifecycleOwner, {
            initializeScreen()
        })
        viewModel.customerGroup.observe(viewLifecycleOwner, {
            mView.findViewById<TextInputEditText>(R.id.tie_client_group).setText(it)
        })
        viewModel.validCustomerGroup.observe(viewLifecycleOwner, {
            changeError(it, mView.findViewById(R.id.til_client_group))
        })
        viewModel.validNationalCodeLegalEntity.observe(viewLifecycleOwner, {
            changeError(it, mView.findViewById(R.id.til_national_code_legal_entity))
        })
        viewModel.validStateRegistration.observe(viewLifecycleOwner, {
            changeError(it, mView.findViewById(R.id.til_state_registration))
        })
        viewModel.validCompanyName.observe(viewLifecycleOwner, {
            changeError(it, mView.findViewById(R.id.til_corporate_name))
        })
        viewModel.validTradeName.observe(viewLifecycleOwner, {
            changeError(it, mView.findViewById(R.id.til_trade_name))
        })
        viewModel.validAddressZipCode.observe(viewLifecycleOwner, {
            changeError(it, mView.findViewById(R.id.til_address_zip_code))
        })
        // True while a zip code lookup runs and shows the spinner. Each false, including a first
        // emission of false, refills the address fields from the prospect.
        viewModel.findAdressZipCode.observe(viewLifecycleOwner, {
            _cpbAddressZipCode.visibility = if (it){ View.VISIBLE }else View.GONE
            if (!it){initializeScreenForZipCode()}
        })
        // Same pattern for the legal entity lookup: a false hides the spinner and copies the
        // looked-up names and address into the fields.
        viewModel.findNationalCodeLegalEntity.observe(viewLifecycleOwner, {
            _cpbNationalCodeLegalEntity.visibility = if (it){ View.VISIBLE }else View.GONE
            if (!it){initializeScreenForNationalCodeLegalEntity()}
        })
        viewModel.validAddressAddress.observe(viewLifecycleOwner, {
            changeError(it, mView.findViewById(R.id.til_address_address))
        })
        viewModel.validAddressNeighborhood.observe(viewLifecycleOwner, {
            changeError(it, mView.findViewById(R.id.til_address_neighborhood))
        })
        viewModel.validAddressCity.observe(viewLifecycleOwner, {
            changeError(it, mView.findViewById(R.id.til_address_city))
        })
        viewModel.validAddressState.observe(viewLifecycleOwner, {
            changeError(it, mView.findViewById(R.id.til_address_state))
        })
        viewModel.validTelephone.observe(viewLifecycleOwner, {
            changeError(it, mView.findViewById(R.id.til_telephone))
        })
        viewModel.validCell.observe(viewLifecycleOwner, {
            changeError(it, mView.findViewById(R.id.til_cell))
        })
    }

    /**
     * A null message clears the layout's error; any text shows it under the field.
     */
    private fun changeError(message: String?, layout: TextInputLayout){
        layout.error = message
    }
}
