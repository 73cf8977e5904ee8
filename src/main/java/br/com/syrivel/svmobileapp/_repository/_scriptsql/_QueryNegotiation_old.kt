/*
 * Holds SQL text as compile-time string constants for reading commercial negotiations (ZZQ), their
 * rules (ZZS) and their items (ZZR). Nothing here executes. Each constant must be run with its
 * positional ? parameters bound in the order they appear in the text. NEGOTIATIONS filters
 * negotiation headers for one customer and date through the ZZS inclusion and exclusion rules.
 * NEGOTIATIONS_ITEMS_ALL lists a negotiation's items with a payable price, whose expression lives
 * in NEGOTIATIONS_ITEM_COLUMN and is concatenated into the item query when the constant is built,
 * so editing that expression changes NEGOTIATIONS_ITEMS_ALL as well.
 */
package br.com.syrivel.svmobileapp._repository._scriptsql

/**
 * Only a namespace: it has no state or functions, and its nested objects are reached by name, e.g.
 * _QueryNegotiation_old.SELECT.NEGOTIATIONS, without creating an instance.
 */
class _QueryNegotiation_old {

    /**
     * Each SQL line here ends with \n, and the trailing -- comments in NEGOTIATIONS rely on those
     * newlines, because without them everything after a -- to the end of the string would be
     * commented out. All values are const, so they are inlined at compile time, and their
     * initializers may concatenate only other constants.
     */
    object SELECT{
        /**
         * Lists type-'N', status-'1' negotiations whose ZZQ_DTINI to ZZQ_DTFIN window holds the
         * bound dates, reading null quantity, value and discount as 0.00. One passes when it has
         * no ZZS type-'1' row or any row matches, and no type-'2' row matches; a row matches when
         * one of its non-empty fields equals the SA1 or SA3 value. Supplier and brand rows need a
         * product of some svm_sales_itens row when the pair's first ? is non-empty; in the
         * type-'1' block an empty second ? matches them outright. Sixteen ? bind in order: A1_COD,
         * A1_LOJA, two dates, then payment, supplier and brand pairs per block.
         */
        const val NEGOTIATIONS = "\n" +
                               "     \tSELECT  \n" +
                               "            ZZQ.ZZQ_TIPO,\n" +
                               "            ZZQ.ZZQ_TIPOPR,\n" +
                               "            ZZQ.ZZQ_CODIGO,\n" +
                               "            ZZQ.ZZQ_DESCLI,\n" +
                               "            ZZQ.ZZQ_TITCAB,\n" +
                               "            ZZQ.ZZQ_DTINI,\n" +
                               "            ZZQ.ZZQ_DTFIN,\n" +
                               "            ZZQ.ZZQ_CODAGP,\n" +
                               "            ZZQ.ZZQ_PRIAGP,\n" +
                               "            ZZQ.ZZQ_CONDPG,\n" +
                               "            ZZQ.ZZQ_COMCUS,\n" +
                               "            ZZQ.ZZQ_COMIS1,\n" +
                               "            ZZQ.ZZQ_TIPCAL,\n" +
                               "            ZZQ.ZZQ_QTPRDI,\n" +
                               "            ZZQ.ZZQ_CORCAB,\n" +
                               "            \n" +
                               "            ZZQ.ZZQ_CUPOM,\t\n" +
                               "            IFNULL(ZZQ.ZZQ_QTNEG, 0.00) AS ZZQ_QTNEG,\n" +
                               "            IFNULL(ZZQ.ZZQ_VLNEG, 0.00) AS ZZQ_VLNEG,\n" +
                               "            IFNULL(ZZQ.ZZQ_DESNG, 0.00) AS ZZQ_DESNG\n" +
                               "        FROM ZZQ ZZQ\n" +
                               "        LEFT JOIN SA3 SA3\n" +
                               "        JOIN SA1 SA1 ON  SA1.A1_MSBLQL  != '1' \n" +
                               "            AND SA1.A1_COD\t= ?\n" +
                               "            AND SA1.A1_LOJA\t= ?\n" +
                               "        WHERE\t\n" +
                               "            ZZQ.ZZQ_TIPO   = 'N'\t\n" +
                               "            AND ZZQ.ZZQ_STATUS = '1'\n" +
                               "            AND ZZQ.ZZQ_DTINI  <= ? \n" +
                               "            AND ZZQ.ZZQ_DTFIN  >= ?\n" +
                               "             \n" +
                               "            AND ((\n" +
                               "                 (  NOT EXISTS(\tSELECT ZZS.ZZS_CODIGO\tFROM ZZS ZZS  \tWHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO   = '1'\tLIMIT 1\t)\n" +
                               "                    OR EXISTS(\n" +
                               "                        SELECT ZZS.ZZS_CODIGO\n" +
                               "                        FROM ZZS ZZS  \n" +
                               "                        WHERE\tZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO\n" +
                               "                            AND ZZS.ZZS_TIPO   = '1'\n" +
                               "                            AND(  (\tZZS.ZZS_SETOR  != '' AND ZZS.ZZS_SETOR\t= SA3.SETOR)\n" +
                               "                                OR( ZZS.ZZS_DISTRI != '' AND ZZS.ZZS_DISTRI\t= SA3.SETSUP)\n" +
                               "                                OR(\tZZS.ZZS_CLICOD != '' AND ZZS.ZZS_CLILOJ != '' AND ZZS.ZZS_CLICOD = SA1.A1_COD AND ZZS.ZZS_CLILOJ = SA1.A1_LOJA)\n" +
                               "                                OR(\tZZS.ZZS_TPCLIE != '' AND ZZS.ZZS_TPCLIE = SA1.A1_TIPO)\n" +
                               "                                OR(\tZZS.ZZS_GRPCLI != '' AND ZZS.ZZS_GRPCLI = SA1.A1_ZGRPCLI)\n" +
                               "                                OR(\tZZS.ZZS_GRPTRI != '' AND ZZS.ZZS_GRPTRI = SA1.A1_GRPTRIB)\n" +
                               "                                OR( ZZS.ZZS_GRPVEN != '' AND ZZS.ZZS_GRPVEN = SA1.A1_GRPVEN)\n" +
                               "                                OR( ZZS.ZZS_REGIAO != '' AND ZZS.ZZS_REGIAO = SA1.A1_ZREGIA) -- REGIAO\n" +
                               "                                OR(\tZZS.ZZS_ESTADO != '' AND ZZS.ZZS_CODMUN = '' AND ZZS.ZZS_MESORE = '' AND ZZS.ZZS_MICRRE = '' AND ZZS.ZZS_ESTADO = SA1.A1_EST) -- ESTADO\n" +
                               "                                OR(\tZZS.ZZS_ESTADO != '' AND ZZS.ZZS_MESORE != '' AND ZZS.ZZS_MICRRE = '' AND ZZS.ZZS_CODMUN = '' AND ZZS.ZZS_ESTADO = SA1.A1_EST AND ZZS.ZZS_MESORE = SA1.A1_ZMESRE) -- MESOR\n" +
                               "                                OR(\tZZS.ZZS_ESTADO != '' AND ZZS.ZZS_MICRRE\t!= '' AND ZZS.ZZS_MESORE = '' AND ZZS.ZZS_CODMUN = '' AND ZZS.ZZS_ESTADO = SA1.A1_EST AND ZZS.ZZS_MICRRE = SA1.A1_ZMICRE) -- MICROREGIAO\n" +
                               "                                OR( ZZS.ZZS_ESTADO != '' AND ZZS.ZZS_CODMUN\t!= '' AND ZZS.ZZS_MESORE = '' AND ZZS.ZZS_MICRRE = '' AND ZZS.ZZS_ESTADO = SA1.A1_EST AND ZZS.ZZS_CODMUN = SA1.A1_COD_MUN) -- CIDADE\n" +
                               "                                OR( ZZS.ZZS_CNDPAG != '' AND (ZZS.ZZS_CNDPAG = SA1.A1_COND OR (? != '' AND ZZS.ZZS_CNDPAG = ?))) \n" +
                               "                                OR(\t(? != '' \n" +
                               "                                        AND ZZS.ZZS_FORCOD != ''\n" +
                               "                                        AND ZZS.ZZS_FORLOJ != '' \n" +
                               "                                        AND EXISTS (\n" +
                               "                                            select SB1.B1_PROC   \n" +
                               "                                            from svm_sales_itens ssi\n" +
                               "                                            join SB1 SB1 on SB1.B1_COD = ssi.produto_codigo\n" +
                               "                                            WHERE \n" +
                               "                                                ZZS.ZZS_FORCOD = SB1.B1_PROC \n" +
                               "                                                AND ZZS.ZZS_FORLOJ = SB1.B1_LOJPROC)) \n" +
                               "                                     OR (? = '' AND ZZS.ZZS_FORCOD != '' AND ZZS.ZZS_FORLOJ != '')  )\n" +
                               "                                OR(\t(?  != '' \n" +
                               "                                        AND ZZS.ZZS_MARCA != '' \n" +
                               "                                        AND EXISTS (\n" +
                               "                                            select SB1.B1_PROC   \n" +
                               "                                            from svm_sales_itens ssi\n" +
                               "                                            join SB1 SB1 on SB1.B1_COD = ssi.produto_codigo\n" +
                               "                                            WHERE ZZS.ZZS_MARCA\t= SB1.B1_ZMARCA ))\n" +
                               "                                    OR (? = '' AND ZZS.ZZS_MARCA != '') )\n" +
                               "                             )\n" +
                               "                        )\n" +
                               "                    ) AND NOT EXISTS (\n" +
                               "                         SELECT ZZS.ZZS_CODIGO\n" +
                               "                         FROM ZZS ZZS  \n" +
                               "                         WHERE\tZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO\n" +
                               "                            AND ZZS.ZZS_TIPO   = '2'\n" +
                               "                            AND(  (\tZZS.ZZS_SETOR  != '' AND ZZS.ZZS_SETOR\t= SA3.SETOR)\n" +
                               "                                 OR( ZZS.ZZS_DISTRI != '' AND ZZS.ZZS_DISTRI = SA3.SETSUP)\n" +
                               "                                 OR( ZZS.ZZS_CLICOD != '' AND ZZS.ZZS_CLILOJ != '' AND ZZS.ZZS_CLICOD = SA1.A1_COD AND ZZS.ZZS_CLILOJ = SA1.A1_LOJA)\n" +
                               "                                 OR( ZZS.ZZS_TPCLIE != '' AND ZZS.ZZS_TPCLIE = SA1.A1_TIPO)\n" +
                               "                                 OR( ZZS.ZZS_GRPCLI != '' AND ZZS.ZZS_GRPCLI = SA1.A1_ZGRPCLI)\n" +
                               "                                 OR( ZZS.ZZS_GRPTRI != '' AND ZZS.ZZS_GRPTRI = SA1.A1_GRPTRIB)\n" +
                               "                                 OR( ZZS.ZZS_GRPVEN != '' AND ZZS.ZZS_GRPVEN = SA1.A1_GRPVEN)\n" +
                               "                                 OR( ZZS.ZZS_REGIAO != '' AND ZZS.ZZS_REGIAO = SA1.A1_ZREGIA) -- REGIAO\n" +
                               "                                 OR( ZZS.ZZS_ESTADO != '' AND ZZS.ZZS_CODMUN  = '' AND ZZS.ZZS_MESORE = '' AND ZZS.ZZS_MICRRE = '' AND ZZS.ZZS_ESTADO = SA1.A1_EST) -- ESTADO\n" +
                               "                                 OR( ZZS.ZZS_ESTADO != '' AND ZZS.ZZS_MESORE != '' AND ZZS.ZZS_MICRRE = '' AND ZZS.ZZS_CODMUN = '' AND ZZS.ZZS_ESTADO = SA1.A1_EST AND ZZS.ZZS_MESORE = SA1.A1_ZMESRE) -- MESOR\n" +
                               "                                 OR( ZZS.ZZS_ESTADO != '' AND ZZS.ZZS_MICRRE != '' AND ZZS.ZZS_MESORE = '' AND ZZS.ZZS_CODMUN = '' AND ZZS.ZZS_ESTADO = SA1.A1_EST AND ZZS.ZZS_MICRRE = SA1.A1_ZMICRE) -- MICROREGIAO\n" +
                               "                                 OR( ZZS.ZZS_ESTADO != '' AND ZZS.ZZS_CODMUN != '' AND ZZS.ZZS_MESORE = '' AND ZZS.ZZS_MICRRE = '' AND ZZS.ZZS_ESTADO = SA1.A1_EST AND ZZS.ZZS_CODMUN = SA1.A1_COD_MUN) -- CIDADE\n" +
                               "                                 OR( ZZS.ZZS_CNDPAG != '' AND (ZZS.ZZS_CNDPAG = SA1.A1_COND OR (? != '' AND ZZS.ZZS_CNDPAG = ?)))\n" +
                               "                                 OR( (? != '' \n" +
                               "                                        AND ZZS.ZZS_FORCOD != '' \n" +
                               "                                        AND ZZS.ZZS_FORLOJ != '' \n" +
                               "                                        AND EXISTS (\n" +
                               "                                            select SB1.B1_PROC   \n" +
                               "                                            from svm_sales_itens ssi\n" +
                               "                                            join SB1 SB1 on SB1.B1_COD = ssi.produto_codigo\n" +
                               "                                            WHERE \n" +
                               "                                                ZZS.ZZS_FORCOD = SB1.B1_PROC \n" +
                               "                                                AND ZZS.ZZS_FORLOJ = SB1.B1_LOJPROC)) \n" +
                               "                                    AND ? != '' )\n" +
                               "                                OR(\t(?  != '' \n" +
                               "                                        AND ZZS.ZZS_MARCA != '' \n" +
                               "                                        AND EXISTS (\n" +
                               "                                            select SB1.B1_PROC   \n" +
                               "                                            from svm_sales_itens ssi\n" +
                               "                                            join SB1 SB1 on SB1.B1_COD = ssi.produto_codigo\n" +
                               "                                            WHERE ZZS.ZZS_MARCA\t= SB1.B1_ZMARCA ))\n" +
                               "                                    AND ? != '')\n" +
                               "                                )\n" +
                               "                                LIMIT 1\n" +
                               "                        ) \n" +
                               "                    \n" +
                               "                )\n" +
                               "            )\n" +
                               "        "

        /**
         * Lists every ZZR item of the negotiation whose code is bound to the single ?. Product
         * unit and description come from SB1 when the product exists and are null otherwise,
         * through the LEFT JOIN. Commission, value, quantity, discount percent and negotiated
         * price are rounded to two places and cast to DECIMAL(12,2). PRICE_TO_PAY is spliced in at
         * compile time and reads TMP_SD2 and TMP_DA1, so those join aliases must keep their names;
         * both are joined on product code only.
         */
        const val NEGOTIATIONS_ITEMS_ALL =  "\n" +
                                            "           select \n" +
                                            "                ZZR_CODIGO,\n" +
                                            "                ZZR_ITEM,\n" +
                                            "                ZZR_TPOPER,\n" +
                                            "                ZZR_PRODUT,\n" +
                                            "                ZZR_ESCPRC,\n" +
                                            "                ZZR_MULTBO,\n" +
                                            "                ZZR_ESCBON,\n" +
                                            "                ZZR_LOTE,\n" +
                                            "                ZZR_ARMAZE,\n" +
                                            "                ZZR_VLDPRD,\n" +
                                            "                ZZR_ITORIG,\n" +
                                            "                ZZR_STATUS,\n" +
                                            "                ZZR_COMCUS,\n" +
                                            "                ZZR_OBGPRD,\n" +
                                            "                ZZR_TIPCAL,\t\n" +
                                            "                ZZR_EDIQTD,\n" +
                                            "                CAST(ROUND(ZZR_COMIS1 , 2) AS DECIMAL (12,2)) AS ZZR_COMIS1,\n" +
                                            "                CAST(ROUND(ZZR_VALOR  , 2) AS DECIMAL (12,2)) AS ZZR_VALOR,\n" +
                                            "                CAST(ROUND(ZZR_QUANT  , 2) AS DECIMAL (12,2)) AS ZZR_QUANT,\n" +
                                            "                CAST(ROUND(ZZR_PERDES , 2) AS DECIMAL (12,2)) AS ZZR_PERDES,\n" +
                                            "                CAST(ROUND(ZZR_PRCNEG , 2) AS DECIMAL (12,2)) AS ZZR_PRCNEG,\n" +
                                            "                "+NEGOTIATIONS_ITEM_COLUMN.PRICE_TO_PAY+",\n" +
                                            "                TMP_SB1.B1_UM\tAS B1_UM,\n" +
                                            "                TMP_SB1.B1_DESC AS B1_DESC\n" +
                                            "                \n" +
                                            "            \n" +
                                            "            from ZZR ZZR\n" +
                                            "                LEFT JOIN SB1 TMP_SB1 ON TMP_SB1.B1_COD\t= ZZR.ZZR_PRODUT\n" +
                                            "                LEFT JOIN SD2 TMP_SD2 ON TMP_SD2.D2_COD = TMP_SB1.B1_COD\n" +
                                            "                LEFT JOIN DA1 TMP_DA1 ON TMP_DA1.DA1_CODPRO\t= TMP_SB1.B1_COD\n" +
                                            "        \n" +
                                            "            \n" +
                                            "             WHERE ZZR.ZZR_CODIGO = ?\n" +
                                            "        \n" +
                                            "             \n" +
                                            "        "

            /**
             * Same FROM clause text as in NEGOTIATIONS_ITEMS_ALL, which lets a different column
             * list be put before it. Any column list using PRICE_TO_PAY needs the TMP_SB1, TMP_SD2
             * and TMP_DA1 aliases declared here.
             */
            const val NEGOTIATIONS_ITEM_FROM = "\n" +
                    "            from ZZR ZZR\n" +
                    "                LEFT JOIN SB1 TMP_SB1 ON TMP_SB1.B1_COD\t= ZZR.ZZR_PRODUT\n" +
                    "                LEFT JOIN SD2 TMP_SD2 ON TMP_SD2.D2_COD = TMP_SB1.B1_COD\n" +
                    "                LEFT JOIN DA1 TMP_DA1 ON TMP_DA1.DA1_CODPRO\t= TMP_SB1.B1_COD\n" +
                    "        "

            /**
             * Same filter as NEGOTIATIONS_ITEMS_ALL, with one ? for the ZZR_CODIGO of the
             * negotiation; appended after NEGOTIATIONS_ITEM_FROM, it completes the item query.
             */
            const val NEGOTIATIONS_ITEM_WHERE = "\n" +
                    "             WHERE ZZR.ZZR_CODIGO = ?\n" +
                    "        "

        const val NEGOTIATIONS_FILTERS_AND_EXCEPTIONS = "\n" +
                    "            \n" +
                    "        "

        /**
         * Returns the rule type (NEGOTIATIONS treats '1' as inclusion and '2' as exclusion), the
         * brand and the supplier columns of every ZZS row for the negotiation code bound to its
         * one ?. No rows come back when the negotiation has no rules.
         */
        const val NEGOTIATIONS_FILTER = "\n" +
                "            SELECT \n" +
                "                ZZS_TIPO,\n" +
                "                ZZS_MARCA,\n" +
                "                ZZS_FORCOD,\n" +
                "                ZZS_FORLOJA\n" +
                "            FROM ZZS ZZS\n" +
                "            WHERE ZZS.ZZS_CODIGO = ?\n" +
                "        "

    /**
     * Holds column expressions rather than whole queries; each is a SELECT-list fragment that
     * depends on aliases defined by the FROM of the query it is inserted into.
     */
    object NEGOTIATIONS_ITEM_COLUMN{
        /**
         * Computes base minus base × ZZR_PERDES/100, rounded to two places, or 0.00 when null. The
         * base depends on ZZR_ESCPRC: 'N' uses ZZR_PRCNEG, while 'M', 'S', 'X' and 'E' use
         * DA1_ZPRCMI, DA1_PRCVEN, DA1_PRCMAX and DA1_ZPRCES when positive. Otherwise, and for any
         * other code, the base is D2_PRCVEN or, if null, DA1_PRCVEN. A null or non-positive
         * ZZR_PERDES subtracts 0. E.g. 'X', DA1_PRCMAX 0, D2_PRCVEN null, DA1_PRCVEN 10.00,
         * ZZR_PERDES 15 gives 10.00 − 1.50 = 8.50; 'N' with null ZZR_PRCNEG gives 0.00. The base
         * CASE appears twice, and both copies must change together.
         */
        const val PRICE_TO_PAY = "\n" +
                    "                CAST(IFNULL(ROUND(\n" +
                    "                (CASE\n" +
                    "                WHEN ZZR.ZZR_ESCPRC = 'N' THEN ZZR.ZZR_PRCNEG\n" +
                    "                WHEN ZZR.ZZR_ESCPRC = 'M' THEN (CASE WHEN (TMP_DA1.DA1_ZPRCMI IS NULL OR TMP_DA1.DA1_ZPRCMI <= 0) THEN IFNULL(TMP_SD2.D2_PRCVEN, TMP_DA1.DA1_PRCVEN) ELSE TMP_DA1.DA1_ZPRCMI END)\n" +
                    "                WHEN ZZR.ZZR_ESCPRC = 'S' THEN (CASE WHEN (TMP_DA1.DA1_PRCVEN IS NULL OR TMP_DA1.DA1_PRCVEN <= 0) THEN IFNULL(TMP_SD2.D2_PRCVEN, TMP_DA1.DA1_PRCVEN) ELSE TMP_DA1.DA1_PRCVEN END)\n" +
                    "                WHEN ZZR.ZZR_ESCPRC = 'X' THEN (CASE WHEN (TMP_DA1.DA1_PRCMAX IS NULL OR TMP_DA1.DA1_PRCMAX <= 0) THEN IFNULL(TMP_SD2.D2_PRCVEN, TMP_DA1.DA1_PRCVEN) ELSE TMP_DA1.DA1_PRCMAX END)\n" +
                    "                WHEN ZZR.ZZR_ESCPRC = 'E' THEN (CASE WHEN (TMP_DA1.DA1_ZPRCES IS NULL OR TMP_DA1.DA1_ZPRCES <= 0) THEN IFNULL(TMP_SD2.D2_PRCVEN, TMP_DA1.DA1_PRCVEN) ELSE TMP_DA1.DA1_ZPRCES END)\n" +
                    "                ELSE IFNULL(TMP_SD2.D2_PRCVEN, TMP_DA1.DA1_PRCVEN)\n" +
                    "                END)\n" +
                    "                -\n" +
                    "                (CASE\n" +
                    "                WHEN ZZR.ZZR_PERDES IS NULL OR ZZR.ZZR_PERDES <= 0 THEN 0\n" +
                    "                ELSE(\n" +
                    "                (CASE\n" +
                    "                WHEN ZZR.ZZR_ESCPRC = 'N' THEN ZZR.ZZR_PRCNEG\n" +
                    "                WHEN ZZR.ZZR_ESCPRC = 'M' THEN (CASE WHEN (TMP_DA1.DA1_ZPRCMI IS NULL OR TMP_DA1.DA1_ZPRCMI <= 0) THEN IFNULL(TMP_SD2.D2_PRCVEN, TMP_DA1.DA1_PRCVEN) ELSE TMP_DA1.DA1_ZPRCMI END)\n" +
                    "                WHEN ZZR.ZZR_ESCPRC = 'S' THEN (CASE WHEN (TMP_DA1.DA1_PRCVEN IS NULL OR TMP_DA1.DA1_PRCVEN <= 0) THEN IFNULL(TMP_SD2.D2_PRCVEN, TMP_DA1.DA1_PRCVEN) ELSE TMP_DA1.DA1_PRCVEN END)\n" +
                    "                WHEN ZZR.ZZR_ESCPRC = 'X' THEN (CASE WHEN (TMP_DA1.DA1_PRCMAX IS NULL OR TMP_DA1.DA1_PRCMAX <= 0) THEN IFNULL(TMP_SD2.D2_PRCVEN, TMP_DA1.DA1_PRCVEN) ELSE TMP_DA1.DA1_PRCMAX END)\n" +
                    "                WHEN ZZR.ZZR_ESCPRC = 'E' THEN (CASE WHEN (TMP_DA1.DA1_ZPRCES IS NULL OR TMP_DA1.DA1_ZPRCES <= 0) THEN IFNULL(TMP_SD2.D2_PRCVEN, TMP_DA1.DA1_PRCVEN) ELSE TMP_DA1.DA1_ZPRCES END)\n" +
                    "                ELSE IFNULL(TMP_SD2.D2_PRCVEN, TMP_DA1.DA1_PRCVEN)\n" +
                    "                END)\n" +
                    "                *\n" +
                    "                (ZZR.ZZR_PERDES / 100.0)\n" +
                    "                )\n" +
                    "                END )\n" +
                    "                , 2),0) AS DECIMAL (12,2)) AS PRECO_APAGAR "

        }

    }

}
