/*
 * Exception subclass that carries only a message string, with no cause.
 */
package exceptions

class StorageException(msg : String) : Exception(msg) {

}
