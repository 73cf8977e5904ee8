/*
 * Sets the contract for paged, filtered listing. findInitialPage applies the select hooks to build
 * a query, and findNextPage fetches later pages with it; by default that is page 0 with 10 rows.
 */
package br.com.syrivel.svmobileapp._repository

import br.com.syrivel.svmobileapp._model._enum._iFilterFor
import br.com.syrivel.svmobileapp._model._enum._iOrder
import br.com.syrivel.svmobileapp._model._enum._iOrderFor
import br.com.syrivel.svmobileapp._model._enum._iShowFor

import java.util.Locale

interface _RepositoryPage<T, S>:
    _Repository<T> {

    fun findInitialPage(
        pPageRecycler: Int,
        pPageLimitRecycler: Int,
        pFilterFor: _iFilterFor?,
        pShowFor: _iShowFor?,
        pOrderFor: _iOrderFor?,
        pOrder: _iOrder?,
        pSearch: String?,
        pShowDeleted: Boolean = false,
        pFilterExtra: String = ""
    ): MutableList<S>?

    fun findNextPage(
        pPageRecycler: Int = 0,
        pPageLimitRecycler: Int = 10
    ): MutableList<S>?

    fun bindSqlExpressions(_filter: String): String {
        // The first condition gets no connector; every later one gets " and ".
        return if (_filter.isBlank()) { "" } else { " and " }
    }
    fun mountStringFindLike(pSearch: String): String {
        // The input "  red  car " is uppercased, trimmed, split and rejoined into "RED CAR", then
        // its spaces become "%%", giving "%RED%%CAR%". Empty input gives "%%".
        return "%${pSearch.uppercase(Locale.ROOT).trim().split(" ").reduce { acc, s -> "${acc.trim()} ${s.trim()}" }.replace(" ".toRegex(), "%%".trimMargin())}%"
    }

    fun selectFilterFor(pFilterFor: _iFilterFor? , pSearch: String?)
    fun selectOrderFor(pOrderFor: _iOrderFor?)
    fun selectOrder(pOrder: _iOrder?)
    fun selectShowFor(pShowFor: _iShowFor?)
}
