/*
 * Checks small library-side helpers, one per test: reading a stream with metadata blocks cut out,
 * collecting content-metadata changes, the cache settings builder with a running average, and path
 * labels. block and join build the byte stream that the first test feeds through a DataSource
 * handing out at most 3 bytes per read.
 */
package unnamed;

import static org.junit.Assert.*;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class LibraryFragmentsTest {

    /**
     * One length byte counting 16-byte units, then the text padded with zeros; block("title=A", 1)
     * is 17 bytes.
     */
    static byte[] block(String text, int units) {
        byte[] block = new byte[1 + units * 16];
        block[0] = (byte) units;
        System.arraycopy(text.getBytes(), 0, block, 1, text.length());
        return block;
    }

    static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) out.write(part, 0, part.length);
        return out.toByteArray();
    }

    @Test
    public void icyReadTakesOutTheMetadataBlocks() throws Exception {
        // Only 6 of the 33 bytes of a two-unit block, so the stream ends inside it.
        byte[] truncated = Arrays.copyOf(block("cut", 2), 6);
        // Four payload bytes between blocks: abcd, block A, efgh, a zero length byte for an empty
        // block, ijkl, block B, mnop, then the cut block.
        byte[] stream = join("abcd".getBytes(), block("title=A", 1), "efgh".getBytes(), new byte[] {0},
                "ijkl".getBytes(), block("title=B", 2), "mnop".getBytes(), truncated);
        ByteArrayInputStream in = new ByteArrayInputStream(stream);
        DataSource upstream = new DataSource() {
            public void addTransferListener(TransferListener listener) { }
            public long open(DataSpec dataSpec) { return stream.length; }
            public int read(byte[] buffer, int offset, int length) { return in.read(buffer, offset, Math.min(length, 3)); }
            public Uri getUri() { return null; }
            public void close() { }
        };
        List<String> metadata = new ArrayList<>();
        IcyMetadataDataSource source = new IcyMetadataDataSource(upstream, 4,
                (ParsableByteArray m) -> metadata.add(new String(m.getData(), 0, m.limit())));

        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        byte[] buffer = new byte[64];
        for (int read; (read = source.read(buffer, 0, buffer.length)) != -1; ) {
            // At most 4 bytes per read, even with a 64-byte buffer, so each read stops at a
            // metadata boundary.
            assertTrue(read <= 4);
            payload.write(buffer, 0, read);
        }
        assertEquals("abcdefghijklmnop", payload.toString());
        // Only the two full blocks reach the listener; the empty and cut blocks do not, and the
        // limit leaves out the zero padding.
        assertEquals(List.of("title=A", "title=B"), metadata);
        assertThrows(IllegalArgumentException.class, () -> new IcyMetadataDataSource(upstream, 0, m -> { }));
    }

    @Test
    public void contentMetadataMutationsKeepValuesAndRemovedKeys() {
        ContentMetadataMutations m = new ContentMetadataMutations();
        byte[] bytes = {1, 2};
        ContentMetadataMutations.setContentLength(m, 10).setObject("b", bytes);
        ContentMetadataMutations.setRedirectUri(m, null).remove("x").remove("x").setString("x", "y");
        // Removing x twice records it once, and a later setString keeps it in the list; a null
        // redirect counts as removing exo_redir.
        assertEquals(List.of("exo_redir", "x"), m.getRemovedKeys());

        Map<String, Object> built = m.build();
        assertEquals(10L, built.get("exo_len"));
        assertEquals("y", built.get("x"));
        assertArrayEquals(bytes, (byte[]) built.get("b"));
        // build copies byte arrays, so later changes to bytes don't reach the map.
        assertNotSame(bytes, built.get("b"));
        assertEquals("http://h/a", ContentMetadataMutations.setRedirectUri(m, Uri.parse("http://h/a")).build().get("exo_redir"));
        assertThrows(NullPointerException.class, () -> m.setString("k", null));
    }

    @Test
    public void cacheConfigBuilderAndRunningAverage() {
        CacheConfig.CacheConfigBuilder builder = new CacheConfig.CacheConfigBuilder();
        builder.path = "dir";
        builder.xorKey = new byte[] {7};
        CacheConfig config = builder.maxAge(3).build();
        // maxAge takes days: 3 gives 259,200,000 ms.
        assertEquals(3 * 86_400_000L, config.maxAgeMillis);
        assertEquals("dir", config.cacheDir);
        assertSame(builder.xorKey, config.keyBytes);
        assertEquals(500, config.retryDelayMillis);

        RunningAverage average = new RunningAverage();
        average.total = 10;
        // add(2) brings count to Integer.MAX_VALUE, after which both are halved: count 2147483647
        // / 2 = 1073741823 and total (10 + 2) / 2 = 6.
        average.count = Integer.MAX_VALUE - 1;
        average.add(2);
        assertEquals(Integer.MAX_VALUE / 2, average.count);
        assertEquals(6f, average.total, 0f);
    }

    @Test
    public void labelsArePathsUnderTheVoiceFolder() {
        LabelFormatter.INSTANCE.setBasePath("voice");
        try {
            assertEquals(List.of("voice/", "voice/5"), LabelFormatter.INSTANCE.buildLines(-5));
            assertEquals("voice/3", LabelFormatter.INSTANCE.formatIndexed(3));
        } finally {
            LabelFormatter.INSTANCE.setBasePath("");
        }
    }
}
