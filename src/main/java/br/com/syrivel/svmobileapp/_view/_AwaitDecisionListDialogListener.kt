/*
 * Connects a decision-list dialog's callbacks to a suspended coroutine, so the awaiting caller
 * always resumes with a dto. Confirm passes on the chosen list, and cancel passes a dto built from
 * a bare Builder.
 */
package br.com.syrivel.svmobileapp._view

import br.com.syrivel.svmobileapp._model._dto._DecisionListDto
import br.com.syrivel.svmobileapp._view.listener._DecisionListDialogListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class DecisionListDialogListener(
    private val cont: CancellableContinuation<_DecisionListDto>
) : _DecisionListDialogListener {

    override fun onClickConfirm(decisionListDto: _DecisionListDto)
        = cont.resume(decisionListDto)

    override fun onClickCancel()
        = cont.resume(_DecisionListDto.Builder().build())
}
