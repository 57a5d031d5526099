/*
 * Exception subclass that carries only a message string, with no cause.
 */
package exceptions

class ValidationException(msg : String) : Exception(msg) {

}
