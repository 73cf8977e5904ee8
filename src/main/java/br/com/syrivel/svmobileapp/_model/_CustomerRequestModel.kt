/*
 * Holds one customer activation request as an immutable, Serializable value, built either directly
 * with named defaults or step by step through the nested Builder. The Builder's chained setters
 * collect fields and its build() passes them to a private constructor. Helpers report whether the
 * record is unsaved and render its date and time as text.
 */
package br.com.syrivel.svmobileapp._model

import br.com.syrivel.svmobileapp._model._enum._CustomerActivationRequestStatus
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import java.io.Serializable
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

data class _CustomerRequestModel(
    val id: Long = -1,
    val date: LocalDate = LocalDate.now(),
    val time: LocalTime = LocalTime.now(),
    val code: String = "",
    val store: String = "",
    val observation: String = "",
    val status: _CustomerActivationRequestStatus = _CustomerActivationRequestStatus.NO,
    val upload: _YesOrNo = _YesOrNo.NO
): Serializable {

    private constructor(builder: Builder) : this(
        builder.id,
        builder.date,
        builder.time,
        builder.code,
        builder.store,
        builder.observation,
        builder.status,
        builder.upload
    )

    /**
     * A negative id marks a record with no assigned id. The default -1 counts as new, while 0 or
     * any positive id does not.
     */
    fun isNew() = this.id < 0

    /**
     * Yields day/month/four-digit-year with zero-padded day and month, and a new formatter is
     * created on every call.
     */
    fun dateFormat(): String = this.date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))

    /**
     * HH is the 24-hour clock, so 14:05:00.123 prints as 14:05:00 and fractions of a second are
     * dropped.
     */
    fun timeFormat(): String = this.time.format(DateTimeFormatter.ofPattern("HH:mm:ss"))

    class Builder {
        // Each field can be read from outside but changed only through the chained methods below,
        // which return this Builder via apply.
        var id: Long = -1
            private set
        // Date and time default to the moment the Builder is created, not the moment build() runs,
        // unless date() or time() overrides them.
        var date: LocalDate = LocalDate.now()
            private set
        var time: LocalTime = LocalTime.now()
            private set
        var code: String = ""
            private set
        var store: String = ""
            private set
        var observation: String = ""
            private set
        var status: _CustomerActivationRequestStatus = _CustomerActivationRequestStatus.NO
            private set
        var upload: _YesOrNo = _YesOrNo.NO
            private set


        fun id(id: Long) = apply { this.id = id }
        fun date(date: LocalDate) = apply { this.date = date }
        fun time(time: LocalTime) = apply { this.time = time }
        fun code(code: String) = apply { this.code = code }
        fun store(store: String) = apply { this.store = store }
        fun observation(observation: String) = apply { this.observation = observation }
        fun status(status: _CustomerActivationRequestStatus) = apply { this.status = status }
        fun upload(upload: _YesOrNo) = apply { this.upload = upload }
        // Each call creates a new model from the current values, so one Builder can produce
        // several instances.
        fun build() = _CustomerRequestModel(this)

    }

}
