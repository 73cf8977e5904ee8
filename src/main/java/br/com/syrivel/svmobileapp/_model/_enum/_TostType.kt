/*
 * Four plain constants, SUCCESS, WARNING, DANGER and DEFAULT, with no label or database code.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _TostType {
    SUCCESS,
    WARNING,
    DANGER,
    DEFAULT
}
