/*
 * Pairs a text view with an image button in one serializable holder.
 */
package br.com.syrivel.svmobileapp._model._dto

import android.widget.ImageButton
import android.widget.TextView

import java.io.Serializable

data class _ComponentToBottomDto(var base: TextView, var button: ImageButton) : Serializable
