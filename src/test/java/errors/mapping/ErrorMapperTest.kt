/*
 * Checks how ErrorInfo codes become ErrorMessage title and message pairs from Strings. Codes fall
 * into ranges that share a message, some codes have their own text, and codes outside every listed
 * range get the generic pair.
 */
package errors.mapping

import app.result.ErrorInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import resources.Strings

class ErrorMapperTest {

    @Test
    fun serverCodesMapToTheirRangeMessages() {
        assertEquals(
            ErrorMessage(500, Strings.serverErrorTitle, Strings.serverErrorMessage),
            ErrorInfo(500).toErrorMessage()
        )
        // 1004 has no entry of its own and takes the messages of the 1000 range.
        assertEquals(
            ErrorMessage(1004, Strings.error1000Title, Strings.error1000Message),
            ErrorInfo(1004).toErrorMessage()
        )
        // 1101 uses one text for both the title and the message.
        assertEquals(
            ErrorMessage(1101, Strings.error1101Text, Strings.error1101Text),
            ErrorInfo(1101).toErrorMessage()
        )
        assertEquals(
            ErrorMessage(1250, Strings.error1200Title, Strings.error1200Message),
            ErrorInfo(1250).toErrorMessage()
        )
    }

    @Test
    fun unlistedCodesGetTheGenericMessage() {
        // 1150 lies between 1101 and the 1200 range that covers 1250, and 1350 and 9999 lie above
        // it. Each still keeps its own code in the result.
        listOf(1150, 1350, 9999).forEach { code ->
            assertEquals(
                ErrorMessage(code, Strings.genericErrorTitle, Strings.genericErrorMessage),
                ErrorInfo(code).toErrorMessage()
            )
        }
    }
}
