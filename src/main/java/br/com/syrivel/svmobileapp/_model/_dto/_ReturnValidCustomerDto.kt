/*
 * Holds a validity flag, a message and a registration code, defaulting to false and empty.
 */
package br.com.syrivel.svmobileapp._model._dto

import java.io.Serializable

data class _ReturnValidCustomerDto(var valid: Boolean = false,
                                   var customerNationalLegalEntityCodeNewRegistration: String = "",
                                   var message: String = "") : Serializable
