package unnamed;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * A component to which streams of data can be written.
 */
public interface DataSink {
  /**
   * Opens the sink to write a specified {@link DataSpec}.
   *
   * @param dataSpec The data to be written.
   * @throws IOException If an error occurs opening the sink.
   */
  void open(DataSpec dataSpec) throws IOException;

  /**
   * Closes the sink.
   *
   * @throws IOException If an error occurs closing the sink.
   */
  void close() throws IOException;

  /**
   * Writes data into the sink.
   *
   * @param buffer A buffer containing the data to be written.
   * @param offset The start offset of the data to be written.
   * @param length The length of the data to be written (in bytes).
   * @throws IOException If an error occurs writing to the sink.
   */
  void write(byte[] buffer, int offset, int length) throws IOException;


  /** Factory for {@link DataSink} instances. */
  interface DataSinkFactory {

    /** Creates a {@link DataSink} instance. */
    DataSink createDataSink();

  }

}
