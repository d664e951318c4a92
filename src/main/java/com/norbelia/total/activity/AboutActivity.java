package com.norbelia.total.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.norbelia.birthday.R;
import com.norbelia.total.bean.AnguoAdParams;

import app.ads.loader.AdGateKt;
import app.ad.AdConfig;
import ui.binding.AboutBinding;
import app.util.AppUtils;
import app.util.StatusBarUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AboutActivity extends BaseActivity {
    private AboutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AboutBinding aboutBinding = AboutBinding.inflate(getLayoutInflater());
        // The binding is kept in a field because every later step reaches its rows through it.
        setContentView((binding = aboutBinding).getRoot());

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_main));

        binding.appNameText
                .setText(AppUtils.getRealAppName(this));
        StatusBarUtils.setStatusBar(this, true,
                R.color.color_main);

        AppUtils.setupToolbarTitle(R.string.about,
                toolbar, this);

        binding.fiveStarLayout.setVisibility(AdGateKt.checkVersionAndChannel() ? View.VISIBLE : View.GONE);
        binding.versionNameText.setText(String.format(getString(R.string.current_version), com.xuexiang.xupdate.utils.UpdateUtils.getVersionName(this)));

        binding.gicePraiseItem.setOnItemClickListener(new MarketClickListener(this));
        binding.feedBackItem.setOnItemClickListener(new FeedBackClickListener(this));
        // Going by the listeners' code, policyItem opens the privacy policy and userAgreeItem
        // opens the user agreement.
        binding.policyItem.setOnItemClickListener(new UserAgreementClickListener(this));
        binding.userAgreeItem.setOnItemClickListener(new UpdateCheckClickListener(this));

        // The year comes from the device clock, formatted as four digits in the default locale.
        binding.copyRightText.setText(String.format(getString(R.string.copyright), new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date())));


        final AnguoAdParams params = AdConfig.getAdParams();
        // With no ad params, the help row and divider stay hidden, as the layout has them, and get
        // no click listener.
        if (params != null) {
            final String helpUrl = params.getHelp_url();
            // A null or empty help URL hides both the divider and the row, but the click listener
            // below is still attached.
            binding.helpDivider.setVisibility(!TextUtils.isEmpty(helpUrl) ? View.VISIBLE : View.GONE);
            binding.helpItem.setVisibility(!TextUtils.isEmpty(helpUrl) ? View.VISIBLE : View.GONE);
            binding.helpItem.setOnClickListener(new HelpUrlClickListener(this, helpUrl));
        }
    }
}
