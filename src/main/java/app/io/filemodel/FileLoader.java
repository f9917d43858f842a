/*
 * Glide decoder that maps a File source to a File resource. handles accepts every file, and decode
 * ignores the requested width, height and options, wrapping the model in a FileDataFetcher.
 */
package app.io.filemodel;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public class FileLoader implements ResourceDecoder<File, File> {
    @Override
    public Resource<File> decode(File model, int width, int height, Options options) {
        return new FileDataFetcher(model);
    }

    @Override
    public boolean handles(File model, Options options) {
        return true;
    }
}
