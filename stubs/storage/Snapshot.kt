// Stand-in for the storage library: a snapshot and the write that stores it in a file.
package storage

import app.vpn.ui.ResultCallbackAdapter
import tasks.ResultSource
import java.io.File
import java.io.IOException

class Snapshot(val data: ByteArray)

class SnapshotStore(private val file: File) {
    fun write(snapshot: Snapshot): ResultSource {
        val source = ResultSource()
        val error = try { file.writeBytes(snapshot.data); null } catch (e: IOException) { e }
        ResultCallbackAdapter(source, snapshot).onComplete(error)
        return source
    }
}
