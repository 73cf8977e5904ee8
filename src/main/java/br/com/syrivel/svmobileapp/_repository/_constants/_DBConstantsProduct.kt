/*
 * Builds the SQL text for product queries on SB1, aliased sb1. It provides qualified columns,
 * output names, select expressions, upper-cased filter fields and WHERE conditions. The price and
 * ICMS expressions are functions that quote their argument with sqlText and run a correlated
 * subquery per product row. The last-purchase expressions and LAST_PURCHASE read SD2 columns
 * without their own join, so the surrounding query must supply SD2. The four DELIVERY expressions
 * each read from the SC7 row with the earliest C7_DATPRF for the product.
 */
package br.com.syrivel.svmobileapp._repository._constants

internal class _DBConstantsProduct private constructor() {

    //TABLE PRODUCT
    internal object PRODUCT {

        /**
         * Several subqueries below hard-code sb1.b1_cod, so this alias and the FROM alias must
         * stay "sb1".
         */
        const val ALIAS = "sb1"

        object COLUNMS {
            /**
             * The names up to NOT_VALIDATE_STOCK_ZERO are table columns, qualified except
             * PACKAGING_QUANTITY. The names from VALUE_ICM onward are output aliases assigned in
             * CODE_SQL_COLUNMS.
             */
            const val ID = "$ALIAS.id"
            const val CODE = "$ALIAS.B1_COD" // codProduto
            const val DESCRIPTION = "$ALIAS.B1_DESC" // descricao
            const val TRADE_NAME_SUPPLIER = "$ALIAS.B1_NOMPROC" //fornecedor
            const val COMPOSITION = "$ALIAS.B1_CEME" //composicao
            const val BRAND = "$ALIAS.B1_ZMARCA" //marca
            const val PRODUCT_ORIGIN = "$ALIAS.B1_ORIGEM" //origem
            const val BAR_CODE = "$ALIAS.B1_CODBAR" // barra 01
            const val ALTERNATIVE_BAR_CODE = "$ALIAS.B1_ZB5CDBAR" // barra 02
            const val BOX_BAR_CODE =
                "$ALIAS.B1_ZCODCXP" // cod barra caixa fechada
            const val UNIT_OF_MEASURE = "$ALIAS.B1_UM"
            const val QUANTITY_IN_STOCK =
                "$ALIAS.B1_WMSESTOQUE" // estoque a ser vendido
            const val INDICATION = "$ALIAS.B1_ZINDIPR"
            const val BENEFITS = "$ALIAS.B1_ECBENFI"
            const val BASE_REFERENCE_ST = "$ALIAS.B1_REFBAS"
            const val POSOLOGY = "$ALIAS.B1_ZPOSOL"
            /**
             * Left unqualified because CODE_SQL_COLUNMS.PACKAGING_QUANTITY adds the alias itself
             * and reuses this bare name as its output alias; prefixing it here would produce
             * sb1.sb1.B1_ZQTEMB.
             */
            const val PACKAGING_QUANTITY =
                "B1_ZQTEMB" // Quantidade de embalagem
            const val TAX_GROUP = "$ALIAS.B1_GRTRIB" //grupo de tributacao
            const val NOT_VALIDATE_STOCK_ZERO =
                "$ALIAS.B1_ZEZNAMI" //Nao valida saldo do estoque para enviar pedido
            const val VALUE_ICM = "valueICM"
            const val CODE_GROUP = "codeGroup"
            const val DESCRIPTION_GROUP = "descriptionGroup"
            const val IS_NEED_LICENSE = "isNeedLicence" //Precisa de Alvará
            const val IS_BASKET = "isBasket"
            const val IS_NEW_PRODUCT = "isNewProduct" //novidade
            const val IS_BONUS = "isBonus"
            const val SUGGED_PRICE = "suggedPrice"
            const val MINIMAL_PRICE = "minimumPrice"
            const val INITIAL_PRICE = "initialPrice"
            const val OBSERVATION = "OBSERVATION"
            const val DATE_ISSUED_LAST_PURCHASE = "dateIssuedLastPurchase"
            const val QUANTITY_LAST_PURCHASE = "quantityLastPurchase"
            const val PRICE_LAST_PURCHASE = "priceLastPurchase"
            const val VALUE_TOTAL_LAST_PURCHASE = "valueTotalLastPurchase"
            const val VALUE_TOTAL_ST_LAST_PURCHASE = "valueTotalStLastPurchase"
            const val PAYMENT_CONDITION_LAST_PURCHASE = "paymentConditionLastPurchase"
            const val DELIVERY_DATE =
                "deliveryDate"
            const val DELIVERY_QUANTITY =
                "deliveryQuantity"
            const val DELIVERY_CONFIRMED =
                "deliveryConfirmed"
            const val DELIVERY_UNIT_OF_MEASURE =
                "deliveryUnitOfMeasure"
        }

        object CODE_SQL_COLUNMS {
            /**
             * Doubles single quotes so the argument stays inside its quoted literal.
             */
            private fun sqlText(value: String): String = value.replace("'", "''")

            /**
             * Looks up DA1 by price table and product code, and yields 0 when there is no row. For
             * example, tablePrice "001" gives IFNULL((select da1_zprcmi ... da1_codtab = '001'
             * ...),0) as minimumPrice.
             */
            fun MINIMAL_PRICE(tablePrice: String): String {
                return "IFNULL((select da1_zprcmi from da1 " +
                        "where da1.da1_codtab = '${sqlText(tablePrice)}' " +
                        "and da1.da1_codpro = sb1.b1_cod ),0) as ${COLUNMS.MINIMAL_PRICE}"
            }

            /**
             * Same lookup as MINIMAL_PRICE but reading da1_prcven; it is repeated as a condition
             * in FILTER_SQL_EXPRESSION.SUGGED_PRICE_NOT_ZERO.
             */
            fun SUGGED_PRICE(tablePrice: String): String {
                return "IFNULL((select da1_prcven from da1 " +
                        "where da1.da1_codtab = '${sqlText(tablePrice)}' " +
                        "and da1.da1_codpro = sb1.b1_cod ),0) as ${COLUNMS.SUGGED_PRICE}"
            }

            /**
             * Retorna o preço inicial o produto
             *
             * @param tablePrice Código da tabela de preço
             */
            fun INITIAL_PRICE(tablePrice: String): String {
                // Same DA1 lookup, reading DA1_ZPRCPS.
                return "IFNULL((select DA1_ZPRCPS from da1 " +
                        "where da1.da1_codtab = '${sqlText(tablePrice)}' " +
                        "and da1.da1_codpro = sb1.b1_cod ),0) as ${COLUNMS.INITIAL_PRICE}"
            }

            /**
             * Matches SF7 on the product's tax group and the given state. The B1_REFBAS = '0' test
             * applies to the outer product row, so products with any other reference value get 0.
             */
            fun VALUE_ICM(uf: String): String {
                return "IFNULL((select F7_VLR_ICM from SF7 " +
                        "where F7_GRTRIB = ${COLUNMS.TAX_GROUP} " +
                        "AND F7_EST = '${sqlText(uf)}' " +
                        "and ${COLUNMS.BASE_REFERENCE_ST} = '0'),0)" +
                        " as ${COLUNMS.VALUE_ICM}"
            }

            /**
             * NULL group code and description become empty strings, so readers never see NULL.
             */
            const val CODE_GROUP = " IFNULL($ALIAS.B1_GRUPO,'') as ${COLUNMS.CODE_GROUP} "

            const val DESCRIPTION_GROUP =
                " IFNULL($ALIAS.B1_GRPDES,'') as ${COLUNMS.DESCRIPTION_GROUP} "

            /**
             * A missing flag reads as 'N'.
             */
            const val IS_NEED_LICENSE =
                " IFNULL($ALIAS.B1_ZALVARA,'N') AS ${COLUNMS.IS_NEED_LICENSE} "

            const val IS_BASKET =
                " IFNULL($ALIAS.B1_ZKIT,'N') AS ${COLUNMS.IS_BASKET} "

            const val IS_NEW_PRODUCT =
                " IFNULL($ALIAS.B1_ISNEW,'N') AS ${COLUNMS.IS_NEW_PRODUCT} "

            const val IS_BONUS =
                " IFNULL($ALIAS.B1_EXBPRD,'N') AS ${COLUNMS.IS_BONUS}"

            /**
             * Expands to IFNULL(sb1.B1_ZQTEMB, '') AS B1_ZQTEMB.
             */
            const val PACKAGING_QUANTITY =
                " IFNULL($ALIAS.${COLUNMS.PACKAGING_QUANTITY}, '') AS ${COLUNMS.PACKAGING_QUANTITY} "

            //Observação onde o produto pode ser descontinuado
            const val OBSERVATION = "(IFNULL( (\n" +
                    "                        SELECT \n" +
                    "                            'Atenção, este produto será descontinuado assim que seu estoque acabar, devido a mudança fiscal. O novo codigo para este produto será ' \n" +
                    "                            || SB1p.B1_COD || ' com estoque de ' || cast(SB1p.B1_WMSESTOQUE as int) || ' ' || SB1p.B1_UM  \n" +
                    "                         FROM SB1 SB1p \n" +
                    "                         WHERE (SB1p.B1_ZPRDJOB = '1' OR SB1p.B1_ZPRDJOB = '3') AND SB1p.B1_ZPRDANT = ${COLUNMS.CODE} LIMIT 1),'')\n" +
                    "                     ) as ${COLUNMS.OBSERVATION} "

            /**
             * Needs SD2 joined in the outer query; a missing SD2 row yields '' or 0 for each of
             * these columns.
             */
            const val DATE_ISSUED_LAST_PURCHASE =
                "IFNULL(SD2.D2_EMISSAO,'') AS ${COLUNMS.DATE_ISSUED_LAST_PURCHASE} "

            const val QUANTITY_LAST_PURCHASE =
                "IFNULL(SD2.D2_QUANT,0) AS ${COLUNMS.QUANTITY_LAST_PURCHASE} "
            const val PRICE_LAST_PURCHASE =
                "IFNULL(SD2.D2_PRCVEN,0.00) AS ${COLUNMS.PRICE_LAST_PURCHASE} "
            const val VALUE_TOTAL_LAST_PURCHASE =
                "IFNULL(SD2.D2_TOTAL,0.00) AS ${COLUNMS.VALUE_TOTAL_LAST_PURCHASE} "
            const val VALUE_TOTAL_ST_LAST_PURCHASE =
                "IFNULL(SD2.D2_ICMSRET,0.00) AS ${COLUNMS.VALUE_TOTAL_ST_LAST_PURCHASE} "
            const val PAYMENT_CONDITION_LAST_PURCHASE =
                "IFNULL(SD2.D2_COND,'') AS ${COLUNMS.PAYMENT_CONDITION_LAST_PURCHASE} "


            /**
             * Takes the earliest C7_DATPRF among SC7 rows for the product, using unqualified
             * B1_COD from the outer row. The three fragments after it use the same ORDER BY and
             * LIMIT, so all four describe the same row when that earliest date is unique.
             */
            const val DELIVERY_DATE =
                "(IFNULL((" +
                        " SELECT C7_DATPRF " +
                        " FROM SC7" +
                        " WHERE C7_PRODUTO != ''" +
                        " AND C7_PRODUTO = B1_COD" +
                        " ORDER BY C7_DATPRF LIMIT 0,1 )," +
                        "'')) AS ${COLUNMS.DELIVERY_DATE}"

            /**
             * Defaults to 0 rather than '' because this field is a quantity.
             */
            const val DELIVERY_QUANTITY =
                "(IFNULL((" +
                        " SELECT C7_QUANT " +
                        " FROM SC7" +
                        " WHERE C7_PRODUTO != ''" +
                        " AND C7_PRODUTO = B1_COD" +
                        " ORDER BY C7_DATPRF LIMIT 0,1 )," +
                        "0)) AS ${COLUNMS.DELIVERY_QUANTITY} "

            const val DELIVERY_CONFIRMED =
                "(IFNULL((" +
                        " SELECT C7_CONFIRM " +
                        " FROM SC7" +
                        " WHERE C7_PRODUTO != ''" +
                        " AND C7_PRODUTO = B1_COD" +
                        " ORDER BY C7_DATPRF LIMIT 0,1 )," +
                        "'')) AS ${COLUNMS.DELIVERY_CONFIRMED}"

            const val DELIVERY_UNIT_OF_MEASURE =
                "(IFNULL((" +
                        " SELECT C7_UM " +
                        " FROM SC7" +
                        " WHERE C7_PRODUTO != ''" +
                        " AND C7_PRODUTO = B1_COD" +
                        " ORDER BY C7_DATPRF LIMIT 0,1 )," +
                        "'')) AS ${COLUNMS.DELIVERY_UNIT_OF_MEASURE} "
        }

        /**
         * Upper-cased fields, so comparing them with an upper-cased value matches regardless of
         * case.
         */
        object FILTER_FIELD {
            // campo do banco que será comparado
            const val CODE = "UPPER(${COLUNMS.CODE})"
            const val DESCRIPTION = "UPPER(${COLUNMS.DESCRIPTION})"
            const val TRADE_NAME_SUPPLIER = "UPPER(${COLUNMS.TRADE_NAME_SUPPLIER})"
            const val COMPOSITION = "UPPER(${COLUNMS.COMPOSITION})"
            const val BRAND = "UPPER(${COLUNMS.BRAND})"
            const val BAR_CODE = "UPPER(${COLUNMS.BAR_CODE})"
            /**
             * IFNULL runs before UPPER so a NULL group becomes '' and still takes part in
             * comparisons.
             */
            const val DESCRIPTION_GROUP = "UPPER(IFNULL($ALIAS.B1_GRPDES,''))"
        }

        object FILTER_SQL_EXPRESSION {
            /**
             * True only when B1_EXBPRD is 'S'; NULL is treated as 'N', so NULL rows fail. BONUS
             * holds for NULL or 'N'.
             */
            const val NOT_BONUS = " ( IFNULL($ALIAS.B1_EXBPRD,'N') == 'S' ) "
            /**
             * These conditions have no outer parentheses around the whole "and" chain, so a caller
             * that joins them with OR must wrap them.
             */
            const val BASKET = " ( IFNULL($ALIAS.B1_ZKIT,'N') != 'N' ) and $NOT_BONUS "
            const val NOVELTY = " ( IFNULL($ALIAS.B1_ISNEW,'N') != 'N' )  and $NOT_BONUS "
            const val BONUS = " ( IFNULL($ALIAS.B1_EXBPRD,'N') == 'N' ) "
            const val LAST_PURCHASE = " ( IFNULL(SD2.D2_QUANT,0) > 0 ) and $NOT_BONUS "

            /**
             * listProducts is inserted as-is, so it must already be a comma-separated list of
             * quoted literals. For example, "'A1','B2'" gives ( sb1.B1_COD in ('A1','B2') and ...
             * ).
             */
            fun ITEMS_IN_SALES(listProducts: String): String {
                return "( ${COLUNMS.CODE} in ($listProducts) and $NOT_BONUS )"
            }

            private fun sqlText(value: String): String = value.replace("'", "''")

            /**
             * Repeats the SUGGED_PRICE lookup as a condition, so products with no DA1 row for the
             * table, read as 0, are excluded.
             */
            fun SUGGED_PRICE_NOT_ZERO(tablePrice: String): String {
                return "( IFNULL((select da1_prcven from da1 " +
                        "where da1.da1_codtab = '${sqlText(tablePrice)}' " +
                        "and da1.da1_codpro = sb1.b1_cod ),0) > 0 )"
            }
        }
    }

}
