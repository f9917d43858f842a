// Stand-in for PaperDB's exception (io.paperdb), which no registry serves here: thrown when a book can't be written or read.
package io.paperdb;

public class PaperDbException extends RuntimeException {
    public PaperDbException(String detailMessage) {
        super(detailMessage);
    }

    public PaperDbException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
