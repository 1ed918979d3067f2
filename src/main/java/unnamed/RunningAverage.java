package unnamed;

/**
 * An incremental average of {@code float} values.
 */
public class RunningAverage {

  public float total;
  public int count;

  public void add(float value) {
    total += value;
    count++;
    if (count == Integer.MAX_VALUE) {
      // The count field has saturated. Divide both the count and the total by two in order to allow
      // new samples to be included.
      total /= 2;
      count /= 2;
    }
  }

}
