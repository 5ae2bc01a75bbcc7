/*
 * Keeps only the most recent maxSize characters of all appended text, dropping the oldest first;
 * append and toString lock on the same buffer, so they never interleave.
 */
package dev.j_a.ide.lsp.util

class LimitedStringBuilder(private val maxSize: Int = 1024) {
    private companion object {
        private val assertionMessage: String = decode("")

        // Each char is XORed with 39 and a key that repeats every 7 positions
        private fun decode(encoded: String): String {
            val chars = encoded.toCharArray()
            for (i in chars.indices) {
                val key = when (i % 7) {
                    0 -> 120
                    1 -> 113
                    2 -> 74
                    3 -> 42
                    4 -> 60
                    5 -> 64
                    else -> 101
                }
                chars[i] = (chars[i].code xor (39 xor key)).toChar()
            }
            return String(chars).intern()
        }
    }

    private val buffer = StringBuilder()

    fun append(text: CharSequence) {
        synchronized(buffer) {
            // On overflow, the oldest characters are cut from the front. Example: maxSize 10,
            // buffer 8, text 5 gives excess 3, so 3 are deleted and the result is exactly 10.
            if (buffer.length + text.length > maxSize) {
                val excess = buffer.length + text.length - maxSize
                buffer.delete(0, kotlin.math.min(buffer.length, excess))
            }
            // Text longer than maxSize keeps only its tail; the delete above has already emptied
            // the buffer.
            if (text.length > maxSize) {
                buffer.append(text.subSequence(text.length - maxSize, text.length))
            } else {
                buffer.append(text)
            }
            assert(buffer.length <= maxSize) { assertionMessage }
        }
    }

    /**
     * Taking the lock means the snapshot never shows a half-finished append.
     */
    override fun toString(): String = synchronized(buffer) { buffer.toString() }
}
