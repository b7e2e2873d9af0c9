/*
 * Scans QR codes with the legacy Camera API and zxing in a loop of single frames. surfaceCreated
 * opens the camera and asks for one preview frame, and onPreviewFrame hands that frame to the
 * decode thread. decode posts the result back to the main thread, which either handles the text or
 * asks for the next frame. Once a code is read, handleResult sends its content with the stored
 * userId through Retrofit, and showResult opens a screen chosen from the reply's status and device
 * type, then closes the scanner.
 */
package com.qualemex.sport.zxing.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.qualemex.sport.R;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.ScanQrBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.ui.heartrate.activity.HeartRateWallActivity;
import com.qualemex.sport.ui.other.scan.ScanQrDataShowActivity;
import com.qualemex.sport.ui.other.scan.ScanQrLockerActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.T;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 扫一扫：相机预览的每一帧交给 zxing 解码，解出二维码后把内容发给服务器登录设备，
 * 再按设备类型打开对应页面：跑步机登录成功通知首页（事件 15），储物柜打开储物柜页，
 * 心率墙打开心率墙页，其它类型和失败都打开扫码结果页。
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Opened in surfaceCreated and released when the surface goes away or the activity is
     * destroyed; null means no camera is held.
     */
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * After onCreate sets its hints, the reader is used only by jobs on the decode thread, which
     * run one at a time.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private TextView tipTv;
    /**
     * Set once a code is read, so later frames and decodes are ignored.
     */
    private boolean handled;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        // TRY_HARDER lets zxing spend more time per frame for better accuracy, and limiting the
        // formats to QR_CODE skips the other readers.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        tipTv = (TextView) findViewById(R.id.capture_tip);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        // The decode thread lives from here until onDestroy; decodeHandler posts work to it, so
        // zxing never runs on the main thread.
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Opens the first back-facing camera and returns null when there is none, which shows
            // the no-camera tip.
            camera = Camera.open();
            if (camera == null) {
                tipTv.setText(R.string.capture_nocamera);
                return;
            }
            // Rotates only the on-screen preview for portrait use; the bytes passed to
            // onPreviewFrame keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // A one-shot callback delivers a single frame, and the next is requested only after
            // that frame fails to decode, so frames never pile up on the decode thread.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // No camera on this device, or it is in use.
            releaseCamera();
            tipTv.setText(R.string.capture_nocamera);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Setting camera to null stops the main-thread step in decode from requesting frames
            // from a released camera.
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size comes from the camera's current parameters because the frame bytes are laid out
        // by it.
        Camera.Size size = camera.getParameters().getPreviewSize();
        decodeFrame(data, size.width, size.height);
    }

    /**
     * Decodes one NV21 preview frame off the main thread; when it holds no code the next frame is
     * requested.
     */
    public void decodeFrame(final byte[] yuv, final int width, final int height) {
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                // The source covers the whole frame from (0, 0) at full width and height, without
                // mirroring.
                decode(new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false));
            }
        });
    }

    /**
     * Decodes a still picture, such as a saved photo of a code.
     */
    public void decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Pixels are copied on the calling thread, so the decode thread never touches the Bitmap;
        // a 1000x1000 picture needs 1,000,000 ints.
        final int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        final RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(source);
            }
        });
    }

    private void decode(LuminanceSource source) {
        Result result = null;
        try {
            // Uses the hints set in onCreate; reset in finally clears the reader after every
            // attempt, whether a code was found or not.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            // No code in this frame.
        } finally {
            reader.reset();
        }
        final String text = result == null ? null : result.getText();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (text != null) {
                    handleResult(text);
                } else if (camera != null && !handled) {
                    camera.setOneShotPreviewCallback(CaptureActivity.this);
                }
            }
        });
    }

    /**
     * Sends the code's content to the server, which signs the user in to the device it names.
     */
    void handleResult(String qrContent) {
        // Stops a second result, such as another frame decoded just after the first, from sending
        // a second request.
        if (handled || isFinishing()) {
            return;
        }
        handled = true;
        tipTv.setText(R.string.capture_checking);
        RetrofitClient.getInstance().getApi().ScanQr(qrContent, SPUtils.getInstance().getString("userId", "0"))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        ScanQrBean bean = null;
                        try {
                            // Gson returns null for a null body, such as a non-2xx reply, and
                            // unparseable text is caught, so showResult always gets a bean and the
                            // scanner always moves on.
                            bean = new Gson().fromJson(response.body(), ScanQrBean.class);
                        } catch (Exception ignored) {
                            // Not a ScanQrBean: shown as an unknown device below.
                        }
                        if (bean == null) {
                            bean = new ScanQrBean();
                        }
                        showResult(bean);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A network failure closes the scanner with a toast and no result screen.
                        T.showShort(AppUtils.getErrorMessage(t));
                        finish();
                    }
                });
    }

    private void showResult(ScanQrBean bean) {
        ScanQrBean.DataBean data = bean.getData();
        // Null data or a null device type becomes "", so the equals checks below never see null;
        // e.g. status 0 with type locker opens the locker page.
        String type = data == null || data.getDeviceType() == null ? "" : data.getDeviceType();
        Intent intent;
        if (bean.getStatus() == 0 && type.equals("locker")) {
            intent = new Intent(this, ScanQrLockerActivity.class);
            intent.putExtra("sqb", bean);
        } else if (bean.getStatus() == 0 && type.equals("heartRate") && data.getDeviceData() != null) {
            intent = new Intent(this, HeartRateWallActivity.class);
            intent.putExtra("hrData", data.getDeviceData());
        } else {
            // A successful run login still ends on the result page after the event is sent.
            if (bean.getStatus() == 0 && type.equals("run")) {
                // The run screen picks up the treadmill from this event.
                EventBusUtil.sendEvent(new Event<>(15, data, -1));
            }
            intent = new Intent(this, ScanQrDataShowActivity.class);
            intent.putExtra("sqb", bean);
        }
        startActivity(intent);
        // Finishing removes the scanner, so pressing back on the next screen does not return to
        // it.
        finish();
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        // The camera is released first so no new frames are posted, and quit() drops any decode
        // jobs still queued.
        decodeThread.quit();
        super.onDestroy();
    }
}
