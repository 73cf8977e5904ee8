package br.com.syrivel.svmobileapp._retrofit._model

import java.io.Serializable

class _PostRfModel : Serializable
