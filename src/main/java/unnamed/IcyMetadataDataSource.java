/*
 * Sits between an upstream DataSource and its reader and strips out the metadata blocks that the
 * stream inserts after every metadataInterval content bytes. read passes content through while
 * counting down bytesUntilMetadata. When the count reaches zero, read calls readMetadata to
 * consume one block, pass its non-padding bytes to the listener and reset the count. open and
 * close throw UnsupportedOperationException, so the upstream source must be opened and closed by
 * its owner.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class IcyMetadataDataSource implements DataSource {

    public interface MetadataListener {
        void onMetadata(ParsableByteArray metadata);
    }
    /**
     * Content bytes between two metadata blocks; the constructor rejects zero or negative values.
     */
    public final int metadataInterval;
    public final MetadataListener listener;
    public final DataSource upstream;

    /**
     * Content bytes left before the next metadata block; it starts at the interval.
     */
    public int bytesUntilMetadata;
    public final byte[] singleByteBuffer;
    public IcyMetadataDataSource(DataSource dataSource, int metadataInterval, MetadataListener metadataListener) {
        Assertions.checkArgument(metadataInterval > 0);
        this.upstream = dataSource;
        this.metadataInterval = metadataInterval;
        this.listener = metadataListener;
        this.singleByteBuffer = new byte[1];
        this.bytesUntilMetadata = metadataInterval;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public void close() throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    @Nullable
    public Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // If the stream ends partway through a metadata block, the read returns -1 as end of
        // input.
        if (this.bytesUntilMetadata == 0) {
            if (!readMetadata()) {
                return -1;
            }
            this.bytesUntilMetadata = this.metadataInterval;
        }
        // Capping the length stops a read from crossing into a metadata block. For example, with
        // 100 bytes left and length 4096, at most 100 bytes are requested.
        int read = this.upstream.read(buffer, offset, Math.min(this.bytesUntilMetadata, length));
        if (read != -1) {
            this.bytesUntilMetadata -= read;
        }
        return read;
    }

    public final boolean readMetadata() throws IOException {
        if (this.upstream.read(this.singleByteBuffer, 0, 1) == -1) {
            return false;
        }
        // The length byte is read unsigned and multiplied by 16, so 0x02 gives 32 bytes and the
        // largest block is 255 × 16 = 4080.
        int length = (this.singleByteBuffer[0] & 255) << 4;
        // A zero length means there is no metadata in this interval, and the listener is not
        // called.
        if (length == 0) {
            return true;
        }
        byte[] metadata = new byte[length];
        int remaining = length;
        int offset = 0;
        // Loops because upstream may return fewer bytes than asked.
        while (remaining > 0) {
            int read = this.upstream.read(metadata, offset, remaining);
            if (read == -1) {
                return false;
            }
            offset += read;
            remaining -= read;
        }
        // Drop trailing zero padding.
        while (length > 0 && metadata[length - 1] == 0) {
            length--;
        }
        // A block that is all padding is consumed but never reported.
        if (length > 0) {
            this.listener.onMetadata(new ParsableByteArray(metadata, length));
        }
        return true;
    }
}
