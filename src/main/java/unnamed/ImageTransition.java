package unnamed;

/** How a loaded picture comes in (ImageLoader hands none: it shows at once). */
public interface ImageTransition<T> {
}
