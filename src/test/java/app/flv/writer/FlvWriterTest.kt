package app.flv.writer

import app.flv.core.tag.Frame
import app.flv.core.tag.Header2
import app.flv.core.tag.Metadata
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test

class FlvWriterTest {

    @Test
    fun writesHeaderAndTagsInFlvLayout() {
        val out = Buffer()
        val writer = FlvWriter(out)
        writer.writeMetadata(Metadata(Header2(18, 0), "onMetaData", linkedMapOf<String, Any>("duration" to 2.5, "stereo" to true)))
        writer.writeFrame(Frame(Header2(9, 0x012345), Buffer().write(byteArrayOf(0x17, 0, 0, 0, 0))))

        val expected = listOf(
            "464c56 01 05 00000009 00000000", // signature, version, audio+video, header size, PreviousTagSize0
            "12 000032 000000 00 000000", // script tag, 50 data bytes, timestamp 0, stream 0
            "02 000a 6f6e4d65746144617461", // AMF0 string "onMetaData"
            "08 00000002", // ECMA array of 2
            "0008 6475726174696f6e 00 4004000000000000", // duration: number 2.5
            "0006 73746572656f 01 01", // stereo: true
            "0000 09", // end of array
            "0000003d", // PreviousTagSize 50 + 11
            "09 000005 012345 00 000000 1700000000", // video tag at 0x012345 ms
            "00000010" // PreviousTagSize 5 + 11
        ).joinToString("").replace(" ", "")
        assertEquals(expected, out.readByteString().hex())
    }
}
