/*
 * Signs a user in. A click on btn_login runs login(), which builds a new Retrofit service and
 * posts the trimmed user name and the password as a form on an io thread. The JSON answer is
 * handed to onAnswer on the main thread. The field request holds the pending call: it stops a
 * second click while the first call is running, and onDestroy disposes it so no answer reaches a
 * finished screen.
 */
package com.lorvadex.module_user.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvadex.module_user.R;
import com.lorvadex.module_user.entity.UserInfoEntity;
import com.lorvadex.module_user.net.RetrofitUtils;
import com.lorvadex.module_user.net.UserService;
import com.lorvadex.module_user.utils.UserInfoUtils;
import com.prilania.vtbword.util.SystemConfig;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Signs in with a user name and password at SystemConfig.baseUrl + loginItem. On success the user
 * is stored in UserInfoUtils and the screen answers RESULT_OK and closes; a refusal shows the
 * server's message and the screen stays.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText etUserName;
    private EditText etPassword;
    /**
     * The call in flight, or the last one; null before the first click. Once the call ends, with
     * an answer or an error, its RxJava subscription reports disposed, so the guard in login()
     * lets a new attempt through.
     */
    private Disposable request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etUserName = findViewById(R.id.et_user_name);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Ignores clicks while a call is still running, so repeated taps send only one request.
        if (request != null && !request.isDisposed()) {
            return;
        }
        // Both settings are read here, so a changed server address applies to the next attempt.
        UserService service = RetrofitUtils.getBaseRetrofitBuilder(SystemConfig.baseUrl).build()
                .create(UserService.class);
        // The full address goes through @Url, which replaces the Retrofit base URL. Only the user
        // name is trimmed; spaces in the password are sent as typed. A network error or an
        // unreadable body shows the generic failure toast.
        request = service.signIn(SystemConfig.baseUrl + SystemConfig.loginItem,
                        etUserName.getText().toString().trim(), etPassword.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAnswer, e -> toast(getString(R.string.user_login_failed)));
    }

    private void onAnswer(JsonObject answer) {
        // Success needs three things: a code field, that code equal to 0, and a data field. For
        // example, {"code":0} without data is treated as a refusal and shows its message if it has
        // one.
        if (answer.has("code") && answer.get("code").getAsInt() == 0 && answer.has("data")) {
            UserInfoUtils.getInstance().setUserInfoEntity(
                    new Gson().fromJson(answer.get("data"), UserInfoEntity.class));
            // RESULT_OK tells the screen that started this one that a user is now stored.
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            toast(answer.has("message") ? answer.get("message").getAsString()
                    : getString(R.string.user_login_failed));
        }
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Disposing drops an answer still on its way, so onAnswer is not run on this destroyed
        // screen.
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }
}
