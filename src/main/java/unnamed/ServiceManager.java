/*
 * Keeps one variant service and one content service, both created together with the singleton, and
 * asks ARouter for the robot and widget services on each call.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.cleaner.content.service.ContentService;
import com.wedev.tools.arouter.DefaultVariantService;
import com.wedev.tools.arouter.IModuleContentService;
import com.wedev.tools.arouter.IModuleSeenowService;
import com.wedev.tools.arouter.IModuleVariantService;
import com.wedev.tools.arouter.IModuleWidgetService;

/** Hands out the app's module services; the optional robot and widget modules are found through ARouter (null when none is installed). */
public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    /**
     * Both fixed implementations are built when the class loads, and the same objects are returned
     * for the life of the process.
     */
    private final IModuleVariantService variantService = new DefaultVariantService();
    private final IModuleContentService contentService = new ContentService();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public IModuleVariantService getVariantService() {
        return variantService;
    }

    public IModuleContentService getContentService() {
        return contentService;
    }

    public IModuleSeenowService getRobotService() {
        // Asks ARouter again on every call; no field keeps the result, so each caller gets
        // whatever ARouter returns at that moment.
        return ARouter.getInstance().navigation(IModuleSeenowService.class);
    }

    public IModuleWidgetService getWidgetService() {
        // Uses the same per-call lookup as getRobotService, so nothing is cached here either.
        return ARouter.getInstance().navigation(IModuleWidgetService.class);
    }
}
