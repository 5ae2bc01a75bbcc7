/*
 * Checks that LimitedStringBuilder drops its oldest characters once its capacity is exceeded,
 * including while another thread keeps appending.
 */
package dev.j_a.ide.lsp.util

import kotlin.concurrent.thread
import kotlin.test.Test
import kotlin.test.assertEquals

class LimitedStringBuilderTest {
    @Test
    fun keepsNewestCharacters() {
        val builder = LimitedStringBuilder(5)
        builder.append("abc")
        builder.append("def")
        // After "abcdef" only "bcdef" fits in five characters, and "gh" then pushes out "bc".
        builder.append("gh")
        assertEquals("defgh", builder.toString())
    }

    @Test
    fun longTextKeepsItsEnd() {
        val builder = LimitedStringBuilder(3)
        builder.append("ab")
        builder.append("cdefg")
        assertEquals("efg", builder.toString())
    }

    @Test
    fun toStringSeesOnlyWholeAppends() {
        val builder = LimitedStringBuilder(4)
        builder.append("abab")
        val writer = thread { repeat(1_000_000) { builder.append("ab") } }
        // Every whole "ab" append keeps the text at "abab", so any other result would show a
        // half-finished append.
        while (writer.isAlive) assertEquals("abab", builder.toString())
    }
}
