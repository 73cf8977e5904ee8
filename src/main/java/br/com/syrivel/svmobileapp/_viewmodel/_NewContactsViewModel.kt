/*
 * Loads every contact from the shared repository into LiveData and filters that loaded list by
 * name, matching the query's words in order.
 */
package br.com.syrivel.svmobileapp._viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.syrivel.svmobileapp._model._ContactModel
import br.com.syrivel.svmobileapp._repository._ContactsRepository
import java.util.Locale

class _NewContactsViewModel(application: Application): AndroidViewModel(application) {
    private val mContactsRepository : _ContactsRepository = _ContactsRepository.getInstance(application.applicationContext)

    private val mContacts : MutableLiveData<MutableList<_ContactModel>> by lazy {
        MutableLiveData<MutableList<_ContactModel>>()
    }

    val contacts : LiveData<MutableList<_ContactModel>> = mContacts

    /**
     * findAll must run before any search, since changeSearchFilter only filters the list stored
     * here.
     */
    fun findAll() {
        mContacts.value = mContactsRepository.findAll()
    }

    /**
     * For example, "ana  maria" becomes the escaped words ANA and MARIA joined by .*, which
     * matches ANA CLARA MARIA but not MARIA ANA; both sides are uppercased in the root locale.
     */
    fun changeSearchFilter(qString: String): List<_ContactModel> {
        // Words of the query must appear in order, anything may lie between them
        val query = "${
            qString.uppercase(Locale.ROOT).trim().split("\\s+".toRegex()).map { Regex.escape(it) }.reduce { acc, s ->
                "$acc.*$s"
            }
        }".toRegex()

        return mContacts.value?.filter {
            query.containsMatchIn(it.name.uppercase(Locale.ROOT))
        } as MutableList<_ContactModel>
    }
}
