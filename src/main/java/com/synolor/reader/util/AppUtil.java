/*
 * Static helpers shared across the reader app: click throttling, tag chip rows built into a
 * LinearLayout, recursive file deletion and sizing, list trimming and merging, channel, device and
 * screen queries, and number and time formatting. Several methods send OkVolley requests and store
 * successful responses in ReaderPrefs. requestBoot also posts a QueryState on the event bus, and
 * initData caches the bottom tab before requesting the home tabs and categories. Most helpers
 * reach the application through ReaderApp.getInstance(). State shared between calls lives in
 * public static fields: the click timestamps and a cached brand flag.
 */
package com.synolor.reader.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.synolor.okvolley.OkVolley;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.activity.BaseActivity;
import com.synolor.reader.activity.HomeActivity;
import com.synolor.reader.data.AppUpdateData;
import com.synolor.reader.data.BootData;
import com.synolor.reader.data.CategoryData;
import com.synolor.reader.data.HomeTopTabData;
import com.synolor.reader.data.SearchHotWordsData;
import com.synolor.reader.receiver.NetWorkReceiver;

import common.log.Logger;
import app.reader.util.DensityUtil;
import app.net.ApiCallback;
import app.net.ApiUrls;
import app.net.PublicParams;
import app.prefs.ReaderPrefs;
import app.prefs.ReaderSettings;
import app.ad.AdConfigManager;
import app.reader.state.QueryState;
import app.device.ScreenUtil;
import app.device.FileUtils2;
import app.device.Navigator;
import app.device.UpdateChecker;
import app.device.ToastUtil;
import app.device.RxUtil;
import app.device.EventBus;
import app.device.TaskCallback;
import app.device.DecimalMath;
import app.device.ThreadPool;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AppUtil {

    public static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    public static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    public static Disposable homeTopTabDisposable;

    /*************************** 快速点击start ***************************/
    public static final int FAST_CLICK_DELAY_TIME = 1000;          //点击间隔毫秒
    public static final int FAST_CLICK_DELAY_TIME_1500 = 1500;
    public static final int FAST_CLICK_DELAY_SHORT_TIME = 400;     //点击间隔毫秒
    /**
     * Both isFastClick overloads read and overwrite this one timestamp, so a call to either
     * restarts the window for the other; isFastClickOfShortTime keeps its own in
     * lastClickTimeForShort.
     */
    public static long lastClickTime;
    public static long lastClickTimeForShort;

    /**
     * True while a HomeActivity instance is anywhere in the activity stack, not only when it is on
     * top.
     */
    public static boolean checkHomeExist() {
        return ActivityUtils.isActivityExistsInStack(HomeActivity.class);
    }

    /**
     * Deletes depth first, because File.delete removes a directory only when it is empty. Return
     * values are ignored, so a child that cannot be deleted silently leaves its parent directory
     * in place.
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            //判断是否是文件
            if (file.isFile()) {
                //删除文件
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();//声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) {//遍历目录下所有的文件
                    deleteFile(files[i]);//把每个文件用这个方法进行迭代
                }
                file.delete();//删除文件夹
            }
        }
    }

    /**
     * Adds the lengths of all regular files and recurses into subdirectories; directory entries
     * add nothing themselves. Example: a folder holding a 100-byte file and a subfolder with a
     * 50-byte file gives 150.
     */
    public static long getFileSize(File file) {
        File[] files = file.listFiles();
        long size = 0;
        for (int i = 0; i < files.length; i++) {
            size += files[i].isDirectory() ? getFileSize(files[i]) : files[i].length();
        }
        return size;
    }

    public static boolean isLowOs() {
        // True only below API 21.
        return  Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP;
    }

    public static int sTopInsert;
    public static int sBottomInsert;

    public static boolean isQQChannel() {
        // Case-sensitive exact match on the analytics channel, unlike the case-insensitive
        // "Unknown" test in getChannel.
        return "qq".equals(AnalyticsConfig.getChannel(ReaderApp.getInstance()));
    }

    public static String getChannel() {
        String channel = AnalyticsConfig.getChannel(ReaderApp.getInstance());
        // A null or empty channel, or "Unknown" in any case, is reported as "official".
        return TextUtils.isEmpty(channel) || "Unknown".equalsIgnoreCase(channel) ? "official" : channel;
    }

    /**
     * The 400 ms window is measured from the previous call, fast or not, so steady taps 300 ms
     * apart are all reported fast after the first. The first call after launch compares against 0
     * and is never fast.
     */
    public static boolean isFastClickOfShortTime() {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick;
        if (currentTime - lastClickTimeForShort >= FAST_CLICK_DELAY_SHORT_TIME) {
            isFastClick = false;
        } else {
            isFastClick = true;
        }
        // Updated even when the click is judged fast, so the window slides with every tap instead
        // of starting from the last accepted one.
        lastClickTimeForShort = currentTime;
        showFastClickHint(isFastClick);
        return isFastClick;
    }

    public static void showFastClickHint(boolean isFastClick) {
    }

    /**
     * 快速点击判断，默认毫秒间隔
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick;
        // 1000 ms rule: a tap 999 ms after the previous call counts as fast, one at 1000 ms does
        // not.
        if (currentTime - lastClickTime >= FAST_CLICK_DELAY_TIME) {
            isFastClick = false;
        } else {
            isFastClick = true;
        }
        lastClickTime = currentTime;
        showFastClickHint(isFastClick);
        return isFastClick;
    }

    /**
     * Same rule with a window chosen by the caller; it shares lastClickTime with isFastClick() but
     * shows no hint. A delayTime of 0 or less never reports a fast click, because the elapsed time
     * is never negative.
     */
    public static boolean isFastClick(int delayTime) {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = (currentTime - lastClickTime) < delayTime;
        lastClickTime = currentTime;
        return isFastClick;

    }
    /*************************** 快速点击end ***************************/

    //展示出错
    public static void showErrorToast(Context context) {
        // A null context shows nothing. Any exception from building or showing the toast is logged
        // instead of thrown.
        if (context != null) {
            try {
                Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Logger.error("show error toast error:" + e.getMessage());
            }
        }
    }

    /**
     * Same as the Context version, but uses the fragment's context.
     */
    public static void showErrorToast(Fragment f) {
        if (f != null) {
            try {
                Toast.makeText(f.getContext(), R.string.error, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Logger.error("show error toast error:" + e.getMessage());
            }
        }
    }

    public static void setupTags(String[] tags, LinearLayout ll) {
        // Default style: light grey fill with grey text.
        setupTags(tags, ll, "#EFEFEF", "#717980");
    }

    public static void setupTags(String[] tags, LinearLayout ll, String bg, String color) {
        // A null array or one holding a single empty string counts as no tags. The layout is then
        // left as it was, neither cleared nor hidden.
        if (tags == null || Arrays.equals(new String[]{""}, tags)) {
            return;
        }
        if (ll == null) {
            return;
        }
        ll.setVisibility(View.VISIBLE);
        ll.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) ReaderApp.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // At most three entries are read (indexes 0 to 2). Empty tags still use up a slot: {"a",
        // "", "b", "c"} shows only a and b.
        for (int i = 0; i < tags.length && i <= 2; i++) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // that exception leaves this method.
            int bgColor = Color.parseColor(bg);
            int colorInt = Color.parseColor(color);
            String tag = tags[i];
            if (!TextUtils.isEmpty(tag)) {
                // Inflated with no parent, so the layout params come only from the LayoutParams
                // passed to addView below.
                TextView tv = (TextView) inflater.inflate(R.layout.item_home_tag_text, null);
                tv.setTextColor(colorInt);
                tv.setBackgroundColor(bgColor);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

                tv.setText(tag);
                // The rounded drawable, with stroke and fill in the same colour, replaces the
                // plain background set a few lines earlier.
                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setCornerRadius(DensityUtil.dp2px(ReaderApp.getInstance(), 10));
                gd.setStroke(2, bgColor);
                gd.setColor(bgColor);//colors
                tv.setBackground(gd);
                LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ly.gravity = Gravity.CENTER;
                ly.rightMargin = ll.getResources().getDimensionPixelSize(R.dimen.item_tag_text_margin);
                tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                ll.addView(tv, ly);
            }
        }
    }

    /**
     * Bookshelf mode takes its colours from bg and color by tag index. If either array is null,
     * three default pairs replace both; if both are given but their lengths differ, nothing is
     * drawn. Otherwise bg is required and color is ignored: each bg entry becomes the text and
     * outline colour, with no fill. Tags are added until the next one would overflow the layout's
     * measured width.
     */
    public static void setupTags(String[] tags, LinearLayout ll,boolean isBookShelf, String[] bg, String[] color) {
        if (tags == null || Arrays.equals(new String[]{""}, tags)) {
            return;
        }
        if (ll == null) {
            return;
        }
        if (isBookShelf) {
            if (bg != null && color != null) {
                if (bg.length != color.length) {
                    return;
                }
            } else {
                bg=new String[]{"#E8FAFA","#FFF6F5","#FFF9E9"};
                color=new String[]{"#79D9D9","#FF8299","#FFBE0A"};
            }
        } else {
            if (bg == null || 0 >= bg.length) {
                return;
            }
        }

        ll.setVisibility(View.VISIBLE);
        ll.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) ReaderApp.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getMeasuredWidth is 0 before the layout has been measured. In that case the first tag
        // already overflows, so the row is left cleared, visible and empty.
        int width = ll.getMeasuredWidth();
        int totalWidth = 0;

        for (int i = 0; i < tags.length ; i++) {
            // Colours repeat through the tags: with three colours, the tag at index 4 uses index
            // 1.
            int index=i%bg.length;
            int bgColor = Color.parseColor("#F2F2F2");
            int colorInt = Color.parseColor("#A8A9AA");
            if(isBookShelf){
                bgColor = Color.parseColor(bg[index]);
                colorInt = Color.parseColor(color[index]);
            }else{
                bgColor = Color.parseColor(bg[index]);
            }

            String tag = tags[i];
            if (!TextUtils.isEmpty(tag)) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_home_tag_text, null);
                if(isBookShelf){
                    tv.setTextColor(colorInt);
                    tv.setBackgroundColor(bgColor);
                    // setTextSize(float) uses sp units, while the other overload sets 10 in dip.
                    tv.setTextSize(10);
                }else{
                    tv.setTextColor(bgColor);
                }

                tv.setText(tag);
                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setCornerRadius(DensityUtil.dp2px(ReaderApp.getInstance(), 10));
                gd.setStroke(2, bgColor);
                if(isBookShelf){
                    gd.setColor(bgColor);
                }
                tv.setBackground(gd);
                LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ly.gravity = Gravity.CENTER;
                ly.rightMargin = ll.getResources().getDimensionPixelSize(R.dimen.item_tag_text_margin);
                tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // The running width includes every tag's right margin. When it first passes the
                // container width, the method returns, dropping this tag and all later ones, even
                // shorter ones that would fit. Example: width 300 and tags of 120 plus a 10 margin
                // give 130, 260, then 390, so two tags are shown.
                totalWidth += tv.getMeasuredWidth() + ly.rightMargin;
                if (totalWidth > width)
                    return;
                //判断宽度
                ll.addView(tv, ly);
            }
        }
    }

    public static void startHomeIfNotExist(Context context) {
        // Opens home only when no HomeActivity is in the stack, so an existing instance is never
        // duplicated.
        if (!ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
            Navigator.openHome(context);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean isSplash() {
        String cmdName = "";
        try {
            ActivityManager am = (ActivityManager) ReaderApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);

            // Only the topmost task is requested. Any failure, including a missing top activity,
            // is swallowed and leaves cmdName empty, so the result is false.
            List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
            if (tasksInfo != null && tasksInfo.size() > 0) {
                ActivityManager.RunningTaskInfo taskInfo = tasksInfo.get(0);
                if (taskInfo != null) {
                    cmdName = taskInfo.topActivity.getClassName();
                }
            }
        } catch (Throwable e) {

        }

        return cmdName.contains("SplashActivity");
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void moveAppToFront(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Fetches up to 30 tasks, drops the first entry (the current foreground task) and brings
        // forward only the first remaining task whose top activity belongs to this package.
        List<ActivityManager.RunningTaskInfo> allTask = activityManager.getRunningTasks(30);
        allTask.remove(0);
        Iterator iterator = allTask.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningTaskInfo task = (ActivityManager.RunningTaskInfo) iterator.next();
            if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                if (Build.VERSION.SDK_INT >= 11) {
                    activityManager.moveTaskToFront(task.id, 0);
                }
                break;
            }
        }
    }

    public static void genDefaultShareIcon() {
        // Runs off the calling thread. The icon is written only when the file is not there yet, so
        // later calls cost just an existence check.
        RxUtil.runAsync(new TaskCallback<Object>() {
            @Override
            public Object run() throws Exception {
                String path = getDefaultShareIconPath();
                if (!FileUtils.isFileExists(path)) {
                    // This path is built separately from getDefaultShareIconPath and must stay
                    // identical to it, or the existence check will never find the file written
                    // here.
                    File file = new File(FileUtils2.getAppDirPath() + File.separator + "com.read.xhe6195138d2491471092c836beee33c137.png");
                    FileOutputStream fos = new FileOutputStream(file);

                    Bitmap bm = BitmapFactory.decodeResource(ReaderApp.getInstance().getResources(), R.drawable.share_app_icon);
                    // The quality value has no effect for PNG, which is lossless.
                    bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                }
                return 0;
            }
        });
    }

    public static String getDefaultShareIconPath() {
        String path = FileUtils2.getAppDirPath() + File.separator + "com.read.xhe6195138d2491471092c836beee33c137.png";
        return path;
    }

    /**
     * Keeps at most the first 10 elements: a 15-element list yields indexes 0 to 9. Longer lists
     * come back as subList views backed by the caller's list, so later changes to that list show
     * through; null comes back as null.
     */
    public static List filterListForNum(List list) {
        if (list != null) {
            if (list.size() <= 10) {
                return list;
            }

            list = list.subList(0, 10);
        }
        return list;
    }

    /**
     * Appends to dstList the elements of srcList that it does not already contain (by equals), and
     * removes those duplicates from srcList as a side effect. Example: dst [a, b] and src [b, c]
     * leave src as [c] and dst as [a, b, c]. When dst is empty, all of src is added, including
     * repeats, and src is not changed. Duplicates within src itself are never removed.
     */
    public static void mergeList(Collection dstList, Collection srcList) {
        if (dstList.isEmpty()) {
            dstList.addAll(srcList);
        } else {
            List retainList = new ArrayList<>(dstList);
            retainList.retainAll(srcList);
            srcList.removeAll(retainList);
            dstList.addAll(srcList);
        }
    }

    public static String queryParamsOfUrl(String url, String paramName) {
        String ret = "";
        try {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(paramName)) {
                // The URL is parsed as given first; only when the parameter is not found there is
                // the whole URL decoded and parsed again. '+' turns into spaces. The
                // result is "" for empty input or on an exception, and null when the parameter is
                // absent.
                Uri uri = Uri.parse(url);
                ret = uri.getQueryParameter(paramName);
                if (ret == null) {
                    ret = Uri.parse(URLDecoder.decode(url)).getQueryParameter(paramName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Fire-and-forget request. The category data is stored only when the response reports success,
     * so a failure keeps whatever copy was stored before.
     */
    public static void getCategoryData() {
        OkVolley.Builder.buildWithDataType(CategoryData.class)
                .url(ApiUrls.categoryUrl)
                .params(PublicParams.createParams())
                .callback(new ApiCallback<CategoryData>() {
                    @Override
                    public void handleBusinessCode(CategoryData obj) {
                        super.handleBusinessCode(obj);
                        if (null != obj && obj.isSuccess()) {
                            ReaderPrefs.saveObject(obj, CategoryData.class);
                        }
                    }
                })
                .send();
    }

    /**
     * GET request; the top tabs are stored only on a successful response, and a failed call leaves
     * the stored tabs unchanged.
     */
    public static void getHomeTopTab() {
        OkVolley.Builder.buildWithDataType(HomeTopTabData.class)
                .url(ApiUrls.tabUrl)
                .method(Request.Method.GET)
                .params(PublicParams.createParams())
                .callback(new ApiCallback<HomeTopTabData>() {
                    @Override
                    public void handleBusinessCode(HomeTopTabData obj) {
                        super.handleBusinessCode(obj);
                        if (null != obj && obj.isSuccess()) {
                            ReaderPrefs.saveTopTab(obj);
                        }
                    }
                })
                .send();

    }

    /**
     * Always returns 0 at once. The background task reads the HTTP Date header and stores it
     * through ReaderPrefs.setNetworkTime, so callers must read the network time from prefs later.
     * A response with no Date header stores 0.
     */
    public static long getNetWorkTime() {
        long time = 0;
        ThreadPool.getInstance().execute(() -> {
            try {
                URL url = new URL("http://api.reader.example/xh-190");//取得资源对象
                URLConnection uc = url.openConnection();//生成连接对象
                uc.connect(); //发出连接
                long ld = uc.getDate(); //取得网站日期时间
                Date data = new Date(ld);//转换为标准时间对象
                ReaderPrefs.setNetworkTime(data.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return time;
    }

    /**
     * Each response posts exactly one QueryState: false for a transport error, true once the
     * server has answered. On a business failure the response code is carried as the keyword. On
     * success, the boot data is saved and the ad config applied before the event is posted.
     */
    public static void requestBoot() {
        OkVolley.Builder.buildWithDataType(BootData.class)
                .url(ApiUrls.bootUrl)
                .method(Request.Method.GET)
                .params(PublicParams.createParams())
                .callback(new ApiCallback<BootData>() {

                    @Override
                    public void deliverError(VolleyError error) {
                        super.deliverError(error);
                        EventBus.getInstance().post(new QueryState(false));
                    }

                    @Override
                    public void handleBusinessCode(BootData obj) {
                        super.handleBusinessCode(obj);
                        QueryState queryState = new QueryState(true);
                        if (null != obj && obj.isSuccess() && obj.data != null) {
                            ReaderPrefs.saveBoot(obj);
                            AdConfigManager.getInstance().applyConfig(obj);
                        } else {
                            if (obj != null) {
                                queryState.setKeyword(obj.code);
                            }
                        }
                        EventBus.getInstance().post(queryState);
                    }
                })
                .send();

    }

    /**
     * Hot search words are stored only when the response reports success.
     */
    public static void requestHotWords() {
        OkVolley.Builder.buildWithDataType(SearchHotWordsData.class)
                .url(ApiUrls.hotWordUrl)
                .method(Request.Method.GET)
                .params(PublicParams.createParams())
                .callback(new ApiCallback<SearchHotWordsData>() {
                    @Override
                    public void handleBusinessCode(SearchHotWordsData obj) {
                        super.handleBusinessCode(obj);
                        if (null != obj && obj.isSuccess()) {
                            ReaderPrefs.saveObject(obj, SearchHotWordsData.class);
                        }
                    }
                })
                .send();

    }

    public static void requestUpdate() {
        // Skips the request entirely when ReaderPrefs.getAppUploadRequest() returns true.
        if (!ReaderPrefs.getAppUploadRequest()) {
            OkVolley.Builder.buildWithDataType(AppUpdateData.class)
                    .url(ApiUrls.upVersionUrl)
                    .method(Request.Method.GET)
                    .params(PublicParams.createParams())
                    .callback(new ApiCallback<AppUpdateData>() {
                        @Override
                        public void handleBusinessCode(AppUpdateData obj) {
                            super.handleBusinessCode(obj);
                            if (null != obj && obj.isSuccess() && obj.data != null) {
                                // The update check needs a current BaseActivity; with none, the
                                // successful result is dropped.
                                BaseActivity activity = ReaderApp.getInstance().getCurrentBaseActivity();
                                if (activity != null) {
                                    UpdateChecker.getInstance(activity).checkUpdate(obj.data);
                                }
                            }
                        }
                    })
                    .send();

        }
    }

    /**
     * Returns "" without READ_PHONE_STATE or when no TelephonyManager is available. getLine1Number
     * may return null, which is then returned as it is.
     */
    public static String getPhoneNumber() {
        String phone = "";
        //ContextCompat.checkSelfPermission() 方法 指定了 Context 和 权限 两个参数
        // 这个方法可以检查安装了该APP的用户是否同意 这个权限 。
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(ReaderApp.getInstance(),
                Manifest.permission.READ_PHONE_STATE)) {
            return phone;
        } else {
            try {
                TelephonyManager tm = (TelephonyManager) ReaderApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                if(tm==null){
                    return phone;
                }
                phone = tm.getLine1Number();
                // Keeps only the last 11 characters, so a 14-character number with a 3-character
                // prefix is cut to its final 11 digits.
                if (!TextUtils.isEmpty(phone) && phone.length() > 11) {
                    phone = phone.substring(phone.length() - 11);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return phone;
    }

    public static boolean hasNet() {
        boolean net = NetWorkReceiver.isNetworkAvailable(ReaderApp.getInstance());
        // Besides returning the state, it shows a top toast whenever the network is unavailable.
        if (!net) {
            ToastUtil.showTopToastRes(R.string.text_error);
        }
        return net;
    }

    public static String formatTimeDiff(String last_active_time) {
        String timeDiff = "";
        try {
            long finishTime = (TimeUtils.string2Date(last_active_time).getTime());
            long curTime = System.currentTimeMillis();
            // Counts whole units elapsed since the given time, truncated: 30 hours ago gives "1天",
            // 5 hours gives "5小时", and under an hour gives "0小时". Any exception, such as
            // unparsable input, leaves "".
            long day = TimeUtils.getTimeSpan(curTime, finishTime, TimeConstants.DAY);
            if (day >= 1) {
                timeDiff = day + "天";
            } else {
                long hour = TimeUtils.getTimeSpan(curTime, finishTime, TimeConstants.HOUR);
                timeDiff = hour + "小时";
            }

        } catch (Exception e) {
            Logger.debug("format time diff error:" + e.getMessage());
        }

        return timeDiff;
    }

    public static boolean isHuaWei() {
        boolean isHuaWei = false;
        try {
            // The brand test runs once; afterwards the cached field answers directly.
            if (-1 == AppUtil.isHuaWei) {
                String brand = android.os.Build.BRAND;
                if (TextUtils.isEmpty(brand)) {
                    AppUtil.isHuaWei = 0;
                }

                brand = brand.toLowerCase();
                // The brand is compared in lower case against these two values.
                if ("huawei".equals(brand) || "honor".equals(brand)) {
                    AppUtil.isHuaWei = 1;
                } else {
                    AppUtil.isHuaWei = 0;
                }
            }
            isHuaWei = (1 == AppUtil.isHuaWei);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHuaWei;
    }

    /**
     * Brand cache for isHuaWei(): -1 until the first call, then 1 for a match and 0 otherwise.
     */
    public static int isHuaWei = -1;

    public static long stringTime2Long(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }

        // The time is read in the device's default time zone. Only the leading text must match the
        // pattern, and unparsable input returns 0.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

    public static boolean isNumeric(String str) {
        // Guard needed because "[0-9]*" also matches the empty string.
        if(TextUtils.isEmpty(str)){
            return false;
        }
        // Only ASCII digits pass: a sign, decimal point or spaces make it false.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }


    public static boolean isAppForeground() {
        return AppUtils.isAppForeground();
    }
    public static String formatNum(String num) {
        String text = "0";
        try {
            // A null, non-numeric or out-of-int-range value throws here, so the result stays "0".
            Integer numInt = Integer.parseInt(num);
            // Strictly greater, so 10000 itself is returned unchanged. Example: 12345 gives 1 and
            // 2345 / 1000 = 2, so "1.2万"; 20500 has a remainder digit of 0, so "2万". The decimal
            // is truncated, never rounded.
            if (numInt > 10000) {
                text = String.valueOf(numInt / 10000);
                int textAfter = numInt % 10000 / 1000;
                if (textAfter > 0) {
                    text += "." + textAfter + "万";
                } else {
                    text += "万";
                }
            } else {
                text = num;
            }
        } catch (Exception e) {
            Logger.debug("format num error:" + e.getMessage());
        }
        return text;
    }

    public static int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; 0 when the resource is not
        // found.
        int resourceId = ReaderApp.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = ReaderApp.getInstance().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static List filterListForNum(List list, int num) {
        if (list != null) {
            if (list.size() <= num) {
                return list;
            }

            list = list.subList(0, num);
        }
        return list;
    }

    public static void initData() {
        // Order matters: the cached bottom tab is set up before the two network requests start.
        ReaderPrefs.cacheHomeBottomTab();
        getHomeTopTab();
        getCategoryData();
    }

    public static int getReaderBottomAdHeight() {
        int height = ReaderSettings.getBottomAdHeight();
        // A stored 0 means "not yet computed". The height is then derived from the screen width
        // and stored, and later calls reuse it even if the screen changes. Example: a width of
        // 1080 gives 168.75, truncated to 168.
        if (height == 0) {
            height = (int) (ScreenUtil.getScreenWidth() / 6.4f);
            ReaderSettings.setBottomAdHeight(height);
        }

        return height;
    }

    public static String getPhoneSize() {
        String size = "";
        try {
            WindowManager wm = (WindowManager) ReaderApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            float xdpi = displayMetrics.xdpi;
            float ydpi = displayMetrics.ydpi;
            // Diagonal in inches: each side in pixels divided by its dpi gives inches. Example:
            // 1080 x 2340 at 400 dpi gives 2.7 and 5.85, and sqrt(7.29 + 34.2225) ≈ 6.44.
            double i = Math.sqrt(Math.pow(width / xdpi, 2) + Math.pow(height / ydpi, 2));
            // "" is returned instead if anything above throws.
            size = DecimalMath.formatDouble(i);
        } catch (Exception e) {
            Logger.error("getPhoneSize error:" + e.getMessage());
        }

        return size;
    }

    public static String getScreenSize() {
        String size = "";
        try {
            WindowManager wm = (WindowManager) ReaderApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // Formats as "height_width" in physical pixels, e.g. "2340_1080". getRealMetrics
            // includes the system bars.
            size = height + "_" + width;
        } catch (Exception e) {
            Logger.error("getScreenSize error:" + e.getMessage());
        }

        return size;
    }

    /**
     * Instance method, unlike the rest of the class. It returns null after protocol or I/O errors;
     * a missing tag or non-numeric value throws out of the method instead.
     */
    public String getTime() {
        try {
            HttpClient client =  new DefaultHttpClient();
            HttpGet request =  new HttpGet("http://developer.yahooapis.com/TimeService/V1/getTime?appid=YOUR_APP_ID");
            HttpResponse response = client.execute(request);
            StatusLine  status = response.getStatusLine();
            if (status.getStatusCode() != HttpStatus.SC_OK) {
                response.getEntity().getContent().close();
                throw new IOException(status.getReasonPhrase());
            }
            ByteArrayOutputStream ostream =  new ByteArrayOutputStream();
            response.getEntity().writeTo(ostream);
            ostream.close();
            String xml = ostream.toString();
            Log.d("Response", xml);
            int start = xml.indexOf("<"+
                    "Timestamp"+">");
            int end = xml.indexOf( "</"+
                    "Timestamp"+">");
            // The value begins after the opening tag: "Timestamp" has length 9, plus 2 for the
            // angle brackets, gives the 11 characters of "<Timestamp>".
            Log.d("Response",xml.substring(start+("Timestamp").length()+2,end));
            long time = Long.parseLong(xml.substring(start+("Timestamp").length()+2,end));
            // The value is taken as seconds since the epoch, hence the factor 1000; the result is
            // formatted with Date.toString in the default time zone.
            Date date = new Date(time*1000);
            Log.d("Response",date.toString());
            return date.toString();
        } catch (ClientProtocolException e) {
            Log.d("Response", e.getMessage());
        } catch (IOException e) {
            Log.d("Response", e.getMessage());
        }
        return null;
    }

    /**
     * A hash code that agrees with String.equalsIgnoreCase: each char is folded as that comparison
     * folds it, so strings equal but for case hash alike.
     */
    public static int ignoreCaseHashCode(String s) {
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            // Example: "Ab" and "aB" both fold to 97 then 98, so h = 31 * 97 + 98 = 3105 for each.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }
}
