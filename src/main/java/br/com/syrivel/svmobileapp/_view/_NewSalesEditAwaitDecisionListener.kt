/*
 * Turns a confirm/cancel dialog into a suspended result: confirm resumes the waiting continuation
 * with true, and cancel resumes it with false.
 */
package br.com.syrivel.svmobileapp._view

import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class AwaitDecisionDialogListener (private val cont : CancellableContinuation<Boolean>) : _DecisionDialogListener {

	override fun onClickConfirm() { cont.resume(true) }
	override fun onClickCancel() { cont.resume(false) }
}
