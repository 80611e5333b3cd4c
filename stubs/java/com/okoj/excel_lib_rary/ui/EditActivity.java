// Stands in for the document library's online editor (a host program, not had here): a plain
// screen built in code that does the editor's document-server work. Extra "mode" 35 creates a
// blank document of extra "fileType" ("w", "s", "p"); 36 uploads the file at extra "filePath" under
// extra "fileName"; otherwise (editRemoteFile) it opens the document of extra "id". It answers
// RESULT_OK with int "code" (the server's, 0 = success) and, on success, the server's
// "wpsFileModel"; a request that cannot reach the server answers RESULT_CANCELED.
package com.okoj.excel_lib_rary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.okoj.excel_lib_rary.config.Config;
import com.okoj.excel_lib_rary.data.WpsService;
import com.okoj.excel_lib_rary.data.entity.Result;
import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.data.net.WpsClient;

import java.io.File;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditActivity extends Activity {
    public static final int WPS_FILE_CREATE_REQUEST = 3501;
    public static final int EDIT_WPS_FILE_TYPE_REQUEST = 3502;
    private static final int MODE_CREATE = 35;
    private static final int MODE_UPLOAD = 36;

    private TextView status;
    private Disposable request;

    /** Opens a document of the signed-in user; the answer comes under EDIT_WPS_FILE_TYPE_REQUEST. */
    public static void editRemoteFile(Activity activity, String id, String fileType) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("fileType", fileType);
        activity.startActivityForResult(intent, EDIT_WPS_FILE_TYPE_REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        status = new TextView(this);
        status.setGravity(Gravity.CENTER);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finish());
        root.addView(status);
        root.addView(done);
        setContentView(root);

        Intent in = getIntent();
        Config config = WpsClient.getAppConfig();
        WpsService service = WpsClient.getInstance().wpsService();
        String fileType = in.getStringExtra("fileType");
        Observable<Result<WpsFileModel>> call;
        int mode = in.getIntExtra("mode", 0);
        if (mode == MODE_CREATE) {
            call = service.create(config.getToken(), config.getAppid(), fileType);
        } else if (mode == MODE_UPLOAD) {
            String path = in.getStringExtra("filePath");
            if (path == null || !new File(path).isFile()) {
                fail("找不到文件");
                return;
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), new File(path));
            call = service.upload(config.getToken(), config.getAppid(), in.getStringExtra("fileName"), fileType, body);
        } else {
            call = service.getNewFile(config.getToken(), in.getStringExtra("id"), config.getAppid(), 1, 2);
        }
        status.setText("正在连接文档服务…");
        request = call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAnswer, e -> fail("连接文档服务失败"));
    }

    private void onAnswer(Result<WpsFileModel> result) {
        Intent data = new Intent();
        data.putExtra("code", result.getCode());
        if (result.getCode() == 0) {
            data.putExtra("wpsFileModel", result.getData());
            setResult(RESULT_OK, data);
            status.setText("正在编辑：" + result.getData().getName());
        } else {
            setResult(RESULT_OK, data);
            fail(result.getMessage());
        }
    }

    private void fail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }
}
