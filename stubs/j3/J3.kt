// Stand-in for Glide's ByteBufferUtil.toFile under a renamed name.
package j3

object a_2 {
    /**
     * Writes from the buffer's current position, whereas Glide's toFile first rewinds to 0 and
     * forces the channel to disk.
     */
    @JvmStatic fun b(buffer: java.nio.ByteBuffer, file: java.io.File) { java.io.FileOutputStream(file).use { it.channel.write(buffer) } }
}
