package com.zalbefen.phone.protect;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalbefen.phone.protect.services.LockService;

/**
 * Opened by the home-screen shortcut: locks the phone at once and closes.
 */
public class ShortcutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_cut);
        LockService.lock(this);
        finish();
    }
}
