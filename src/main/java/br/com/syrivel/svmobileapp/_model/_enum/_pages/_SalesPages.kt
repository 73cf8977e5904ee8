/*
 * Lists the pages of the sales screens with their display titles.
 */
package br.com.syrivel.svmobileapp._model._enum._pages

import java.io.Serializable

enum class _SalesPages(val title: String ) : Serializable {
    ITEMS("Itens"),
    INFORMATION("Informações"),
    TOTALS( "Totais"),
}
