/*
 * Exception subclass that carries only a message string, with no cause.
 */
package exceptions

class NetworkException(msg : String) : Exception(msg) {
}
