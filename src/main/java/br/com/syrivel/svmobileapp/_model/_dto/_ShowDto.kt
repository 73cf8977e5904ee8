package br.com.syrivel.svmobileapp._model._dto

import br.com.syrivel.svmobileapp._model._enum._iShowFor

data class _ShowDto(

    override val ordinal: Int = 0,
    override val title : String = "Todos"

) : _iShowFor {

    override fun title(): String {

        val titleName = this.title.lowercase()

        return "Mostra setor: $titleName"
    }
}
