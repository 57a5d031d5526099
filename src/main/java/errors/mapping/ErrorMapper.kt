/*
 * Maps a service error code to an ErrorMessage holding the code plus title and message string
 * resource ids; branches are tried in order, so the first matching code or range wins, and any
 * unmatched code falls back to the generic strings.
 */
package errors.mapping

import app.result.ErrorInfo
import resources.Strings

/**
 * ## Mapeador de erro do serviço no Recurso da mensagem baseado no código do erro
 */
fun ErrorInfo.toErrorMessage(): ErrorMessage {
    val code = code
    return when {
        code == 500 -> ErrorMessage(code, Strings.serverErrorTitle, Strings.serverErrorMessage)
        // Codes 1000 through 1007 all share the 1000 strings; for example, 1004 gets
        // error1000Title and error1000Message.
        code in 1000..1007 -> ErrorMessage(code, Strings.error1000Title, Strings.error1000Message)
        code == 1100 -> ErrorMessage(code, Strings.error1100Title, Strings.error1100Message)
        // 1101 uses the same text resource as both title and message.
        code == 1101 -> ErrorMessage(code, Strings.error1101Text, Strings.error1101Text)
        code == 1102 -> ErrorMessage(code, Strings.error1102Title, Strings.error1102Message)
        code == 1103 -> ErrorMessage(code, Strings.error1103Title, Strings.error1103Message)
        code == 1104 -> ErrorMessage(code, Strings.error1104Title, Strings.error1104Message)
        code == 1105 -> ErrorMessage(code, Strings.error1105Title, Strings.error1105Message)
        code == 1106 -> ErrorMessage(code, Strings.error1106Title, Strings.error1106Message)
        code == 1107 -> ErrorMessage(code, Strings.error1107Title, Strings.error1107Message)
        code == 1108 -> ErrorMessage(code, Strings.error1108Title, Strings.error1108Message)
        code in 1200..1299 -> ErrorMessage(code, Strings.error1200Title, Strings.error1200Message)
        // The 1300s range produces the same generic pair as the fallback branch below.
        code in 1300..1399 -> ErrorMessage(code, Strings.genericErrorTitle, Strings.genericErrorMessage)
        else -> ErrorMessage(code, Strings.genericErrorTitle, Strings.genericErrorMessage)
    }
}
