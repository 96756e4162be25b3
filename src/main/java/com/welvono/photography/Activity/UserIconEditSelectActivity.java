/*
 * Lets the user replace their avatar. A click on the camera or album option starts the matching
 * picker, the picked image goes to IconCropperActivity, and the crop's result starts an upload and
 * closes the screen. All three steps share cameraPicturePath, which is the camera's output, the
 * crop's output and the upload's input. The upload runs on a new thread and posts the
 * base64-encoded file as JSON to a cloud function. On an "ok" state, the cached user JSON is
 * rewritten with the new icon, and the cropped file is renamed into the cache folder under the
 * name generated from the new picture URL.
 */
package com.welvono.photography.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Api.Config;
import com.welvono.photography.Domain.MyApplication;
import com.welvono.photography.Domain.Object.CloudFunctionUpdateIconResult;
import com.welvono.photography.Domain.Object.KaKaPicture;
import com.welvono.photography.Domain.Object.User;
import com.welvono.photography.R;
import com.welvono.photography.Util.Net.HttpHelper;
import com.welvono.photography.Util.SharedPreferencesUtil;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.Closeable;
import java.io.File;
import java.io.RandomAccessFile;

/**
 * 更改用户头像Activity
 */
public class UserIconEditSelectActivity extends CommonActivity {

    /**
     * 拍照获取图片的返回值
     */
    public static final int CAMERA_REQUEST_CODE = 10000;

    /**
     * 从相册获取图片的返回值
     */
    public static final int ALBUM_REQUEST_CODE = 10001;

    /**
     * 裁剪图片的返回值
     */
    public static final int PICTURE_CROP_CODE = 10002;

    /**
     * 传递来的用户实例数据key
     */
    public static final String INTENT_USER_KEY = "intent_user_key";

    /**
     * 传递来的用户头像缓存
     */
    public static final String INTENT_USER_CACHE_URL_KEY = "intent_user_cache_url_key";

    /**
     * 上传头像之后返回来的头像实例对象所对应的key
     */
    public static final String INTENT_ICON_PICTURE_KEY = "icon_picture_key";

    /**
     * 头像来自相机或相册的key传递标识
     */
    public static final String INTENT_PICTURE_FROM_KEY = "picture_from_key";

    /**
     * 拍照获取图片的控件
     */
    private TextView cameraTextView;

    /**
     * 从相册获取图片的控件
     */
    private TextView photoTextView;

    /**
     * 当前用户实例
     */
    private User user;

    /**
     * 当前用户头像缓存地址
     */
    private String userCacheUrl;

    /**
     * 拍照存储的图片文件路径
     */
    private String cameraPicturePath;

    /**
     * 头像缓存目录路径
     */
    private String out_file_path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.select_edit_user_icon_layout);
        initView();
        initData();
    }

    /**
     * 初始化上传头像的选择方式控件
     */
    private void initView() {
        cameraTextView = (TextView) findViewById(R.id.user_icon_edit_select_camera_id);
        photoTextView = (TextView) findViewById(R.id.user_icon_edit_select_photo_id);
    }

    /**
     * 初始化传递来的用户实例和缓存，初始化当前选择的图片为头像用户缓存的文件路径，如果不存在则新建
     */
    private void initData() {
        // The user arrives as JSON. Its phone number names the uploaded file, and its current icon
        // supplies the old ids and the old cache name.
        user = new Gson().fromJson(getIntent().getStringExtra(INTENT_USER_KEY),
                new TypeToken<User>() {
                }.getType());

        userCacheUrl = getIntent().getStringExtra(INTENT_USER_CACHE_URL_KEY);

        //更改头像的本地缓存图片
        out_file_path = StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache").getPath();

        // The directory is created if missing so the camera and the crop can write their output
        // into it. The final rename after upload lands in the same folder.
        File file = new File(out_file_path);
        if (!file.exists()) {
            file.mkdirs();
        }

        // One file per account, keyed by the current account's objectId. Capture, crop output and
        // upload all use this path, so a new capture overwrites the previous one.
        cameraPicturePath = out_file_path + "/user_icon_camera_"
                + MyApplication.getInstance().getCurrentAccountData("objectId") + ".jpg";

        cameraTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageFromCamera();
            }
        });

        photoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageFromAlbum();
            }
        });
    }

    protected void getImageFromCamera() {
        String state = Environment.getExternalStorageState();
        // The camera output goes to external storage, so capture only starts when that storage is
        // mounted. Otherwise a toast asks for an SD card and nothing starts.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes the full image to cameraPicturePath instead of
            // returning it in the result intent. That is why the camera branch in onActivityResult
            // reads the file rather than intent data.
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPicturePath)));
            getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(getImageByCamera, CAMERA_REQUEST_CODE);
        } else {
            ToastUtils.show(context, "请确认已经插入SD卡");
        }
    }

    protected void getImageFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Backing out of the camera, the album or the crop gives RESULT_CANCELED and closes this
        // screen.
        if (resultCode == RESULT_CANCELED) {
            finish();
        } else {
            Uri uri;
            // The request codes are distinct, so at most one branch runs. A camera or album result
            // leads to the crop, whose own result then comes back here as PICTURE_CROP_CODE.
            if (requestCode == CAMERA_REQUEST_CODE) {
                uri = Uri.fromFile(new File(cameraPicturePath));
                cropPicture(uri, CAMERA_REQUEST_CODE);
            }
            if (requestCode == ALBUM_REQUEST_CODE) {
                uri = intent.getData();
                cropPicture(uri, ALBUM_REQUEST_CODE);
            }
            if (requestCode == PICTURE_CROP_CODE) {

                updateFile();

                // updateFile only starts a background thread, so finish runs right away without
                // waiting for the upload. The outcome shows up only through the error toast or the
                // updated cache.
                finish();
            }
        }
    }

    /**
     * 上传图片文件的方法
     */
    public void updateFile() {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The crop screen was told to write its result to cameraPicturePath, so this
                    // file holds the cropped image even when the source came from the album.
                    File croppedPicture = new File(cameraPicturePath);
                    byte[] data = readFile(croppedPicture);

                    UploadUserIcon uploadUserIcon = new UploadUserIcon();

                    // Base64.DEFAULT wraps the output with line breaks, and the encoded string is
                    // sent as-is in the JSON body.
                    uploadUserIcon.setFile_base64(Base64.encodeToString(data, Base64.DEFAULT));

                    // For a user with no icon these getters throw. The exception is caught so the
                    // upload still goes ahead, and the old ids stay null, which Gson leaves out of
                    // the JSON by default.
                    try {
                        uploadUserIcon.setOld_icon_id(user.getIcon().getPicture().getObjectId());
                        uploadUserIcon.setOld_picture_id(user.getIcon().getObjectId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    uploadUserIcon.setUser_id(MyApplication.getInstance().getCurrentAccountData("objectId"));
                    uploadUserIcon.setFile_name(user.getMobilePhoneNumber() + ".jpg");

                    // The host comes from Config, with a built-in default, and the cloud function
                    // path is appended to it.
                    String uploadFileService = Config.get("leancloud.host", "https://api.leancloud.cn") + "/1.1/functions/kaka_upload_file";

                    String result = HttpHelper.getHttpResponseAsStringUsingPOST(uploadFileService, new Gson().toJson(uploadUserIcon));

                    Log.d("<--------------->", "文件上传响应: " + result);

                    Log.d("<--------------->", "image conetnt: " + new String(data));
                    Log.d("<--------------->", "image conetnt base64 encode: " + Base64.encodeToString(data, Base64.DEFAULT));

                    String testText = "中文测试";
                    Log.d("<--------------->", "image conetnt test string base64 encode: " +
                            Base64.encodeToString(testText.getBytes(), Base64.DEFAULT));

                    // The reply is parsed in two steps: the outer object carries the function's
                    // answer as a string in result, and getResultObject parses that string into
                    // CloudFunctionUpdateIconResult.
                    UploadIconCloudFunctionResult cloudFunctionResultObject = new Gson().fromJson(result,
                            new TypeToken<UploadIconCloudFunctionResult>() {
                            }.getType());

                    CloudFunctionUpdateIconResult cloudFunctionUpdateIconResult = cloudFunctionResultObject.getResultObject();

                    // Any state other than ok ends the task silently, with no cache change, no
                    // rename and no toast. A null result or a parse failure instead throws and
                    // reaches the catch below.
                    if (cloudFunctionUpdateIconResult.getState().equals("ok")) {

                        KaKaPicture picture = cloudFunctionUpdateIconResult.getPicture();

                        // The old cache name must be computed before setIcon replaces the URL. A
                        // user with no icon yet has no old cache file.
                        String oldFileHex = user.getIcon() == null ? null
                                : MyApplication.getDiskCacheFileNameGenerator().generate(user.getIcon().getPicture().getUrl());
                        Log.d("<--------------->", "旧的缓存头像文件名称: " + oldFileHex);

                        user.setIcon(picture);
                        // The whole user, now holding the new icon, is written back as JSON under
                        // the cache key received in the intent.
                        SharedPreferencesUtil.saveCache(context, userCacheUrl,
                                new Gson().toJson(user));

                        File oldFile = new File(out_file_path + "/" + oldFileHex);
                        oldFile.delete();

                        // Renaming the cropped file to the cache name of the new URL puts the
                        // image where a cache lookup for that URL will look, so the new avatar can
                        // be shown without downloading it.
                        croppedPicture.renameTo(new File(out_file_path + "/" +
                                MyApplication.getDiskCacheFileNameGenerator().generate(picture.getPicture().getUrl())));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // 页面已经关闭, 用应用的context告诉用户上传失败
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(getApplicationContext(), R.string.request_error);
                        }
                    });
                }
            }
        };

        new Thread(runnable).start();
    }

    private void cropPicture(Uri uri, int pictureFrom) {
        // 应用自己的裁剪页: 读相机文件或相册的图片, 裁剪结果写回 cameraPicturePath
        Intent intent = new Intent(context, IconCropperActivity.class);
        // The source is either the camera file or the album Uri. The output extras point back at
        // cameraPicturePath, so the crop result replaces the captured file.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(INTENT_ICON_PICTURE_KEY, cameraPicturePath);
        intent.putExtra(INTENT_PICTURE_FROM_KEY, pictureFrom);
        intent.putExtra("crop", "true");
        // These extras ask for a square 200 by 200 crop written to a file; return-data false keeps
        // the image out of the result intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("circleCrop", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPicturePath)));
        startActivityForResult(intent, PICTURE_CROP_CODE);
    }

    /**
     * 读取图片文件
     *
     * @param file
     * @return
     */
    private byte[] readFile(File file) {
        // 5 * 1024 * 1024 = 5,242,880 bytes. A file of that size or larger is not read and the
        // method returns null, as it also does when opening or reading fails.
        int maxFileSize = 5 * 1024 * 1024; // 5M
        RandomAccessFile randomAccess = null;
        byte[] fileData = null;

        try {
            randomAccess = new RandomAccessFile(file, "r");
            // The length is cast to int, and the size check that follows keeps only files below
            // the limit.
            int fileSize = (int) randomAccess.length();

            if (fileSize < maxFileSize) {
                fileData = new byte[fileSize];
                randomAccess.readFully(fileData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the read succeeded; randomAccess is still null if the open
            // failed.
            closeQuietly(randomAccess);
        }

        return fileData;
    }

    /**
     * 关闭closeable，忽略关闭时的异常
     *
     * @param closeable
     */
    public void closeQuietly(Closeable closeable) {
        try {
            // Null is skipped so the finally block in readFile can pass a file that never opened.
            // Failures on close are only printed.
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the outer cloud function reply, whose result field is a JSON string rather than an
     * object.
     */
    public class UploadIconCloudFunctionResult {

        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        /**
         * Parses the stored string on each call, and also overwrites result with the processed
         * text.
         */
        public CloudFunctionUpdateIconResult getResultObject() {

            result = result.replaceAll("\\\"", "\"");

            return new Gson().fromJson(result,
                    new TypeToken<CloudFunctionUpdateIconResult>() {
                    }.getType());
        }
    }

    /**
     * Request body for the upload function. Gson uses each field name as written for its JSON key,
     * so renaming a field changes the request.
     */
    public class UploadUserIcon {

        private String user_id;
        private String old_icon_id;
        private String old_picture_id;
        private String file_name;
        private String file_base64;
        /**
         * Defaults to 2, and updateFile never changes it.
         */
        private int type = 2;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getOld_icon_id() {
            return old_icon_id;
        }

        public void setOld_icon_id(String old_icon_id) {
            this.old_icon_id = old_icon_id;
        }

        public String getOld_picture_id() {
            return old_picture_id;
        }

        public void setOld_picture_id(String old_picture_id) {
            this.old_picture_id = old_picture_id;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getFile_base64() {
            return file_base64;
        }

        public void setFile_base64(String file_base64) {
            this.file_base64 = file_base64;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
