/*
 * Exposes a single completion flag that may be true, false or null.
 */
package atd.ab

interface CompletionEvent {
    fun completionFlag(): Boolean?
}
