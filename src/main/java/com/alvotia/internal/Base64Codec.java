package com.alvotia.internal;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 encoder and decoder over byte arrays. Flags use the android.util.Base64 bit constants.
 */
public abstract class Base64Codec {

    /**
     * With no flags the output is padded, broken into lines and uses the standard alphabet. Only
     * NO_PADDING, NO_WRAP and URL_SAFE are read. A null array throws NullPointerException.
     */
    public static byte[] encode(int flags, byte[] bytesToEncode) {
        return encode(bytesToEncode,
                bytesToEncode.length, (flags & Base64.NO_PADDING) == 0,
                (flags & Base64.NO_WRAP) == 0,
                (flags & Base64.URL_SAFE) == 0
                        ? Base64Alphabets.STANDARD : Base64Alphabets.URL_SAFE);
    }

    private static byte[] encode(byte[] input, int len, boolean usePadding,
                                 boolean wrap, byte[] alphabet) {
        // A line holds 19 groups of four characters
        int lineLength = wrap ? 19 : -1;

        // Bytes in the final partial group. For len 5 there is one full group (4 chars) plus 2
        // bytes, giving 8 chars padded or 7 unpadded.
        int endnibbles = len % 3;
        int outlen = len / 3 * 4;
        if (usePadding) {
            if (endnibbles > 0) {
                outlen += 4;
            }
        } else {
            switch (endnibbles) {
                case 1:
                    outlen += 2;
                    break;
                case 2:
                    outlen += 3;
                    break;
                default:
                    break;
            }
        }
        if (wrap) {
            if (len > 0) {
                // One newline for each started line of 57 input bytes. For example, len 57 gives 1
                // and len 58 gives 2. This must match the newlines emitted below, or the asserts'
                // size check fails.
                outlen += (((len - 1) / (19 * 3)) + 1);
            }
        }

        final byte[] encodedByteData = new byte[outlen];
        int encodedNumBytes = 0;
        int dataOffset = 0;
        int lineCount = lineLength;
        while (dataOffset + 3 <= len) {
            final int leftData =
                    ((input[dataOffset] & 0xFF) << 16) |
                            ((input[dataOffset + 1] & 0xFF) << 8) |
                            (input[dataOffset + 2] & 0xFF);
            encodedByteData[encodedNumBytes++] =
                    alphabet[(leftData >> 18) & 0x3F];
            encodedByteData[encodedNumBytes++] =
                    alphabet[(leftData >> 12) & 0x3F];
            encodedByteData[encodedNumBytes++] =
                    alphabet[(leftData >> 6) & 0x3F];
            encodedByteData[encodedNumBytes++] = alphabet[leftData & 0x3F];
            dataOffset += 3;
            if (--lineCount == 0) {
                encodedByteData[encodedNumBytes++] = (byte) '\n';
                lineCount = 19;
            }
        }

        if (dataOffset == len - 1) {
            // One byte shifted left by 4 gives 12 bits, which is two 6-bit digits whose low 4 bits
            // are zero.
            int leftover = (input[dataOffset++] & 0xFF) << 4;
            encodedByteData[encodedNumBytes++] = alphabet[(leftover >> 6) & 0x3F];
            encodedByteData[encodedNumBytes++] = alphabet[leftover & 0x3F];
            if (usePadding) {
                encodedByteData[encodedNumBytes++] = '=';
                encodedByteData[encodedNumBytes++] = '=';
            }
            if (wrap) {
                encodedByteData[encodedNumBytes++] = (byte) '\n';
            }
        } else if (dataOffset == len - 2) {
            // Two bytes shifted left by 2 give 18 bits, which is three digits.
            int leftover = ((input[dataOffset] & 0xFF) << 10) |
                    ((input[dataOffset + 1] & 0xFF) << 2);
            dataOffset += 2;
            encodedByteData[encodedNumBytes++] = alphabet[(leftover >> 12) & 0x3F];
            encodedByteData[encodedNumBytes++] = alphabet[(leftover >> 6) & 0x3F];
            encodedByteData[encodedNumBytes++] = alphabet[leftover & 0x3F];
            if (usePadding) {
                encodedByteData[encodedNumBytes++] = '=';
            }
            if (wrap) {
                encodedByteData[encodedNumBytes++] = (byte) '\n';
            }
        } else if (wrap) {
            // When there is no leftover, end the last line only if it holds characters not already
            // followed by a newline.
            if (encodedNumBytes > 0 && lineCount != 19) {
                encodedByteData[encodedNumBytes++] = (byte) '\n';
            }
        }
        // Java assertions are off unless enabled, so these do not guard at run time.
        assert (dataOffset == len);
        assert (encodedNumBytes == encodedByteData.length);
        return encodedByteData;
    }

    /**
     * Accepts padded or unpadded input. Bytes the table marks -1 are skipped anywhere. Any other
     * non-alphabet byte, or a lone final digit, throws IllegalArgumentException.
     */
    public static byte[] decode(int flags, byte[] input) {
        int length = input.length;
        // Upper bound on output size; 8 chars give 6 bytes. The result is trimmed below when
        // padding or skipped bytes yield fewer.
        int maxLength = length * 3 / 4;
        byte[] output = new byte[maxLength];
        // Maps each input byte to its 6-bit value; -1 marks a skipped byte, -2 padding
        int[] decodeTable = Base64DecodeTable.VALUES;
        int position = 0;
        // Digits gathered in the current group. State 4 means one '=' was seen after two digits.
        // State 5 means the group is closed by padding.
        int state = 0;
        int value = 0;
        int outputLength = 0;
        while (position < length) {
            if (state == 0) {
                // Fast path: whole groups of four that hold only alphabet characters
                while (position + 4 <= length) {
                    // Any negative table entry makes the combined value negative. That stops the
                    // fast path, and the byte-by-byte states handle the group.
                    value = decodeTable[input[position] & 0xFF] << 18
                            | decodeTable[input[position + 1] & 0xFF] << 12
                            | decodeTable[input[position + 2] & 0xFF] << 6
                            | decodeTable[input[position + 3] & 0xFF];
                    if (value < 0) {
                        break;
                    }
                    output[outputLength + 2] = (byte) value;
                    output[outputLength + 1] = (byte) (value >> 8);
                    output[outputLength] = (byte) (value >> 16);
                    outputLength += 3;
                    position += 4;
                }
                if (position >= length) {
                    break;
                }
            }
            int digit = decodeTable[input[position++] & 0xFF];
            switch (state) {
                case 0:
                    if (digit >= 0) {
                        value = digit;
                        state++;
                    } else if (digit != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                case 1:
                    if (digit >= 0) {
                        value = value << 6 | digit;
                        state++;
                    } else if (digit != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                case 2:
                    if (digit >= 0) {
                        value = value << 6 | digit;
                        state++;
                    } else if (digit == -2) {
                        // Two digits hold 12 bits, and the byte is the top 8.
                        output[outputLength++] = (byte) (value >> 4);
                        state = 4;
                    } else if (digit != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                case 3:
                    if (digit >= 0) {
                        value = value << 6 | digit;
                        output[outputLength + 2] = (byte) value;
                        output[outputLength + 1] = (byte) (value >> 8);
                        output[outputLength] = (byte) (value >> 16);
                        outputLength += 3;
                        state = 0;
                    } else if (digit == -2) {
                        // Three digits hold 18 bits, which are two bytes.
                        output[outputLength + 1] = (byte) (value >> 2);
                        output[outputLength] = (byte) (value >> 10);
                        outputLength += 2;
                        state = 5;
                    } else if (digit != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                case 4:
                    if (digit == -2) {
                        state++;
                    } else if (digit != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                case 5:
                    // After padding, only skipped bytes may follow.
                    if (digit != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                default:
                    break;
            }
        }
        // Flush a group that ended without padding
        switch (state) {
            // A single digit holds only 6 bits, too few for a byte. A single '=' without its pair
            // is also rejected.
            case 1:
            case 4:
                throw new IllegalArgumentException("bad base-64");
            case 2:
                output[outputLength++] = (byte) (value >> 4);
                break;
            case 3:
                output[outputLength++] = (byte) (value >> 10);
                output[outputLength++] = (byte) (value >> 2);
                break;
            default:
                break;
        }
        // Returns the buffer uncopied when it was filled exactly.
        if (outputLength == maxLength) {
            return output;
        }
        byte[] trimmed = new byte[outputLength];
        System.arraycopy(output, 0, trimmed, 0, outputLength);
        return trimmed;
    }

    public static String encodeToString(int flags, byte[] input) {
        try {
            return new String(encode(flags, input), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports US-ASCII, so this is not reached in practice.
            throw new AssertionError(e);
        }
    }
}
