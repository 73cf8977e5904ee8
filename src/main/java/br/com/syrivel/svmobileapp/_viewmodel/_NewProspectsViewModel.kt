/*
 * Keeps a paged list of prospect summaries and loads the first page as soon as it is created.
 * updateList and findPage use the same paging as the other filtered view models. The base class's
 * filter, order and search values are passed to the prospects repository. Old prospects can be
 * removed: findDataBase returns the cutoff date from the repository, and deleteOldProspect deletes
 * with a given date and reloads the list. Both of those methods need API 26 or higher because they
 * use LocalDate.
 */
package br.com.syrivel.svmobileapp._viewmodel

import android.app.Application
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.syrivel.svmobileapp._model._ProspectModelResume
import br.com.syrivel.svmobileapp._repository._ProspectsRepository
import java.time.LocalDate

class _NewProspectsViewModel(application: Application) : _ViewModelFilterAbstract(application) {

    private val mProspectsRepository: _ProspectsRepository = _ProspectsRepository.getInstance(application.applicationContext)
    private val mProspectsResume = MutableLiveData<List<_ProspectModelResume>>()
    val prospectsResume: LiveData<List<_ProspectModelResume>> = mProspectsResume

    init {
        // Loads page 0 at construction, using whatever page size and filter values the base class
        // starts with.
        updateList()
    }

    override fun updateList() {
        mPageRecylcer = 0
        mProspectsResume.value = mProspectsRepository.findInitialPage(mPageRecylcer, mLimitPage, mFilterFor.value, mShowFor.value, mOrderFor.value, mOrder.value, mSearch.value)
        mPagination = true
    }

    override fun findPage() {
        if (mPagination) {
            mPageRecylcer++
            val prospectsResume = mProspectsRepository.findNextPage(mPageRecylcer, mLimitPage)
            // Appends the new page to the current list. If no list has been set yet, the result
            // stays null.
            mProspectsResume.value = mProspectsResume.value?.plus(prospectsResume) as MutableList<_ProspectModelResume>?
            if (prospectsResume.size <= 0) mPagination = false
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun findDataBase(): LocalDate = mProspectsRepository.findDataBaseForDeletingFinishedItems()

    @RequiresApi(Build.VERSION_CODES.O)
    fun deleteOldProspect(_dataBase: LocalDate): String {
        val message = mProspectsRepository.deleteOldProspect(_dataBase)
        // Reloads from page 0 so deleted prospects leave the list, then returns the repository's
        // message unchanged.
        updateList()
        return message
    }

}
