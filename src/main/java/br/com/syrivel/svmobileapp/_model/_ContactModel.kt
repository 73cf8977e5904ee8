package br.com.syrivel.svmobileapp._model

import java.io.Serializable

/**
 * Contact with a name and a phone number.
 */
data class _ContactModel(val name: String,
                         val phone: String): Serializable
