package com.privovio.productline.president_peng

import app.flv.core.tag.Frame
import app.flv.core.tag.Header2
import app.flv.core.tag.Metadata
import app.flv.writer.FlvWriter
import okio.Buffer
import okio.buffer
import okio.sink
import java.io.File

/**
 * An example of the FLV writer (app/flv), not run by the tests: `<out.flv> <frame file>…` writes an
 * onMetaData tag, then each file's bytes as one video tag body, 40 ms apart (25 frames a second).
 */
fun main(args: Array<String>) {
    val frames = args.drop(1).map { File(it).readBytes() }
    File(args[0]).sink().buffer().use { out ->
        val writer = FlvWriter(out)
        writer.writeMetadata(Metadata(Header2(18, 0), "onMetaData", linkedMapOf<String, Any>(
            "duration" to frames.size / 25.0, "framerate" to 25, "hasVideo" to true, "encoder" to "app.flv FlvWriter")))
        frames.forEachIndexed { i, bytes -> writer.writeFrame(Frame(Header2(9, i * 40), Buffer().write(bytes))) }
    }
}
