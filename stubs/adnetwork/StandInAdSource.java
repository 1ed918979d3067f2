package adnetwork;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

import unnamed.AdSource;

/**
 * Stand-in for the ad networks, which can't be had: one plain AdSource for every source type the ad
 * settings name. Its ad is a plain coloured text view; it answers a load a message later, failing for an
 * ad unit the settings mark noFill; it shows the view in the container, in place of what it held (else over
 * the activity), and closes it when the view is clicked.
 */
public class StandInAdSource extends AdSource {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public StandInAdSource(String sourceType) {
        super(sourceType);
    }

    @Override
    public void load(Context context, AdLoader loader) {
        MAIN.post(() -> {
            if (loader.getStatisticsAdBean().noFill) {
                loader.onAdFailed("no fill");
                return;
            }
            TextView ad = new TextView(context);
            ad.setText("Ad " + loader.getSourceId());
            ad.setTextColor(Color.BLACK);
            ad.setBackgroundColor(Color.YELLOW);
            loader.onAdLoaded(ad);
        });
    }

    @Override
    public void show(Activity activity, ViewGroup container, AdLoader loader) {
        View ad = loader.getAdView();
        if (ad == null || activity.isFinishing()) {
            loader.onAdShowFailed("no ad to show");
            return;
        }
        ViewGroup parent = container != null ? container : activity.findViewById(android.R.id.content);
        if (container != null) {
            container.removeAllViews();
        }
        parent.addView(ad);
        ad.setOnClickListener(v -> {
            parent.removeView(v);
            loader.onAdClosed();
        });
        loader.onAdShowed();
    }
}
