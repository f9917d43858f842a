package app.subtitle;

import androidx.media3.extractor.text.SubtitleDecoderException;

import decoder.Decoder;

/**
 * Adds position updates to the generic Decoder for subtitle buffers.
 */
public interface TimedSubtitleDecoder
    extends Decoder<SubtitleInputBuffer, SubtitleOutputBuffer, SubtitleDecoderException> {

  /**
   * Sets the current position.
   *
   * @param timeUs The position in microseconds
   */
  void setPositionUs(long timeUs);
}
