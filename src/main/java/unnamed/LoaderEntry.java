package unnamed;

import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicLong;

/** A candidate loader of AdSelector; entries sort best price first, then first added first. */
final class LoaderEntry implements Comparable<LoaderEntry> {
    private static final AtomicLong added = new AtomicLong();
    final AdLoader loader;
    private final long order = added.incrementAndGet();

    LoaderEntry(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(LoaderEntry other) {
        int byPrice = Double.compare(other.loader.getEcpm(), loader.getEcpm());
        return byPrice != 0 ? byPrice : Long.compare(order, other.order);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LoaderEntry && ((LoaderEntry) other).loader == loader;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(loader);
    }
}
