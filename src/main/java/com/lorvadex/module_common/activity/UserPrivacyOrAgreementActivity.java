package com.lorvadex.module_common.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prilania.vtbword.R;

/**
 * Shows the privacy policy or the user agreement. The "type" extra holds a PRIVACY constant's name
 * (privacy when absent); "replayCompanyName" and "replayAppName" are put into the text.
 */
public class UserPrivacyOrAgreementActivity extends AppCompatActivity {

    public enum PRIVACY {
        privacy, agreement
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_privacy);
        boolean agreement = PRIVACY.agreement.name().equals(getIntent().getStringExtra("type"));
        String company = getIntent().getStringExtra("replayCompanyName");
        String appName = getIntent().getStringExtra("replayAppName");
        TextView title = findViewById(R.id.tv_title);
        TextView content = findViewById(R.id.tv_content);
        title.setText(agreement ? R.string.agreement_title : R.string.privacy_title);
        content.setText(getString(agreement ? R.string.agreement_text : R.string.privacy_text,
                company == null ? "" : company, appName == null ? "" : appName));
    }
}
