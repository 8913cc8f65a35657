/*
 * Builds and hands out one shared Universal Image Loader instance, configured on first use with a
 * placeholder drawable, memory and disk caches, and download timeouts.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class ImageLoaderFactory {
    public static ImageLoader mImageLoader = null;

    private ImageLoaderFactory() {
    }

    /**
     * synchronized together with the null check lets only the first caller configure the loader;
     * the Context passed on later calls is ignored.
     */
    public static synchronized ImageLoader getImageLoader(Context context) {
        if (mImageLoader == null) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(ResourceUtils.getDrawableId(context, "ch_login_account")) //设置图片下载期间显示的图片
                    .showImageForEmptyUri(ResourceUtils.getDrawableId(context, "ch_login_account")) //设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(ResourceUtils.getDrawableId(context, "ch_login_account")) //设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();

            // Three download threads run below normal priority, and LIFO order serves the latest
            // request first. The memory cache holds up to 2 * 1024 * 1024 = 2,097,152 bytes and
            // evicts the less used images. The disk cache caps at 50 MB or 100 files, named by the
            // MD5 of the uri. Connect and read time out after 5,000 and 30,000 ms. The builder
            // keeps the last defaultDisplayImageOptions value, so the placeholder options built
            // above become the defaults.
            ImageLoaderConfiguration builder =
                    new ImageLoaderConfiguration.Builder(context)
                            .threadPoolSize(3) //线程池内加载的数量
                            .threadPriority(Thread.NORM_PRIORITY - 2)
                            .denyCacheImageMultipleSizesInMemory()
                            .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) //可以缓存定量的图片
                            .memoryCacheSize(2 * 1024 * 1024) //内存缓存2M
                            .discCacheSize(50 * 1024 * 1024)//50M 缓存到ext sd卡等存储设备
                            .discCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5 加密
                            .tasksProcessingOrder(QueueProcessingType.LIFO)
                            .discCacheFileCount(100) //可以缓存的文件数量
                            .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                            .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) //设置图片下载的连接和读取超时时间
                            .defaultDisplayImageOptions(options)
                            .build();

            // ImageLoader.getInstance() is itself a process-wide singleton, so this field caches
            // that one instance and init runs once through this path.
            mImageLoader = ImageLoader.getInstance();
            mImageLoader.init(builder);
        }
        return mImageLoader;
    }
}
