/*
 * Wraps a single contact model as a data class holder.
 */
package br.com.syrivel.svmobileapp._model._dto

import br.com.syrivel.svmobileapp._model._ContactModel

data class _ContactsDto(val contact: _ContactModel)
