/*
 * Adapts a buffered decoder to subtitles. Subclasses only turn a byte array into a CueTimeline,
 * while this class supplies the buffers and wraps failures. It stores the decoded timeline in the
 * output buffer together with the input buffer's time and subsample offset. The pool holds two
 * input and two output buffers, and each output buffer returns itself to this decoder when
 * released.
 */
package app.subtitle;

import androidx.media3.extractor.text.SubtitleDecoderException;

import decoder.BufferedDecoder;

import util.Assertions;

import java.nio.ByteBuffer;

/** Base class for subtitle decoders. */
public abstract class BaseSubtitleDecoder extends BufferedDecoder<SubtitleInputBuffer, SubtitleOutputBuffer, SubtitleDecoderException>
    implements TimedSubtitleDecoder {

  private final String mimeType;

  /**
   * @param mimeType The mimeType of subtitle format.
   */
  protected BaseSubtitleDecoder(String mimeType) {
    super(new SubtitleInputBuffer[2], new SubtitleOutputBuffer[2]);
    this.mimeType = mimeType;
    setInitialInputBufferSize(1024);
  }

  @Override
  protected final SubtitleDecoderException createDecodeError(Throwable error) {
    return new SubtitleDecoderException("Unexpected decode error", error);
  }

  @Override
  protected final SubtitleDecoderException decodeInput(
          SubtitleInputBuffer inputBuffer, SubtitleOutputBuffer outputBuffer, boolean reset) {
    try {
      // decodeBytes reads the backing array directly, so the input data must be array-backed; only
      // the first limit() bytes are treated as payload.
      ByteBuffer inputData = Assertions.checkNotNull(inputBuffer.data);
      outputBuffer.setContent(
          inputBuffer.timeUs,
          decodeBytes(
              inputData.array(), inputData.limit(), reset),
          inputBuffer.subsampleOffsetUs);
      outputBuffer.shouldBeSkipped = false;
      return null;
    } catch (SubtitleDecoderException e) {
      // Decode failures are returned rather than thrown; a null return tells the base decoder that
      // decoding succeeded.
      return e;
    }
  }

  @Override
  public void setPositionUs(long timeUs) {}

  protected abstract CueTimeline decodeBytes(
          byte[] data, int size, boolean isFinalData)
      throws SubtitleDecoderException;

  @Override
  protected final SubtitleInputBuffer createInputBuffer() {
    return new SubtitleInputBuffer();
  }

  @Override
  protected final SubtitleOutputBuffer createOutputBuffer() {
    return new SubtitleOutputBuffer() {
      @Override
      public void release() {
        BaseSubtitleDecoder.this.releaseOutputBuffer(this);
      }
    };
  }

}
