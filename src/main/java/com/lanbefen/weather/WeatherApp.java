/*
 * Process start-up: initializes utilities, registers route tables and starts ARouter, then sets up
 * the ad environment, the sign-in service and activity tracking. The order matters because later
 * steps use earlier ones. Routes are registered before ARouter.init, and one adConfig is shared by
 * the ad environment, the source manager and the lifecycle tracker.
 */
package com.lanbefen.weather;

import android.app.Application;
import android.net.Uri;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.cyridor.yun.common.base.services.IUserService;

import java.lang.reflect.Method;

import account.SignInService;
import unnamed.ActivityLifecycleTracker;
import unnamed.AdConfig2;
import unnamed.AdEnvironment;
import unnamed.AdSourceManager;
import unnamed.ServiceLocator;

public class WeatherApp extends Application {

    /** Route classes that arouter-register would hand to LogisticsCenter at build time. */
    private static final String[] ROUTES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi"};

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        try {
            // Looked up by reflection and made accessible. Any failure, including an exception
            // thrown inside register (which arrives wrapped in InvocationTargetException), is
            // rethrown as IllegalStateException and stops start-up.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String route : ROUTES) {
                register.invoke(null, route);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
        AdConfig2 adConfig = new AdConfig2() {
            @Override
            public String getAppGroup() {
                // Read from resources each time it is asked for.
                return getString(R.string.app_group);
            }
        };
        AdEnvironment.init(this, adConfig);
        AdSourceManager.getInstance(adConfig).loadConfigs();
        ServiceLocator.register(IUserService.class, new SignInService());
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(adConfig));
        // a device creates the manifest's providers before this; the Robolectric host only on first use
        getContentResolver().getType(Uri.parse("content://" + getPackageName() + ".download"));
    }
}
