package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Assertions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A map of values for mutating content metadata, together with the keys removed from it.
 */
public class ContentMetadataMutations {

  public final Map<String, Object> values;
  public final List<String> removedKeys;

  /** Creates a new instance for mutating content metadata. */
  public ContentMetadataMutations() {
    values = new HashMap<>();
    removedKeys = new ArrayList<>();
  }

  /**
   * Sets {@code length} as the value for {@code "exo_len"}, returning
   * {@code contentMetadataMutations} instance to allow chain calls.
   */
  public static ContentMetadataMutations setContentLength(
      ContentMetadataMutations contentMetadataMutations, long length) {
    contentMetadataMutations.setLong("exo_len", length);
    return contentMetadataMutations;
  }

  /**
   * Sets {@code uri} as the value for {@code "exo_redir"} if not {@code null}, or removes
   * {@code "exo_redir"} if uri is {@code null}, returning {@code contentMetadataMutations}
   * instance to allow chain calls.
   */
  public static ContentMetadataMutations setRedirectUri(
      ContentMetadataMutations contentMetadataMutations, @Nullable Uri uri) {
    if (uri == null) {
      contentMetadataMutations.remove("exo_redir");
    } else {
      contentMetadataMutations.setString("exo_redir", uri.toString());
    }
    return contentMetadataMutations;
  }

  /**
   * Sets a long {@code value} for {@code name} and removes the {@code name} from the list of
   * removed keys, if needed. If the map already contained a mapping for the same key, the old value
   * is replaced with {@code value}.
   */
  public ContentMetadataMutations setLong(String name, long value) {
    return setObject(name, value);
  }

  /**
   * Sets a {@link String} {@code value} for {@code name} and removes the {@code name} from the list
   * of removed keys, if needed. If the map already contained a mapping for the same key, the old
   * value is replaced with {@code value}.
   */
  public ContentMetadataMutations setString(String name, String value) {
    return setObject(name, value);
  }

  /**
   * Removes any mapping for {@code name} and adds {@code name} to the list of removed keys.
   */
  public ContentMetadataMutations remove(String name) {
    removedKeys.add(name);
    values.remove(name);
    return this;
  }

  /** Returns the list of removed keys in the order in which they were added. */
  public List<String> getRemovedKeys() {
    return Collections.unmodifiableList(new ArrayList<>(removedKeys));
  }

  /** Returns the metadata map with defensive copies of {@code byte[]} values. */
  public Map<String, Object> build() {
    Map<String, Object> result = new HashMap<>(values);
    for (Map.Entry<String, Object> entry : result.entrySet()) {
      if (entry.getValue() instanceof byte[]) {
        byte[] originalArray = (byte[]) entry.getValue();
        entry.setValue(Arrays.copyOf(originalArray, originalArray.length));
      }
    }
    return Collections.unmodifiableMap(result);
  }

  public final ContentMetadataMutations setObject(String name, Object object) {
    Assertions.checkNotNull(name);
    Assertions.checkNotNull(object);
    values.put(name, object);
    removedKeys.remove(name);
    return this;
  }

}
