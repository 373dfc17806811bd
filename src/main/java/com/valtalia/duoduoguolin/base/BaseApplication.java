/*
 * Application subclass that keeps a static reference to itself for getContext. It also holds two
 * in-memory config objects, the switch settings and the web share info. Both start as new empty
 * beans, are replaced only through their setters, and are not persisted.
 */
package com.valtalia.duoduoguolin.base;

import android.app.Application;
import android.content.Context;

import com.valtalia.duoduoguolin.bean.SwitchBean;
import com.valtalia.duoduoguolin.bean.WebShareInfoBean;

/**
 * 应用：保存开关配置与分享信息
 */
public class BaseApplication extends Application {

    /**
     * Assigned in onCreate. Before that, getContext returns null.
     */
    private static BaseApplication instance;

    private SwitchBean switchBean = new SwitchBean();
    private WebShareInfoBean webShareInfo = new WebShareInfoBean();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    public SwitchBean getSwitchBean() {
        return switchBean;
    }

    public void setSwitchBean(SwitchBean switchBean) {
        this.switchBean = switchBean;
    }

    public WebShareInfoBean getWebShareInfo() {
        return webShareInfo;
    }

    public void setWebShareInfo(WebShareInfoBean webShareInfo) {
        this.webShareInfo = webShareInfo;
    }
}
