/*
 * Most server calls here go through enqueue. It parses the body as JSON, treats status "0" as
 * success, and hands everything else, including bodies that don't parse and network failures, to
 * an error callback as user-facing text. Fire-and-forget calls share the IGNORE callback, and
 * several run requests add "phone" to the device id. The user id comes from SPUtils, "0" when
 * absent, and the file helpers close every stream they open.
 */
package com.qualemex.sport.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.google.gson.JsonParseException;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.LoginUserBean;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.db.RunData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

import io.reactivex.functions.Consumer;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;

/**
 * 公共工具：语言、屏幕尺寸、格式化、校验，以及几个各处共用的服务器请求。
 * 服务器返回 {"status":0,"msg":"","data":...}，status 为 0 表示成功，否则把 msg 交给回调。
 */
public class AppUtils {

    /**
     * 跑步路线坐标（RunLineBean 的 coorX/coorY）所用的设计画布，横屏 1920x1080。
     */
    private static final float DESIGN_WIDTH = 1920f;
    private static final float DESIGN_HEIGHT = 1080f;

    /**
     * 国家地区列表（CountryRegionChooseActivity 解析为 CityChooseBeam）在 assets 中的文件名。
     */
    private static final String COUNTRY_REGION_ASSET = "countryregion.json";

    /**
     * Eleven digits, starting with 1 followed by a digit from 3 to 9; for example, 13000000000
     * matches and 12000000000 does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /*------------------------------ 错误信息 ------------------------------*/

    /**
     * 把请求失败的异常转换成给用户看的提示。
     */
    public static String getErrorMessage(Throwable throwable) {
        Context context = MainApplication.getInstance();
        if (throwable instanceof HttpException || throwable instanceof JsonParseException
                || throwable instanceof JSONException) {
            // Server replies and parse errors share one generic message.
            return context.getString(R.string.http_error);
        }
        if (throwable instanceof IOException) {
            // Any other IOException, such as a timeout or an unreachable host, gets the no-network
            // message.
            return context.getString(R.string.result_tv_netnull);
        }
        // Any other error shows its own message. The generic text is used only when there is no
        // message or throwable is null.
        if (throwable != null && throwable.getMessage() != null) {
            return throwable.getMessage();
        }
        return context.getString(R.string.http_error);
    }

    /*------------------------------ 语言 ------------------------------*/

    /**
     * 当前系统语言，如 "zh_CN"、"en_US"；BaseActivity 用它判断语言是否切换。
     */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Example: Chinese in China gives "zh_CN", while a locale with no country, such as plain
        // English, gives "en_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * 是否中文：true 为中文版（手机号、微信、langueType 1），false 为国际版（邮箱、Facebook、langueType 2）。
     */
    public static boolean getLanguage2(Context context) {
        // Only the language code is compared, so zh_TW and zh_HK also count as Chinese.
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    /*------------------------------ 屏幕 ------------------------------*/

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform's status_bar_height dimension by name, and gives 0 when no such
        // resource exists.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 路线坐标到屏幕的横向缩放：屏幕宽度 / 设计宽度。
     */
    public static float getWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a 1080 px wide screen gives 1080 / 1920 = 0.5625, so multiplying a design x of
        // 960 by it gives 540 px.
        return dm.widthPixels / DESIGN_WIDTH;
    }

    /**
     * 路线坐标到屏幕的纵向缩放：屏幕高度 / 设计高度。
     */
    public static float getHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels / DESIGN_HEIGHT;
    }

    /*------------------------------ 版本 ------------------------------*/

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // An empty name or a 0 code means the package lookup failed.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /*------------------------------ 格式与校验 ------------------------------*/

    /**
     * 按 pattern 格式化小数，"#.0" 之类去掉的前导 0 补回来：0.5 -> "0.5"。
     */
    public static String doubleToStr(double d, String pattern) {
        // US symbols keep the decimal separator a dot whatever the device locale; for example, 2.5
        // with "0.0" gives "2.5", not "2,5".
        String s = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US)).format(d);
        if (s.startsWith(".")) {
            // Example: 0.5 with "#.0" formats as ".5" and becomes "0.5".
            s = "0" + s;
        }
        return s;
    }

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isNetWork() {
        return HttpUtil.isNetworkAvailable(MainApplication.getInstance());
    }

    /**
     * 复制到剪贴板
     */
    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) MainApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clip label is null; only the text is placed on the clipboard.
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /*------------------------------ 文件 ------------------------------*/

    /**
     * 把 bitmap 存到缓存目录下的 name 文件，按扩展名选 PNG 或 JPEG。
     */
    public static File saveBitmapFile(Bitmap bitmap, String name) {
        File dir = MainApplication.getInstance().getExternalCacheDir();
        if (dir == null) {
            // getExternalCacheDir gives null when shared storage is unavailable, so the internal
            // cache is used then.
            dir = MainApplication.getInstance().getCacheDir();
        }
        File file = new File(dir, name);
        // Any name that does not end in .png, in any letter case, is written as JPEG: "route.PNG"
        // gives PNG, while "a.jpg" or "a" gives JPEG.
        Bitmap.CompressFormat format = name.toLowerCase(Locale.ROOT).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 applies to JPEG only; PNG is lossless and ignores it.
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(out);
        }
        // The file is returned even when writing failed, so callers get a path whether or not it
        // holds a complete image.
        return file;
    }

    /**
     * 读取文本文件（如缓存的路线坐标 JSON），读不到返回 ""。
     */
    public static String ReadTxtFile(String path) {
        try {
            return new String(readAll(new FileInputStream(path)), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 读取 assets 中的国家地区 JSON，读不到返回 ""。
     */
    public static String ReadDayDayString(Context context) {
        try {
            return new String(readAll(context.getAssets().open(COUNTRY_REGION_ASSET)), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 后台下载 url 到 FileUtils.getFilePath()/fileName；先写临时文件，完整下载后才改名，
     * 调用方以文件是否存在判断是否已缓存。
     */
    public static void downLoad(final String url, final String fileName) {
        // A separate thread is needed because execute below blocks, and Android does not allow
        // network calls on the main thread.
        new Thread() {
            @Override
            public void run() {
                File dir = new File(FileUtils.getFilePath());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File target = new File(dir, fileName);
                // The .tmp name keeps a half-written download from ever appearing under the final
                // name. FileOutputStream overwrites any leftover temp file.
                File temp = new File(dir, fileName + ".tmp");
                Response response = null;
                OutputStream out = null;
                try {
                    response = RetrofitClient.getInstance().getClient()
                            .newCall(new Request.Builder().url(url).build()).execute();
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        // A non-2xx reply or a missing body writes nothing; the finally block
                        // still closes the response.
                        return;
                    }
                    InputStream in = body.byteStream();
                    out = new FileOutputStream(temp);
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    // Closed and nulled before the rename, so the data is complete on disk and
                    // finally does not close it a second time.
                    out.close();
                    out = null;
                    temp.renameTo(target);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure deletes the partial temp file, so the next attempt starts clean.
                    temp.delete();
                } finally {
                    FileUtils.close(out);
                    if (response != null) {
                        response.close();
                    }
                }
            }
        }.start();
    }

    /**
     * 读出整个流，读完（或出错）后关闭它。
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            return bos.toByteArray();
        } finally {
            // Because the stream is closed here, callers pass a fresh stream and must not use it
            // afterwards.
            FileUtils.close(in);
        }
    }

    /*------------------------------ 设备 ------------------------------*/

    /**
     * 设备常亮开关（MainApplication.deviceCl）切换后生效：运动中开启时扫描只锁定已记住的设备，
     * 关闭时在亮屏状态下恢复全部扫描（与 MainActivity 的锁屏/亮屏处理相同）。
     */
    public static void deviceShow() {
        // Nothing changes unless a run or heart-rate session is active and the Bluetooth scanner
        // exists.
        if (!(MainApplication.newIsRun || MainApplication.newIsHeart)
                || BlueToothUtil.getInstance().getBluetoothLeScanner() == null) {
            return;
        }
        if (MainApplication.deviceCl) {
            BlueToothUtil.getInstance().lockDevice();
        } else if (MainApplication.isDeviceShow) {
            BlueToothUtil.getInstance().unLockDevice();
        }
    }

    /*------------------------------ 服务器请求 ------------------------------*/

    private static String userId() {
        // Requests made before login send "0" as the user id.
        return SPUtils.getInstance().getString("userId", "0");
    }

    private static int langueType() {
        // 1 for Chinese, 2 for every other language.
        return getLanguage2(MainApplication.getInstance()) ? 1 : 2;
    }

    /**
     * 解析 Call<String> 的响应体；非 2xx 或不是 JSON 时返回 null。
     */
    private static JSONObject parse(retrofit2.Response<String> response) {
        if (response.body() == null) {
            return null;
        }
        try {
            // A JSON array or plain text also fails the JSONObject constructor, which gives null.
            return new JSONObject(response.body());
        } catch (JSONException e) {
            return null;
        }
    }

    private static boolean isOk(JSONObject json) {
        // optString turns a numeric 0 into "0", so status 0 and "0" both count as success. A
        // missing status gives "" and fails.
        return json != null && "0".equals(json.optString("status"));
    }

    private static String msg(JSONObject json) {
        if (json == null) {
            // A null object means there is no usable reply, so the generic error is used. A parsed
            // reply with no msg gives an empty string.
            return MainApplication.getInstance().getString(R.string.http_error);
        }
        return json.optString("msg");
    }

    /**
     * 只发送、不关心结果的请求
     */
    private static final Callback<String> IGNORE = new Callback<String>() {
        // Both outcomes are dropped, so a failed fire-and-forget call is neither retried nor
        // shown.
        @Override
        public void onResponse(Call<String> call, retrofit2.Response<String> response) {
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
        }
    };

    /** 服务端回调：status 为 0 时交给 ok，否则（或网络失败）把提示交给 error。 */
    private interface OnJson {
        void on(JSONObject json);
    }

    private interface OnError {
        void on(String message);
    }

    private static void enqueue(Call<String> call, final OnJson ok, final OnError error) {
        // Exactly one of ok and error runs per call: ok with the parsed object, error with the
        // server msg, or with the generic or network text.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                JSONObject json = parse(response);
                if (isOk(json)) {
                    ok.on(json);
                } else {
                    error.on(msg(json));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                error.on(getErrorMessage(t));
            }
        });
    }

    /**
     * 关注用户：userId 被关注的人，fromUserId 自己。
     */
    public static void CareUser(String userId, String fromUserId, final CareUserInter inter) {
        enqueue(RetrofitClient.getInstance().getApi().careUser(userId, fromUserId),
                json -> inter.careUserOk(), inter::careError);
    }

    /**
     * 取消关注
     */
    public static void offCareUser(String userId, String fromUserId, final CareUserInter inter) {
        enqueue(RetrofitClient.getInstance().getApi().offCareUser(userId, fromUserId),
                json -> inter.offCareUserOk(), inter::careError);
    }

    /**
     * 提交完整的用户资料（注册后的补充资料页），空字符串表示不修改。
     */
    public static void pushUserInfo(String userId, String wxName, String headImgUrl, String name, int sex,
                                    String label, String birthday, String country, String province,
                                    String city, String height, String weight, final pushUserInter inter) {
        enqueue(RetrofitClient.getInstance().getApi().pushUserInfo(userId, wxName, headImgUrl, name, sex, label,
                birthday, country, province, city, height, weight),
                json -> inter.reUser(), inter::reError);
    }

    /**
     * 修改单项资料，其余字段按当前用户资料一并提交。
     * index：1 头像，2 昵称，3 个性签名，4 姓名，5 性别("1"/"2")，6 生日，8 身高，9 体重，
     * 10~12 地区（"国家,省份,城市"，逗号分隔时第一段为国家、第二段为省份、最后一段为城市，
     * 没有逗号时三项相同，与 MyInfoActivity 的保存方式一致）。
     * 身高、体重去掉 "cm"、"kg" 后提交，与本地保存的值一致。
     */
    public static void pushUserInfo(int index, String value, pushUserInter inter) {
        // Starts from the stored user's values, so fields that are not being changed are sent as
        // they are. With no stored user, they go as empty strings and sex 0.
        LoginUserBean lub = MainApplication.getInstance().getLub();
        String userId = userId();
        String wxName = "";
        String headImgUrl = "";
        String name = "";
        int sex = 0;
        String label = "";
        String birthday = "";
        String country = "";
        String province = "";
        String city = "";
        String height = "";
        String weight = "";
        if (lub != null) {
            wxName = lub.getWxName();
            headImgUrl = lub.getHeadImgUrl();
            name = lub.getName();
            sex = lub.getSex();
            label = lub.getLabel();
            birthday = lub.getBirthday();
            country = lub.getCountry();
            province = lub.getProvince();
            city = lub.getCity();
            height = lub.getHeight();
            weight = lub.getWeight();
        }
        switch (index) {
            case 1:
                headImgUrl = value;
                break;
            case 2:
                wxName = value;
                break;
            case 3:
                label = value;
                break;
            case 4:
                name = value;
                break;
            case 5:
                // parseInt throws on anything that is not an integer string, such as "" or "male".
                sex = Integer.parseInt(value);
                break;
            case 6:
                birthday = value;
                break;
            case 8:
                // Removes the last two characters whenever "cm" appears anywhere; for example,
                // "175cm" gives "175".
                height = value.contains("cm") ? value.substring(0, value.length() - 2) : value;
                break;
            case 9:
                weight = value.contains("kg") ? value.substring(0, value.length() - 2) : value;
                break;
            case 10:
            case 11:
            case 12:
                if (value.contains(",")) {
                    // Example: "China,Guangdong,Shenzhen" fills all three fields in order.
                    // "China,Beijing" sets both province and city to Beijing, and a single name
                    // fills all three.
                    String[] s = value.split(",");
                    country = s[0];
                    province = s[1];
                    city = s[s.length - 1];
                } else {
                    country = value;
                    province = value;
                    city = value;
                }
                break;
        }
        // Calls the full-profile overload, so every field is posted even when only one has
        // changed.
        pushUserInfo(userId, wxName, headImgUrl, name, sex, label, birthday, country, province, city,
                height, weight, inter);
    }

    /**
     * 上传图片（base64），成功时回调图片地址。bitmap 不为空时上传 bitmap，否则上传 file。
     * type：1 头像，2 意见反馈图片；两者走同一个接口。
     */
    public static void pushImg(Bitmap bitmap, File file, int type, final pushImgInter inter) {
        String images;
        if (bitmap != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // A bitmap is always sent as JPEG at quality 100. A file is sent as its raw bytes, in
            // whatever format it already holds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            // NO_WRAP keeps the Base64 text on one line, without a newline every 76 characters.
            images = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } else {
            try {
                images = Base64.encodeToString(readAll(new FileInputStream(file)), Base64.NO_WRAP);
            } catch (IOException e) {
                // A file that cannot be read is reported through reError, and nothing is sent.
                inter.reError(getErrorMessage(e));
                return;
            }
        }
        enqueue(RetrofitClient.getInstance().getApi().pushImg(images),
                json -> inter.reImg(json.optString("data")), inter::reError);
    }

    /**
     * 意见反馈
     */
    public static void feedback(String userId, String details, String images, final fbInter inter) {
        enqueue(RetrofitClient.getInstance().getApi().feedback(userId, details, images),
                json -> inter.fbOk(), inter::fbNo);
    }

    /**
     * 上传心率记录（JSON 数组）
     */
    public static void uploadHeart(String sportData, final UpLoadHeartInter inter) {
        enqueue(RetrofitClient.getInstance().getApi().uploadHeartData(sportData),
                json -> inter.uploadHeartOk(), inter::uploadHeartError);
    }

    /**
     * 解绑心率带，成功后清除本地记住的心率带名称（与 MainRunFragment 解绑后的处理一致）。
     */
    public static void unBindNfc(Context context) {
        RetrofitClient.getInstance().getApi().unBindNfc(userId(), "", getLanguage2(context) ? 1 : 2)
                .compose(RxScheduler.<BaseResponse>Flo_io_main())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // On success the saved band name is cleared. A refusal from the server
                        // shows its msg and keeps the name.
                        if (baseResponse.status == 0) {
                            SPUtils.getInstance().setString("bluetoothName", "");
                        } else {
                            T.showShort(baseResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parse errors only show a toast; the band name is kept.
                        T.showShort(getErrorMessage(throwable));
                    }
                });
    }

    /*------------------------------ 跑步 ------------------------------*/

    /**
     * 开始跑步（跑步机 deviceId），服务器返回的 data 为本次跑步的 refit hash。
     */
    public static void runStart(String deviceId, final RunStartInter inter) {
        enqueue(RetrofitClient.getInstance().getApi().runStart(deviceId, userId()),
                json -> inter.refitHash(json.optString("data")), message -> {
                });
    }

    /**
     * 结束跑步
     */
    public static void runStop(String deviceId) {
        RetrofitClient.getInstance().getApi().runStop(deviceId, userId()).enqueue(IGNORE);
    }

    /**
     * 退出跑步机登录：本地跑步记录中的跑步机。
     */
    public static void exitLogin2() {
        RunData rd = DBManager.getInstance().getRunData();
        // Without a stored RunData there is no device to log out, so no request is sent.
        if (rd == null) {
            return;
        }
        RetrofitClient.getInstance().getApi().exitLogin2(rd.getDeviceId()).enqueue(IGNORE);
    }

    /**
     * 退出线上房间：与进入房间时相同，deviceId 加 "phone"，requestType 为 "phone"。
     */
    public static void leaveRunLine2() {
        RunData rd = DBManager.getInstance().getRunData();
        if (rd == null) {
            return;
        }
        RetrofitClient.getInstance().getApi().leaveRunLine2(userId(), rd.getRoadId(),
                rd.getDeviceId() + "phone", "phone").enqueue(IGNORE);
    }

    /**
     * 上传本机采集的跑步数据，供 getRefitData 取回；deviceId 与 getRefitData 相同（加 "phone"），
     * data 为 {"distance":km,"cal":"","slope":"","speed":km/h,"time":秒}。
     */
    public static void refitDataUpload() {
        RunData rd = DBManager.getInstance().getRunData();
        if (rd == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("distance", toDouble(rd.getDistance()));
            // cal and slope go in as the stored strings, "0" when null, while distance and speed
            // go in as numbers.
            data.put("cal", rd.getKcal() == null ? "0" : rd.getKcal());
            data.put("slope", rd.getSlope() == null ? "0" : rd.getSlope());
            data.put("speed", toDouble(rd.getSpeed()));
            data.put("time", (int) toDouble(rd.getRunTime()));
        } catch (JSONException e) {
            return;
        }
        RetrofitClient.getInstance().getApi().refitDataUpload(rd.getDeviceId() + "phone", data.toString()).enqueue(IGNORE);
    }

    /**
     * 清除服务器缓存的跑步数据；deviceId 与 getRefitData 相同（加 "phone"）。
     */
    public static void refitClearRedis(String deviceId, String roadId, String houseId) {
        // Unlike the other run helpers, this one takes the device id from the caller rather than
        // from RunData.
        RetrofitClient.getInstance().getApi().refitClearRedis(deviceId + "phone", roadId, houseId).enqueue(IGNORE);
    }

    private static double toDouble(String s) {
        // Both null and "" count as 0, and so does any text that parseDouble rejects, such as
        // "3.2km".
        if (s == null || s.equals("")) {
            return 0;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /*------------------------------ 回调接口 ------------------------------*/

    public interface CareUserInter {
        void careUserOk();

        void offCareUserOk();

        void careError(String msg);
    }

    public interface pushUserInter {
        void reUser();

        void reError(String error);
    }

    public interface pushImgInter {
        void reImg(String url);

        void reError(String error);
    }

    public interface fbInter {
        void fbOk();

        void fbNo(String msg);
    }

    public interface UpLoadHeartInter {
        void uploadHeartOk();

        void uploadHeartError(String message);
    }

    public interface RunStartInter {
        /**
         * Called only on success; this interface has no error method.
         */
        void refitHash(String hash);
    }
}
