/*
 * Fills ContentActivity's from field from its launch intent when the router injects it, and also
 * fetches the router's SerializationService into a field.
 */
package com.lorvaria.cleaner.content.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecoder

// ARouter locates this injector by the "$$ARouter$$Autowired" class-name suffix.
class `ContentActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: ContentActivity = target as ContentActivity
        // If extras is null or the key is absent, the current from value is kept, because it is
        // passed as both the getString default and the fallback.
        substitute.from = substitute.intent.extras?.getString(StringDecoder.decode(""), substitute.from) ?: substitute.from
    }
}
