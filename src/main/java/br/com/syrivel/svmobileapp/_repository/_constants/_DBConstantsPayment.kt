/*
 * Builds the SQL text for payment conditions in table SE4, aliased se4: qualified column names,
 * reusable WHERE conditions and the id select expression aliased to payment_condition_id.
 */
package br.com.syrivel.svmobileapp._repository._constants

internal class _DBConstantsPayment private constructor() {

    //TABLE PAYMENT
    internal object PAYMENT {

        const val ALIAS = "se4"

        object COLUNMS {

            //Codigo interno
            const val CODE = "$ALIAS.E4_CODIGO"

            //Descrição da condição de pagamento
            const val DESCRIPTION = "$ALIAS.E4_DESCRI"
            const val AVERAGE_PERIOD = "$ALIAS.E4_ZCONMED"
            const val LOWER_SALE_LIMIT = "$ALIAS.E4_INFER"
            const val RULE = "$ALIAS.E4_COND"
            const val IS_ORDER_COMPLEMENT = "$ALIAS.E4_ZCOMPED"
            const val EXTRA_CONFIGURATION_OPTION = "$ALIAS.E4_ZOPTION"
            const val EXTRA_CONFIGURATION_VALUE = "$ALIAS.E4_ZVALOR"
            const val PREPAYMENT_CUSTOMER_DISCOUNT_PERCENTAGE = "$ALIAS.E4_ZDCPA"
            const val IS_PREPAYMENT_CUSTOMER = "$ALIAS.E4_ZGCPA"
            /**
             * This is the output name produced by CODE_SQL_COLUNMS.ID, not a table column.
             */
            const val ID = "payment_condition_id"
        }

        object FILTER_SQL_EXPRESSION {
            /**
             * The NULL-to-'2' default makes a missing flag count as not '1', so a NULL row matches
             * NOT_ALLOW_COMPLEMENT and never ALLOWS_COMPLEMENT.
             */
            const val ALLOWS_COMPLEMENT = " ( IFNULL(${COLUNMS.IS_ORDER_COMPLEMENT},'2') == '1' ) "
            const val NOT_ALLOW_COMPLEMENT = " ( IFNULL(${COLUNMS.IS_ORDER_COMPLEMENT},'2') != '1' ) "
            const val ONLY_PAYMENT_FINANCIAL_INCREASE = " ( IFNULL(${COLUNMS.IS_PREPAYMENT_CUSTOMER},'2') == '1' ) "
            /**
             * A NULL value compares as NULL, so such rows are excluded.
             */
            const val WITH_FREIGHT_APPORTIONMENT = " ( ${COLUNMS.EXTRA_CONFIGURATION_VALUE} > 0 ) "
        }

        object CODE_SQL_COLUNMS {
            const val ID = "$ALIAS.id as '${COLUNMS.ID}'"
        }

    }

    internal object GENERAL {
        // data base tabela
        const val TABLE_PAYMENT = " SE4 ${PAYMENT.ALIAS} ";
    }
}
