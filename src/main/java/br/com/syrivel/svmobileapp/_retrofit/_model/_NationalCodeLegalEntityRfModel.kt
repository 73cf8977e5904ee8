/*
 * Gson fills these fields from a lookup response, matching each JSON key to the property of the
 * same name.
 */
package br.com.syrivel.svmobileapp._retrofit._model

data class _NationalCodeLegalEntityRfModel (
    val nome: String,
    val fantasia: String,
    val cep: String,
    val logradouro: String,
    val numero: String,
    val complemento: String,
    val municipio: String,
    val bairro: String,
    val uf: String
)
