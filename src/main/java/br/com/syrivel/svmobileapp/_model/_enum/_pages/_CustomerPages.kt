/*
 * Lists the pages of the customer screens, each paired with the title shown for it.
 */
package br.com.syrivel.svmobileapp._model._enum._pages

import java.io.Serializable

enum class _CustomerPages(val title: String) : Serializable {
    REGISTER("Cadastro"),
    ADDITIONAL("Adicional"),
    CONTACT("Contato"),
    REGION("Região"),
    REQUEST("Solicitação")
}
