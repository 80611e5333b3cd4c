// Stands in for the X5 document reader view (com.tencent.smtt.sdk.TbsReaderView), which is not
// available: it renders no document, it shows which file it opened (or that it is missing).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class TbsReaderView extends FrameLayout {

    private static final List<String> TYPES =
            Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");

    private final TextView textView;

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    /** The callback gets reader events; this stand-in raises none. */
    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether a file of this type (extension without the dot) can be shown. */
    public boolean preOpen(String fileType, boolean download) {
        return fileType != null && TYPES.contains(fileType.toLowerCase());
    }

    /** Shows the file named by the "filePath" entry of params. */
    public void openFile(Bundle params) {
        String path = params.getString("filePath");
        File file = new File(path == null ? "" : path);
        textView.setText(file.isFile() ? "已打开：" + file.getName() + "\n" + file.getAbsolutePath()
                : "文件不存在：" + path);
    }

    /** Closes the shown file. */
    public void onStop() {
        textView.setText("");
    }
}
