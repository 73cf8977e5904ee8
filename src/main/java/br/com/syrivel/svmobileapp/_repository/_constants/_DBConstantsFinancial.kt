/*
 * Builds the SQL text for queries on the SE1 table, aliased se1. COLUNMS holds column names
 * qualified with that alias and the bare output names. CODE_SQL_COLUNMS holds select expressions,
 * which are aliased to those output names so results can be read back by them.
 * FILTER_SQL_EXPRESSION holds WHERE conditions. Fragments that compare against today are
 * functions, so each call formats LocalDate.now() again through _Format.FORMAT.DATE_ERP.
 * GENERAL.TABLE_CUSTOMER supplies the FROM clause that declares the alias.
 */
package br.com.syrivel.svmobileapp._repository._constants

import br.com.syrivel.svmobileapp._util._Format
import java.time.LocalDate

internal class _DBConstantsFinancial private constructor() {

    //TABLE FINANCIAL
    internal object FINANCIAL {

        /**
         * Every $ALIAS-prefixed column resolves only when the query's FROM uses this alias, as
         * GENERAL.TABLE_CUSTOMER does.
         */
        const val ALIAS = "se1"

        object COLUNMS {
            /**
             * ID, INTERACTION and UPDATE are not table columns but the output names given by the
             * matching CODE_SQL_COLUNMS expressions.
             */
            const val ID = "financial_id"
            const val INTERACTION = "interactionCount"
            const val UPDATE = "updateCount"
            const val PREFIX = "$ALIAS.E1_PREFIXO"
            const val NUMBER = "$ALIAS.E1_NUM"
            const val TYPE = "$ALIAS.E1_TIPO"
            const val INSTALLMENT = "$ALIAS.E1_PARCELA"
            const val ISSUE_DATE = "$ALIAS.E1_EMISSAO"
            const val DUE_DATE = "$ALIAS.E1_VENCTO"
            const val AMOUNT = "$ALIAS.E1_VALOR"
            const val BALANCE_DUE = "$ALIAS.E1_SALDO"

            object NEW_DATA {
                const val AMOUNT = "$ALIAS.E1_ZVLRNEW"
                const val DUE_DATE = "$ALIAS.E1_ZDATATU"
                const val FEES = "$ALIAS.E1_ZVLJURO"
                const val FINE_PERCENTAGE = "$ALIAS.E1_ZNEWMUL"
                const val FINE = "$ALIAS.E1_ZVLMULT"
                const val TAX = "$ALIAS.E1_ZNEWTAX"
            }
        }

        object CODE_SQL_COLUNMS {
            const val ID = "$ALIAS.id as '${COLUNMS.ID}'"
            /**
             * Counts ZEO rows whose prefix, number, installment and type equal the current SE1
             * row's after trimming both sides, so padded values still match; count(*) gives 0,
             * never NULL, when nothing matches.
             */
            const val INTERACTION = " ( SELECT count(*) FROM ZEO   \n" +
                    "                    WHERE   TRIM(ZEO.ZEO_PREFIX) = TRIM(SE1.E1_PREFIXO) \n" +
                    "\t                    AND TRIM(ZEO.ZEO_NUM) = TRIM(SE1.E1_NUM) \n" +
                    "\t                    AND TRIM(ZEO.ZEO_PARCEL) = TRIM(SE1.E1_PARCELA) \n" +
                    "\t                    AND TRIM(ZEO.ZEO_TIPO) = TRIM(SE1.E1_TIPO) ) as ${COLUNMS.INTERACTION} "

            const val UPDATE = " ( SELECT count(*) FROM ZE1   \n" +
                    "                    WHERE   TRIM(ZE1.ZE1_PREFIX) = TRIM(SE1.E1_PREFIXO) \n" +
                    "\t                    AND TRIM(ZE1.ZE1_NUM) = TRIM(SE1.E1_NUM) \n" +
                    "\t                    AND TRIM(ZE1.ZE1_PARCEL) = TRIM(SE1.E1_PARCELA) \n" +
                    "\t                    AND TRIM(ZE1.ZE1_TIPO) = TRIM(SE1.E1_TIPO) \n" +
                    "\t                ) as ${COLUNMS.UPDATE}"

            /**
             * Correlated sum of E1_SALDO for the customer and store given by the outer query's
             * A1_COD and A1_LOJA, so the outer query must have those columns in scope. ifnull
             * turns the NULL sum of no rows into 0. The date is compared as text, so it orders
             * correctly only if DATE_ERP's format sorts like the dates.
             */
            fun DUE_FINANCIAL_AMOUNT() = " ifnull((SELECT SUM(E1_SALDO) FROM SE1 " +
                    "WHERE A1_COD = E1_CLIENTE AND A1_LOJA = E1_LOJA " +
                    "AND E1_VENCTO >= '${_Format.FORMAT.DATE_ERP(LocalDate.now())}'),0) dueFinancialAmount "

            /**
             * Uses strictly earlier than today, so together with DUE_FINANCIAL_AMOUNT each row
             * with a due date is counted in exactly one of the two sums.
             */
            fun OVERDUE_FINANCIAL_AMOUNT() = "ifnull((SELECT SUM(E1_SALDO) FROM SE1 " +
                    "WHERE A1_COD = E1_CLIENTE AND A1_LOJA = E1_LOJA " +
                    "AND E1_VENCTO < '${_Format.FORMAT.DATE_ERP(LocalDate.now())}'),0) overdueFinancialAmount "

        }

        object FILTER_SQL_EXPRESSION {

            /**
             * Doubles single quotes so the value stays inside a quoted literal, e.g. O'NEIL
             * becomes 'O''NEIL'.
             */
            private fun sqlText(value: String): String = value.replace("'", "''")

            /**
             * Columns are unqualified here. For example, code "001" and store "01" give
             * (E1_CLIENTE = '001' and E1_LOJA = '01' ).
             */
            fun CUSTOMER(
                code: String,
                store: String
            ) = """ (E1_CLIENTE = '${sqlText(code)}' and E1_LOJA = '${sqlText(store)}' ) """.trimIndent()

            /**
             * Due on or after today; OVERDUE_FINANCIAL_VENCTO is its exact complement.
             */
            fun DUE_FINANCIAL_VENCTO(): String {
                val nowDate = _Format.FORMAT.DATE_ERP(LocalDate.now())
                return """ E1_VENCTO >= '$nowDate' """
            }

            fun OVERDUE_FINANCIAL_VENCTO(): String {
                val nowDate = _Format.FORMAT.DATE_ERP(LocalDate.now())
                return """ E1_VENCTO < '$nowDate' """
            }
        }
    }

    internal object GENERAL {
        // data base tabela
        const val TABLE_CUSTOMER = " SE1 ${FINANCIAL.ALIAS} ";
    }
}
