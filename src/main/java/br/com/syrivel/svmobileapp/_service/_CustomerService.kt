/*
 * Checks whether a customer may receive a new sales order, and walks the user through confirmation
 * dialogs for each problem it finds. asyncValidCustomer runs four checks in order:
 * new-registration tax code, active status, license pendencies and financial pendencies. Each
 * check receives the previous _ReturnValidCustomerDto and returns it unchanged once it is invalid,
 * so the first rejection skips every later check. Each dialog step suspends the coroutine through
 * suspendCancellableCoroutine until a listener callback resumes it, either with the incoming
 * result or with a new invalid one. Status change requests are stored through the request
 * repository and then written onto the customer record, so getInstance must run first to fill the
 * shared repositories.
 */
package br.com.syrivel.svmobileapp._service

import android.annotation.SuppressLint
import android.content.Context

import androidx.fragment.app.FragmentManager

import br.com.syrivel.svmobileapp._model._CustomerModel
import br.com.syrivel.svmobileapp._model._CustomerModelResume
import br.com.syrivel.svmobileapp._model._CustomerRequestModel
import br.com.syrivel.svmobileapp._model._dto._ReturnValidCustomerDto
import br.com.syrivel.svmobileapp._model._dto._ShowDto
import br.com.syrivel.svmobileapp._model._enum._CustomerActivationRequestStatus
import br.com.syrivel.svmobileapp._model._enum._CustomerStatus
import br.com.syrivel.svmobileapp._model._enum._LevelUser
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp._repository._AppParametersRepository
import br.com.syrivel.svmobileapp._repository._CustomerRepository
import br.com.syrivel.svmobileapp._repository._CustomerRequestRepository
import br.com.syrivel.svmobileapp._repository._SellerRepository
import br.com.syrivel.svmobileapp._repository._UserRepository
import br.com.syrivel.svmobileapp._util._Format
import br.com.syrivel.svmobileapp._view.fragment.dialog._CustomerNationalLegalEntityCodeDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._CustomerStatusChangeRequestDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._DecisionDialogFragment
import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener

import java.time.LocalDate
import java.time.temporal.ChronoUnit

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so getInstance is the only way to get an instance, and it is also
 * where the companion's repository fields used by every method get set.
 */
class _CustomerService private constructor(context: Context) {

    /*
        INJECT CUSTOM DATA
     */
    companion object {

        /**
         * Single shared instance; checkCustomerListPendencies, checkCustomerFinancial,
         * customerActivationRequest and customerInactivationRequest call through it rather than
         * through this.
         */
        @SuppressLint("StaticFieldLeak")
        private lateinit var customerService: _CustomerService

        @SuppressLint("StaticFieldLeak")
        private lateinit var customerRepository: _CustomerRepository

        @SuppressLint("StaticFieldLeak")
        private lateinit var customerRequestRepository: _CustomerRequestRepository

        @SuppressLint("StaticFieldLeak")
        private lateinit var sellerRepository: _SellerRepository

        @SuppressLint("StaticFieldLeak")
        private lateinit var appParametersRepository: _AppParametersRepository

        @SuppressLint("StaticFieldLeak")
        private lateinit var userRepository: _UserRepository

        /**
         * Number of days before a sanitary license expires from which checkListPendencies starts
         * warning.
         */
        private val daysForControl = 30

        /**
         * Creates the service and its repositories on the first call only; later calls ignore the
         * context argument and return the same instance.
         */
        fun getInstance(context: Context) : _CustomerService{

            // The repositories are assigned only inside this branch, together with the instance,
            // so any method reached through the returned instance finds them set.
            if(!this::customerService.isInitialized) {

                customerService = _CustomerService(context)

                // INJECT CUSTOM BEAN
                customerRepository = _CustomerRepository.getInstance(context)
                customerRequestRepository = _CustomerRequestRepository.getInstance(context)
                sellerRepository = _SellerRepository.getInstance(context)
                userRepository = _UserRepository.getInstance(context)
                appParametersRepository = _AppParametersRepository.getInstance(context)
            }

            return customerService
        }
    }

    /**
     * Builds readable messages for every license flagged as required whose validity date is in the
     * past, plus a near-expiry warning for the sanitary license; an empty list means no license
     * pendency.
     */
    fun checkListPendencies(customer: _CustomerModel) : List<String> {

        var list : List<String> = ArrayList()

        // For the sanitary license, an expired date gives an error message, and a date within
        // daysForControl days gives a warning.
        if (customer.hasSatitaryLicence == _YesOrNo.YES) {
            if (customer.sanitaryLicenseValidity.isBefore(LocalDate.now())) {
                list += "O Alvará sanitário é obrigatório, mas não foi informado ou está vencido!" +
                        System.getProperty("line.separator") +
                        "Alvará numero ${customer.sanitaryLicenseNumber}".trimMargin() +
                        " - Vencimento: ${_Format.FORMAT.DATE(customer.sanitaryLicenseValidity)}".trimMargin()
            } else {
                // Day count from today to the validity date; for example, today 1 March and
                // validity 20 March gives 19, which is at most 30 and produces the warning. A
                // validity of today gives 0 and also warns, because isBefore(now) is false for
                // today.
                val days = ChronoUnit.DAYS.between(LocalDate.now(), customer.sanitaryLicenseValidity)
                if (days <= daysForControl) {
                    list += "O Alvará sanitário é obrigatório! Faltam $days dias para vencer!".trimMargin() +
                            System.getProperty("line.separator") +
                            "Alvará numero ${customer.sanitaryLicenseNumber.trim().ifEmpty { "S/N" }}".trimMargin() +
                            " - Vencimento: ${_Format.FORMAT.DATE(customer.sanitaryLicenseValidity)}".trimMargin()
                }
            }
        }

        // The regularity and business licenses only produce an expired message, with no
        // near-expiry warning.
        if(customer.hasRegularityLicence == _YesOrNo.YES) {
            if (customer.regularityLicenseValidity.isBefore(LocalDate.now())) {
                list += "O Alvará de regularidade é obrigatório mas não foi informado ou está vencido!"
            }
        }

        if(customer.hasBusinessLicense == _YesOrNo.YES) {
            if (customer.businessLicenseValidity.isBefore(LocalDate.now())) {
                list += "O Alvará de funcionamento é obrigatório mas não foi informado ou está vencido!"
            }
        }

        return list
    }

    /**
     * Returns a single message when the customer's financial pending flag is set, otherwise an
     * empty list.
     */
    fun checkFinancial(customer: _CustomerModel) : List<String> {

        var list : List<String> = ArrayList()

        if(customer.hasFinancialPending) {
            list += "Este cliente possui pendências financeira!"
        }

        return list
    }

    /**
     * Stores an activation request with ACTIVATION_PENDING status, then copies its status and a
     * built observation onto the customer record through customerRequest.
     */
    fun activationRequest(customer: _CustomerModel, observation: String) {
        val custormerRequest = _CustomerRequestModel.Builder()
            .code(customer.code)
            .store(customer.store)
            .observation(observation)
            .status(_CustomerActivationRequestStatus.ACTIVATION_PENDING)
            .build()

        val custormerRequestInserted = customerRequestRepository.insertUpdate(custormerRequest)

        // The customer row is updated only when the stored request comes back with a non-negative
        // id.
        if (custormerRequestInserted.id >= 0) {
            customerRequest(custormerRequestInserted, mountCustomerRequestObservation(custormerRequestInserted))
        }
    }

    /**
     * Same flow as activationRequest, but with INACTIVATION_PENDING status.
     */
    fun inactivationRequest(customer: _CustomerModel, observation: String) {
        val custormerRequest = _CustomerRequestModel.Builder()
            .code(customer.code)
            .store(customer.store)
            .observation(observation)
            .status(_CustomerActivationRequestStatus.INACTIVATION_PENDING)
            .build()

        val custormerRequestInserted = customerRequestRepository.insertUpdate(custormerRequest)

        if (custormerRequestInserted.id >= 0) {
            customerRequest(custormerRequestInserted, mountCustomerRequestObservation(custormerRequestInserted))
        }
    }

    /**
     * Builds the text stored in the customer's request field: a requester block with the request
     * date, time and status, the seller's sector and corporate name, and the user's observation,
     * read from the current user and seller records.
     */
    private fun mountCustomerRequestObservation(custormerRequest: _CustomerRequestModel): String {

        val userModel = userRepository.find()

        val sellerModel = sellerRepository.find()

        var observation = """[Dados solicitante]
            - Data Solicitação: ${custormerRequest.dateFormat()} ${custormerRequest.timeFormat()}
            - Status Solicitação: ${custormerRequest.status.valueDB} - ${custormerRequest.status.title}
            - Setor Solicitação: ${sellerModel.sector} - ${sellerModel.corporateName}
            - Observação Solicitação: ${custormerRequest.observation}"""

        // For a supervisor, an approver block is appended that holds the same request date,
        // status, seller and observation values; neither raw string is trimmed, so its source
        // indentation ends up in the stored text.
        if(userModel.level == _LevelUser.SUPERVISOR) {
            observation += """##################
                [Dados Aprovador]
                - Data Aprovação: ${custormerRequest.dateFormat()} ${custormerRequest.timeFormat()}
                - Status Aprovação: ${custormerRequest.status.valueDB} - ${custormerRequest.status.title}
                - Setor Aprovação: ${sellerModel.sector} - ${sellerModel.corporateName}
                - Observação Aprovação: ${custormerRequest.observation}"""
        }

        return observation
    }

    /**
     * Writes two customer columns in one update, the request status database value and the
     * observation text, keyed by customer code and store.
     */
    private fun customerRequest(customerRequest: _CustomerRequestModel, observation: String) {

        val fields = ArrayList<Array<String>>()
        fields.add(arrayOf("A1_ZMSBLQR", customerRequest.status.valueDB))
        fields.add(arrayOf("A1_ZSOLBLQ", observation))

        customerRepository.update(customerRequest.code, customerRequest.store, fields.toTypedArray())

    }

    /**
     * Shows the status change dialog for the given action, starting from a valid result, and
     * returns whatever the dialog resolves; async followed at once by await simply runs the call
     * inside the Default context and waits for it.
     */
    suspend fun asyncStatusChangeRequestCustomer(customerResume: _CustomerModelResume, supportFragmentManager: FragmentManager, action: _CustomerStatus) : _ReturnValidCustomerDto {

        return withContext(Dispatchers.Default) {

            val result = _ReturnValidCustomerDto(true)

            val statusChangeRequest = async {
                statusChangeRequestCustomer(result, customerResume, supportFragmentManager, action)
            }.await()

            statusChangeRequest
        }

    }

    /**
     * Loads the full customer by the resume's code and store, then suspends in the status change
     * dialog until the user confirms or cancels.
     */
    internal suspend fun statusChangeRequestCustomer(result: _ReturnValidCustomerDto, customerResume: _CustomerModelResume, supportFragmentManager: FragmentManager, action: _CustomerStatus) : _ReturnValidCustomerDto {

        val customer = customerRepository.find(customerResume.code, customerResume.store)

        return await(_CustomerStatusChangeRequestDialogFragment(), customer, supportFragmentManager, action, result)
    }

    /**
     * Runs only the license pendency check; the customer is loaded before switching to the Default
     * dispatcher.
     */
    suspend fun asyncValidCustomerCheckPendencies(customerCode: String, customerStore: String, supportFragmentManager: FragmentManager) : _ReturnValidCustomerDto {

        val customerModel = customerRepository.find(customerCode, customerStore)

        return withContext(Dispatchers.Default) {

            val result = _ReturnValidCustomerDto(true)

            // VALID CUSTOMER PENDENCIES
            val checkPendencies = async {
                validCustomerCheckPendencies(result, customerModel, supportFragmentManager)
            }.await()

            checkPendencies
        }

    }

    /**
     * Full check before creating an order, where each step receives the result of the one before.
     * For example, a customer whose code matches APP_NEWCAD and who cancels the tax-code dialog
     * ends with valid false and sees no further dialogs.
     */
    suspend fun asyncValidCustomer(customerCode: String, customerStore: String, supportFragmentManager: FragmentManager) : _ReturnValidCustomerDto {

        val customer = customerRepository.find(customerCode, customerStore)

        return withContext(Dispatchers.Default) {

            var result  =  _ReturnValidCustomerDto(true)

            // VALID CUSTOMER NATIONAL LEGAL ENTITY CODE NEW REGISTRATION
            result = async {
                // For a customer that is not new, this step returns a fresh valid result; when the
                // dialog is confirmed, the result carries the unmasked code the user typed.
                validNationalLegalEntityCodeNewRegistration(result, customerCode, supportFragmentManager)
            }.await()

            // VALID CUSTOMER ACTIVED
            result = async {
                // An inactive customer without an active activation request is asked here to open
                // one.
                validCustomerActive(result, customer, supportFragmentManager)
            }.await()

            // VALID CUSTOMER PENDENCIES
            result = async {
                validCustomerCheckPendencies(result, customer, supportFragmentManager)
            }.await()

            // VALID CUSTOMER FINANCIAL
            result = async {
                validCustomerCheckFinancial(result, customer, supportFragmentManager)
            }.await()

            result
        }
    }

    /**
     * When any license messages exist, shows the decision dialog listing them: confirm keeps the
     * incoming result and cancel returns an invalid one. With no pendencies the result passes
     * through unchanged.
     */
    internal suspend fun validCustomerCheckPendencies(result: _ReturnValidCustomerDto, _customer: _CustomerModel, supportFragmentManager: FragmentManager) : _ReturnValidCustomerDto {

        if(!result.valid) return result

        val invalidItems = checkCustomerListPendencies(_customer)

        return if(invalidItems.isNotEmpty()) {
            await(_DecisionDialogFragment(), invalidItems, supportFragmentManager, result)
        } else {
            result
        }
    }

    /**
     * Performs the same license pendency check as validCustomerCheckPendencies.
     */
    private suspend fun validLimitSales(result: _ReturnValidCustomerDto, _customer: _CustomerModel, supportFragmentManager: FragmentManager) : _ReturnValidCustomerDto {

        if(!result.valid) return result

        val invalidItems = checkCustomerListPendencies(_customer)

        return if(invalidItems.isNotEmpty()) {
            await(_DecisionDialogFragment(), invalidItems, supportFragmentManager, result)
        } else {
            result
        }
    }

    /**
     * Same confirm-or-cancel flow as the pendency check, using the financial message list.
     */
    internal suspend fun validCustomerCheckFinancial(result: _ReturnValidCustomerDto, _customer: _CustomerModel, supportFragmentManager: FragmentManager) : _ReturnValidCustomerDto {

        if(!result.valid) return result

        val invalidItems = checkCustomerFinancial(_customer)

        return if(invalidItems.isNotEmpty()) {
            await(_DecisionDialogFragment(), invalidItems, supportFragmentManager, result)
        } else {
            result
        }
    }

    /**
     * Suspends until the user answers a decision dialog listing the given messages: confirm
     * resumes with the passed result, cancel with a new invalid result. The listener is attached
     * before show, so whichever button is pressed resumes this continuation.
     */
    private suspend fun await(fragment: _DecisionDialogFragment, invalidItems: List<String>, supportFragmentManager: FragmentManager, result: _ReturnValidCustomerDto) : _ReturnValidCustomerDto {

        return suspendCancellableCoroutine { continuation ->

            fragment.apply {
                attachListener(object: _DecisionDialogListener {

                    override fun onClickConfirm() {
                        continuation.resume(result)
                    }

                    override fun onClickCancel() {
                        continuation.resume(_ReturnValidCustomerDto(false))
                    }
                })

                setDetail("O Cliente possui pendências")

                setQuestion("Deseja continuar assim mesmo?")

                setCheckConfirm(true)

                setListOfInvalidItems(invalidItems)

                // Non-cancelable, so a back press or outside tap cannot close the dialog without
                // one of the listener calls that resume the coroutine.
                isCancelable = false
            }.run {
                show(supportFragmentManager, fragment.tag)
            }
        }
    }

    /**
     * Goes through the shared instance set in getInstance.
     */
    private fun checkCustomerListPendencies(customer: _CustomerModel) : List<String> {
        return customerService.checkListPendencies(customer)
    }

    private fun checkCustomerFinancial(customer: _CustomerModel) : List<String> {
        return customerService.checkFinancial(customer)
    }

    /**
     * Has three cases. An inactive customer with no active activation request gets the activation
     * request dialog. Otherwise, a status whose canNewSales is false yields an invalid result with
     * a message naming the status. Anything else passes the result through. An inactive customer
     * whose activation request is already active falls to the canNewSales check.
     */
    internal suspend fun validCustomerActive(result: _ReturnValidCustomerDto, _customer: _CustomerModel, supportFragmentManager: FragmentManager ) : _ReturnValidCustomerDto {

        if(!result.valid) return result

        return if(_customer.status.isInactive() && !_customer.activationRequestStatus.active) {
            await(_CustomerStatusChangeRequestDialogFragment(), _customer, supportFragmentManager, _CustomerStatus.ACTIVE, result)
        } else if(!_customer.status.canNewSales) {
            _ReturnValidCustomerDto(false, "", "O cliente esta como ${_customer.status.title}! Não é permitido criar pedido.")
        } else {
            result
        }
    }

    /**
     * Shows the status change dialog, with question, title and error text built from the
     * customer's status and the requested action. Only the confirm variant that carries a text
     * value completes the wait; the no-argument onClickConfirm does nothing. Cancel resumes with
     * an invalid result carrying the error message.
     */
    suspend fun await(fragment: _CustomerStatusChangeRequestDialogFragment, _customer: _CustomerModel, supportFragmentManager: FragmentManager, action: _CustomerStatus, result: _ReturnValidCustomerDto) : _ReturnValidCustomerDto {

        return suspendCancellableCoroutine { continuation ->

            val question = "Este cliente esta ${_customer.status.title}! Deseja abrir uma solicitação de ${action.description}?"

            val title = "${action.description}"

            val mMessageError = "O cliente esta como ${_customer.status.title}! É necessario primeiro solicitar a ${action.description} do cliente"

            fragment.apply {
                attachListener(object: _DecisionDialogListener {
                    override fun onClickConfirm() {}

                    override fun onClickConfirm(value: String) {
                        // The waiting coroutine is resumed first, so the request insert and
                        // customer update run after it has been released, using the typed text as
                        // the observation.
                        continuation.resume(result)
                        // An action that is neither active nor inactive resumes the caller without
                        // filing any request.
                        if(action.isActive()) {
                            customerActivationRequest(_customer, value)
                        }
                        if(action.isInactive()) {
                            customerInactivationRequest(_customer, value)
                        }
                    }

                    override fun onClickCancel() {
                        continuation.resume(_ReturnValidCustomerDto(false, "", mMessageError))
                    }
                })

                this.setQuestion(question)

                this.setTitle(title)

                isCancelable = false

            }.run {
                show(supportFragmentManager, this.tag)
            }
        }
    }

    internal fun customerActivationRequest(customer: _CustomerModel, observation: String) {
        customerService.activationRequest(customer, observation)
    }

    internal fun customerInactivationRequest(customer: _CustomerModel, observation: String) {
        customerService.inactivationRequest(customer, observation)
    }

    /**
     * Only a customer code equal to the APP_NEWCAD parameter opens the tax-code dialog; any other
     * code returns a fresh valid result.
     */
    internal suspend fun validNationalLegalEntityCodeNewRegistration(result: _ReturnValidCustomerDto, customerCode: String, supportFragmentManager: FragmentManager ) : _ReturnValidCustomerDto {

        if(!result.valid) return result

        return if(isNewCustomer(customerCode)) {
            await(_CustomerNationalLegalEntityCodeDialogFragment(), supportFragmentManager)
        } else {
            _ReturnValidCustomerDto(true)
        }
    }

    /**
     * Both sides are trimmed before comparing, so "000001 " and "000001" match.
     */
    private fun isNewCustomer(value: String) : Boolean {
        val newCad = appParametersRepository.findParameter("APP_NEWCAD")

        return value.trim() == newCad.trim()
    }

    /**
     * Asks for the national legal entity code: confirm resumes with a valid result holding the
     * typed value after _Format.FORMAT.unMask, and cancel resumes with an invalid one.
     */
    private suspend fun await(fragment: _CustomerNationalLegalEntityCodeDialogFragment, supportFragmentManager: FragmentManager) : _ReturnValidCustomerDto {

        return suspendCancellableCoroutine { continuation ->

            fragment.apply {
                attachListener(object: _DecisionDialogListener {
                    override fun onClickConfirm() {}

                    override fun onClickConfirm(value: String) {
                        continuation.resume(_ReturnValidCustomerDto(true,
                            _Format.FORMAT.unMask(value, false)))
                    }

                    override fun onClickCancel() {
                        continuation.resume(_ReturnValidCustomerDto(false))
                    }
                })

                isCancelable = false

            }.run {
                show(supportFragmentManager, fragment.tag)
            }
        }
    }

    /**
     * Reads the lighter resume record directly from the repository.
     */
    fun findCustomerResume(customerCode: String, customerStore: String) : _CustomerModelResume {
        return customerRepository.findResume(customerCode, customerStore)
    }

    fun findSectors() : Array<_ShowDto> {
        val sectors = customerRepository.findSectors()

        val sectorsShowDtos = arrayListOf(_ShowDto(0,"Todos"))

        sectors.forEach { sector ->
            sectorsShowDtos.add(_ShowDto(sectorsShowDtos.size, sector.orEmpty()))
        }

        return sectorsShowDtos.toTypedArray()
    }
}
