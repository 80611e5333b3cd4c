/*
 * A modal dialog that asks for a file name and reports the outcome through the Callback passed to
 * its constructor. onCreate inflates the layout, binds the views with ButterKnife, and turns off
 * both outside-touch and back-key cancel, so only the two buttons close it. Both buttons go
 * through onViewClicked, which dismisses the dialog before it calls the callback.
 */
package com.prilania.vtbword.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilania.vtbword.R;

public class FileNameInputDialog extends AppCompatDialog {

    /**
     * Must be non-null, since both button paths call it without a check.
     */
    private Callback callback;

    @BindView(R.id.et_filename)
    EditText tvEdit;

    public FileNameInputDialog(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_filename_input);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);//不可点击外部取消
        // Turns off the back key, so neither onYes nor onNo can be skipped by leaving the dialog
        // another way.
        setCancelable(false);
    }

    @OnClick({R.id.tv_no, R.id.tv_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The dialog closes first, then onNo runs, so the callback sees it already dismissed.
            case R.id.tv_no:
                dismiss();
                callback.onNo();
                break;
            case R.id.tv_yes:

                // The text is checked first. On empty input a toast shows and the dialog stays open
                // for the name; neither onYes nor onNo runs.
                String fileName = tvEdit.getText().toString();

                if (TextUtils.isEmpty(fileName)) {
                    Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_LONG).show();
                    return;
                }

                this.dismiss();//点击完成,隐藏弹框
                callback.onYes(fileName);
                break;
        }
    }

    /**
     * Exactly one method runs per closing tap: onYes with the non-empty text, or onNo.
     */
    public interface Callback {
        // 点击回调
        void onYes(String fileName);

        void onNo();
    }
}
