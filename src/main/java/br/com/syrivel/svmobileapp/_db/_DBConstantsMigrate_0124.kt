/*
 * Holds the SQL that carries svm_sales and svm_sales_itens rows through svm_sales_backup and
 * svm_sales_itens_backup during a table rebuild. Each BACKUP copies the live rows into the backup
 * table with NULL in the new trailing slots. Each RESTORE copies them back and fills those slots
 * with a yyyy-MM-dd form of data or data_upload. Each RESTORE reads only the backup table, so its
 * BACKUP must run first. No statement lists target columns, so SQLite matches values by position,
 * and each target table must take exactly as many columns, in this order, as the select yields.
 */
package br.com.syrivel.svmobileapp._db

/**
 * The private constructor keeps the outer class from being instantiated; the statements are
 * reached as compile-time constants through the nested INSERT object.
 */
class _DBConstantsMigrate_0124 private constructor() {
    /**
     * Each RESTORE here converts a date with a CASE that checks its length. A 10-character value
     * is read as day, month, year, so 25/03/2021 becomes 2021-03-25. An 8-character value whose
     * fifth and sixth characters are not 20 is read as yyyyMMdd, so 20210325 becomes 2021-03-25.
     * An 8-character value whose fifth and sixth characters are 20 is read as ddMMyyyy, so
     * 25032021 becomes 2021-03-25. NULL or any other length is copied unchanged.
     */
    object INSERT {
        // Restores sales and fills the two new columns with data and data_upload converted to yyyy-MM-dd
        const val SALES_RESTORE =
            " \n                INSERT INTO svm_sales SELECT \n                    id,pedido,vendedor,cliente_id,cliente_codigo,cliente_loja,cliente,tabela,cond_pagto_id,cond_pagto,\n                    forma_pagto_id,forma_pagto,observacao,total,frete,status,data,hora,latitude,longitude,ultimo_erro,\n                    data_upload,hora_upload,backup,setor,setcon,version_name_app,version_code_app,execbackup,_delete,\n                    cgcprospect,oauth,valor_frete,oauth_obs,pedido_cliente,\n                    \n                    (case when (data is not null and length(data)==10) then (SUBSTR(data,7,4)||'-'||SUBSTR(data,4,2)||'-'||SUBSTR(data,1,2) ) \n                        when (data is not null and length(data)==8 and SUBSTR(data,5,2) != '20' ) then (SUBSTR(data,1,4)||'-'||SUBSTR(data,5,2)||'-'||SUBSTR(data,7,2) ) \n                        when (data is not null and length(data)==8 and SUBSTR(trim(data),5,2) == '20' ) then (SUBSTR(trim(data),5,4)||'-'||SUBSTR(trim(data),3,2)||'-'||SUBSTR(trim(data),1,2) ) \n                        else data \n                    end), \n                    (case when (data_upload is not null and length(data_upload)==10) then (SUBSTR(data_upload,7,4)||'-'||SUBSTR(data_upload,4,2)||'-'||SUBSTR(data_upload,1,2) ) \n                        when (data_upload is not null and length(data_upload)==8 and SUBSTR(data_upload,5,2) != '20' ) then (SUBSTR(data_upload,1,4)||'-'||SUBSTR(data_upload,5,2)||'-'||SUBSTR(data_upload,7,2) ) \n                        when (data_upload is not null and length(data_upload)==8 and SUBSTR(trim(data_upload),5,2) == '20' ) then (SUBSTR(trim(data_upload),5,4)||'-'||SUBSTR(trim(data_upload),3,2)||'-'||SUBSTR(trim(data_upload),1,2) ) \n                        else data_upload \n                    end)  \n                FROM svm_sales_backup "

        /**
         * Yields 37 values: the 35 existing sales columns in table order plus two NULLs, so
         * svm_sales_backup needs those two extra slots. SALES_RESTORE rebuilds those slots from
         * data and data_upload and never reads the NULLs back.
         */
        const val SALES_BACKUP =
            "\n                INSERT INTO svm_sales_backup SELECT \n                    id,pedido,vendedor,cliente_id,cliente_codigo,cliente_loja,cliente,tabela,cond_pagto_id,cond_pagto,\n                    forma_pagto_id,forma_pagto,observacao,total,frete,status,data,hora,latitude,longitude,ultimo_erro,\n                    data_upload,hora_upload,backup,setor,setcon,version_name_app,version_code_app,execbackup,_delete,\n                    cgcprospect,oauth,valor_frete,oauth_obs,pedido_cliente,\n                    NULL,NULL \n                FROM svm_sales "


        /**
         * Yields 40 values: the 39 item columns plus one NULL for the slot that
         * ITEMS_SALES_RESTORE fills from data. This means svm_sales_itens_backup must have exactly
         * 40 columns in this order.
         */
        const val ITEMS_SALES_BACKUP =
        "\n            INSERT INTO svm_sales_itens_backup SELECT \n                id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,\n                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,\n                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,\n                bonificacao_block,\n                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,\n                comissao_diferenciada,percentual_comissao_promocao,uuid,\n                null \n            FROM svm_sales_itens\n        "

        // Restores sale items and fills the new column with data converted to yyyy-MM-dd
        const val ITEMS_SALES_RESTORE =
        "\n            INSERT INTO svm_sales_itens SELECT \n                id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,\n                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,\n                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,\n                bonificacao_block,\n                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,\n                comissao_diferenciada,percentual_comissao_promocao,uuid,\n                \n                (case when (data is not null and length(data)==10) then (SUBSTR(data,7,4)||'-'||SUBSTR(data,4,2)||'-'||SUBSTR(data,1,2) ) \n                  when (data is not null and length(data)==8 and SUBSTR(data,5,2) != '20' ) then (SUBSTR(data,1,4)||'-'||SUBSTR(data,5,2)||'-'||SUBSTR(data,7,2) ) \n                  when (data is not null and length(data)==8 and SUBSTR(trim(data),5,2) == '20' ) then (SUBSTR(trim(data),5,4)||'-'||SUBSTR(trim(data),3,2)||'-'||SUBSTR(trim(data),1,2) ) \n                  else data \n                end)  \n            FROM svm_sales_itens_backup\n        "

    }
}
