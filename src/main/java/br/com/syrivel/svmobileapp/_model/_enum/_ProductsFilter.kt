/*
 * Product search filter fields, ranging from a combined code-and-description option to barcode,
 * composition and brand.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _ProductsFilter(override val title: String) : _iFilterFor {
    ALL("Código, Descrição"),
    CODE("Código do produto"),
    DESCRIPTION("Descrição do produto"),
    DESCRIPTION_GROUP("Descrição do grupo"),
    TRADE_NAME_SUPPLIER("Nome fantasia do fornecedor"),
    BAR_CODE("Codido de Barras"),
    COMPOSITION("Composição"),
    BRAND("Marca");

    /**
     * Renders, for example, CODE as "Filtra por : código do produto".
     */
    override fun title(): String {
        return "Filtra por : ${title.lowercase()}"
    }

}
