/*
 * Extends Throwable directly, so catch (e: Exception) will not catch it.
 */
package app.error

class AppException(s: String) : Throwable(s)
