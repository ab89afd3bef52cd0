/*
 * A bridge handler that collects the page's images into a static list, asks for storage permission
 * when needed, and writes each image to MediaStore as a PNG. The callback, application context and
 * list are static so that saveBitmaps can run later from the permission result, after this handler
 * has returned. Each new request replaces all three.
 */
package com.norsabex.sdk.hksbd.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.norsabex.sdk.hksbd.entity.C2wBase;
import com.norsabex.sdk.hksbd.entity.W2cSaveImage;
import com.norsabex.sdk.hksbd.util.GsonHolder;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * saveImgsToAlbum: saves the page's Base64 images (data URLs or plain Base64) to the photo album.
 * Before Android 10 the storage permission is asked first (request 1001, answered by
 * WebContainerActivity).
 */
public final class SaveImageHandler implements BridgeHandler {
    public static CallBackFunction callback;
    private static Context appContext;
    /**
     * Replaced on each request and cleared after each save, so it only ever holds the latest
     * request's images.
     */
    private static List<String> pendingImages = new ArrayList<>();
    private final Context context;

    public SaveImageHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        W2cSaveImage request = GsonHolder.gson.fromJson(data, W2cSaveImage.class);
        callback = function;
        // saveBitmaps later uses only this context's content resolver.
        appContext = context.getApplicationContext();
        pendingImages = new ArrayList<>();
        if (request != null && request.getImgArray() != null) {
            for (Object image : request.getImgArray()) {
                pendingImages.add(String.valueOf(image));
            }
        }
        // From Android 10 a MediaStore insert needs no storage permission, so only older versions
        // ask; asking returns here, and saving waits for the permission result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
            return;
        }
        saveBitmaps();
    }

    public static void saveBitmaps() {
        ContentResolver resolver = appContext.getContentResolver();
        // An empty list starts false and stays false, so no images report failure; otherwise every
        // image must succeed for the result to stay true.
        boolean saved = !pendingImages.isEmpty();
        for (String image : pendingImages) {
            // Everything up to the first comma is dropped. A data URL loses its header, and plain
            // Base64 has no comma, so indexOf gives -1 and substring(0) keeps all of it.
            byte[] bytes = Base64.decode(image.substring(image.indexOf(',') + 1), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ContentValues values = new ContentValues();
            // Each display name uses the current time in milliseconds.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // A bitmap that fails to decode skips the insert, leaving uri and out null;
            // try-with-resources accepts a null resource, and the null out marks failure without
            // stopping the loop.
            Uri uri = bitmap == null ? null : resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = uri == null ? null : resolver.openOutputStream(uri)) {
                saved &= out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                saved = false;
            }
        }
        // After clearing, a later saveBitmaps with no new request finds an empty list and answers
        // failure.
        pendingImages = new ArrayList<>();
        // Code 0 on success and -10002 on any failure, each with a fixed message.
        callback.onCallBack(GsonHolder.gson.toJson(saved ? new C2wBase(0, "保存成功", "{}") : new C2wBase(-10002, "保存失败", "{}")));
    }
}
