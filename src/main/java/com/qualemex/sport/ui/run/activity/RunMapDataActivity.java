/*
 * initView loads the one stored outdoor run, renders its track once into the route bitmap and
 * starts upload. Both the first attempt and the retry button run the same two-step chain: image
 * upload, then run submission. showState switches between the spinner and the retry button. Both
 * network steps report back asynchronously, so actFlag, cleared in onDestroy, keeps late callbacks
 * away from the closed page, while a successful run is still deleted locally.
 */
package com.qualemex.sport.ui.run.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.LoginUserBean;
import com.qualemex.sport.bean.MapRunBean;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.db.MapRunData;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 户外跑步结束后的上传页：把保存的跑步记录（MapRunData）的轨迹画成图片上传，再把这次跑步
 * 连同图片地址提交到跑步记录。成功后删除本地记录并打开 MapRunDataShowActivity 显示结果；
 * 失败时保留本地记录，可以重试，也可以返回以后再传。
 */
public class RunMapDataActivity extends BaseActivity {

    /**
     * Side of the square route picture in pixels. The padding is a tenth of it, 60 px, which
     * leaves a 480 px drawing area.
     */
    private static final int ROUTE_SIZE = 600;

    private MapRunData mapRunData;
    private Bitmap route;
    private TextView stateTv;
    private View retryBtn;
    private View lodin;
    /**
     * True while the activity is alive. Callbacks that arrive after onDestroy check it and skip UI
     * work.
     */
    private boolean actFlag = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_runmapdata;
    }

    @Override
    public void initView() {
        setTitle3(findViewById(R.id.topview));
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);
        stateTv = (TextView) findViewById(R.id.runmapdata_tv);
        retryBtn = findViewById(R.id.runmapdata_retry);
        lodin = findViewById(R.id.lodin_rl);
        findViewById(R.id.runmapdata_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
        mapRunData = DBManager.getInstance().getMapRunData();
        // With no stored run there is nothing to draw or send, so the page shows a toast and
        // closes. The return keeps the rest of initView from using a null record.
        if (mapRunData == null) {
            T.showShort(getResources().getString(R.string.run_kmerror));
            finish();
            return;
        }
        // Kept in a field so every retry uploads the same picture without redrawing it.
        route = drawRoute(mapRunData.getRecordStr());
        ((ImageView) findViewById(R.id.runmapdata_map)).setImageBitmap(route);
        upload();
    }

    /**
     * Draws every recorded segment as a line, scaled to fit a square picture; an empty track gives
     * a blank picture.
     */
    private Bitmap drawRoute(String recordStr) {
        Bitmap bitmap = Bitmap.createBitmap(ROUTE_SIZE, ROUTE_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#FF1F1F21"));
        List<MapRunBean> segments = new ArrayList<>();
        if (recordStr != null && !recordStr.equals("")) {
            // Gson returns null for input such as the JSON literal null; the check keeps the empty
            // list in that case.
            List<MapRunBean> parsed = new Gson().fromJson(recordStr, new TypeToken<List<MapRunBean>>() {
            }.getType());
            if (parsed != null) {
                segments = parsed;
            }
        }
        // The bounds start inverted so the first point sets all four. If no point is seen they
        // stay inverted, which is the empty-track test below.
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE, minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (MapRunBean segment : segments) {
            for (LatLng p : segment.getLatLngs()) {
                minLat = Math.min(minLat, p.latitude);
                maxLat = Math.max(maxLat, p.latitude);
                minLng = Math.min(minLng, p.longitude);
                maxLng = Math.max(maxLng, p.longitude);
            }
        }
        if (minLat > maxLat) {
            return bitmap;
        }
        float pad = ROUTE_SIZE / 10f;
        // The larger span sets one scale for both axes, so the track keeps its shape. The 1e-6
        // floor prevents a division by zero when every point is the same.
        double span = Math.max(Math.max(maxLat - minLat, maxLng - minLng), 1e-6);
        // Example: a track 0.01 wide in longitude and 0.004 tall in latitude gives a span of 0.01
        // and a scale of 480 / 0.01 = 48000 px per degree.
        double scale = (ROUTE_SIZE - 2 * pad) / span;
        // Centres the track; north is up.
        float offX = (float) (pad + ((ROUTE_SIZE - 2 * pad) - (maxLng - minLng) * scale) / 2);
        // Continuing the example, the track is 480 px wide and 192 px tall, so offX is 60 and offY
        // is 60 + (480 - 192) / 2 = 204.
        float offY = (float) (pad + ((ROUTE_SIZE - 2 * pad) - (maxLat - minLat) * scale) / 2);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#FFFFBA23"));
        for (MapRunBean segment : segments) {
            // Each segment gets its own path, so no line joins the end of one segment to the start
            // of the next.
            Path path = new Path();
            for (int i = 0; i < segment.getLatLngs().size(); i++) {
                LatLng p = segment.getLatLngs().get(i);
                float x = (float) (offX + (p.longitude - minLng) * scale);
                // Latitude is measured down from maxLat because bitmap y grows downward.
                float y = (float) (offY + (maxLat - p.latitude) * scale);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
        return bitmap;
    }

    private void showState(boolean loading, String text) {
        // Loading shows the spinner and hides retry; otherwise the spinner hides and retry shows
        // beside the message.
        lodin.setVisibility(loading ? View.VISIBLE : View.GONE);
        retryBtn.setVisibility(loading ? View.GONE : View.VISIBLE);
        stateTv.setText(text);
    }

    private void upload() {
        // Clears the previous error text and hides retry before the request, so the button cannot
        // start a second upload while one is running.
        showState(true, "");
        AppUtils.pushImg(route, null, 1, new AppUtils.pushImgInter() {
            @Override
            public void reImg(String url) {
                // The run is sent only from this success callback, so the submitted record always
                // carries the uploaded picture's address.
                upRun(url);
            }

            @Override
            public void reError(String error) {
                fail(error);
            }
        });
    }

    /**
     * Sends the run with the route picture as its grade list. Distance is in km, speed the average
     * in km/h.
     */
    private void upRun(final String url) {
        // A distance that is missing or not a number counts as 0 km instead of failing.
        final double km = parse(mapRunData.getRunKmM());
        final int runTime = mapRunData.getRunTime();
        // Example: 5 km in 1800 s gives 5 / 0.5 = 10 km/h. A zero run time gives speed 0 instead
        // of a division by zero.
        double speed = runTime > 0 ? km / (runTime / 3600.0) : 0;
        String userId = SPUtils.getInstance().getString("userId", "0");
        LoginUserBean lub = MainApplication.getInstance().getLub();
        // Weight falls back to "60" when no user is logged in or the stored weight is null or
        // empty.
        String weight = lub == null || lub.getWeight() == null || lub.getWeight().equals("") ? "60" : lub.getWeight();
        RetrofitClient.getInstance().getApi().upRunData("", mapRunData.getKcal(), AppUtils.doubleToStr(km, "0.000"),
                null, null, String.valueOf(runTime), "", "", userId, AppUtils.doubleToStr(speed, "0.0"),
                weight, "", url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any non-empty body counts as success. Only a null or empty body is treated as a
                // failure, and then the local record is kept.
                if (response.body() == null || response.body().equals("")) {
                    fail(getResources().getString(R.string.http_error));
                    return;
                }
                // Deleted before the actFlag check, so the record leaves the database even if the
                // page closed while the request was running.
                DBManager.getInstance().deleteMapRunData();
                if (!actFlag) {
                    return;
                }
                Intent intent = new Intent(RunMapDataActivity.this, MapRunDataShowActivity.class);
                // The result page gets the distance in metres; for example, 2.5 km becomes
                // "2500.0".
                intent.putExtra("kmNum", String.valueOf(km * 1000));
                intent.putExtra("runTime", runTime);
                intent.putExtra("heartNum", averageHeart(mapRunData.getHeartListStr()));
                intent.putExtra("kcal", mapRunData.getKcal());
                intent.putExtra("url", url);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                fail(AppUtils.getErrorMessage(t));
            }
        });
    }

    private void fail(String msg) {
        // Failures that arrive after onDestroy are dropped, so no view or toast is touched for a
        // closed page.
        if (!actFlag) {
            return;
        }
        showState(false, msg);
        T.showShort(msg);
    }

    private static double parse(String s) {
        try {
            // Catching Exception also covers a null string, which Double.valueOf rejects with a
            // NullPointerException.
            return Double.valueOf(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Average of the stored heart rates as text, "0" when none were recorded.
     */
    private static String averageHeart(String heartListStr) {
        if (heartListStr == null || heartListStr.equals("")) {
            return "0";
        }
        List<Integer> hearts = new Gson().fromJson(heartListStr, new TypeToken<List<Integer>>() {
        }.getType());
        if (hearts == null || hearts.size() == 0) {
            return "0";
        }
        long sum = 0;
        for (Integer h : hearts) {
            // A null sample adds 0 but still counts toward the divisor.
            sum += h == null ? 0 : h;
        }
        // Integer division truncates: [120, 131] gives 251 / 2 = "125".
        return String.valueOf(sum / hearts.size());
    }

    @Override
    protected void onDestroy() {
        // Cleared before super, so callbacks that arrive later see the page as gone.
        actFlag = false;
        super.onDestroy();
    }
}
