// Stand-in for the string obfuscator's runtime. The hidden strings are not decoded: each call gives
// a text made from the number itself, which only names a parameter in a null-check message.
package text

object EncodedStrings {
    @JvmStatic
    fun decode(key: Long): String = "s$key"
}
