/*
 * Runs one tier of an ad-loading waterfall. It walks a linked chain of loaders from headLoader and
 * starts each loader whose eCPM beats topLoader, discarding the rest. After loadDelay it picks a
 * winner on the main thread and reports it either to an observer or to the listener. Loader
 * callbacks go through handleLoader, which can end the tier early with a winning loader, keep the
 * best candidate in selectedLoader, or park it in pendingLoaders while requesting is set. A tier
 * that ends without a winner calls deliverResult, which starts nextWaterfall, so tiers chain; the
 * last tier calls requestAd. Flags such as isDone, loaderActive and requesting are shared between
 * worker posts, main-handler posts and loader callbacks.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.cyridor.yun.major.adcore.ad.loader.AdLoader;
import com.cyridor.yun.major.adcore.core.XYAdHandler;

import java.util.Observable;
import java.util.Observer;

/**
 * Concrete tiers extend this and supply the inherited abstract pieces, such as isFinished,
 * isWinner, selectBest and the loader chain. Tiers are linked through nextWaterfall, and several
 * methods recurse along that link.
 */
public abstract class AbstractAdWaterfall extends AdWaterfallBase {
    /**
     * Created lazily by addObserver. Whenever it has observers, dispatchResult, requestAd and
     * notifyAdReady send an AdEvent to it instead of running their default paths.
     */
    public AdObservable observable;
    /**
     * Filled by updateLoaderQueue, and its activeLoader is reset in startWaterfall. getRootState
     * may hand out a later tier's state instead of this one.
     */
    public final LoaderState loaderState = new LoaderState();
    /**
     * Carries the delayed startLoading call. Each removeCallbacksAndMessages(null) on it cancels
     * that pending call when a winner is found early, when the tier is exhausted, or on release.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Best loaded candidate that was not yet a winner. handleLoader replaces it when
     * isHigherPriced says so, and onLoaderSuccess may later deliver it.
     */
    public AdLoader selectedLoader;
    /**
     * Set once this tier has delivered a winner or has handed off through deliverResult. It stops
     * handleLoader and onLoaderSuccess from starting a second winner.
     */
    public boolean isDone;
    /**
     * A value of -1 means no chain walk has finished yet. deliverResult attaches the price to its
     * event only when the value is 0 or more.
     */
    public double lastBidPrice = -1.0;
    public volatile boolean isLoading = false;

    public AbstractAdWaterfall(AdConfig config) {
        super(config);
    }

    @Override
    public void startWaterfall() {
        long start = System.currentTimeMillis();
        // Emptied at the start of each run, so startLoading's scan of pendingLoaders across tiers
        // cannot pick a candidate left over from an earlier run of this tier.
        pendingLoaders.clear();

        // If the tier already counts as finished, no loader is started: control moves straight to
        // the next tier or to the final request.
        if (isFinished()) {
            deliverResult();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1745317966965L) {
                System.out.println(elapsed + StringDecoder.decode(""));
            }
            return;
        }

        // In async mode the chain is walked one loader per worker message (processHeadLoader, then
        // processLoader, then notifyLoaderReady). Otherwise the whole chain is walked inside this
        // call before the delay is scheduled.
        if (AdEnvironment.getInstance().isAsync()) {
            // handle asynchronously
            workerHandler.post(this::processHeadLoader);
        } else {
            // handle synchronously one by one
            AdLoader loader = headLoader;
            while (loader != null) {
                String log = logTag + StringDecoder.decode("") + loader.getSourceName()
                        + StringDecoder.decode("") + loader.getPositionId()
                        + StringDecoder.decode("") + loader.getSource().getSourceType()
                        + StringDecoder.decode("");
                logBuffer.append(StringDecoder.decode("")).append(getLogTag()).append(StringDecoder.decode(""));

                // A loader is dropped when a topLoader exists and its eCPM is not strictly below
                // this loader's. For example, with a top of 5.0, a loader at 5.0 is discarded and
                // one at 5.1 is loaded. The negated form also discards when either value is NaN,
                // because the comparison is then false.
                double price = loader.getEcpm();
                if (topLoader != null && !(topLoader.getEcpm() < price)) {
                    // 丢弃出价不高于 TOP 的 Loader
                    StringDecoder.decode("");
                    log = logTag + StringDecoder.decode("")
                            + loader.getPositionId() + StringDecoder.decode("") + price
                            + StringDecoder.decode("") + topLoader.getEcpm()
                            + StringDecoder.decode("");
                    // The successor is read before discardLoader runs, so the walk continues from
                    // this loader's neighbour whatever discardLoader does to the chain.
                    AdLoader next = loader.getNext();
                    discardLoader(loader);
                    loader = next;
                } else {
                    // Each started loader is followed by a removeItem call on the manager for this
                    // tier's adItem.
                    loader.load();
                    getManager().removeItem(adItem);
                    loader = loader.getNext();
                }

                // Reached only after the final loader in the chain, so lastBidPrice holds the last
                // loader's eCPM whether that loader was loaded or discarded.
                if (loader == null) {
                    lastBidPrice = price;
                }
            }
        }

        // Checked again because the synchronous walk may have finished the tier. In async mode
        // this check runs before the posted work, so it sees the state as it was when the post was
        // made.
        if (isFinished()) {
            deliverResult();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1745317966965L) {
                System.out.println(elapsed + StringDecoder.decode(""));
            }
            return;
        }

        // Otherwise the tier waits loadDelay milliseconds on the main thread for loaders to
        // report, and then picks a winner in startLoading.
        scheduleLoading();

        // activeLoader is pointed back at the chain head for this run. updateLoaderQueue moves it
        // later as loaders report.
        loaderState.activeLoader = headLoader;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966965L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Worker-thread entry for async mode: it starts the per-loader chain at headLoader.
     */
    private void processHeadLoader() {
        long start = System.currentTimeMillis();
        processLoader(headLoader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966967L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Applies the same eCPM discard-or-load rule as the synchronous loop, but to a single loader.
     * It then posts that loader's successor as a new worker message. Posting stops at the end of
     * the chain or once cancelled is set. lastBidPrice is recorded only when the end of the chain
     * is reached, not when the walk is cancelled.
     */
    public final void processLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        AdLoader next;
        String log = logTag + StringDecoder.decode("") + loader.getSourceName()
                + StringDecoder.decode("") + loader.getPositionId()
                + StringDecoder.decode("") + loader.getSource().getSourceType()
                + StringDecoder.decode("");
        logBuffer.append(StringDecoder.decode("")).append(getLogTag()).append(StringDecoder.decode(""));

        double price = loader.getEcpm();
        if (topLoader != null && !(topLoader.getEcpm() < price)) {
            // 丢弃出价不高于 TOP 的 Loader
            StringDecoder.decode("");
            log = logTag + StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("") + price
                    + StringDecoder.decode("") + topLoader.getEcpm()
                    + StringDecoder.decode("");
            next = loader.getNext();
            discardLoader(loader);
        } else {
            loader.load();
            getManager().removeItem(adItem);
            next = loader.getNext();
        }

        // A cancelled walk stops without touching lastBidPrice, so deliverResult will then send no
        // price event.
        if (next == null || cancelled) {
            if (next == null) {
                lastBidPrice = price;
            }
        } else {
            // handle the next loader in a separate message
            workerHandler.post(() -> notifyLoaderReady(next));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966965L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Runs processLoader for a successor posted by the previous step, so each loader takes its own
     * turn in the worker queue.
     */
    private void notifyLoaderReady(AdLoader loader) {
        long start = System.currentTimeMillis();
        processLoader(loader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966967L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * When observers exist, only an event is sent. Otherwise this decides whether the manager
     * should mark adItem finished. The rules are: an exhausted tier marks it only when it is the
     * last tier. A waiting tier with no active loader marks it only when it is the last tier, and
     * stops either way. A requesting tier marks it when it has a current loader or when it is the
     * last tier. A waiting tier marks it in all remaining cases.
     */
    @Override
    public void dispatchResult() {
        long start = System.currentTimeMillis();
        if (hasObservers()) {
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            observable.notifyObservers(event);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1745317966966L) {
                System.out.println(elapsed + StringDecoder.decode(""));
            }
            return;
        }

        if (isExhausted()) {
            if (nextWaterfall == null) {
                getManager().markFinished(adItem);
            }
        } else {
            // This return happens even when nothing was marked, so the requesting and waiting
            // checks below are skipped for a non-last tier that has no active loader.
            if (isWaiting() && !loaderActive) {
                if (nextWaterfall == null) {
                    getManager().markFinished(adItem);
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1745317966966L) {
                    System.out.println(elapsed + StringDecoder.decode(""));
                }
                return;
            }

            if (requesting) {
                if (getCurrentLoader() != null) {
                    getManager().markFinished(adItem);
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1745317966966L) {
                        System.out.println(elapsed + StringDecoder.decode(""));
                    }
                    return;
                }

                if (nextWaterfall == null) {
                    getManager().markFinished(adItem);
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1745317966966L) {
                        System.out.println(elapsed + StringDecoder.decode(""));
                    }
                    return;
                }
            }

            if (isWaiting()) {
                getManager().markFinished(adItem);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1745317966966L) {
                    System.out.println(elapsed + StringDecoder.decode(""));
                }
                return;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966966L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Returns null unless loaderActive is set. When a head loader exists, its pollNext result is
     * returned. Without one, removed must be true for this to fetch a loader, start it and try
     * again.
     */
    public AdLoader pollLoader(boolean removed) {
        long start = System.currentTimeMillis();
        if (loaderActive) {
            if (headLoader != null) {
                AdLoader loader = headLoader.pollNext();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1745317966965L) {
                    System.out.println(elapsed + StringDecoder.decode(""));
                }
                return loader;
            }

            if (!removed) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1745317966965L) {
                    System.out.println(elapsed + StringDecoder.decode(""));
                }
                return null;
            }

            // After starting the fetched loader, the recursive call re-enters with loaderActive
            // set. If headLoader is still null it fetches again, so the recursion ends only when a
            // head appears or fetchLoader returns null.
            AdLoader loader = fetchLoader(false);
            if (loader != null) {
                String log = logTag + StringDecoder.decode("") + loader.getPositionId();
                loaderActive = true;
                startLoader(loader);

                AdLoader result = pollLoader(removed);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1745317966965L) {
                    System.out.println(elapsed + StringDecoder.decode(""));
                }
                return result;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966965L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return null;
    }

    /**
     * Searches tiers in chain order: this tier's pollLoader first, then each later tier through
     * the recursive getLoader, returning the first non-null loader or null at the end of the
     * chain.
     */
    @Override
    public AdLoader getLoader(boolean removed) {
        long start = System.currentTimeMillis();
        AdLoader loader = pollLoader(removed);
        if (loader != null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1745317966964L) {
                System.out.println(elapsed + StringDecoder.decode(""));
            }
            return loader;
        }

        if (nextWaterfall != null) {
            AdLoader nextLoader = nextWaterfall.getLoader(removed);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1745317966964L) {
                System.out.println(elapsed + StringDecoder.decode(""));
            }
            return nextLoader;
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966964L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return null;
    }

    /**
     * Final step of the last tier. An observer gets an event. Otherwise the current loader, if
     * any, is reported as loaded, or a failure is reported, both through ThreadHelper.runAsync.
     * onFinish runs on both paths.
     */
    public void requestAd() {
        long start = System.currentTimeMillis();
        if (hasObservers()) {
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            observable.notifyObservers(event);
        } else {
            // A true result from updateCurrent marks a loader as active even before
            // getCurrentLoader is checked.
            if (updateCurrent(null)) {
                loaderActive = true;
            }
            AdLoader loader = getCurrentLoader();
            if (loader != null) {
                requestPending = true;
                loaderActive = true;
                String log = logTag + StringDecoder.decode("");
                // notify the listener that the ad is loaded
                ThreadHelper.runAsync(() -> notifyLoaderLoaded(loader));
            } else {
                String log = logTag + StringDecoder.decode("");
                ThreadHelper.runAsync(this::notifyAdFailed);
            }

            // The field is copied into a local so the null check and the call use the same
            // handler.
            XYAdHandler handler = this.adHandler;
            if (handler != null) {
                handler.onSlotUpdated(slotId);
            }
        }

        onFinish();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966966L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Hook with an empty body here, called from onLoaderSuccess when the tier runs out with no
     * candidate. Subclasses may override it.
     */
    public void onIdle() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966965L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Hook with an empty body here, called at the end of requestAd and notifyAdReady on both the
     * observer and listener paths.
     */
    public void onFinish() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966966L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Delegates to getRootState, so callers may receive a later tier's state rather than this
     * tier's own loaderState.
     */
    @Override
    public LoaderState getState() {
        long start = System.currentTimeMillis();
        LoaderState state = getRootState();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966966L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return state;
    }

    /**
     * Recurses along nextWaterfall while the next tier is an AbstractAdWaterfall and returns the
     * state of the farthest such tier whose firstLoader is set. With tiers A, B and C where only A
     * and B have a firstLoader, A gets B's state. If no later tier qualifies, this tier's own
     * state is returned.
     */
    public LoaderState getRootState() {
        long start = System.currentTimeMillis();
        AdWaterfallBase parent = nextWaterfall;
        if (parent != null && parent instanceof AbstractAdWaterfall) {
            LoaderState state = ((AbstractAdWaterfall) parent).getRootState();
            if (state.firstLoader != null) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1745317966966L) {
                    System.out.println(elapsed + StringDecoder.decode(""));
                }
                return state;
            }
        }
        LoaderState state = loaderState;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966966L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return state;
    }

    /**
     * Used while requesting is set: a loaded loader is reported and queued in pendingLoaders,
     * where startLoading's cross-tier scan can find it. A null loader only triggers refreshState.
     */
    public void addLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (loader != null) {
            String log = logTag + StringDecoder.decode("") + loader.getSourceName()
                    + StringDecoder.decode("") + loader.getPositionId()
                    + StringDecoder.decode("")
                    + loader.getPositionId();
            logBuffer.append(StringDecoder.decode(""));
            discardLoader(loader);
            reportLoader(slotId, loader);

            logBuffer.append(StringDecoder.decode(""));
            logLoader(loader);

            // Marks that the pending list has grown since it was last read.
            hasNewLoader = true;
            pendingLoaders.add(loader);

            if (isAdHandlerSet()) {
                adHandler.onSlotUpdated(slotId);
            }
        } else {
            String log = logTag + StringDecoder.decode("");
        }

        refreshState();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966965L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Returns the live buffer itself, so callers see later appends. deliverResult empties it with
     * setLength(0) before starting the next tier.
     */
    public StringBuffer getLogBuffer() {
        long start = System.currentTimeMillis();
        StringBuffer buffer = logBuffer;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966966L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return buffer;
    }

    /**
     * Compares priority, not eCPM, and is strict. handleLoader replaces selectedLoader when this
     * returns true. For example, a selected loader at priority 3 against a new one at 1 gives 3 >
     * 1, so the new loader wins, while equal priorities keep the earlier one.
     */
    public boolean isHigherPriced(AdLoader older, AdLoader newer) {
        long start = System.currentTimeMillis();
        boolean result = older.getPriority() > newer.getPriority();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966965L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return result;
    }

    /**
     * Creates the observable on first use. Until then hasObservers is false and the default
     * listener paths run.
     */
    @Override
    public void addObserver(Observer observer) {
        long start = System.currentTimeMillis();
        if (observable == null) {
            observable = new AdObservable();
        }
        observable.addObserver(observer);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966964L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Reads the field once, so the null check and the count use the same object.
     */
    public boolean hasObservers() {
        long start = System.currentTimeMillis();
        Observable current = observable;
        boolean result = current != null && current.countObservers() > 0;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966966L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return result;
    }

    /**
     * Success and error callbacks share one path, and handleLoader tells them apart by the
     * loader's loaded flag. dispatchResult runs after every callback.
     */
    @Override
    public void onLoaderReady(AdLoader loader) {
        long start = System.currentTimeMillis();
        String log = logTag + StringDecoder.decode("")
                + loader.getSourceName() + StringDecoder.decode("") + loader.getPositionId()
                + StringDecoder.decode("");

        logBuffer.append(StringDecoder.decode(""))
                .append(loader.getInfo()).append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(loader.getPositionId())
                .append(StringDecoder.decode("")).append(loader.getPriority())
                .append(StringDecoder.decode(""));
        handleLoader(loader);
        dispatchResult();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966966L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Same path as onLoaderReady. A failed loader normally arrives with loaded false, so
     * handleLoader takes its no-ad branch.
     */
    @Override
    public void onLoaderError(AdLoader loader) {
        long start = System.currentTimeMillis();
        String log = logTag + StringDecoder.decode("") + loader.getSourceName()
                + StringDecoder.decode("") + loader.getPositionId()
                + StringDecoder.decode("") + loader.getEcpm();

        logBuffer.append(StringDecoder.decode(""))
                .append(loader.getInfo()).append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(loader.getPositionId())
                .append(StringDecoder.decode("")).append(loader.getPriority())
                .append(StringDecoder.decode(""));

        handleLoader(loader);
        dispatchResult();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966965L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Ends this tier. When an observer exists and a chain walk has recorded a price, a price event
     * is sent first. Control then moves to the next tier, or for the last tier the final request
     * is made and isDone is set.
     */
    public void deliverResult() {
        long start = System.currentTimeMillis();
        if (hasObservers() && lastBidPrice >= 0.0) {
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            event.price = lastBidPrice;
            observable.notifyObservers(event);
        }

        if (nextWaterfall != null) {
            String log = logTag + StringDecoder.decode("");
            logBuffer.setLength(0);
            // Each later tier runs its own startWaterfall, so a chain of N tiers can hand off N-1
            // times.
            nextWaterfall.startWaterfall();
        } else {
            String log = logTag + StringDecoder.decode("");
            requestAd();
            isDone = true;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966966L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * startLoading runs on the main looper after loadDelay milliseconds. It is cancelled when a
     * winner arrives first or on release.
     */
    public void scheduleLoading() {
        long start = System.currentTimeMillis();
        mainHandler.postDelayed(this::startLoading, loadDelay);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966965L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * The timer's decision point. Setting requesting makes later loaded loaders go to addLoader
     * instead of becoming instant winners. If selectBest finds nothing and this is the last tier,
     * every tier's pendingLoaders is scanned from the manager's head tier. If no loader ends up
     * active, control moves on through deliverResult.
     */
    private void startLoading() {
        long start = System.currentTimeMillis();
        requesting = true;
        loaderActive = false;
        AdLoader loader = selectBest(slotId, 0);
        if (loader != null) {
            String log = logTag + StringDecoder.decode("") + loader.getPositionId();
            startLoader(loader);
            loaderActive = true;

            notifyAdReady(loader);

            log = logTag + StringDecoder.decode("");
            dispatchResult();
        } else {
            String log = logTag + StringDecoder.decode("");
            if (nextWaterfall == null) {
                // look for a loader in the pending loaders of the other waterfalls
                AdWaterfallBase waterfall = getManager().getHeadWaterfall();
                while (waterfall != null) {
                    if (waterfall.pendingLoaders.size() > 0) {
                        loader = selectBestFrom(waterfall.pendingLoaders);
                        if (loader != null) {
                            log = logTag + StringDecoder.decode("") + loader.getPositionId();
                            startLoader(loader);
                            loaderActive = true;

                            // This clears the current tier's own pending list, which is not
                            // necessarily the list the winner was taken from.
                            pendingLoaders.clear();
                            notifyAdReady(loader);
                            break;
                        }
                    }
                    waterfall = waterfall.getNextWaterfall();
                }

                log = logTag + StringDecoder.decode("");
                // Runs on the last tier whether or not the scan found a loader, so the manager is
                // updated in both cases.
                dispatchResult();
            }
            // For a tier with a next tier, reaching here with no loader starts that next tier.
            if (!loaderActive) {
                deliverResult();
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966967L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * With observers, the event carries this tier as its source. Otherwise the current loader is
     * marked used and made current again, the listener is told asynchronously, and the handler
     * sees a slot update.
     */
    public void notifyAdReady(final AdLoader loader) {
        long start = System.currentTimeMillis();
        if (hasObservers()) {
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            event.source = this;
            observable.notifyObservers(event);
        } else {
            AdLoader loaderToNotify = getCurrentLoader();
            if (loaderToNotify != null) {
                loaderToNotify.markUsed();
            }
            updateCurrent(loaderToNotify);
            String log = logTag + StringDecoder.decode("");
            ThreadHelper.runAsync(this::notifyAdLoaded);
            XYAdHandler handler = this.adHandler;
            if (handler != null) {
                handler.onSlotUpdated(slotId);
            }
        }

        onFinish();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966966L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Writes the current loader's details to the handler's log only when both a handler and a
     * current loader exist. After that, onLoaderDelivered and the listener are called even when
     * there is no current loader.
     */
    private void notifyAdLoaded() {
        long start = System.currentTimeMillis();
        if (adHandler != null) {
            AdLoader loader = getCurrentLoader();
            if (loader != null) {
                adHandler.appendLog(StringDecoder.decode("") + loader.getSource().getSourceType());
                adHandler.appendLog(StringDecoder.decode("") + slotId);
                adHandler.appendLog(StringDecoder.decode("") + loader.getPriority());
                adHandler.appendLog(StringDecoder.decode("") + adHandler.getStatus());
                adHandler.appendLog(StringDecoder.decode("") + loader.getPositionId());
            }
        }

        AdLoader loader = getCurrentLoader();
        String positionId = loader != null ? loader.getPositionId() : "";
        String info = logTag + StringDecoder.decode("") + positionId
                + StringDecoder.decode("");

        // Receives null when there is no current loader.
        onLoaderDelivered(loader);

        AdStatusListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966966L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Reports the failure to the handler log and to the listener. Each field is copied into a
     * local before its null check.
     */
    private void notifyAdFailed() {
        long start = System.currentTimeMillis();
        XYAdHandler handler = this.adHandler;
        if (handler != null) {
            handler.appendLog(StringDecoder.decode(""));
        }

        String log = logTag + StringDecoder.decode("");

        AdStatusListener listener = this.listener;
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966966L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Tells the listener the ad is loaded. The listener is copied into a local so a concurrent
     * change cannot slip in between the null check and the call.
     */
    private void notifyLoaderLoaded(AdLoader loader) {
        long start = System.currentTimeMillis();
        String info = logTag + StringDecoder.decode("") + loader.getPositionId()
                + StringDecoder.decode("");

        AdStatusListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966966L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Called by handleLoader when a loader came back without an ad outside the requesting phase.
     * If a candidate is already kept and isWinner now holds for it, the timer is cancelled and
     * that candidate is delivered. If the tier is exhausted with no candidate, it ends now,
     * skipping the wait for startLoading.
     */
    public void onLoaderSuccess(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (selectedLoader != null && !isDone && isWinner(selectedLoader)) {
            mainHandler.removeCallbacksAndMessages(null);
            loaderActive = true;
            String log = logTag + StringDecoder.decode("") + selectedLoader.getSourceName()
                    + StringDecoder.decode("") + selectedLoader.getPositionId()
                    + StringDecoder.decode("") + selectedLoader.getPositionId();
            startLoader(selectedLoader);
            notifyAdReady(selectedLoader);
            isDone = true;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1745317966965L) {
                System.out.println(elapsed + StringDecoder.decode(""));
            }
            return;
        }

        if (isExhausted() && selectedLoader == null) {
            mainHandler.removeCallbacksAndMessages(null);
            loaderActive = false;
            onIdle();
            refreshOuterState(true);

            // Once requesting is set, startLoading has already run and made its own decision, so
            // deliverResult is called only before that point.
            if (!requesting) {
                String log = logTag + StringDecoder.decode("");
                deliverResult();
            }
        }
        refreshState();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966965L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Cancels the pending startLoading post so it cannot run after release, and drops every
     * observer before the base class releases its part.
     */
    @Override
    public void release() {
        long start = System.currentTimeMillis();
        mainHandler.removeCallbacksAndMessages(null);

        AdObservable current = observable;
        if (current != null) {
            current.deleteObservers();
        }

        super.release();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966966L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Handles each loader that reports back. After this tier is done, a late loaded loader is only
     * discarded and reported. Otherwise a loaded loader goes to pendingLoaders while requesting,
     * becomes the winner when isWinner holds, or is kept as a candidate. A loader without an ad is
     * handed to onLoaderSuccess unless requesting is set.
     */
    public void handleLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (isFinished() && isDone) {
            // recycle the loader
            String log = logTag + StringDecoder.decode("");
            // Only loaders that hold an ad and are not closed need to be discarded and reported.
            // Others are ignored.
            if (loader.loaded && !loader.isClosed()) {
                discardLoader(loader);
                reportLoader(slotId, loader);

                if (isAdHandlerSet()) {
                    adHandler.onSlotUpdated(slotId);
                }
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1745317966965L) {
                System.out.println(elapsed + StringDecoder.decode(""));
            }
            return;
        }

        // The queue state is refreshed before the loader's own result is acted on, so activeLoader
        // reflects this report.
        updateLoaderQueue();

        logBuffer.append(StringDecoder.decode(""));
        logBuffer.append(loader.getPositionId());
        logBuffer.append(StringDecoder.decode(""));
        logBuffer.append(loader.getPriority());
        logBuffer.append(StringDecoder.decode(""));

        if (loader.loaded) {
            // prepareLoader runs for every loaded loader, before the choice between pending,
            // winner and candidate.
            prepareLoader(loader);

            if (requesting) {
                addLoader(loader);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1745317966965L) {
                    System.out.println(elapsed + StringDecoder.decode(""));
                }
                return;
            }

            boolean top = isWinner(loader);
            // The timer is cancelled first so startLoading cannot pick a second winner. isDone is
            // set last, after notifyAdReady.
            if (!isDone && top) {
                mainHandler.removeCallbacksAndMessages(null);
                loaderActive = true;
                logBuffer.append(StringDecoder.decode(""));
                discardLoader(loader);
                reportLoader(slotId, loader);
                startLoader(loader);
                String log = logTag + StringDecoder.decode("") + loader.getSourceName()
                        + StringDecoder.decode("") + loader.getPositionId()
                        + StringDecoder.decode("") + loader.getPositionId();
                selectedLoader = loader;
                notifyAdReady(loader);
                isDone = true;
            } else {
                // A losing loader still replaces the kept candidate when none exists yet or when
                // isHigherPriced prefers it, and is then discarded and reported like the others.
                if (selectedLoader == null || isHigherPriced(selectedLoader, loader)) {
                    selectedLoader = loader;
                }
                String log = logTag + StringDecoder.decode("") + loader.getSourceName()
                        + StringDecoder.decode("") + loader.getPositionId()
                        + StringDecoder.decode("") + loader.getPositionId();
                logBuffer.append(StringDecoder.decode(""));
                discardLoader(loader);
                reportLoader(slotId, loader);
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1745317966965L) {
                System.out.println(elapsed + StringDecoder.decode(""));
            }
            return;
        }

        // no ad from this loader
        String log = logTag + StringDecoder.decode("") + loader.getSourceName()
                + StringDecoder.decode("") + loader.getPositionId()
                + StringDecoder.decode("") + loader.getPositionId();
        // While requesting, a loader without an ad is ignored, because startLoading already owns
        // the decision.
        if (requesting) {
            log = logTag + StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1745317966965L) {
                System.out.println(elapsed + StringDecoder.decode(""));
            }
            return;
        }

        onLoaderSuccess(loader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966965L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Walks the leading run of loaders whose isDone is set. The first such loader becomes
     * firstLoader, and a later one replaces it only when the current firstLoader is not loaded and
     * the newcomer is not expired. For example, if A is done but unloaded, B is done and fresh,
     * and C is not done, firstLoader ends at B. firstLoader is never reset here.
     */
    public void updateLoaderQueue() {
        long start = System.currentTimeMillis();
        for (AdLoader loader = headLoader; loader != null && loader.isDone; loader = loader.getNext()) {
            if (loaderState.firstLoader != null) {
                if (!loaderState.firstLoader.loaded && !loader.isExpired()) {
                    loaderState.firstLoader = loader;
                }
            } else {
                loaderState.firstLoader = loader;
            }
        }

        // activeLoader becomes selectedLoader if one exists, else firstLoader's successor, else
        // the next tier's headLoader. If none of these is available, it is left unchanged.
        if (loaderState.firstLoader != null) {
            if (selectedLoader != null) {
                loaderState.activeLoader = selectedLoader;
            } else {
                AdLoader loader = loaderState.firstLoader.getNext();
                if (loader != null) {
                    loaderState.activeLoader = loader;
                } else {
                    if (nextWaterfall != null) {
                        if (nextWaterfall.headLoader != null) {
                            loaderState.activeLoader = nextWaterfall.headLoader;
                        }
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1745317966966L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }
}
