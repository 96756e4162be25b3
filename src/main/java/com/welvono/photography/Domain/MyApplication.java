/*
 * Runs once per process before any screen. It stores itself for getInstance and sets up the shared
 * image loader with a disk cache. It also answers which account of the app's type is signed in and
 * what user data that account holds.
 */
package com.welvono.photography.Domain;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * 应用入口: 当前登录帐号和图片加载器的初始化
 */
public class MyApplication extends Application {

    private static final String ACCOUNT_TYPE = "com.welvono.photography";

    // 图片磁盘缓存的文件名规则, 更换头像时用它算出缓存文件名
    private static final FileNameGenerator DISK_CACHE_FILE_NAME_GENERATOR = new Md5FileNameGenerator();

    /**
     * Null until onCreate has run.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static FileNameGenerator getDiskCacheFileNameGenerator() {
        return DISK_CACHE_FILE_NAME_GENERATOR;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 磁盘缓存放在 imageloader/Cache, 与 UserIconEditSelectActivity 写入的目录相同
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(
                        StorageUtils.getOwnCacheDirectory(this, "imageloader/Cache"), null,
                        DISK_CACHE_FILE_NAME_GENERATOR))
                .build();
        // Universal Image Loader refuses to display anything before init, so doing it here covers
        // every screen.
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * 当前登录的帐号, 未登录时为 null
     */
    public Account getCurrentAccount() {
        Account[] accounts = AccountManager.get(this).getAccountsByType(ACCOUNT_TYPE);
        // Only the first account of the type is used; with none, the app counts as signed out.
        return accounts.length == 0 ? null : accounts[0];
    }

    /**
     * 当前帐号保存的数据 (objectId, sessionToken), 未登录时为 null
     */
    public String getCurrentAccountData(String key) {
        Account account = getCurrentAccount();
        if (account == null) {
            return null;
        }
        // A key never stored on the account gives null, the same as being signed out.
        return AccountManager.get(this).getUserData(account, key);
    }

}
