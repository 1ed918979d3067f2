package unnamed;

import com.lorvaria.cleaner.content.service.ContentService;
import com.wedev.tools.arouter.DefaultVariantService;
import com.wedev.tools.arouter.IModuleContentService;
import com.wedev.tools.arouter.IModuleVariantService;

/** Hands out the app's module services. */
public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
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
}
