// Stands in for the maker's "about" screen (com.viterbi.common.baseUi.AboutActivity): shows the
// app's name (android.R.id.text1) and version (android.R.id.text2); views are built in code.
package com.viterbi.common.baseUi;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(text(android.R.id.text1, getApplicationInfo().loadLabel(getPackageManager()), 22));
        root.addView(text(android.R.id.text2, "版本 " + (version == null ? "" : version), 15));
        setContentView(root);
    }

    private TextView text(int id, CharSequence s, int sp) {
        TextView tv = new TextView(this);
        tv.setId(id);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setPadding(0, 16, 0, 16);
        return tv;
    }
}
