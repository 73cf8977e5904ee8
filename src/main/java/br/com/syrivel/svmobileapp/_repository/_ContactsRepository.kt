/*
 * Loads the contact list kept as JSON under the CONTACTS key of the sales system configuration and
 * turns it into _ContactModel objects. getInstance creates one shared instance. findAllDataJson
 * returns the raw JSON text, and findAll parses that text with Gson.
 */
package br.com.syrivel.svmobileapp._repository

import android.content.Context
import br.com.syrivel.svmobileapp._model._ContactModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.streams.toList

class _ContactsRepository private constructor(context: Context) {
    
    private val mSystemConfigurationRepository = _SalesSystemConfigurationRepository.getInstance( context )
    
    companion object {
        private var repository: _ContactsRepository? = null
        fun getInstance (context: Context) : _ContactsRepository {
            if (repository == null) repository =
                _ContactsRepository( context )
            return repository!!
        }
    }

    fun findAll () : MutableList<_ContactModel> {

        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds _ContactModel instances instead of generic maps.
        val listType = object : TypeToken<Collection<_ContactModel?>?>() {}.type
        val contacts: Collection<_ContactModel> = Gson().fromJson(findAllDataJson(), listType)
        return contacts.stream().toList() as MutableList<_ContactModel>
    }

    fun findAllDataJson () : String {
        return mSystemConfigurationRepository.findByKey("CONTACTS").config
    }
}
