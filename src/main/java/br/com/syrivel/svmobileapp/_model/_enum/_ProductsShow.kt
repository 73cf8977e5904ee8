/*
 * Product list views, each with a numeric value running from 0 to 6 in declaration order; title()
 * adds the "Mostra : " prefix.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _ProductsShow(override val title: String, val value: Int) : _iShowFor {
    ALL("Todos os produtos", 0),
    NOVELTY("Novidades", 1),
    PROMOTION("Produtos com promoção", 2),
    BASKET("Cesta", 3),
    LATEST_PURCHASES("Ultimas compras", 4),
    ITEMS_ADDED_ORDER("Itens no pedido", 5),
    BONUS("Itens para bonificação", 6);

    override fun title(): String {
        return "Mostra : ${title.lowercase()}"
    }

}
