/*
 * Exception subclass that carries only a message string, with no cause.
 */
package exceptions

class ParseException(msg : String) : Exception(msg) {
}
