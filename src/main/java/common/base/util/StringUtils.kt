/*
 * True for a null text, an empty one or one of only whitespace.
 */
package common.base.util

object StringUtils {
    fun isBlank(text: String?): Boolean = text.isNullOrBlank()
}
