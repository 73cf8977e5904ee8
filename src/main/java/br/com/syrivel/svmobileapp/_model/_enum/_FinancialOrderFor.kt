/*
 * Single enabled sort option for financial titles; title() returns its label lowercased, "numero
 * do titulo".
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _FinancialOrderFor(

    override val title : String,
    override val enabled : Boolean

) : _iOrderFor {

    TITLE_NUMBER(title = "Numero do titulo", enabled = true);

    override fun title(): String {

        val titleName = this.title.lowercase()

        return titleName
    }
}
