/*
 * One worker's share of a download; all fields are final.
 */
package com.obraren.download.database;

/** The byte range [start, end] of a download that one worker thread fetches. */
public class DownloadEntity {

    public final int threadId;
    public final long start;
    public final long end;

    /**
     * Both ends count: start 0 and end 1023 cover 1024 bytes.
     */
    public DownloadEntity(int threadId, long start, long end) {
        this.threadId = threadId;
        this.start = start;
        this.end = end;
    }
}
