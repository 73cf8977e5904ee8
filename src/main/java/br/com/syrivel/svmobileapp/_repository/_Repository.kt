/*
 * Adds saving and lookup by id on top of cursor-to-model mapping.
 */
package br.com.syrivel.svmobileapp._repository

interface _Repository<T>:
    _RepositoryPrimary<T> {

    fun save(pModel: T) : T?

    fun findById(pId: Long) : T?
}
