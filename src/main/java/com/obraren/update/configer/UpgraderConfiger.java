/*
 * Gathers the settings for an upgrade run into one object with public mutable fields: flags for
 * automatic install, silent download, forced update, Wi-Fi-only download and debug, plus the
 * downloader, progress listener, checker, dialog and update address. Instances come from three
 * paths: the constructor directly, createDefault with fixed defaults and a logging listener, or
 * the nested Builder, whose build passes its own fields to the constructor. Since every field is
 * public, callers can still change a configuration after it is created.
 */
package com.obraren.update.configer;

import android.os.Build;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.Downloader;
import unnamed.DownloaderFactory;
import unnamed.Logger;
import unnamed.StringDecoder;
import unnamed.UpdateChecker;
import unnamed.UpdateDialog;
import unnamed.UpdateListener;

/**
 * @功能描述 将所有设置的参数封装到配置类内
 */

public class UpgraderConfiger {

    /**
     * 自动安装，默认为true
     */
    public boolean autoInstall;
    /**
     * 静默下载，默认为false
     */
    public boolean silent;
    /**
     * 是否强制更新
     */
    public boolean forceUpdate;
    /**
     * 下载器
     */
    public Downloader downloader;
    /**
     * 下载过程与下载进度回调器
     */
    public UpdateListener listener;
    /**
     * 是否仅wifi环境下进行下载操作
     */
    public boolean wifiOnly;
    /**
     * 应用的升级管理器
     */
    public UpdateChecker checker;
    /**
     * Taken from the constructor; createDefault sets it to false.
     */
    public boolean debug;
    /**
     * 升级弹窗
     */
    public UpdateDialog dialog;

    /**
     * Set at construction. createDefault fills it from StringDecoder, and a Builder leaves it null
     * unless its public updateUrl field is assigned before build.
     */
    public String updateUrl;

    /**
     * Copies the arguments into the matching public fields with no null checks, so downloader,
     * listener, checker and dialog may all end up null.
     */
    public UpgraderConfiger(boolean autoInstall, boolean silent, boolean forceUpdate,
                            boolean wifiOnly, Downloader downloader,
                            boolean debug, int operator, UpdateChecker checker,
                            UpdateDialog dialog, String updateUrl, UpdateListener listener) {

        this.autoInstall = autoInstall;
        this.silent = silent;
        this.forceUpdate = forceUpdate;
        this.downloader = downloader;
        this.listener = listener;
        this.wifiOnly = wifiOnly;
        this.checker = checker;
        this.debug = debug;
        this.dialog = dialog;
        this.updateUrl = updateUrl;
    }

    /**
     * Returns a new configuration in which autoInstall and forceUpdate are true and silent,
     * wifiOnly and debug are false. It has no checker and no dialog, a downloader from
     * DownloaderFactory.create(), an update address from StringDecoder, and a new listener that
     * only logs.
     */
    public static UpgraderConfiger createDefault() {
        // Arguments follow the constructor's order: autoInstall, silent, forceUpdate, wifiOnly,
        // downloader, debug, operator, checker, dialog, updateUrl, listener.
        UpgraderConfiger configer = new UpgraderConfiger(
                true,
                false,
                true,
                false,
                DownloaderFactory.create(),
                false,
                0,
                null,
                null,
                StringDecoder.decode(""),
                new UpdateListener() {
                    // Each callback of this default listener writes one message through Logger.log
                    // and has no other effect on the upgrade.
                    @Override
                    public void onStart() {
                        Logger.log(StringDecoder.decode(""));
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onProgress() {
                        Logger.log(StringDecoder.decode(""));
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    // Logs, then answers false.
                    @Override
                    public boolean onCheck() {
                        Logger.log(StringDecoder.decode(""));
                        for (int i = 0; i < 10; i++) {}
                        return false;
                    }

                    @Override
                    public boolean onCancel() {
                        Logger.log(StringDecoder.decode(""));
                        for (int i = 0; i < 10; i++) {}
                        return false;
                    }

                    @Override
                    public void onRetry() {
                        Logger.log(StringDecoder.decode(""));
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onError() {
                        Logger.log(StringDecoder.decode(""));
                        for (int i = 0; i < 10; i++) {}
                    }

                    @Override
                    public void onFinish() {
                        Logger.log(StringDecoder.decode(""));
                        for (int i = 0; i < 10; i++) {}
                    }
                }
        );
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return configer;


    }

    /**
     * 构建自定义配置参数的Builder类，方便分步配置自定义参数。
     */
    public static class Builder {
        /**
         * Fields start at Java defaults (false, null and 0). A Builder used with no setters
         * therefore builds with autoInstall and forceUpdate both false, unlike createDefault,
         * which turns both on.
         */
        public boolean autoInstall;
        public boolean silent;
        public boolean forceUpdate;
        public Downloader downloader;
        public boolean wifiOnly;
        /**
         * Passed by build as the constructor's operator argument.
         */
        public int count;
        /**
         * listener, checker, debug, dialog and updateUrl have no setter here. They are set by
         * assigning these public fields before calling build.
         */
        public UpdateListener listener;
        public UpdateChecker checker;
        public boolean debug;
        public UpdateDialog dialog;
        public String updateUrl;

        /**
         * Each setter stores its value and returns this so calls can be chained, as in new
         * Builder().setSilent(true).setWifiOnly(true).build().
         */
        public Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        public Builder setAutoInstall(boolean autoInstall) {
            this.autoInstall = autoInstall;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * 配置是否静默下载，默认为不静默下载
         */
        public Builder setSilent(boolean silent) {
            this.silent = silent;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * 构建配置参数封装类
         */
        public UpgraderConfiger build() {
            // The Builder keeps its values after build, so a second call yields another
            // configuration with the same settings. The two share the same downloader, listener,
            // checker and dialog objects.
            UpgraderConfiger upgraderConfiger = new UpgraderConfiger(autoInstall,
                    silent, forceUpdate, wifiOnly,
                    downloader, debug, count, checker,
                    dialog, updateUrl,
                    listener
            );
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return upgraderConfiger;
        }

        /**
         * 配置是否仅wifi下载，默认为非仅wifi下载
         */
        public Builder setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * 配置下载器
         */
        public Builder setDownloader(@NonNull Downloader downloader) {
            // @NonNull only informs tools; the value is stored without a runtime null check.
            this.downloader = downloader;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }


    }

    /**
     * 启动升级流程的方法
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateMethod{
    }
}
