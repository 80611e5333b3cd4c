/*
 * Reads the stored user once, in onCreate, to fill tv_user_name. It also wires btn_logout to clear
 * that user through UserInfoUtils, which removes it from the preferences too, before answering
 * RESULT_OK.
 */
package com.lorvadex.module_user.activity.userinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvadex.module_user.R;
import com.lorvadex.module_user.entity.UserInfoEntity;
import com.lorvadex.module_user.utils.UserInfoUtils;

/**
 * Shows the signed-in user (nick name, or the user name when it has none). Logging out clears the
 * stored user, answers RESULT_OK and closes.
 */
public class UserInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        UserInfoEntity entity = UserInfoUtils.getInstance().getUserInfoEntity();
        // When nobody is signed in, or the stored user has no userInfo, the name view keeps its
        // layout text.
        if (entity != null && entity.getUserInfo() != null) {
            String nick = entity.getUserInfo().getNick_name();
            TextView name = findViewById(R.id.tv_user_name);
            // An empty nick name counts as missing: a nick of "" shows user_name instead.
            name.setText(nick != null && !nick.isEmpty() ? nick : entity.getUserInfo().getUser_name());
        }
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoUtils.getInstance().setUserInfoEntity(null);
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
