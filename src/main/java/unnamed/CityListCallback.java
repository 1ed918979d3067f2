/*
 * Receives the loaded list of CityInfoBean, which is non-null by its annotation.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.lanbefen.weather.model.bean.CityInfoBean;

import java.util.List;

public interface CityListCallback {
    void onCityListLoaded(@NonNull List<CityInfoBean> cityInfoList);
}
