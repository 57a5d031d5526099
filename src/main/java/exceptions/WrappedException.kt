/*
 * Exception that keeps a message together with the exception passed as its cause.
 */
package exceptions

class WrappedException(msg : String, parent : Exception) : Exception(msg, parent) {}
