/*
 * Lists the pages of the prospect screens, each paired with its display title.
 */
package br.com.syrivel.svmobileapp._model._enum._pages

import java.io.Serializable

enum class _ProspectsPages(val title: String) : Serializable {
    GENERAL("Geral"),
    OTHERS("Outros"),
    STORE_FACADE("Fachada da Loja"),
    SATITARY_LICENSE("Alvará Sanitário");
}
