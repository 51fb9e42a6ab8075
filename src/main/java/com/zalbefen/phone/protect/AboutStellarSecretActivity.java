package com.zalbefen.phone.protect;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalbefen.phone.protect.databinding.ActivityAboutStellarSecretBinding;

/**
 * Tells of the messenger: close returns, share opens the messenger when it is installed, else its
 * web page.
 */
public class AboutStellarSecretActivity extends AppCompatActivity {
    private static final String MESSENGER_PACKAGE = "stellar.secret.app";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutStellarSecretBinding binding = ActivityAboutStellarSecretBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivCloss.setOnClickListener(view -> finish());
        binding.llShareViewSecret.setOnClickListener(view -> {
            Intent intent = isPackageInstalled(this, MESSENGER_PACKAGE)
                    ? getPackageManager().getLaunchIntentForPackage(MESSENGER_PACKAGE)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse("https://messenger.example/"));
            if (intent != null) {
                startActivity(intent);
            }
        });
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
