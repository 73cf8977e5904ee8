package br.com.syrivel.svmobileapp._viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.syrivel.svmobileapp._model._CustomerModelResume
import br.com.syrivel.svmobileapp._model._UserModel
import br.com.syrivel.svmobileapp._model._dto._ShowDto
import br.com.syrivel.svmobileapp._model._enum._LevelUser
import br.com.syrivel.svmobileapp._model._enum._iFilterFor
import br.com.syrivel.svmobileapp._model._enum._iOrder
import br.com.syrivel.svmobileapp._model._enum._iOrderFor
import br.com.syrivel.svmobileapp._model._enum._iShowFor
import br.com.syrivel.svmobileapp._repository._AppParametersRepository
import br.com.syrivel.svmobileapp._repository._CustomerRepository
import br.com.syrivel.svmobileapp._repository._UserRepository
import br.com.syrivel.svmobileapp._repository._constants._DBConstantsCustomer
import br.com.syrivel.svmobileapp._service._CustomerService

class _NewCustomerViewModel(application: Application) : _ViewModelFilterAbstract(application) {

    private val mCustomerService: _CustomerService
    private val mCustomerRepository: _CustomerRepository
    private val mUserRepository: _UserRepository
    private val mAppParametersRepository: _AppParametersRepository

    private var mUser: MutableLiveData<_UserModel>
    private var mCustomerResume: MutableLiveData<MutableList<_CustomerModelResume>>
    private var mFilterCustomerStatusActive: MutableLiveData<Boolean>
    private var mFilterExtra: MutableLiveData<String>
    private var mSellerShowFor: MutableLiveData<_iShowFor>

    val customerResume: LiveData<MutableList<_CustomerModelResume>>
    val filterCustomerStatusActive: LiveData<Boolean>
    val filterExtra: LiveData<String>
    val sellerShowFor: LiveData<_iShowFor>

    init {
        mCustomerService = _CustomerService.getInstance(application.applicationContext)
        mCustomerRepository = _CustomerRepository.getInstance(application.applicationContext)
        mUserRepository = _UserRepository.getInstance(application.applicationContext)
        mAppParametersRepository =
            _AppParametersRepository.getInstance(application.applicationContext)

        mUser = MutableLiveData(_UserModel())
        mCustomerResume = MutableLiveData()
        customerResume = mCustomerResume

        mFilterCustomerStatusActive = MutableLiveData(true)
        filterCustomerStatusActive = mFilterCustomerStatusActive

        mFilterExtra = MutableLiveData("")
        filterExtra = mFilterExtra

        mSellerShowFor = MutableLiveData()
        sellerShowFor = mSellerShowFor

        // Starts with mIsUpdate raised; updateList lowers it, and setSellerShowFor raises it again
        // after a sector change.
        mIsUpdate.value = true
        mUser.value = mUserRepository.find()
    }

    override fun updateList() {

        mIsUpdate.value = false
        mPageRecylcer = 0

        // Active means A1_MSBLQL is '2' and A1_ZBAIXRF is not '1', with nulls read as '1' and '2'.
        // Inactive is the exact complement, so a row with a null A1_MSBLQL counts as inactive.
        var filter = if (isFilterCustomerStatusActive()) {
            " ( IFNULL(sa1.A1_MSBLQL,'1') == '2' and IFNULL(sa1.A1_ZBAIXRF,'2') != '1' ) "
        } else {
            " ( IFNULL(sa1.A1_MSBLQL,'1') == '1' or IFNULL(sa1.A1_ZBAIXRF,'2') == '1' ) "
        }

        if (mSellerShowFor.value?.title != "Todos") {
            filter += (mCustomerRepository.bindSqlExpressions(filter) + " ( " +
                    _DBConstantsCustomer.CUSTOMER.FILTER_SQL_EXPRESSION.SECTOR(mSellerShowFor.value?.title.orEmpty()) +
                    " )").trimMargin()
        }

        setFilterExtra(filter)

        // mFilterExtra was set by setFilterExtra just above, so its value is non-null here.
        mCustomerResume.value = mCustomerRepository.findInitialPage(
            mPageRecylcer,
            mLimitPage,
            mFilterFor.value as _iFilterFor?,
            mShowFor.value as _iShowFor?,
            mOrderFor.value as _iOrderFor?,
            mOrder.value as _iOrder?,
            mSearch.value as String?,
            pFilterExtra = mFilterExtra.value!!
        )

        mPagination = true
    }

    override fun findPage() {

        if (mPagination) {

            mPageRecylcer++
            val list = mCustomerRepository.findNextPage(mPageRecylcer, mLimitPage)
            // plus returns a new list, so the assignment notifies observers; if the current value
            // is null, the result stays null.
            mCustomerResume.value = mCustomerResume.value?.plus(list) as MutableList<_CustomerModelResume>?

            if (list.size <= 0) {
                // Once an empty page arrives, no further pages are requested until updateList
                // turns pagination back on.
                mPagination = false //stop search
            }
        }
    }

    /**
     * Only flips the flag; the list picks up the new value on the next updateList.
     */
    fun changeFilterCustomerStatusActive() {
        mFilterCustomerStatusActive.value = !mFilterCustomerStatusActive.value!!
    }

    fun isFilterCustomerStatusActive(): Boolean {
        return mFilterCustomerStatusActive.value!!
    }

    fun isFilterCustomerStatusInactive(): Boolean {
        return !mFilterCustomerStatusActive.value!!
    }

    fun setFilterExtra(filterExtra: String) {
        mFilterExtra.value = filterExtra
    }

    fun updateItem(position: Int) {
        val list = mCustomerResume.value ?: return

        // Replaces the entry in place without reassigning the LiveData value, so observers are not
        // notified; a position outside the list throws.
        list[position] = mCustomerRepository.findResume(
            mCustomerResume.value?.get(position)?.code.orEmpty(),
            mCustomerResume.value?.get(position)?.store.orEmpty()
        )
    }

    fun setSellerShowFor(sellerShowFor: _iShowFor) {
        mSellerShowFor.value = sellerShowFor
        mIsUpdate.value = true
    }

    fun findSellers(): Array<_ShowDto> {
        return mCustomerService.findSectors()
    }

    fun isSupervisor(): Boolean {
        // False while the stored user or its level is null.
        return mUser.value?.level == _LevelUser.SUPERVISOR
    }

}
