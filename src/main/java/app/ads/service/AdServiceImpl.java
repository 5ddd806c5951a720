package app.ads.service;

import android.os.Build;

import com.razerdp.annotations.modules.ServiceImpl;

import app.dispatch.modules.api.AdService;
import app.promo.PromoManager;

@ServiceImpl
public class AdServiceImpl implements AdService {
    @Override
    public void setAdEnabled(boolean enabled) {
        PromoManager.getInstance().scheduleCheck(enabled);
    }

    @Override
    public void initAds() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            PromoManager.getInstance().showDialog();
    }
}
