/*
 * Builds the app's storage paths from the external storage root, creating most directories on
 * first request, and reports free space. The directory getters check mounting through ExistSDCard
 * and append a relative constant to the root. Storage listing branches on API level: KitKat and
 * later combine getExternalFilesDirs with SDCardScanner results, while older releases use
 * getPhoneStorage and getExtStorage. The free-space helpers multiply StatFs block counts by block
 * size, and isStoredToPathEnough compares that figure with a requested size.
 */
package com.drameto.manhua.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.drameto.manhua.apputils.SDCardScanner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ApplicationData {

    /**
     * Relative subpaths, each ending in a slash so file names can be appended directly; the
     * getters put the storage root and a separator in front of them.
     */
    public static final String HOME_DIR = "dmzj/";
    public static final String CACHE_DIR = "dmzj/Cache/";
    public static final String DOWNLOAD_DIR = "dmzj/DownLoad/";
    public static final String DOCUMENT_DIR = "dmzj/Document/";
    public static final String PIC_DIR = "dmzj/Document/pics/";
    public static final String READ_CACHE = "dmzj/Cache/readcache/";
    public static final String TEMP_DIR = "dmzj/temp/";

    public static final String OLD_HOME_DIR = "cartoon";
    /**
     * Only builds the path string and creates no directory; the result is empty when storage is
     * not mounted.
     */
    public static String getOldHome() {
        String path = "";
        if (ExistSDCard())
            path = Environment.getExternalStorageDirectory().toString() + File.separator + OLD_HOME_DIR;

        return path;
    }
    public static String getHomeDir() {
        String path = "";
        if (ExistSDCard())
            path = Environment.getExternalStorageDirectory().toString() + File.separator + HOME_DIR;

        // mkdirs also creates missing parents; its boolean result is ignored, so the path is
        // returned even when creation fails.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getCacheDir() {
        String path = "";
        if (ExistSDCard())
            path = Environment.getExternalStorageDirectory().toString() + File.separator + CACHE_DIR;

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }
    public static String getTempDir(){
        String path = "";
        if (ExistSDCard())
            path = Environment.getExternalStorageDirectory().toString() + File.separator + TEMP_DIR;

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }
    public static String getDocumentDir() {
        String path = "";
        if (ExistSDCard())
            path = Environment.getExternalStorageDirectory().toString() + File.separator + DOCUMENT_DIR;

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * With containPrefix false the directory is still created under the storage root, but only the
     * relative part is returned, e.g. "dmzj/DownLoad/" instead of the root plus "/dmzj/DownLoad/".
     */
    public static String getDownLoadDir(boolean containPrefix, Context mContext) {
        String path = "";
        if (ExistSDCard()) {
            path = getDonwLoadBaseDir(mContext) + DOWNLOAD_DIR;
        }

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        if(!containPrefix){
            path = DOWNLOAD_DIR;
        }

        return path;
    }

    /**
     * The context is not read; the result always ends in a separator, so a relative directory can
     * be appended to it.
     */
    public static String getDonwLoadBaseDir(Context mContext){
        return Environment.getExternalStorageDirectory().toString() + File.separator ;
    }

    /**
     * 获取手机内置存储路径
     * @return
     */
    @Deprecated
    public static String getPhoneStorage(Context mContext){
        // getExternalFilesDirs exists from API 19, so newer devices get the app-specific directory
        // and older ones get the storage root.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT) {
            return getPhoneStorageNewApi(mContext);
        }else{
            return  Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        }
    }

    @TargetApi(19)
    public static String getPhoneStorageNewApi(Context mContext){
        String ret = null;
            // The first entry of getExternalFilesDirs is the app directory on primary storage;
            // null is returned when the array is null or empty.
            File[] fils = mContext.getExternalFilesDirs(null);
            if(fils!=null && fils.length>0){
                try {
                    ret = fils[0].toString() + File.separator;
                }catch (Exception e){
                    //有可能直接访问数组抛异常
                    e.printStackTrace();
                }
            }
        return ret;//SD card path
    }

    /**
     * 获取外置卡扩展存储路径
     * 有可能出现异常，只能作为临时方案。
     * @return
     */
    @Deprecated
    public static String getExtStorage(Context mContext){
        // On API 19 and later the secondary path comes from qury; below that it is the first path
        // SDCardScanner reports, with a separator appended, or null if it reports none.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT) {
            return qury(mContext);
        }else{
            List<String> storages = SDCardScanner.getExtSDCardPaths();
            String path = null;
            if(storages!=null && storages.size()>0){
               path = storages.get(0) + File.separator;
            }
            return  path;
        }
    }

    /**
     * Never returns null, though the list may be empty; on API 19 and later the API directories
     * come first, followed by scanner roots not already covered.
     */
    public static List<String> getStorageList(Context mContext){
        List<String> paths = new ArrayList<>();
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT) {

            List<String> nList = getAllStorage(mContext);
            if(nList!=null){
                paths.addAll(nList);
            }
        }else{
            String phone = getPhoneStorage(mContext);
            String ext = getExtStorage(mContext);
            if(phone!=null){
                paths.add(phone);
            }
            if(ext!=null){
                paths.add(ext);
            }
        }
        return paths;
    }

    /**
     * Returns DOWNLOAD_DIR below API 19 and an empty string otherwise.
     */
    public static String getDownLoadSuffix(){
        String ret = "" ;
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
            ret = DOWNLOAD_DIR;
        }
        return ret;
    }

    @TargetApi(19)
   private static List<String> getAllStorage(Context mContext){
       List<String> paths = null;
       if(mContext!=null){
           File[] fils = mContext.getExternalFilesDirs(null);
           if(fils!=null && fils.length>0) {
               paths = new ArrayList<>();
               // Null entries are skipped because getExternalFilesDirs reports null for a storage
               // device that is not available.
               for (int x = 0; x < fils.length; x++)
                   if(fils[x]!=null)
                       paths.add(fils[x].toString() + File.separator);
           }

           List<String>  compatibles = SDCardScanner.getExtSDCardPaths();
           //兼容性getter 获取的结果都是真实路径
           //移除相同项.(/sd/0/dmzj => sdcard)
           List<String> toremovecom = new ArrayList<>();
           // A scanner root is dropped when an API path is longer and starts with it; e.g. an API
           // path "/storage/ABCD/Android/data/pkg/files/" starts with the root "/storage/ABCD", so
           // that card is listed only once.
           if(compatibles!=null && compatibles.size()>0
                   && paths!=null && paths.size()>0){

               for (int i = 0; i < paths.size(); i++) {
                   for (int j = 0; j < compatibles.size(); j++) {
                       String apigetter = paths.get(i);
                       String extgetter = compatibles.get(j);
                       if (apigetter != null && extgetter != null
                               && apigetter.length() > extgetter.length()) {
                           if (apigetter.substring(0, extgetter.length()).equals(extgetter)) {
                               toremovecom.add(extgetter);
                           }
                       }
                   }
               }
               // A root may be collected more than once; removeAll removes every equal element
               // regardless.
               if(toremovecom.size()>0)
                compatibles.removeAll(toremovecom);
         }

           // A separator is appended to each remaining scanner root so that it matches the form of
           // the API entries.
           if(compatibles!=null && compatibles.size()>0){
               List<String> compatibleswithsuffix = new ArrayList<>();
              for(int i =0;i<compatibles.size();i++){
                  compatibleswithsuffix.add(compatibles.get(i) + File.separator);
              }
              paths.addAll(compatibleswithsuffix);
           }

       }
       return  paths;
    }

    @TargetApi(19)
    private static String qury(Context mContext){
        // Takes the second external cache directory, which belongs to secondary storage, and trims
        // the last five characters of its path; returns null when there is only one entry.
        File[] fils = mContext.getExternalCacheDirs();
        String s = null;
        if(fils.length>1){
            if(fils[1]!=null){
                String fie = fils[1].toString();
                s = fie.substring(0,fie.length() - 5);
            }
        }
        return  s;
    }

    public static String getPicDir() {
        String path = "";
        if (ExistSDCard()) {
            path = Environment.getExternalStorageDirectory().toString() + File.separator + PIC_DIR;
        }

        // The .nomedia file, which keeps the media scanner out of the folder, is created only when
        // the directory is first made; a failure to create it is just logged.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
            File f = new File (path+".nomedia");
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    public static String getReadCacheDir(Context context) {
        String path;
        if (ExistSDCard()){
             path = Environment.getExternalStorageDirectory().toString() + File.separator + READ_CACHE;
        }else{
            // Falls back to the app's own external cache when the card is not mounted;
            // getExternalCacheDir can return null, in which case the internal cache is used.
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir == null) {
                cacheDir = context.getCacheDir();
            }
            // The same READ_CACHE subpath is appended whichever base is chosen, so the layout
            // beneath it is the same.
            path = cacheDir.toString() + File.separator + READ_CACHE;
        }

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * True only for MEDIA_MOUNTED, so a read-only mount counts as absent.
     */
    public static boolean ExistSDCard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public static long getSDFreeSize() {
        // 取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        // getBlockSize and getAvailableBlocks return int, but the values are stored as long before
        // multiplying; e.g. 1,000,000 blocks of 4096 bytes gives 4,096,000,000, which would
        // overflow an int.
        StatFs sf = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 空闲的数据块的数量
        long freeBlocks = sf.getAvailableBlocks();

        // 返回SD卡空闲大小
        return (freeBlocks * blockSize); //单位Byte
    }

    /**
     * 根据路径算出可用空间大小
     * @param path
     * @return
     */
    public static long getStorageFreeSize(String path) {
        // A null path gives 0, but if StatFs throws, for example on a missing path, the result is
        // 10 rather than 0.
        long mark = 0;
        if(path == null)
            return mark;
        mark = 10;

        try {
            StatFs sf = new StatFs(path);
            // 获取单个数据块的大小(Byte)
            long blockSize = sf.getBlockSize();
            // 空闲的数据块的数量
            long freeBlocks = sf.getAvailableBlocks();

            mark = freeBlocks * blockSize;
        }catch (Exception e){}

        return mark;
    }

    /**
     * 当前空间是否能存储size这么大的文件
     * @param path
     * @param size
     * @return
     */
    public static boolean isStoredToPathEnough(String path,long size){

        boolean ret = false;
        // Equal counts as enough; a null path with size 0 returns true because 0 >= 0.
        long avaliable = getStorageFreeSize(path);
        if(avaliable>=size){
            ret = true;
        }
        return ret;

    }
}
