package errors.mapping

import resources.Strings

/**
 * Holder de ID para Mensagem & Titulo
 */
data class ErrorMessage(val code: Int? = null, val title: Int = Strings.defaultErrorTitle, val message: Int = Strings.defaultErrorMessage)
