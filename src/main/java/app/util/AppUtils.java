/*
 * Static helpers that hang off one application Context stored by setContext. They start installs,
 * app launches and URL views through intents, read resources, parse dates, and format numbers and
 * money for display. The Context must be set before any method runs. Methods that call
 * getContext() fail fast with a NullPointerException when it is unset, while installApk, launchApp
 * and isAppInstalled read the field directly. formatMoney reads the money mode, ratio, whitelist
 * and unit from AppConfig, and the resource lookups here are also used by ClipboardUtils,
 * DeviceUtils, DensityUtils and ToastUtils.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.config.AppConfig;
import app.config.AppConfig2;

import com.belvenor.boxlib.R;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {
    /**
     * Static, so it is the one Context shared by every helper in this package that calls
     * getContext().
     */
    public static Context context;

    public static void setContext(Context c) {
        AppUtils.context = c;
    }

    /**
     * Returns true only after the install activity is started. A missing file, or any exception
     * including one caused by an unset context, returns false.
     */
    public static boolean installApk(String apkPath) {
        File file = new File(apkPath);
        if (file.exists()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri apkUri = FileProvider.getUriForFile(context, AppConfig2.installAuthority, file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // NEW_TASK is needed because the stored context may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
                }
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                Log.e("****", "Exception: ", e);
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static boolean launchApp(String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Checked first so that an absent package returns false before any intent is built;
            // any exception during the launch also returns false.
            boolean appInstalled = isAppInstalled(packageName);
            if (!appInstalled) {
                return false;
            }
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(launchIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo = null;
        try {
            // NameNotFoundException leaves packageInfo null, so an unknown package yields false
            // rather than throwing.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("please invoke the init method first");
        }
        return context;
    }

    /**
     * 获取color
     */
    public static int getColorById(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public static String getStringById(int id) {
        return getContext().getString(id);
    }

    public static String getStringFormat(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    /**
     * The ParsePosition overload returns null instead of throwing when the text does not fit the
     * pattern. A new formatter per call means no formatter state is shared between threads.
     */
    public static Date parseDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.parse(date, new ParsePosition(0));
    }

    public static float getDimension2(int id) {
        return getContext().getResources().getDimension(id);
    }

    public static void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // NEW_TASK lets the view intent start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        getContext().startActivity(intent);
    }

    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Writes each digit as a numeral. A non-zero digit that is not the last also gets the place
     * unit unit[size - 2 - i], and zero digits get no unit. Example: "105" gives 一 plus 百, then 零,
     * then 五, which is 一百零五. The unit table covers inputs of up to 12 digits.
     */
    public static String toChineseNumeral(String str) {
        String[] numeral = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] unit = new String[]{"十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};
        StringBuilder sb = new StringBuilder();
        int size = str.length();
        for (int i = 0; i < size; i++) {
            // 获取当前i位置的字符对应的数字大小
            int num = str.charAt(i) - 48;
            if (i != size - 1 && num != 0) {
                sb.append(numeral[num]);
                sb.append(unit[size - 2 - i]);
            } else {
                sb.append(numeral[num]);
            }
        }
        return sb.toString();
    }

    /**
     * 焦点编辑框获焦点
     */
    public static void focusEditText(final Activity act, final EditText editText) {
        // new Handler() binds to the calling thread's Looper, so the caller's thread must have
        // one. After the 300 ms delay, runOnUiThread moves the focus work onto the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        // Places the cursor after the last character.
                        editText.setSelection(editText.length());
                    }
                });
            }
        }, 300);
    }

    /**
     * 判断id是否不在白名单列表中，不在返回true,在返回false。
     *
     * @param gameid 要判断的id
     * @return boolean
     */
    public static boolean isNotInWhitelist(int gameid) {
        return !AppConfig.whitelist.contains(gameid);
    }

    /**
     * 金额格式化
     */
    public static StringBuffer formatMoney(double money, int gameid) {
        // In "YZBL" mode, amounts for games outside the whitelist are divided by AppConfig.ratio
        // and later get the R.string.yuan suffix. Otherwise AppConfig.unit is appended.
        if (AppConfig.moneyMode.trim().equals("YZBL") && isNotInWhitelist(gameid)) {
            // The amount is scaled down before the thresholds below are applied, so the choice of
            // 万 or 亿 is made on the divided value.
            money = money / AppConfig.ratio;
        }
        StringBuffer sb = new StringBuffer();
        BigDecimal tenThousand = new BigDecimal("10000");
        BigDecimal oneHundredMillion = new BigDecimal("100000000");
        String money_result = "";
        String money_unit = "";
        // Built from String.valueOf(money) so the decimal digits match the printed double rather
        // than its exact binary value.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(money));
        BigDecimal oneHundredTimesTenThousand = new BigDecimal("100000");

        if (bigDecimal.compareTo(oneHundredTimesTenThousand) < 0) {
            // <10w,直接展示数字，不带单位
            money_result = bigDecimal.toString();
        } else if (bigDecimal.compareTo(oneHundredTimesTenThousand) == 0 && bigDecimal.compareTo(oneHundredTimesTenThousand) > 0 ||
                bigDecimal.compareTo(oneHundredMillion) < 0) {
            // ≥10w && <1亿，展示以万为单位的浮点数
            money_result = bigDecimal.divide(tenThousand).toPlainString();
            // Dividing by 10000 or 100000000 always terminates, so divide() without a rounding
            // mode cannot throw here. Example: 123456.0 becomes 12.34560 and is shown as 12.3万.
            money_unit = "万";
        } else if (bigDecimal.compareTo(oneHundredMillion) == 0 || bigDecimal.compareTo(oneHundredMillion) > 0) {
            // ≥1亿，展示以亿为单位的浮点数
            money_result = bigDecimal.divide(oneHundredMillion).toPlainString();
            money_unit = "亿";
        }

        if (!"".equals(money_result)) {
            int index = money_result.indexOf(".");
            if (index == -1) {
                sb.append(money_result);
                sb.append(money_unit);
            } else {
                // Keeps one digit after the point, truncated and not rounded, and drops that digit
                // when it is 0. Examples: 1234.56 becomes 1234.5, and 50.0 becomes 50.
                String ss = money_result.substring(index + 1, index + 2);
                if (!ss.equals("0")) {
                    sb.append(money_result.substring(0, index + 2));
                    sb.append(money_unit);
                } else {
                    sb.append(money_result.substring(0, index));
                    sb.append(money_unit);
                }
            }
        }
        if (sb.length() == 0) {
            return sb.append("0");
        } else if (AppConfig.moneyMode.trim().equals("YZBL") && isNotInWhitelist(gameid)){
            return sb.append(AppUtils.getStringById(R.string.yuan));
        } else {
            return sb.append(AppConfig.unit);
        }
    }

    /**
     * 判断文件是否小于等于多少 G K 或者M
     *
     * @param filepath 需要判断的文件全路径
     * @param imgsize  文件大小
     * @param unit     B 或者 K 或者 M 或者G
     * @return 文件存在且不超过指定大小时返回 true
     */
    public static boolean isFileSizeAtMost(String filepath, int imgsize, String unit) {
        File file = new File(filepath);
        if (!file.exists()) {
            return false;
        }
        // The length is converted to the requested unit in steps of 1024 and compared with imgsize
        // inclusively. Example: a 1.5 MB file with unit "M" and imgsize 1 gives 1.5 > 1 and
        // returns false. The unit is matched case-insensitively, and an unrecognised unit leaves
        // fileSize at 0, so any existing file passes.
        double len = (double) file.length();
        double fileSize = 0;
        if ("B".equals(unit.toUpperCase()))
            fileSize = (double) len;
        else if ("K".equals(unit.toUpperCase()))
            fileSize = (double) len / 1024;
        else if ("M".equals(unit.toUpperCase()))
            fileSize = (double) len / 1048576;
        else if ("G".equals(unit.toUpperCase()))
            fileSize = (double) len / (1024 * 1024 * 1024);
        if (fileSize > imgsize) {
            return false;
        } else {
            return true;
        }
    }

    public static int daysBetween(String smdate, String bdate) {
        Date beginDate = parseDate(smdate);
        Date endDate = parseDate(bdate);
        // Both strings go through parseDate, so they must match yyyy-MM-dd HH:mm:ss. The result is
        // smdate minus bdate in milliseconds divided by 86400000, and the cast truncates toward
        // zero, so 36 hours apart gives 1.
        long between_days = (beginDate.getTime() - endDate.getTime()) / (1000 * 3600 * 24);
        return (int) between_days;
    }
}
