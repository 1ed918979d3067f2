/*
 * Builds the relative request paths for a city's page data and its farming data and hands each
 * path, the bean class to parse into and the caller's callback to WeatherApi.get. Every query
 * value goes through WeatherApi.enc before it is joined into the path.
 */
package unnamed;

import com.blizzard.tool.network.response.IResponse;
import com.wedev.tools.bean.AgricultureBean;
import com.wedev.tools.bean.WPageDataBean;

/** The weather backend's city page and farming answers (see WeatherApi). */
public final class WeatherRemoteSource {

    public static final WeatherRemoteSource INSTANCE = new WeatherRemoteSource();

    public void requestAgriculture(String cityCode, IResponse<AgricultureBean> callback) {
        WeatherApi.get("agriculture?cityCode=" + WeatherApi.enc(cityCode), AgricultureBean.class, callback);
    }

    public void requestPageData(String cityCode, String modelName, IResponse<WPageDataBean> callback) {
        // The city code comes first and the model second, each passed through enc on its own
        // before the & and = are added.
        WeatherApi.get("page?cityCode=" + WeatherApi.enc(cityCode) + "&model=" + WeatherApi.enc(modelName), WPageDataBean.class, callback);
    }
}
