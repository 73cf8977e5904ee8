/*
 * Holds the pair of SQL statements that carries svm_prospects rows through svm_prospects_backup
 * during a table rebuild. PROSPECTS_BACKUP must run before PROSPECTS_RESTORE, which reads only
 * from the backup table. The backup writes by position with no column list, so
 * svm_prospects_backup must have exactly 67 columns in this order. The restore reads the backup by
 * column name but writes svm_prospects by position, so that table must also take 67 values in the
 * selected order.
 */
package br.com.syrivel.svmobileapp._db

class _DBConstantsMigrate_0125 private constructor() {
    /**
     * PROSPECTS_RESTORE reads 65 backup columns by name, from id through complemento, and appends
     * two values built with the same length-based CASE as the sales restore. For example,
     * 25/03/2021, 20210325 and 25032021 all become 2021-03-25, while NULL or any other length is
     * copied unchanged. The two computed values land in the last two positions of svm_prospects.
     */
    object INSERT {
        // Restores prospects and fills the last two columns with data and data_upload converted to yyyy-MM-dd
        const val PROSPECTS_RESTORE = " \n            INSERT INTO svm_prospects SELECT \n                id,empresa,filial,status,nome,cep,endereco,cidade,bairro,estado,telefone,email,cnpj,vendedor,\n                num_alv_sa,dt_alv_sa,num_alv_re,dt_alv_re,num_alv_fu,dt_alv_fu,insc_esta,ultimo_erro,data_upload,\n                hora_upload,setor,backup,version_name_app,version_code_app,data,hora,tipo,tipo_descricao,nome_fantasia,\n                data_abertura,celular,email_promocoes,banco,banco_descricao,condicao_pagamento,condicao_pagamento_descricao,\n                limite_credito,comprador1,comprador2,observacao,imagen_fachada,imagen_fachada_src,imagen_fachada_status,\n                imagen_alv_sa,imagen_alv_sa_src,imagen_alv_sa_status,imagen_alv_re,imagen_alv_re_src,imagen_alv_re_status,\n                imagen_alv_fu,imagen_alv_fu_src,imagen_alv_fu_status,financeiro1,financeiro2,_delete,_state,\n                 \n                nome_proprietario1,nascimento_proprietario1,nome_proprietario2,nascimento_proprietario2,complemento,\n                (case when (data is not null and length(data)==10) then (SUBSTR(data,7,4)||'-'||SUBSTR(data,4,2)||'-'||SUBSTR(data,1,2) ) \n                      when (data is not null and length(data)==8 and SUBSTR(data,5,2) != '20' ) then (SUBSTR(data,1,4)||'-'||SUBSTR(data,5,2)||'-'||SUBSTR(data,7,2) ) \n                      when (data is not null and length(data)==8 and SUBSTR(trim(data),5,2) == '20' ) then (SUBSTR(trim(data),5,4)||'-'||SUBSTR(trim(data),3,2)||'-'||SUBSTR(trim(data),1,2) ) \n                      else data \n                 end),\n                (case when (data_upload is not null and length(data_upload)==10) then (SUBSTR(data_upload,7,4)||'-'||SUBSTR(data_upload,4,2)||'-'||SUBSTR(data_upload,1,2) ) \n                      when (data_upload is not null and length(data_upload)==8 and SUBSTR(data_upload,5,2) != '20' ) then (SUBSTR(data_upload,1,4)||'-'||SUBSTR(data_upload,5,2)||'-'||SUBSTR(data_upload,7,2) ) \n                      when (data_upload is not null and length(data_upload)==8 and SUBSTR(trim(data_upload),5,2) == '20' ) then (SUBSTR(trim(data_upload),5,4)||'-'||SUBSTR(trim(data_upload),3,2)||'-'||SUBSTR(trim(data_upload),1,2) ) \n                      else data_upload \n                end)  \n                FROM svm_prospects_backup "

        /**
         * Copies the 59 columns up to _delete and pads them with eight NULLs, giving the 67
         * positions svm_prospects_backup must have. At this point svm_prospects only needs these
         * 59 names, since the select reads them by name.
         */
        const val PROSPECTS_BACKUP = "\n" +
                "                INSERT INTO svm_prospects_backup SELECT \n" +
                "                    id,empresa,filial,status,nome,cep,endereco,cidade,bairro,estado,telefone,email,cnpj,vendedor,\n" +
                "                    num_alv_sa,dt_alv_sa,num_alv_re,dt_alv_re,num_alv_fu,dt_alv_fu,insc_esta,ultimo_erro,data_upload,\n" +
                "                    hora_upload,setor,backup,version_name_app,version_code_app,data,hora,tipo,tipo_descricao,nome_fantasia,\n" +
                "                    data_abertura,celular,email_promocoes,banco,banco_descricao,condicao_pagamento,condicao_pagamento_descricao,\n" +
                "                    limite_credito,comprador1,comprador2,observacao,imagen_fachada,imagen_fachada_src,imagen_fachada_status,\n" +
                "                    imagen_alv_sa,imagen_alv_sa_src,imagen_alv_sa_status,imagen_alv_re,imagen_alv_re_src,imagen_alv_re_status,\n" +
                "                    imagen_alv_fu,imagen_alv_fu_src,imagen_alv_fu_status,financeiro1,financeiro2,_delete,\n" +
                "                    NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL\n" +
                "                    \n" +
                "                    FROM svm_prospects "


    }

}
