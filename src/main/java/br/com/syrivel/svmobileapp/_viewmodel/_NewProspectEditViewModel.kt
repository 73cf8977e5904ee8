/*
 * Backs a form that creates or edits a prospect record: each edited field is checked, written into
 * the in-memory _ProspectModel and saved at once through _ProspectsRepository.saveField as
 * column/value pairs, most of which also carry a recomputed "status". Each check writes an error
 * text into its own LiveData (empty or null means valid) and returns 1 on failure or 0, so callers
 * can add the results up. Entering a CNPJ or CEP also starts an async Retrofit lookup whose reply
 * fills in name and address fields and saves them. initializeEnvironment must run first, since
 * nearly every method dereferences mProspect.value with !!.
 */
package br.com.syrivel.svmobileapp._viewmodel

import android.app.Application
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.syrivel.svmobileapp._model._ImageModel
import br.com.syrivel.svmobileapp._model._ProspectModel
import br.com.syrivel.svmobileapp._model._enum._ProspectStatus
import br.com.syrivel.svmobileapp._model._enum._pages._ProspectsPages
import br.com.syrivel.svmobileapp._repository._ProspectsRepository
import br.com.syrivel.svmobileapp._repository._UserRepository
import br.com.syrivel.svmobileapp._repository._constants._DBConstantsUF
import br.com.syrivel.svmobileapp._retrofit._RetrofitNationalCodeLegalEntity
import br.com.syrivel.svmobileapp._retrofit._RetrofitZipCodeClient
import br.com.syrivel.svmobileapp._retrofit._model._NationalCodeLegalEntityRfModel
import br.com.syrivel.svmobileapp._retrofit._model._ZipCodeRfModel
import br.com.syrivel.svmobileapp._retrofit._service._NationalCodeLegalEntityRfService
import br.com.syrivel.svmobileapp._retrofit._service._ZipCodeRfService
import br.com.syrivel.svmobileapp._util._Format
import br.com.syrivel.svmobileapp._util._Utils
import br.com.syrivel.svmobileapp._util._Valid
import br.com.syrivel.svmobileapp.svmobileapp.R

import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every change method funnels into the single mProspect instance, so the UI sees edits only
 * through this model and the per-field validation LiveData below.
 */
class _NewProspectEditViewModel( application: Application) : AndroidViewModel(application) {

    /**
     * Both repositories come from getInstance with the application context.
     */
    private val mProspectsRepository: _ProspectsRepository = _ProspectsRepository.getInstance(application.applicationContext)
    private val mUserRepository: _UserRepository = _UserRepository.getInstance(application.applicationContext)

    /**
     * Set once by initializeEnvironment; all later reads use !! and throw if that call has not
     * been made.
     */
    private val mProspect: MutableLiveData<_ProspectModel> = MutableLiveData()
    val prospect: LiveData<_ProspectModel> get() = mProspect
    /**
     * Starts as NEW and is replaced by the status passed to initializeEnvironment.
     */
    private val mStatus: MutableLiveData<_ProspectStatus> = MutableLiveData(_ProspectStatus.NEW)
    val status: LiveData<_ProspectStatus> get() = mStatus
    /**
     * Holds customerGroup.toString() so the field shows the combined group text after load and
     * after each group change.
     */
    private val mCustomerGroup: MutableLiveData<String> = MutableLiveData()
    val customerGroup: LiveData<String> get() = mCustomerGroup

    /**
     * Echoes the licence date formatted by _Format.FORMAT.DATE after it has been parsed, so the
     * view shows the normalised form.
     */
    private val mSatitaryLicenceDate: MutableLiveData<String> = MutableLiveData()
    val satitaryLicenceDate: LiveData<String> get() = mSatitaryLicenceDate

    /**
     * Each mValid* holder carries the error text for one field; an empty string means the field
     * currently passes.
     */
    private val mValidCustomerGroup: MutableLiveData<String> = MutableLiveData("")
    val validCustomerGroup: LiveData<String> get() =  mValidCustomerGroup

    private val mValidNationalCodeLegalEntity: MutableLiveData<String> = MutableLiveData("")
    val validNationalCodeLegalEntity: LiveData<String> get() = mValidNationalCodeLegalEntity

    private val mValidStateRegistration: MutableLiveData<String> = MutableLiveData("")
    val validStateRegistration: LiveData<String> get() =  mValidStateRegistration

    private val mValidCorparateName: MutableLiveData<String> = MutableLiveData("")
    val validCompanyName: LiveData<String> get() =  mValidCorparateName

    private val mValidTradeName: MutableLiveData<String> = MutableLiveData("")
    val validTradeName: LiveData<String> get() : LiveData<String> = mValidTradeName

    private val mValidAddressZipCode: MutableLiveData<String> = MutableLiveData("")
    val validAddressZipCode: LiveData<String> get() =  mValidAddressZipCode

    /**
     * True while a CEP lookup is in flight; updateAddressForZipCode and errorFindAdressZipCode
     * both set it back to false.
     */
    private val mFindAdressZipCode: MutableLiveData<Boolean> = MutableLiveData(false)
    val findAdressZipCode: LiveData<Boolean> get() =  mFindAdressZipCode

    private val mFindNationalCodeLegalEntity: MutableLiveData<Boolean> = MutableLiveData(false)
    val findNationalCodeLegalEntity: LiveData<Boolean> get() =  mFindNationalCodeLegalEntity

    private val mValidAddressAddress: MutableLiveData<String> = MutableLiveData("")
    val validAddressAddress: LiveData<String> get() = mValidAddressAddress

    private val mValidAddressNeighborhood: MutableLiveData<String> = MutableLiveData("")
    val validAddressNeighborhood: LiveData<String> get() = mValidAddressNeighborhood

    private val mValidAddressCity: MutableLiveData<String> = MutableLiveData("")
    val validAddressCity: LiveData<String> get() = mValidAddressCity

    private val mValidAddressState: MutableLiveData<String> = MutableLiveData("")
    val validAddressState: LiveData<String> get() = mValidAddressState

    private val mValidTelephone: MutableLiveData<String> = MutableLiveData("")
    val validTelephone: LiveData<String> get() = mValidTelephone

    private val mValidCell: MutableLiveData<String> = MutableLiveData("")
    val validCell: LiveData<String> get() = mValidCell

    private val mValidInvoiceEmail: MutableLiveData<String> = MutableLiveData("")
    val validInvoiceEmail: LiveData<String> get() = mValidInvoiceEmail

    private val mValidBuyerEmail: MutableLiveData<String> = MutableLiveData("")
    val validBuyerEmail: LiveData<String> get() = mValidBuyerEmail

    private val mValidFirstBuyer: MutableLiveData<String> = MutableLiveData("")
    val validFirstBuyer: LiveData<String> get() =  mValidFirstBuyer

    private val mValidFirstFinancial: MutableLiveData<String> = MutableLiveData("")
    val validFirstFinancial: LiveData<String> get() =  mValidFirstFinancial

    private val mValidObservation : MutableLiveData<String> = MutableLiveData("")
    val validObservation: LiveData<String> get() =  mValidObservation

    /**
     * Receives the normalised observation text from validIsCharacterSpecial, so the view can show
     * what was actually stored.
     */
    private val mObservation : MutableLiveData<String> = MutableLiveData("")
    val observation: LiveData<String> get() =  mObservation

    /**
     * The owner holders start as null instead of ""; isNullOrEmpty treats both as "no error".
     */
    private val mValidNameFirstOwner : MutableLiveData<String> = MutableLiveData()
    val validNameFirstOwner: LiveData<String> get() =  mValidNameFirstOwner

    private val mValidBirthFirstOwner : MutableLiveData<String> = MutableLiveData()
    val validBirthFirstOwner: LiveData<String> get() =  mValidBirthFirstOwner

    private val mBirthFirstOwner : MutableLiveData<String> = MutableLiveData()
    val birthFirstOwner: LiveData<String> get() =  mBirthFirstOwner

    private val mValidNameSecondOwner : MutableLiveData<String> = MutableLiveData()
    val validNameSecondOwner: LiveData<String> get() =  mValidNameSecondOwner

    private val mValidBirthSecondOwner : MutableLiveData<String> = MutableLiveData()
    val validBirthSecondOwner: LiveData<String> get() =  mValidBirthSecondOwner

    private val mBirthSecondOwner : MutableLiveData<String> = MutableLiveData()
    val birthSecondOwner: LiveData<String> get() =  mBirthSecondOwner

    private val mValidFacadeStorageImage : MutableLiveData<String> = MutableLiveData("")
    val validFacadeStorageImage: LiveData<String> get() =  mValidFacadeStorageImage

    var _focus: View? = null

    /**
     * A negative id means no record was chosen: the repository then resumes the last uncompleted
     * prospect or creates one. Any other id is loaded by findById. The customer group string is
     * published right away so the view has a value before the first edit.
     */
    fun initializeEnvironment(_id: Long, _status: _ProspectStatus) {

        if(_id < 0) {
            mProspect.value = mProspectsRepository.findLastProspectUncompletedOrCreateNew()
        } else {
            mProspect.value = mProspectsRepository.findById(_id)
        }
        mStatus.value = _status
        // Throws if the repository returned no prospect.
        mCustomerGroup.value = mProspect.value!!.customerGroup.toString()
    }

    /**
     * Stores a picked image on the prospect and saves its file name, src and status columns
     * together with the recomputed record status. Only field ids 2000 and 2001 are handled; any
     * other id changes nothing. The return value is always 0.
     */
    fun changeImage(_fieldId: Int, image: _ImageModel): Int {


        when (_fieldId) {
            /* O ID para imagem da fachada é 2000 */
            2000 -> {
                mProspect.value?.storeFacadeImage = image

                // The "status" pair is built after the image has been assigned, so
                // validAndChangeStatus sees the new image.
                val upFacade = arrayOf( arrayOf("imagen_fachada", mProspect.value!!.storeFacadeImage.fileName),
                    arrayOf("imagen_fachada_src", mProspect.value!!.storeFacadeImage.src),
                    arrayOf("imagen_fachada_status", mProspect.value!!.storeFacadeImage.status.valueDB),
                    arrayOf("status", mProspect.value!!.validAndChangeStatus()))

                mProspectsRepository.saveField(mProspect.value!!.id, upFacade)

            }
            /* O ID para imagem da liceca sanitaria é 2001 */
            2001 -> {
                mProspect.value?.satitaryLicence?.image = image

                val upLicense = arrayOf( arrayOf("imagen_alv_sa", mProspect.value!!.satitaryLicence.image.fileName),
                    arrayOf("imagen_alv_sa_src", mProspect.value!!.satitaryLicence.image.src),
                    arrayOf("imagen_alv_sa_status", mProspect.value!!.satitaryLicence.image.status.valueDB),
                    arrayOf("status", mProspect.value!!.validAndChangeStatus()))

                mProspectsRepository.saveField(mProspect.value!!.id, upLicense)

            }
        }
        return 0
    }

    /**
     * Handles the sanitary licence number and date; the return value is always 0 because neither
     * field is validated here.
     */
    fun changeSanitaryLincense(_fieldId: Int, value: String) : Int {

        when(_fieldId) {

            R.id.tie_numberLicense -> {
                mProspect.value?.satitaryLicence?.number = value

                val updateNumberList = arrayOf( arrayOf("num_alv_sa", mProspect.value!!.satitaryLicence.number),
                    arrayOf("status", mProspect.value!!.validAndChangeStatus())
                )

                mProspectsRepository.saveField(mProspect.value!!.id, updateNumberList)

            }
            R.id.tie_dateLicense -> {
                // The input must be in dd/MM/yyyy form; any other text makes LocalDate.parse throw
                // DateTimeParseException before anything is saved.
                mProspect.value?.satitaryLicence?.date = LocalDate.parse(value, DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                mSatitaryLicenceDate.value = mProspect.value?.satitaryLicence?.date?.let { _Format.FORMAT.DATE(it) }

                // The date is saved as the text _Format.FORMAT.DATE produces, not as the raw
                // input.
                val updateDateList = arrayOf( arrayOf("dt_alv_sa", _Format.FORMAT.DATE(mProspect.value!!.satitaryLicence.date)),
                    arrayOf("status", mProspect.value!!.validAndChangeStatus()))

                mProspectsRepository.saveField(mProspect.value!!.id, updateDateList)
            }
        }

        return 0
    }

    /**
     * Stores the trimmed observation and saves it with the recomputed status, without running any
     * check.
     */
    fun changeOtherPosValidation(value: String, _fieldId: Int) {
        when(_fieldId) {
            R.id.tie_observation -> {
                mProspect.value!!.observation = value.trim()
                val upObservation = arrayOf(arrayOf("observacao", mProspect.value!!.observation),
                    arrayOf("status", mProspect.value!!.validAndChangeStatus()))

                mProspectsRepository.saveField(mProspect.value!!.id, upObservation)
            }
        }
    }
    /**
     * Applies a change to a field of the contacts, owners and observation part of the form. The
     * result counts failed checks: each validated branch adds at most 1, and unvalidated fields
     * (second buyer, second financial, second owner) always add 0. The check runs before
     * assignment, so an invalid value is still stored and saved while its error text is shown.
     */
    fun changeOther(_fieldId: Int, value: String) : Int {
        var resultado = 0
        when(_fieldId) {
            R.id.tie_invoice_email -> {
                resultado +=validInvoiceEmail(value)
                // E-mails are stored in lower case with Locale.ROOT, so mixed-case input is saved
                // lowercased.
                mProspect.value!!.invoiceEmail = value.lowercase(Locale.ROOT)
                val upInvoiceEmailList = arrayOf(arrayOf("email", mProspect.value!!.invoiceEmail),
                    arrayOf("status", mProspect.value!!.validAndChangeStatus()))



                mProspectsRepository.saveField(mProspect.value!!.id, upInvoiceEmailList)
            }
            R.id.tie_buyer_email -> {
                resultado +=validBuyerEmail(value)
                mProspect.value!!.buyerEmail = value.lowercase(Locale.ROOT)
                val upBuyerEmailList = arrayOf(arrayOf("email_promocoes", mProspect.value!!.buyerEmail),
                    arrayOf("status", mProspect.value!!.validAndChangeStatus()))

                mProspectsRepository.saveField(mProspect.value!!.id, upBuyerEmailList)
            }
            R.id.tie_first_buyer -> {
                resultado +=validFirstBuyer(value)
                mProspect.value!!.firstBuyer = value.trim()
                val upFirstBuyer = arrayOf(
                    arrayOf("comprador1", mProspect.value!!.firstBuyer),
                    arrayOf("status", mProspect.value!!.validAndChangeStatus())
                )
                mProspectsRepository.saveField(mProspect.value!!.id, upFirstBuyer)
            }
            R.id.tie_second_buyer -> {
                mProspect.value!!.secondBuyer = value.trim()
                val upSecondBuyer = arrayOf(
                    arrayOf("comprador2", mProspect.value!!.secondBuyer),
                    arrayOf("status", mProspect.value!!.validAndChangeStatus())
                )
                mProspectsRepository.saveField(mProspect.value!!.id, upSecondBuyer)
            }
            R.id.tie_first_financial -> {
                resultado +=validFirstFinancial(value)
                mProspect.value!!.firstFinancial = value.trim()
                val upFirstFinancial = arrayOf(
                    arrayOf("financeiro1", mProspect.value!!.firstFinancial),
                    arrayOf("status", mProspect.value!!.validAndChangeStatus())
                )
                mProspectsRepository.saveField(mProspect.value!!.id, upFirstFinancial)
            }
            R.id.tie_second_financial -> {
                mProspect.value!!.secondFinancial = value.trim()
                val upSecondFinancial = arrayOf(
                    arrayOf("financeiro2", mProspect.value!!.secondFinancial),
                    arrayOf("status", mProspect.value!!.validAndChangeStatus())
                )
                mProspectsRepository.saveField(mProspect.value!!.id, upSecondFinancial)
            }
            // validObservation itself normalises the text, stores and saves it; the call after it
            // then stores and saves the trimmed input through changeOtherPosValidation.
            R.id.tie_observation -> {
                resultado += validObservation(value)
                changeOtherPosValidation(value, R.id.tie_observation)
            }
            /* PROPRIETARIOS*/
            R.id.tie_name_first_owner -> {
                resultado +=validNameFirstOwner(value)
                mProspect.value!!.firstOwner.name = value.trim()
                val upFirstOwner = arrayOf(
                    arrayOf("nome_proprietario1",mProspect.value!!.firstOwner.name),
                    arrayOf("status", mProspect.value!!.validAndChangeStatus()))
                mProspectsRepository.saveField(mProspect.value!!.id, upFirstOwner)
            }
            // The birth text is checked by validDate first, then parsed as dd/MM/yyyy and echoed
            // back through mBirthFirstOwner in the _Format.FORMAT.DATE form.
            R.id.tie_birth_first_owner ->  {
                resultado +=validBirthFirstOwner(value)
                mProspect.value?.firstOwner?.birth = LocalDate.parse(value, DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                mBirthFirstOwner.value = _Format.FORMAT.DATE(mProspect.value!!.firstOwner.birth)
                val upBirthFirstOwner = arrayOf(
                    arrayOf("nascimento_proprietario1",_Format.FORMAT.DATE(mProspect.value!!.firstOwner.birth)),
                    arrayOf("status", mProspect.value!!.validAndChangeStatus()))
                mProspectsRepository.saveField(mProspect.value!!.id, upBirthFirstOwner)
            }
            R.id.tie_name_second_owner  -> {
                mProspect.value!!.secondOwner.name = value.trim()
                val upSecondOwner = arrayOf(
                    arrayOf("nome_proprietario2",mProspect.value!!.secondOwner.name),
                    arrayOf("status", mProspect.value!!.validAndChangeStatus()))
                mProspectsRepository.saveField(mProspect.value!!.id, upSecondOwner)
            }
            R.id.tie_birth_second_owner ->  {
                mProspect.value?.secondOwner?.birth =  LocalDate.parse(value, DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                mBirthSecondOwner.value = _Format.FORMAT.DATE(mProspect.value!!.secondOwner.birth)
                val upBirthSecondOwner = arrayOf(
                    arrayOf("nascimento_proprietario2",_Format.FORMAT.DATE(mProspect.value!!.secondOwner.birth)),
                    arrayOf("status", mProspect.value!!.validAndChangeStatus()))
                mProspectsRepository.saveField(mProspect.value!!.id, upBirthSecondOwner)
            }

        }


        return resultado
    }

    /**
     * Applies a change to a field of the general part of the form: company identity, address and
     * phones. Like changeOther, it returns the number of failed checks (0 or 1 for the touched
     * field) and saves the value even when the check fails. CNPJ and CEP edits also start a remote
     * lookup that may later overwrite other fields.
     */
    fun changeGeneral(fieldId: Int, value: String): Int {
        var validField = 0

        when (fieldId) {
           R.id.tie_client_group -> {
                // The picker value is expected as "type;description", e.g. "X;Y" gives type X and
                // description Y; a value with no ";" makes gTypeDesc[1] throw
                // IndexOutOfBoundsException.
                val gTypeDesc = value.split(";")

                mProspect.value?.customerGroup?.type = gTypeDesc[0]
                mProspect.value?.customerGroup?.description = gTypeDesc[1]
                mCustomerGroup.value = mProspect.value!!.customerGroup.toString()

                val updateGroup = arrayOf(
                    arrayOf("tipo", mProspect.value!!.customerGroup.type),
                    arrayOf("tipo_descricao", mProspect.value!!.customerGroup.description),
                    arrayOf("status", mProspect.value!!.validAndChangeStatus()))

                mProspectsRepository.saveField(mProspect.value!!.id, updateGroup)
            }
            R.id.tie_national_code_legal_entity -> {

                // The check runs on the masked input, while the stored and saved CNPJ is the
                // unMask result.
                validField += validNationalCodeLegalEntity(value)
                mProspect.value!!.nationalCodeLegalEntity = _Format.FORMAT.unMask(value, false)

                val updateNationalCodeLegalEntity = arrayOf(
                        arrayOf("cnpj", mProspect.value!!.nationalCodeLegalEntity),
                        arrayOf("status", mProspect.value!!.validAndChangeStatus())
                )
                mProspectsRepository.saveField(mProspect.value!!.id, updateNationalCodeLegalEntity)

                // The flag is raised before the lookup is enqueued, so the view can show progress
                // until a callback clears it.
                mFindNationalCodeLegalEntity.value = true
                findNationalCodeLegalEntity(mProspect.value!!.nationalCodeLegalEntity)

            }
            R.id.tie_address_zip_code -> {

                validField += validAddressZipCode(value)
                mProspect.value!!.address.zipCode = _Format.FORMAT.unMask(value.trim(), false)

                val updateAddressZipCode = arrayOf(
                            arrayOf("cep", mProspect.value!!.address.zipCode),
                            arrayOf("status",mProspect.value!!.validAndChangeStatus())
                )
                mProspectsRepository.saveField(mProspect.value!!.id, updateAddressZipCode)

                mFindAdressZipCode.value = true
                findAdressZipCode(mProspect.value!!.address.zipCode)
            }
            R.id.tie_state_registration -> {
                // The state registration check depends on the address state already set; a null
                // state throws here.
                validField += validStateRegistration(value, mProspect.value?.address?.state!!)

                // Saved after unMask and upper-casing with Locale.ROOT, so an exemption word typed
                // in lower case is stored upper case.
                mProspect.value!!.stateRegistration = _Format.FORMAT.unMask(value, false).uppercase(Locale.ROOT)
                val updateStateRegistration = arrayOf(
                        arrayOf("insc_esta", mProspect.value!!.stateRegistration),
                        arrayOf("status", mProspect.value!!.validAndChangeStatus())
                )
                mProspectsRepository.saveField(mProspect.value!!.id, updateStateRegistration)
            }
            R.id.tie_corporate_name -> {
                validField += validCompanyName(value)

                mProspect.value!!.corporateName = value.trim()
                val updateCorparateName = arrayOf(
                        arrayOf("nome", mProspect.value!!.corporateName),
                        arrayOf("status", mProspect.value!!.validAndChangeStatus())
                )
                mProspectsRepository.saveField(mProspect.value!!.id, updateCorparateName)
            }
            R.id.tie_trade_name -> {
                validField += validTradeName(value)

                mProspect.value!!.tradeName = value.trim()
                val updateTradeName = arrayOf(
                        arrayOf("nome_fantasia", mProspect.value!!.tradeName),
                        arrayOf("status", mProspect.value!!.validAndChangeStatus())
                )
                mProspectsRepository.saveField(mProspect.value!!.id, updateTradeName)
            }
            R.id.tie_address_address -> {
                validField += validAddressAddress(value)

                mProspect.value!!.address.address = value.trim()
                val updateAddressAddress = arrayOf(
                        arrayOf("endereco", mProspect.value!!.address.address),
                        arrayOf("status", mProspect.value!!.validAndChangeStatus())
                )
                mProspectsRepository.saveField(mProspect.value!!.id, updateAddressAddress)
            }
            R.id.tie_address_complement -> {
                mProspect.value!!.address.complement = value.trim()
                val updateAddressComplement = arrayOf(
                        arrayOf("complemento", mProspect.value!!.address.complement),
                        arrayOf("status", mProspect.value!!.validAndChangeStatus())
                )
                mProspectsRepository.saveField(mProspect.value!!.id, updateAddressComplement)
            }
            R.id.tie_address_neighborhood -> {
                validField += validAddressNeighborhood(value)

                mProspect.value!!.address.neighborhood = value.trim()
                val updateAddressNeighborhood = arrayOf(
                        arrayOf("bairro", mProspect.value!!.address.neighborhood),
                        arrayOf("status", mProspect.value!!.validAndChangeStatus())
                )
                mProspectsRepository.saveField(mProspect.value!!.id, updateAddressNeighborhood)
            }
            R.id.tie_address_city -> {
                validField += validAddressCity(value)

                mProspect.value!!.address.city = value.trim()
                val updateAddressCity = arrayOf(
                        arrayOf("cidade", mProspect.value!!.address.city),
                        arrayOf("status", mProspect.value!!.validAndChangeStatus())
                )
                mProspectsRepository.saveField(mProspect.value!!.id, updateAddressCity)
            }
            R.id.tie_telephone -> {
                validField += validTelephone(value)

                mProspect.value!!.telephone = _Format.FORMAT.unMask(value.trim(), false)
                val updateTelephone = arrayOf(
                    arrayOf("telefone", mProspect.value!!.telephone),
                    arrayOf("status", mProspect.value!!.validAndChangeStatus())
                )
                mProspectsRepository.saveField(mProspect.value!!.id, updateTelephone)
            }
            R.id.tie_cell -> {
                validField += validCell(value)

                mProspect.value!!.cell = _Format.FORMAT.unMask(value.trim(), false)
                val updateCell = arrayOf(
                        arrayOf("celular", mProspect.value!!.cell),
                        arrayOf("status", mProspect.value!!.validAndChangeStatus())
                )
                mProspectsRepository.saveField(mProspect.value!!.id, updateCell)
            }
            // The state picker text is cut to its first two characters and upper-cased, e.g.
            // "ab..." is saved as "AB".
            R.id.actv_address_state-> {
                validField += validState(value)

                mProspect.value!!.address.state = value.trim().substring(0, 2).uppercase(Locale.ROOT)

                val upAddressState = arrayOf(
                            arrayOf("estado", mProspect.value!!.address.state),
                            arrayOf("status", mProspect.value!!.validAndChangeStatus())
                )
                mProspectsRepository.saveField(mProspect.value!!.id, upAddressState)
            }
        }

        return validField
    }

    /* CEP */
    private fun findAdressZipCode(_zipCode:String) {
            // Looks up the address for a CEP. Only HTTP 200 counts as success; any other code, a
            // network failure or a thrown error all end in errorFindAdressZipCode.
            val _call: Call<_ZipCodeRfModel> = _RetrofitZipCodeClient.createService(_ZipCodeRfService::class.java).getCep(_zipCode)

            _call.enqueue(object : Callback<_ZipCodeRfModel> {

                override fun onResponse(call: Call<_ZipCodeRfModel>, response: Response<_ZipCodeRfModel>) {

                    if (response.code() == 200) {
                        // The body may be null even on 200; updateAddressForZipCode then stores
                        // empty strings.
                        val _zipCodeRfModel: _ZipCodeRfModel? = response.body()
                        updateAddressForZipCode(_zipCodeRfModel)

                    } else {
                        errorFindAdressZipCode()
                    }
                }

                override fun onFailure(call: Call<_ZipCodeRfModel>, t: Throwable) {
                    errorFindAdressZipCode()
                }
            })

    }

    /* CNPJ */

    private fun findNationalCodeLegalEntity(_nationalCodeLegalEntity: String) {

        // Asks the CNPJ service for company data, passing the value through unMask again with its
        // default second argument. HTTP 200 fills the form; anything else only clears the
        // in-flight flag.
        val _call: Call<_NationalCodeLegalEntityRfModel> = _RetrofitNationalCodeLegalEntity.createService(_NationalCodeLegalEntityRfService::class.java).getNationalCodeLegalEntity(_Format.FORMAT.unMask(_nationalCodeLegalEntity))

        _call.enqueue(object : Callback<_NationalCodeLegalEntityRfModel> {

            override fun onResponse(call: Call<_NationalCodeLegalEntityRfModel>, response: Response<_NationalCodeLegalEntityRfModel>) {
                    if (response.code() == 200) {
                        updateNationalCodeLegalEntity(response.body())
                    } else {
                        errorFindNationalCodeLegalEntity()
                    }
                }

                override fun onFailure(call: Call<_NationalCodeLegalEntityRfModel>, t: Throwable) {
                    errorFindNationalCodeLegalEntity()
                }
            })

    }

    /**
     * Only clears the in-flight flag; unlike the CEP path it sets no error text on any field.
     */
    private fun errorFindNationalCodeLegalEntity() {
        mFindNationalCodeLegalEntity.value = false
    }

    /**
     * Copies company name, trade name, CEP and address from the CNPJ reply into the prospect,
     * clears the matching error texts and saves all of it in one saveField call. A null reply
     * leaves empty strings in every field. No "status" pair is sent here, unlike the per-field
     * edits.
     */
    private fun updateNationalCodeLegalEntity(_nationalCodeLegalEntity: _NationalCodeLegalEntityRfModel?) {
        mProspect.value!!.corporateName = _nationalCodeLegalEntity?.nome ?: ""
        mProspect.value!!.tradeName = _nationalCodeLegalEntity?.fantasia ?: ""
        mProspect.value!!.address.zipCode = _nationalCodeLegalEntity?.cep ?: ""

        // Street and number are joined with a comma, e.g. street "Rua A" and number "10" give "Rua
        // A,10".
        mProspect.value!!.address.address = (_nationalCodeLegalEntity?.logradouro ?: "").trim() + "," +  (_nationalCodeLegalEntity?.numero)

        mProspect.value!!.address.neighborhood = _nationalCodeLegalEntity?.bairro ?: ""
        mProspect.value!!.address.city = _nationalCodeLegalEntity?.municipio ?: ""
        mProspect.value!!.address.state = (_nationalCodeLegalEntity?.uf ?: "").uppercase(Locale.ROOT)

        mValidCorparateName.value = ""
        mValidTradeName.value = ""
        mValidAddressZipCode.value = ""

        val updateForNationalCodeLegalEntity = arrayOf(
                arrayOf("nome", mProspect.value!!.corporateName),
                arrayOf("nome_fantasia", mProspect.value!!.tradeName),
                arrayOf("cep", mProspect.value!!.address.zipCode)
        )
        // The three identity pairs are merged with the four address pairs from
        // mountAddressForZipCode into a single array so the repository gets one write.
        val updateFields = updateForNationalCodeLegalEntity.toMutableList()

        updateFields.addAll(mountAddressForZipCode())

        mProspectsRepository.saveField(mProspect.value!!.id, updateFields.toTypedArray())

        mFindNationalCodeLegalEntity.value = false

    }

    /**
     * Fills street, neighbourhood, city and state from the CEP reply, saves them and clears the
     * in-flight flag. The complement field is left untouched, and a null reply blanks the four
     * fields.
     */
    private fun updateAddressForZipCode(_zipCode: _ZipCodeRfModel?) {
        mProspect.value!!.address.address = _zipCode?.logradouro ?: ""
        mProspect.value!!.address.neighborhood = _zipCode?.bairro ?: ""
        mProspect.value!!.address.city = _zipCode?.localidade ?: ""
        mProspect.value!!.address.state = _zipCode?.uf?.uppercase(Locale.ROOT) ?: ""

        val upAddressComplement = mountAddressForZipCode()

        mProspectsRepository.saveField(mProspect.value!!.id, upAddressComplement)

        mFindAdressZipCode.value = false

    }

    /**
     * Clears the error text of the four address fields and returns their current model values as
     * column/value pairs. Both lookup paths use it, so a successful lookup always removes stale
     * address errors.
     */
    private fun mountAddressForZipCode(): Array<Array<String>> {
        mValidAddressAddress.value = ""
        mValidAddressNeighborhood.value = ""
        mValidAddressCity.value = ""
        mValidAddressState.value = ""

        return arrayOf(
                arrayOf("endereco", mProspect.value!!.address.address),
                arrayOf("bairro", mProspect.value!!.address.neighborhood),
                arrayOf("cidade", mProspect.value!!.address.city),
                arrayOf("estado", mProspect.value!!.address.state)
        )
    }

    /**
     * Puts the same notice on all four address fields so the user knows they must be typed by
     * hand, and clears the in-flight flag.
     */
    private fun errorFindAdressZipCode() {
        mValidAddressAddress.value = "Não foi possivel obter os dados automaticamente pelo CEP!"
        mValidAddressNeighborhood.value = "Não foi possivel obter os dados automaticamente pelo CEP!"
        mValidAddressCity.value = "Não foi possivel obter os dados automaticamente pelo CEP!"
        mValidAddressState.value = "Não foi possivel obter os dados automaticamente pelo CEP!"
        mFindAdressZipCode.value = false
    }

    /**
     * Forces the status to DRAFT and saves only that column; validAndChangeStatus is not used
     * here, so field completeness does not affect it.
     */
    fun saveDraft() {
        mProspect.value!!.status = _ProspectStatus.DRAFT

        val upStatusDraft = arrayOf(
                arrayOf("status", mProspect.value!!.status.valueDB)
            )

        mProspectsRepository.saveField(mProspect.value!!.id, upStatusDraft)
    }

    /**
     * Forces the status to PENDING and saves only that column, in the same way as saveDraft.
     */
    fun savePending() {

            mProspect.value!!.status = _ProspectStatus.PENDING

            val upStatusPending = arrayOf(
                arrayOf("status", mProspect.value!!.status.valueDB)
            )

            mProspectsRepository.saveField(mProspect.value!!.id, upStatusPending)

    }

    /**
     * Returns the repository's result for removing the current record; throws if no prospect is
     * loaded.
     */
    fun deleteItem() : Boolean {
        return mProspectsRepository.deleteItem(mProspect.value?.id!!)
    }

    /**
     * Turns the per-page failure counts from validAll into user messages, singular for 1 and
     * plural above 1, e.g. 3 failures on a page give "Existem 3 campos não válidos na pasta
     * <title>". Pages with 0 failures add nothing, and an empty list means the whole form passes.
     * Message order follows HashMap iteration and is not fixed.
     */
    fun validAllListMessage() : List<String> {
        val mapMessage = validAll()
        var listMessage = listOf<String>()

        mapMessage.forEach { entry ->
            if(entry.value > 1) {
                listMessage = listMessage + "Existem ${entry.value} campos não válidos na pasta ${entry.key.title}"
            }else if(entry.value == 1) {
                listMessage = listMessage + "Existe ${entry.value} campo não válido na pasta ${entry.key.title}"
            }
        }

        return listMessage
    }
    /**
     * Runs every page check on the stored model values, which also refreshes every error LiveData
     * as a side effect, and keys the failure count by page.
     */
    private fun validAll() : MutableMap<_ProspectsPages, Int> {
        val mapMessage = hashMapOf<_ProspectsPages, Int>()

        mapMessage[_ProspectsPages.GENERAL] = validAllGeneral()
        mapMessage[_ProspectsPages.OTHERS] = validAllOthers()
        mapMessage[_ProspectsPages.STORE_FACADE] = validAllStoreFacade()

        return mapMessage
    }

    /**
     * Sums the twelve general checks, so the result ranges from 0 to 12; address fields, state and
     * cell must be non-null or the !! throws.
     */
    private fun validAllGeneral(): Int {
        var resultado = 0
        resultado += validCustomerGroup(mProspect.value?.customerGroup.toString())
        resultado += validNationalCodeLegalEntity(mProspect.value!!.nationalCodeLegalEntity)
        resultado += validStateRegistration(mProspect.value!!.stateRegistration, mProspect.value?.address?.state!!)
        resultado += validCompanyName(mProspect.value!!.corporateName)
        resultado += validTradeName(mProspect.value!!.tradeName)
        resultado += validAddressZipCode(mProspect.value?.address?.zipCode!!)
        resultado += validAddressAddress(mProspect.value?.address?.address!!)
        resultado += validAddressNeighborhood(mProspect.value?.address?.neighborhood!!)
        resultado += validAddressCity(mProspect.value?.address?.city!!)
        resultado += validState(mProspect.value?.address?.state!!)
        resultado += validTelephone(mProspect.value!!.telephone)
        resultado += validCell(mProspect.value?.cell!!)
        return resultado
    }

    /**
     * Sums the seven checks of the others page, so the result ranges from 0 to 7.
     */
    private fun validAllOthers(): Int {
        var resultado = 0
        resultado +=validInvoiceEmail(mProspect.value!!.invoiceEmail)
        resultado +=validBuyerEmail(mProspect.value!!.buyerEmail)
        resultado +=validFirstBuyer(mProspect.value!!.firstBuyer)
        resultado +=validFirstFinancial(mProspect.value!!.firstFinancial)
        // validObservation does not only check: it also normalises, stores and saves the
        // observation text.
        resultado +=validObservation(mProspect.value!!.observation)
        resultado +=validNameFirstOwner(mProspect.value?.firstOwner?.name!!)
        // The stored birth date is formatted back to text so the same date check as the input path
        // can run on it.
        resultado +=validBirthFirstOwner(_Format.FORMAT.DATE(mProspect.value?.firstOwner?.birth!!))

        return resultado
    }

    /**
     * Only the facade image is required on this page; the sanitary licence image is not checked.
     */
    private fun validAllStoreFacade(): Int {
        var resultado = 0
        resultado += validFacadeStorageImage(mProspect.value?.storeFacadeImage!!)
        return resultado
    }

    /**
     * Base required-field check: null or "" sets "<field> é um campo obrigatório" and returns 1;
     * anything else clears the message and returns 0. Whitespace-only text passes here.
     */
    private fun validIsNullOrEmpty(propValid: MutableLiveData<String>, value: String?, fieldName: String): Int {
        propValid.value = if (value.isNullOrEmpty()) "${fieldName} é um campo obrigatório" else ""
        return if (propValid.value.isNullOrEmpty()) 0 else 1
    }

    /**
     * Stops at the required check; otherwise _Valid.VALID.DATE supplies the message, where an
     * empty result means a valid date.
     */
    private fun validDate(propValid: MutableLiveData<String>, value: String?, fieldName: String): Int {

        if(validIsNullOrEmpty(propValid, value, fieldName) == 1) return 1

        propValid.value = _Valid.VALID.DATE(value.orEmpty(), field = fieldName)

        return if (propValid.value.isNullOrEmpty()) 0 else 1
    }

    /**
     * Normalises special characters with _Utils.UTILS.normalizerCharacterSpecial, then stores and
     * saves that text as the observation and publishes it through mObservation before checking it.
     * The stored observation is therefore already changed by the time the check result is known.
     */
    private fun validIsCharacterSpecial(propValid: MutableLiveData<String>, value: String, fieldName: String): Int {
        val  _value = _Utils.UTILS.normalizerCharacterSpecial(value)
        
        changeOtherPosValidation(_value, R.id.tie_observation)

        mObservation.value = _value
        
        propValid.value = _Valid.VALID.CHARACTER_SPECIAL(_value, fieldName)
        return if (propValid.value.isNullOrEmpty()) 0 else 1
    }

    /**
     * Zero or a negative amount sets the message and returns 1.
     */
    private fun validBDPositive(propValid: MutableLiveData<String>, value: BigDecimal, fieldName: String): Int {
        propValid.value = if (value <= BigDecimal.ZERO) "$fieldName não pode ser menor o igual a zero" else ""
        return if (propValid.value.isNullOrEmpty()) 0 else 1
    }

    /**
     * With require false an empty value goes straight to the format check in _Valid.VALID.EMAIL;
     * both callers keep the default true.
     */
    private fun validEmail(propValid: MutableLiveData<String>, value: String?, fieldName: String, require: Boolean = true): Int {
        if(require) {
            if (validIsNullOrEmpty(propValid, value, fieldName) == 1) return 1
        }

        propValid.value = _Valid.VALID.EMAIL(value.orEmpty(), fieldName)
        return if (propValid.value.isNullOrEmpty()) 0 else 1
    }

    /**
     * A phone fails when its unmasked text is non-empty but shorter than 10 characters, e.g. 9
     * digits gives the message. An optional phone may be empty, and its message adds "ou estar
     * vazio" to say so.
     */
    private fun validPhone(propValid: MutableLiveData<String>, value: String?, fieldName: String, required: Boolean = true): Int {
        if (required) {
            if (validIsNullOrEmpty(propValid, value, fieldName) == 1) return 1
        }
        // Clears any earlier required-field message before the length check.
        propValid.value = ""

        val _value = _Format.FORMAT.unMask(value as String, false).trim()

        if (_value.isNotEmpty() && _value.length < 10) {
                propValid.value =  "${fieldName} deve ter ao menos 10 digitos ${if (required) "" else "ou estar vazio"}"
        }

        return if (propValid.value.isNullOrEmpty()) 0 else 1
    }

    /**
     * The invoice and buyer e-mail checks share the label "Email", so their messages read alike.
     */
    private fun validInvoiceEmail(value: String): Int {
        return validEmail(mValidInvoiceEmail, value, "Email")
    }

    private fun validBuyerEmail(value: String): Int {
        return validEmail(mValidBuyerEmail, value, "Email")
    }

    private fun validFirstBuyer(value: String): Int {
        return validIsNullOrEmpty(mValidFirstBuyer, value, "Comprador 1")
    }

    private fun validCompanyName(value: String): Int {
        return validIsNullOrEmpty(mValidCorparateName, value, "Razão social")
    }

    private fun validFirstFinancial(value: String): Int {
        return validIsNullOrEmpty(mValidFirstFinancial, value, "Financeiro 1")
    }

    private fun validTradeName(value: String): Int {
        return validIsNullOrEmpty(mValidTradeName, value, "Nome fantasia")
    }

    private fun validAddressAddress(value: String): Int {
        return validIsNullOrEmpty(mValidAddressAddress, value, "Endereço")
    }

    private fun validAddressNeighborhood(value: String): Int {
        return validIsNullOrEmpty(mValidAddressNeighborhood, value, "Bairro")
    }

    private fun validAddressCity(value: String): Int {
        return validIsNullOrEmpty(mValidAddressCity, value, "Cidade")
    }

    /**
     * The landline is required, while the cell below may be left empty.
     */
    private fun validTelephone(value: String): Int {
        return validPhone(mValidTelephone,  value, "Telefone", required = true)
    }

    private fun validCell(value: String): Int {
        return validPhone(mValidCell,  value, "Celular/Whatsapp", required = false)
    }

    /**
     * Goes through validIsCharacterSpecial, so each check of the observation also rewrites and
     * saves it.
     */
    private fun validObservation(value: String): Int {
        return validIsCharacterSpecial(mValidObservation,  value, "Observação")
    }

    private fun validNameFirstOwner(value: String): Int {
        return validIsNullOrEmpty(mValidNameFirstOwner, value, "Nome do primeiro proprietário")
    }

    /**
     * Public, unlike most checks, so callers outside this class can check a typed birth date.
     */
    fun validBirthFirstOwner(value: String): Int {
        return validDate(mValidBirthFirstOwner, value, "Data de nascimento do primeiro proprietário ")
    }

    /**
     * The state must be present and its first two characters must resolve through
     * _DBConstantsUF.UF.findById. An empty value returns 1 at the required check before the
     * substring is taken.
     */
    private fun validState(value: String): Int {
        if(validIsNullOrEmpty(mValidAddressState, value, "Estado") == 1) return 1

        val find = _DBConstantsUF.UF.findById(value.trim().substring(0, 2))

        if(find.isNullOrEmpty()) {
            mValidAddressState.value = "Estado não foi encontrado"
        }

        return if (mValidAddressState.value.isNullOrEmpty()) 0 else 1
    }

    /**
     * Requires the CEP, then requires at least 8 characters after unMask; 8 or more clears the
     * message.
     */
    private fun validAddressZipCode(value: String): Int {
        if(validIsNullOrEmpty(mValidAddressZipCode, value, "CEP") == 1) return 1
        mValidAddressZipCode.value = if (_Format.FORMAT.unMask(value, false).length < 8) "CEP deve ter 8 digitos" else ""
        return if (mValidAddressZipCode.value.isNullOrEmpty()) 0 else 1
    }

    /**
     * Two steps: the format check below first, then the state-specific rule from
     * _Valid.VALID.INSCRICAO_ESTATUAL for the given uf, whose empty result means valid.
     */
    private fun validStateRegistration(value: String, uf: String): Int {

        if(validStateRegistration(value) == 1) return 1

        mValidStateRegistration.value = _Valid.VALID.INSCRICAO_ESTATUAL(value, uf)
        return if (mValidStateRegistration.value.isNullOrEmpty()) 0 else 1
    }

    /**
     * Accepts, after upper-casing, the word ISENTO, a string of digits, or P followed by digits.
     * matches needs the whole text to fit, so "123" and "p45" pass while "12A" fails. The check
     * runs on the text exactly as typed.
     */
    private fun validStateRegistration(value: String) : Int {
        if(validIsNullOrEmpty(mValidStateRegistration, value, "Inscrição estudual") == 1) return 1

        val pattern = "^ISENTO$|^[0-9][0-9]*|^[P][0-9]*".toRegex()

        if(value.uppercase(Locale.ROOT).matches(pattern)) {
            mValidStateRegistration.value = ""
        } else {
            mValidStateRegistration.value = "O campo deve conter ISENTO ou o numero da inscrição estatual"
        }
        return if (mValidStateRegistration.value.isNullOrEmpty()) 0 else 1
    }

    /**
     * Requires the CNPJ, then takes its message from _Valid.VALID.CNPJ, where an empty result
     * means valid.
     */
    private fun validNationalCodeLegalEntity(value: String) : Int  {
        if(validIsNullOrEmpty(mValidNationalCodeLegalEntity, value, "CNPJ") == 1) return 1
        mValidNationalCodeLegalEntity.value = _Valid.VALID.CNPJ(value)

        return if (mValidNationalCodeLegalEntity.value.isNullOrEmpty()) 0 else 1
    }

    /**
     * The model's toString() is checked, so the result depends on how the customer group renders
     * as text.
     */
    fun validCustomerGroup(value: String): Int {
        return validIsNullOrEmpty(mValidCustomerGroup, value, "Grupo de cliente")
    }

    /**
     * The facade image is valid only when its src is non-empty; file name and status are not
     * checked.
     */
    fun validFacadeStorageImage(image: _ImageModel): Int {
        mValidFacadeStorageImage.value = if (image.src.isNullOrEmpty()) "A imagem da fachada da loja é obrigatoria" else ""
        return if (mValidFacadeStorageImage.value.isNullOrEmpty()) 0 else 1
    }

    /**
     * Only corporate name and CNPJ are needed to keep a draft; the returned list is empty when
     * both pass. The error LiveData of the two fields is refreshed as a side effect.
     */
    fun validSaveDraft(): List<String> {
        var message = listOf<String>()

        if(validCompanyName(mProspect.value!!.corporateName) > 0) {
            message = message + "Razão social é um campo obrigatório"
        }

        // The fixed "required" text is added whenever the check fails, whether the CNPJ was empty
        // or was rejected by _Valid.VALID.CNPJ.
        if(validNationalCodeLegalEntity(mProspect.value?.nationalCodeLegalEntity!!) > 0) {
            message = message + "CNPJ é um campo obrigatório"
        }

        return message
    }


}
