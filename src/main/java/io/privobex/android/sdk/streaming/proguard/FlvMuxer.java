/*
 * Packs MediaCodec output into FLV video and audio tag bodies and hands each one to a VideoSink.
 * Annex B H.264 buffers are split at start codes by NalPacker. TagWriter keeps the SPS and PPS and
 * re-frames every other NAL unit with a 4-byte length, sending a sequence-header tag before the
 * first frame and whenever SPS or PPS change. Audio buffers get a two-byte AAC header built from
 * the format read in setFormat. The shared enabled flag holds back video until a key frame.
 */
package io.privobex.android.sdk.streaming.proguard;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class FlvMuxer {

    /**
     * Outcome of a start-code search: offset counts bytes from the buffer position through the end
     * of the 00 00 01 pattern, and is meaningful only when found is true.
     */
    public class StartCodeResult {
        public int offset = 0;
        public boolean found = false;
    }

    public class StartCodeScanner {

        //return the offset of start code
        public StartCodeResult findStartCode(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
            StartCodeResult result = new StartCodeResult();
            result.found = false;
            // Absolute indexes are compared against bufferInfo.size, so the data is taken to start
            // at index 0 and end at size. The search stops at the first pair of bytes that are not
            // both zero, so it only sees a start code that begins at the position, possibly after
            // extra zero bytes.
            int startPosition = buffer.position();
            // only leading zero bytes are scanned
            for (int i = startPosition; i < bufferInfo.size - 3; i++) {
                if (buffer.get(i) != 0 || buffer.get(i + 1) != 0) {
                    break;
                }
                if (buffer.get(i + 2) == 1) {
                    result.found = true;
                    // For 00 00 00 01 at the position, the first step sees 00 00 00 and moves on,
                    // and the second sees 00 00 01, giving offset 4; a bare 00 00 01 gives 3.
                    result.offset = i + 3 - buffer.position();
                    break;
                }

            }
            return result;

        }
    }

    /**
     * A view on bytes: data may run past the unit, so only size says how many bytes from data's
     * position belong to it.
     */
    public class NalUnit {
        public ByteBuffer data;
        public int size;
    }

    public class NalPacker {
        public StartCodeScanner scanner = new StartCodeScanner();

        //return nal data length without start code
        public NalUnit readNalUnit(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) throws IllegalArgumentException {
            NalUnit result = new NalUnit();
            // When the position is already at or past size, an empty NalUnit with null data is
            // returned.
            if (buffer.position() < bufferInfo.size) {
                StartCodeResult startCodeResult = scanner.findStartCode(buffer, bufferInfo);
                // Fails unless a start code of at least three bytes sits at the position, so
                // callers must hand in a buffer positioned on a start code.
                if (!startCodeResult.found || startCodeResult.offset < 3) {
                    dumpBuffer("SrsFlvMuxer", buffer, 16);
                    throw new IllegalArgumentException(String.format("annexb not match for %dB, pos=%d", bufferInfo.size, buffer.position()));
                }
                buffer.slice();
                // Steps past the start code so the next slice begins at the NAL header byte.
                for (int i = 0; i < startCodeResult.offset; i++) {
                    buffer.get();
                }
                // The slice shares content with the buffer and runs to its limit; result.size
                // below bounds it.
                result.data = buffer.slice();
                int start = buffer.position();
                // Advances byte by byte until a new start code begins at the position or size is
                // reached, leaving the buffer on the next start code for the following call; 00 00
                // 01, five bytes, then 00 00 01 gives size 5.
                while (buffer.position() < bufferInfo.size) {
                    startCodeResult = scanner.findStartCode(buffer, bufferInfo);
                    if (startCodeResult.found){
                        break;
                    }
                    buffer.get();
                }
                result.size = buffer.position() - start;

            }
            return result;
        }
        /**
         * Builds one FLV video tag body: a 5-byte header followed by size bytes of each unit, in
         * list order.
         */
        public NalUnit buildVideoTag(ArrayList<NalUnit> frames, int frameType, int avcPacketType, int dts, int pts) {
            NalUnit result = new NalUnit();
            // One byte of frame type and codec, one of packet type, three of composition time; one
            // 100-byte NAL with its 4-byte prefix totals 5 + 4 + 100 = 109.
            result.size = 1 + 1 + 3;

            for (int i = 0; i < frames.size(); i++) {
                NalUnit frame = frames.get(i);
                result.size += frame.size;
            }
            result.data = ByteBuffer.allocate(result.size);
            // Codec id 7 sits in the low nibble and frameType in the high one: 1 gives 0x17, 2
            // gives 0x27.
            result.data.put((byte) (0x07 | frameType << 4));
            result.data.put((byte) avcPacketType);

            // pts minus dts as a 24-bit big-endian value; writeAnnexBFrame passes equal values, so
            // it is 0 there.
            int cts = pts - dts;
            result.data.put((byte) (cts >> 16));
            result.data.put((byte) (cts >> 8));
            result.data.put((byte) (cts));

            for (int i = 0; i < frames.size(); i++) {
                NalUnit frame = frames.get(i);
                byte[] payload = new byte[frame.size];
                // The relative get advances each frame's data position, so a given NalUnit can be
                // copied into a tag only once.
                frame.data.get(payload);
                result.data.put(payload);
            }
            ((Buffer) result.data).rewind();
            return result;

        }
        /**
         * Appends five entries that together form the AVC configuration body: a 5-byte head, the
         * SPS count and length, the SPS bytes, the PPS count and length, and the PPS bytes.
         */
        public void addSequenceHeader(ByteBuffer sps, ByteBuffer pps, int dts, int pts, ArrayList<NalUnit> frames) {
            NalUnit nalu = new NalUnit();
            nalu.size = 1 + 4;
            nalu.data = ByteBuffer.allocate(nalu.size);
            // Bytes 1 and 3 of the SPS; the byte written between them is a fixed 0.
            byte profile = sps.get(1);
            byte compatibility = sps.get(3);

            nalu.data.put((byte) 0x01);
            nalu.data.put(profile);
            nalu.data.put((byte) 0x00);
            nalu.data.put(compatibility);
            // Low two bits of 3 declare 4-byte NAL length fields, matching lengthPrefix.
            nalu.data.put((byte) 0x03);
            ((Buffer) nalu.data).rewind();
            frames.add(nalu);

            NalUnit spsCount = new NalUnit();
            spsCount.size = 3;

            spsCount.data = ByteBuffer.allocate(3);
            spsCount.data.put((byte) (0x01));
            // A 16-bit big-endian length taken from the whole backing array, which
            // writeAnnexBFrame sizes to exactly one SPS.
            spsCount.data.putShort((short) sps.array().length);
            ((Buffer) spsCount.data).rewind();

            frames.add(spsCount);

            NalUnit spsdata = new NalUnit();
            spsdata.size = sps.array().length;
            // A duplicate, so copying it in buildVideoTag leaves the stored sps at position 0,
            // which the equals check in writeAnnexBFrame relies on.
            spsdata.data = sps.duplicate();
            frames.add(spsdata);

            NalUnit ppsCount = new NalUnit();
            ppsCount.size = 3;
            ppsCount.data = ByteBuffer.allocate(3);
            ppsCount.data.put((byte) 0x01);
            ppsCount.data.putShort((short) pps.array().length);
            ((Buffer) ppsCount.data).rewind();
            frames.add(ppsCount);

            NalUnit ppsData = new NalUnit();
            ppsData.size = pps.array().length;
            ppsData.data = pps.duplicate();
            frames.add(ppsData);

        }
        public boolean isSps(NalUnit nal) {
            if (nal.size < 1) {
                return false;
            }
            // The low five bits of the first NAL byte are the nal_unit_type; 7 marks an SPS.
            int nalType = nal.data.get(0) & 0x1f;
            return nalType == 0x07;
        }
        public boolean isPps(NalUnit nal) {
            if (nal.size < 1) {
                return false;
            }
            int nalType = nal.data.get(0) & 0x1f;
            // Type 8 marks a PPS.
            return nalType == 0x08;
        }
        public NalUnit lengthPrefix(NalUnit nal) {
            NalUnit result = new NalUnit();
            result.size = 4;
            result.data = ByteBuffer.allocate(4);
            // Four-byte big-endian length, the default ByteBuffer order: a 100-byte unit gives 00
            // 00 00 64.
            result.data.putInt(nal.size);
            ((Buffer) result.data).rewind();
            return result;
        }
    }

    /**
     * Holds the latest SPS and PPS, whether either changed since the last sequence header, and
     * whether one has been sent; audio uses channelCount and sampleRate from readAudioFormat.
     */
    public class TagWriter {
        public int channelCount;
        public int sampleRate;
        public NalPacker packer = new NalPacker();

        public ByteBuffer sps;
        public ByteBuffer pps;
        public boolean spsChanged = false;
        public boolean ppsChanged = false;
        public boolean headerSent = false;

        public final void sendTag(int type, int timestamp, int frameType, int avcPacketType, NalUnit payload) {
            Tag tag = new Tag();
            // For video, anything but frame type 1 (key frame) counts as inter; for audio,
            // anything but packet type 0 (sequence header).
            tag.interFrame = (type == 9 ? frameType != 1 : avcPacketType != 0);
            tag.timestamp = timestamp;
            // The whole backing array is passed, and size says how much of it is the tag.
            tag.data = payload.data.array();
            tag.size = payload.size;
            int tagType = 0;
            switch (type) {
                case 9:
                    // The sink receives 6 for video and 8 for audio; any other type is dropped
                    // before writing.
                    tagType = 6;
                    // video tags are dropped until the first key frame
                    if (getEnabled(FlvMuxer.this)) {
                        if (frameType != 1) {
                            return;
                        }
                        // The sequence header from writeConfig uses frame type 1, so it also opens
                        // this gate.
                        FlvMuxer.setEnabled(FlvMuxer.this,false);
                    }
                    break;
                case 8:
                    tagType = 8;
                    break;
                default:
                    return;
            }
            tag.type = type;
            FlvMuxer.getSink(FlvMuxer.this).write(tag, tagType);
        }

        public final void writeVideoTag(ArrayList<NalUnit> frames, int frameType, int dts, int pts) {
            // Frames are dropped until a sequence header has been sent.
            if (!headerSent) {
                return;
            }
            NalUnit payload = packer.buildVideoTag(frames, frameType, 1, dts, pts);
            sendTag(9, dts, frameType, 1, payload);
        }
        public final void writeConfig(int dts, int pts) {
            // Sends the header on the first call or after SPS or PPS changed, and only once both
            // are known; otherwise the change flags stay set.
            if (!headerSent || spsChanged || ppsChanged) {
                if (null == pps || null == sps) {
                    return;
                }
                ArrayList<NalUnit> frames = new ArrayList<>();
                packer.addSequenceHeader(sps, pps, dts, pts, frames);
                // Packet type 0 marks the AVC sequence header, sent as a key frame.
                NalUnit payload = packer.buildVideoTag(frames, 1, 0, dts, pts);
                sendTag(9, dts, 1, 0, payload);
                spsChanged = false;
                ppsChanged = false;
                headerSent = true;
            }
        }
        public void writeAnnexBFrame(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) throws IllegalArgumentException {
            // Microseconds to milliseconds: 2,500,000 gives 2500.
            int dts = (int)(bufferInfo.presentationTimeUs / 1000);
            int pts = dts;
            ArrayList<NalUnit> frames = new ArrayList<>();

            // Starts as inter (2) and becomes key (1) if any NAL in the buffer is an IDR slice,
            // type 5.
            int frameType = 2;
            while (buffer.position() < bufferInfo.size) {
                NalUnit nal = packer.readNalUnit(buffer, bufferInfo);
                int nalType = nal.data.get(0) & 0x1f;
                if (nalType == 5) {
                    frameType = 1;
                }

                // Access unit delimiters, type 9, are left out of the tag.
                if (nalType == 9) {
                    continue;
                }

                if (packer.isSps(nal)) {
                    // Compares the new SPS, limited to its size, with the stored one's remaining
                    // bytes; only a difference copies it and flags a header resend.
                    if (!((Buffer) nal.data.duplicate()).limit(nal.size).equals(sps)) {
                        byte[] b = new byte[nal.size];
                        // The fresh array keeps the stored SPS apart from the codec buffer and
                        // makes array().length equal its size for addSequenceHeader.
                        nal.data.get(b);
                        spsChanged = true;
                        sps = ByteBuffer.wrap(b);
                    }
                    continue;
                }

                if (packer.isPps(nal)) {
                    if (!((Buffer) nal.data.duplicate()).limit(nal.size).equals(pps)) {
                        byte[] b = new byte[nal.size];
                        nal.data.get(b);
                        ppsChanged = true;
                        pps = ByteBuffer.wrap(b);
                    }
                    continue;

                }
                // Every other NAL goes in as a 4-byte length followed by its bytes.
                frames.add(packer.lengthPrefix(nal));
                frames.add(nal);

            }
            // The header goes first, since writeVideoTag drops frames until headerSent is set.
            writeConfig(pts, dts);
            writeVideoTag(frames, frameType, pts, dts);
        }

        public void writeAudioFrame(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, boolean header) {
            int dts = (int)(bufferInfo.presentationTimeUs / 1000);
            // Two header bytes plus every remaining AAC byte, which the get below consumes.
            int length = 2 + buffer.remaining();
            byte[] payload = new byte[length];
            byte aacPacketType = 1;
            if (header) {
                aacPacketType = 0;
            }
            buffer.get(payload, 2, length - 2);

            int mChannelConfig = 0;
            // Only a count of 2 gives stereo; before readAudioFormat runs, both fields are 0,
            // giving mono at index 3.
            if (channelCount == 2) {
                mChannelConfig = 1;
            }

            // Rates other than 22050 and 11025 use index 3.
            int freqIdx = 3;
            if (sampleRate == 22050) {
                freqIdx = 2;
            } else if (sampleRate == 11025) {
                freqIdx = 1;
            }
            byte soundSize = 1;
            // Bit 0 is channels, bit 1 sample size, bits 2-3 the rate index, and the high nibble
            // 10 is AAC: stereo at 44100 gives 1 | 2 | 12 | 160 = 0xAF, mono at 22050 gives 0xAA.
            byte soundFormat = (byte)((mChannelConfig & 1) | soundSize << 1 | (freqIdx << 2 & 0x0c));
            soundFormat |= ((byte)10) << 4;
            payload[0] = soundFormat;
            // Second byte: 0 for the AAC config from writeAudioConfig, 1 for raw frames.
            payload[1] = aacPacketType;

            NalUnit audioPacket = new NalUnit();
            audioPacket.data = ByteBuffer.wrap(payload);
            audioPacket.size = length;
            sendTag(8, dts, 0, aacPacketType, audioPacket);
        }

        public void readAvcFormat(MediaFormat mediaFormat) {

        }

        public void readAudioFormat(MediaFormat mediaFormat) {
            channelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        }

    }

    public VideoSink sink;
    public TagWriter tagWriter = new TagWriter();
    /**
     * Shared gate read and cleared by TagWriter.sendTag; while true, video tags other than key
     * frames are dropped.
     */
    public boolean enabled = true;

    public FlvMuxer(VideoSink sink) {
        this.sink = sink;
    }

    /**
     * Static accessors through which TagWriter reaches the outer instance's fields.
     */
    public static boolean getEnabled(FlvMuxer flvMuxer) {
        return flvMuxer.enabled;
    }

    public static boolean setEnabled(FlvMuxer flvMuxer, boolean enabled) {
        return flvMuxer.enabled = enabled;
    }

    public static VideoSink getSink(FlvMuxer flvMuxer) {
        return flvMuxer.sink;
    }

    /**
     * Formats up to length bytes as hex, read at absolute indexes from 0 and capped by
     * remaining(); the text restarts after every 16 bytes.
     */
    public static void dumpBuffer(String name, ByteBuffer buffer, int length) {
        StringBuilder sb = new StringBuilder();
        int bufferLength = buffer.remaining();

        for (int i = 0; i < length; i++) {
            if (i >= bufferLength) {
                break;
            }
            sb.append(String.format("0x%s ", Integer.toHexString(buffer.get(i) & 0xFF)));

            if ((i + 1) % 16 == 0) {
                sb = new StringBuilder();
            }

        }
        if (sb.length() > 0) {
        }
    }

    public void writeSample(int sampleIndex, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) throws IllegalArgumentException {
        int offset = bufferInfo.offset;
        // Sample index 100 is the video track; any other index is handled as raw AAC audio.
        if (100 == sampleIndex) {
            tagWriter.writeAnnexBFrame(buffer, bufferInfo);
        } else {
            tagWriter.writeAudioFrame(buffer, bufferInfo, false);
        }
    }

    public void setFormat(MediaFormat format) {
        String mime = format.getString(MediaFormat.KEY_MIME);
        // Any MIME type other than video/avc is treated as audio.
        if (mime.contentEquals("video/avc")) {
            tagWriter.readAvcFormat(format);
        } else { // audio
            tagWriter.readAudioFormat(format);
        }
    }
    /**
     * Sends the AAC config as an audio tag with packet type 0, which sendTag marks as not inter.
     */
    public void writeAudioConfig(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        tagWriter.writeAudioFrame(buffer, bufferInfo, true);
    }
}
