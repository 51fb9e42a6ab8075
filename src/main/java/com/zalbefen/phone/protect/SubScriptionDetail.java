/*
 * Displays the stored subscription ID, the wipe token, and an expiry date and remaining time read
 * from DataShared preferences. Two icons copy the ID or the token to the clipboard. Other controls
 * open AboutStellarSecretActivity, open external web pages, or close the screen. onCreate wires
 * every control and calls showStatusBasedLogo last to set the logo and the link label.
 */
package com.zalbefen.phone.protect;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zalbefen.phone.protect.helpers.FirstTimeAppOpenHelper;
import com.zalbefen.phone.protect.shared.DataShared;

public class SubScriptionDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_scription_detail);
        getWindow().setStatusBarColor(getColor(R.color.blue));
        // Pads the root by the system bar insets so content is not drawn under the status or
        // navigation bar; the insets are returned unconsumed for child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        TextView idSubscription = findViewById(R.id.id_subscription_id);
        TextView idToken = findViewById(R.id.id_wipe_token);
        TextView idDuration = findViewById(R.id.txtDuration);
        TextView idDate = findViewById(R.id.txtDate);
        idSubscription.setText(FirstTimeAppOpenHelper.subscriptionID(getApplicationContext()));
        idToken.setText(FirstTimeAppOpenHelper.wipeAuthToken(getApplicationContext()));
        // A missing key reads as an empty string, so the date and duration fields show blank text
        // rather than failing.
        String date = new DataShared(this).getShared().getString(DataShared.EXPIRES_AT, "");
        String expires = new DataShared(this).getShared().getString(DataShared.EXPIRED_IN, "");
        // String.replace swaps each "..." in the resource text for the stored remaining time, so
        // "Expires in ..." with "30 days" becomes "Expires in 30 days"; without the placeholder
        // the text is unchanged.
        idDuration.setText(getString(R.string.msg_expires_in_1451).replace("...", expires));
        idDate.setText(date);
        // The subscription ID is read again when the icon is clicked instead of being taken from
        // the TextView, so the copy reflects the stored value at that moment; the clip has a null
        // label.
        findViewById(R.id.ivCopySubId).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, FirstTimeAppOpenHelper.subscriptionID(getApplicationContext()));
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Copied to clipboard.", Toast.LENGTH_LONG).show();
        });
        // Copies the wipe token the same way, read fresh from FirstTimeAppOpenHelper on each
        // click.
        findViewById(R.id.ivCopy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, FirstTimeAppOpenHelper.wipeAuthToken(getApplicationContext()));
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Copied to clipboard.", Toast.LENGTH_LONG).show();
        });
        findViewById(R.id.llInfoShareViewSecret).setOnClickListener(view -> startActivity(new Intent(this, AboutStellarSecretActivity.class)));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // ACTION_VIEW on an https Uri lets any browser-capable app open the page; startActivity
        // throws ActivityNotFoundException if no app can handle it.
        findViewById(R.id.txtSilkamedium24).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://product-home.example/"));
            startActivity(intent);
        });
        findViewById(R.id.llShareViewSecret).setOnClickListener(v -> shareViewStellerSecret());
        showStatusBasedLogo();

    }

    /**
     * Shows the first logo, hides the second and sets the link label text, reaching the same state
     * on every call whatever came before.
     */
    public void showStatusBasedLogo() {

        findViewById(R.id.imageView_logo).setVisibility(View.VISIBLE);
        findViewById(R.id.imageView_logo_2).setVisibility(View.GONE);
        TextView txtSilkaMedium24 = findViewById(R.id.txtSilkamedium24);
        txtSilkaMedium24.setText("product-home.example");


    }

    /**
     * Opens a fixed web page through ACTION_VIEW, the same way as the link label in onCreate.
     */
    public void shareViewStellerSecret() {

            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://notes-share.example/"));
            startActivity(viewIntent);

    }
}
