/*
 * Collects device, app and network details as strings or small integer codes, with most getters
 * catching their own failures and returning an empty string, a fixed fallback or zero instead.
 * instance keeps one object built from the application context. The constructor caches the
 * telephony service used by the IMEI and IMSI getters, and both check the READ_PHONE_STATE
 * permission first. The ROM name is worked out once by running getprop for vendor properties and
 * is then cached in sRom. The MAC address comes from the interface that owns the first
 * non-loopback address without a colon.
 */
package com.melratix.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 获取设备信息等
 */
public class ConDevice {

    private Context mContext;
    private TelephonyManager mTelephonyManager;

    /**
     * Created on the first instance call and reused afterwards; context arguments passed to later
     * calls are ignored.
     */
    private static ConDevice device;
    /**
     * sVersion and sRom are filled together by check; sRom stays null until then, and getOsRom
     * uses that null as the not-yet-computed marker.
     */
    private String sVersion;
    private String sRom;

    public static final String ROM_FLYME = "FLYME";
    public static final String ROM_MIUI = "MIUI";
	public static final String ROM_EMUI ="EMUI";
	public static final String ROM_OPPO = "OPPO";
	public static final String ROM_SMARTISAN ="SMARTISAN";
	public static final String ROM_VIVO = "VIVO";
	
    /**
     * System property keys queried by check in the order MIUI, EMUI, OPPO, VIVO, SMARTISAN; the
     * first key with a non-empty value picks that ROM.
     */
    private static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
	private static final String KEY_VERSION_EMUI = "ro.build.version.emui";
	private static final String KEY_VERSION_OPPO = "ro.build.version.opporom";
	private static final String KEY_VERSION_SMARTISAN = "ro.smartisan.version";
	private static final String KEY_VERSION_VIVO = "ro.vivo.os.version";
	
    public static ConDevice instance(Context context) {
        if (device == null) {
            // getApplicationContext is stored so the singleton does not keep any activity passed
            // in alive.
            device = new ConDevice(context.getApplicationContext());
        }
        return device;
    }

    private ConDevice(Context context) {
        mContext = context;

        // If getSystemService throws, mTelephonyManager stays null. getImei then returns an empty
        // string and getImsi returns the text unknow.
        if (null == mTelephonyManager) {
            try {
                mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            } catch (Exception e) {

            }
        }

    }


    public String getPkgName() {
        try {
            return mContext.getPackageName();
        } catch (Exception e) {
            return "";
        }
    }
    	
	//获取App名字
    public String getAppName(){
        try {
            // Resolves the label through its resource id. A label declared as a literal string
            // leaves labelRes at zero, getString then throws, and the catch turns that into an
            // empty string.
            int labelRid = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).applicationInfo.labelRes;
            return mContext.getResources().getString(labelRid);
        } catch (Exception e) {
            return "";
        }
        
    }

    //获取版本信息
    public String getVersionName(){
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getAndroidId() {
        // Starts empty, so a null id and a failed lookup both return an empty string.
        String androidId = "";
        try {
            String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id != null) {
                androidId = id;
            }
        } catch (Exception e) {

        }
        return androidId;
    }

    public String getImei() {
        // Without READ_PHONE_STATE granted, the device id is not requested at all.
        if (!isPermissionExist(mContext, "android.permission.READ_PHONE_STATE"))
            return "";

        String imei = "";
        try {
             if (mTelephonyManager != null)
                 imei = mTelephonyManager.getDeviceId();
        } catch (SecurityException e) {

        }
        return imei;
    }

    /**
     * The results separate the cases. An empty string means the permission is missing or no
     * subscriber id is available, and unknow means the telephony service is missing or the call
     * threw.
     */
    public String getImsi() {
        if (!isPermissionExist(mContext, "android.permission.READ_PHONE_STATE"))
            return "";

        try {
            if (null != mTelephonyManager) {
                String imsi = mTelephonyManager.getSubscriberId();
                if (imsi != null) {
                    return imsi;
                } else {
                    return "";
                }
            } else {
                return "unknow";
            }
        } catch (Exception e) {
            return "unknow";
        }
    }

    public String getUserAgent() {
        String UA = null;
        // WebSettings.getDefaultUserAgent exists from API 17; older devices, and any failure of
        // that call, fall back to the http.agent system property.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            try {
                UA = WebSettings.getDefaultUserAgent(mContext);
            } catch (Exception e) {
                UA = System.getProperty("http.agent");
            }
        } else {
            UA = System.getProperty("http.agent");
        }

        StringBuffer ua = new StringBuffer();
        int length = UA.length();
        for (int i = 0; i < length; i++) {
            char charAt = UA.charAt(i);
            if (charAt > 31 && charAt < 127) {
                ua.append(charAt);
            } else {
                ua.append(String.format("\\u%04x", (int) charAt));
            }
        }
        return ua.toString();
    }


    /**
     * 获取网络类型
     * @return 1wifi 4 2/3g
     */
    public int getNetWorkState() {
        // Returns 1 for Wi-Fi and 4 for mobile. It returns 0 when no network is connected or for
        // any other type name, since netState keeps its initial 0.
        int netState = 0;
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            // WIFI 或者 WAP
            String type = info.getTypeName();
            if (type.equalsIgnoreCase("WIFI")) {
                netState = 1;
            } else if (type.equalsIgnoreCase("MOBILE")) {
                netState = 4;
            }
        } else {
            netState = 0;
        }
        return netState;
    }


    public String getMac() {
        String mac = "";
        try {
            // Looks up the interface that owns the chosen IPv4 address and formats its hardware
            // address. Any failure, such as an interface reporting no hardware address, leaves the
            // empty string.
            InetAddress ip = getLocalInetAddress();
            if (ip != null) {
                byte[] macBs = NetworkInterface.getByInetAddress(ip).getHardwareAddress();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < macBs.length; i++) {
                    if (i != 0) {
                        sb.append(':');
                    }
                    // Masking with 0xFF maps the signed byte to 0..255. A single hex digit gets a
                    // leading "0" through 0 + s, so byte 0x0A gives "0a", then "0A" after
                    // toUpperCase.
                    String s = Integer.toHexString(macBs[i] & 0xFF);
                    sb.append(s.length() == 1 ? 0 + s : s);
                }
                mac = sb.toString().toUpperCase();
            }
        } catch (Exception e) {
        }
        return mac;
    }

    public String getSystemVersion (){
        return android.os.Build.VERSION.RELEASE;
    }

    public String getDeBrand (){
        return android.os.Build.BRAND;
    }

    public String getDeModel (){
        return android.os.Build.MODEL;
    }

    public String getOsRom() {
        // The argument is only a placeholder to trigger detection; the boolean result is discarded
        // and sRom carries the answer.
        if (sRom == null)
            check("UNKONW");
        return sRom;
    }

    private boolean check(String rom) {
        // Once sRom is set, later calls only compare and never run getprop again.
        if (sRom != null) {
            return sRom.equals(rom);
        }

        if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_MIUI))) {
            sRom = ROM_MIUI;
        } else if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_EMUI))) {
            sRom = ROM_EMUI;
        } else if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_OPPO))) {
            sRom = ROM_OPPO;
        } else if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_VIVO))) {
            sRom = ROM_VIVO;
        } else if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_SMARTISAN))) {
            sRom = ROM_SMARTISAN;
        } else {
            // With no vendor property found, FLYME is recognized from the build display string.
            // Otherwise the upper-cased manufacturer name becomes the ROM and the version is set
            // to unknown.
            sVersion = android.os.Build.DISPLAY;
            if (sVersion.toUpperCase().contains(ROM_FLYME)) {
                sRom = ROM_FLYME;
            } else {
                sVersion = "unknown";
                sRom = android.os.Build.MANUFACTURER.toUpperCase();
            }
        }
        return sRom.equals(rom);
    }
    private String getProp(String name) {
        String line = null;
        BufferedReader input = null;
        try {
            // Runs getprop as a child process and reads only its first output line. A null or
            // empty line is treated by check as the property being absent, and an IOException
            // returns null.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            if (input != null) {
                try{
                    input.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }finally {
            if (input != null) {
                try{
                    input.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }


    private InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            // Walks interfaces in enumeration order and, within each one, its addresses until one
            // is non-loopback with no colon (IPv4). ip is reset to null after each rejected
            // address so the outer loop can tell whether a match was found.
            while (en_netInterface.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) en_netInterface.nextElement();
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }

                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
        }
        return ip;
    }

    /**
     * Any exception from the package manager counts as not granted.
     */
    private boolean isPermissionExist(Context context, String permission) {
        boolean isPer = false;
        try {
            if (context.getPackageManager().checkPermission(permission, context.getPackageName()) ==
                    PackageManager.PERMISSION_GRANTED) {
                isPer = true;
            }
        } catch (Exception e) {
        }
        return isPer;
    }

}
