/*
 * Carries svm_sales rows through svm_sales_backup across a rebuild that adds acrescimo_financeiro.
 * Target columns are named, so only the names must match between the tables. SALES_BACKUP must run
 * before SALES_RESTORE.
 */
package br.com.syrivel.svmobileapp._db

class _DBConstantsMigrate_0133 private constructor() {
    object INSERT {
        /**
         * The 35 sales columns plus data_new and data_upload_new, so the stored converted dates
         * are copied as they are, not recomputed.
         */
        private const val camposDefault = "id,pedido,vendedor,cliente_id,cliente_codigo,cliente_loja,cliente,tabela,cond_pagto_id,cond_pagto,\n" +
                "            forma_pagto_id,forma_pagto,observacao,total,frete,status,data,hora,latitude,longitude,ultimo_erro,\n" +
                "            data_upload,hora_upload,backup,setor,setcon,version_name_app,version_code_app,execbackup,_delete,\n" +
                "            cgcprospect,oauth,valor_frete,oauth_obs,pedido_cliente,\n" + "            data_new,data_upload_new"

        const val SALES_RESTORE =
               "\n             INSERT INTO svm_sales\n             (${camposDefault},acrescimo_financeiro )" +
                       "\n             SELECT ${camposDefault},0\n" +
                       "             FROM svm_sales_backup \n             "

        /**
         * Both statements write 0, not NULL, to acrescimo_financeiro, so backed-up and restored
         * rows agree on it.
         */
        const val SALES_BACKUP =
            "\n            INSERT INTO svm_sales_backup\n " +
                    "           (${camposDefault},acrescimo_financeiro) \n" +
                    "            SELECT ${camposDefault},0\n" +
                    "            FROM svm_sales \n        "

    }
}
