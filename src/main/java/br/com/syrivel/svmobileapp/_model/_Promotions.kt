package br.com.syrivel.svmobileapp._model

import java.io.Serializable

/**
 * Common Serializable base, so any promotion subtype can be passed through Java serialization.
 */
abstract class _Promotions : Serializable
