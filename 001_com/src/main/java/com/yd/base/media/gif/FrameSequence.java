package com.yd.base.media.gif;

public class FrameSequence {
    static {
        System.loadLibrary("saas");
    }

    static class EmptyMarker {}

    private static native FrameSequence nativeDecodeByteArray(byte[] data, int offset, int length);

    /**
     * Runs the native decoder over the whole byte array.
     *
     * @param data the byte array of encoded data
     * @return the decoded sequence returned by the native decoder
     */
    public static FrameSequence decode(byte[] data) {
        return decodeRange(data, 0, data.length);
    }

    /**
     * Runs the native decoder over the specified range in a byte array.
     *
     * @param data the byte array of encoded data
     * @param offset the offset within the byte array to the start of the encoded data
     * @param length the length of the subarray of data to use, starting at offset
     * @return the decoded sequence returned by the native decoder
     */
    public static FrameSequence decodeRange(byte[] data, int offset, int length) {
        if (data == null) { throw new IllegalArgumentException(); }
        if (offset < 0 || length < 0 || offset+length > data.length) {
            throw new IllegalArgumentException("invalid offset/length parameters");
        }
        return nativeDecodeByteArray(data, offset, length);
    }
}
