// Stand-in for Glide's GifDrawable: its state, frame loader and decoder, which gives the GIF's bytes.
package a3

import java.nio.ByteBuffer

class c_2(data: ByteBuffer) {
    @JvmField val v = State(data)
    class State(data: ByteBuffer) { @JvmField val a = Loader(data) }
    class Loader(data: ByteBuffer) { @JvmField val a = Decoder(data) }
    class Decoder(private val data: ByteBuffer) { fun g() = data }
}
