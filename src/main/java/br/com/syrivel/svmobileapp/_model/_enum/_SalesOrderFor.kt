/*
 * Sort options for the sales list, each declared enabled; title() lowercases the label, so VALUES
 * gives "valores".
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _SalesOrderFor(override val title: String, override val enabled: Boolean) : _iOrderFor {
    ISSUE_DATE("Data", true),
    CUSTOMER("Cliente", true),
    VALUES("Valores", true),
    QUANTITIES("Quantidades", true),
    ;
    override fun title() = title.lowercase()
}
