package dev.j_a.ide.lsp.util

import kotlin.test.Test
import kotlin.test.assertEquals

class LimitedStringBuilderTest {
    @Test
    fun keepsNewestCharacters() {
        val builder = LimitedStringBuilder(5)
        builder.append("abc")
        builder.append("def")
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
}
