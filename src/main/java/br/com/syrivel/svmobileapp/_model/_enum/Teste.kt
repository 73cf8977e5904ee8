/*
 * Maps a string to one of two constants: exactly "TESTE" yields A, and any other string, including
 * "TESTE3", yields N.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class Teste(private val value : String) {

    A("TESTE"),
    N("TESTE3");

    companion object {

        fun Create(a : String) : Teste {

            return when(a) {

                "TESTE" -> A
                else -> N
            }
        }
    }
}
