/*
 * Immutable, serializable data class holding six address fields, with a nested fluent Builder
 * whose fields each start as an empty string until set. Builder setters chain through apply, and
 * build() passes the builder to a private constructor that reads the fields in declaration order.
 */
package br.com.syrivel.svmobileapp._retrofit._model

import java.io.Serializable

data class _ZipCodeRfModel(
    val cep : String,
    val logradouro : String,
    val complemento : String,
    val bairro : String,
    val localidade : String,
    val uf : String
) : Serializable{

    /**
     * Argument order must match the primary constructor exactly, since all six parameters are
     * Strings and a swapped pair would still compile.
     */
    private constructor(builder: Builder): this(
        builder.cep, builder.logradouro, builder.complemento, builder.bairro, builder.localidade, builder.uf
    )

    override fun toString(): String {
        return "_CepRfModel(cep='$cep', logradouro='$logradouro', complemento='$complemento', bairro='$bairro', localidade='$localidade', uf='$uf')"
    }

    class Builder{

        var cep = ""
            private set
        fun cep(cep: String) =  apply { this.cep = cep }

        var logradouro = ""
            private set
        fun logradouro(logradouro: String) =  apply { this.logradouro = logradouro }

        var complemento = ""
            private set
        fun complemento(complemento: String) =  apply { this.complemento = complemento }

        var bairro = ""
            private set
        fun bairro(bairro: String) =  apply { this.bairro = bairro }

        var localidade = ""
            private set
        fun localidade(localidade: String) =  apply { this.localidade = localidade }

        var uf = ""
            private set
        fun ufp(uf: String) =  apply { this.uf = uf }

        fun build() = _ZipCodeRfModel(this)
    }
}
