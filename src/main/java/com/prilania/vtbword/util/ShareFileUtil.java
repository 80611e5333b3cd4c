/*
 * Builds an ACTION_SEND intent for a file, with a MIME type taken from its extension and read
 * permission granted, then aims it at one app's package or activity. start checks that some
 * activity can receive it and that the file exists. Only then does it turn the file into a content
 * URI and launch the share.
 */
package com.prilania.vtbword.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Shares a file to WeChat or QQ with a send intent aimed at that app, through the app's
 * FileProvider. When the app is not installed, a toast says so.
 */
public class ShareFileUtil {

    /**
     * Must match the authority of a FileProvider the app declares; getUriForFile throws
     * IllegalArgumentException otherwise, or when the file lies outside that provider's paths.
     */
    private static final String AUTHORITY = "com.zjy.wordzz.fileprovider";
    private static final String WECHAT = "com.tencent.mm";
    private static final String WECHAT_TIMELINE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    private static final String QQ = "com.tencent.mobileqq";

    private final Activity activity;

    private ShareFileUtil(Activity activity) {
        this.activity = activity;
    }

    public static ShareFileUtil getInstance(Activity activity) {
        // A new instance per call; nothing is kept between shares.
        return new ShareFileUtil(activity);
    }

    /**
     * @param toTimeline true for the WeChat moments page, false for a chat
     */
    public void shareWechatFriend(File file, boolean toTimeline) {
        Intent intent = sendIntent(file);
        if (toTimeline) {
            intent.setClassName(WECHAT, WECHAT_TIMELINE);
        } else {
            intent.setPackage(WECHAT);
        }
        start(intent, file, "未安装微信");
    }

    public void shareImageToQQ(File file) {
        Intent intent = sendIntent(file);
        intent.setPackage(QQ);
        start(intent, file, "未安装QQ");
    }

    private Intent sendIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        intent.setType(type != null ? type : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private void start(Intent intent, File file, String notInstalled) {
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, notInstalled, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!file.isFile()) {
            Toast.makeText(activity, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(intent);
    }
}
