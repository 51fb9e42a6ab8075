package com.zalbefen.phone.protect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbefen.phone.protect.adapterViewModel.SettingItemViewHolder;
import com.zalbefen.phone.protect.model.SettingsItem;

import java.util.ArrayList;

/**
 * The settings list: one item_setting_item row per SettingsItem, bound by SettingItemViewHolder,
 * which reports clicks to the listener.
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingItemViewHolder> {

    public interface OnSettingItemClickListener {
        void onItemClicked(SettingsItem settingsItem);

        void updateUI();

        void onPlayVideoClick(SettingsItem settingsItem);
    }

    private final ArrayList<SettingsItem> settingsItems;
    private final OnSettingItemClickListener onSettingItemClickListener;

    public SettingsAdapter(ArrayList<SettingsItem> settingsItems, OnSettingItemClickListener onSettingItemClickListener) {
        this.settingsItems = settingsItems;
        this.onSettingItemClickListener = onSettingItemClickListener;
    }

    @NonNull
    @Override
    public SettingItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_item, parent, false);
        return new SettingItemViewHolder(view, onSettingItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingItemViewHolder holder, int position) {
        holder.setData(settingsItems.get(position));
    }

    @Override
    public int getItemCount() {
        return settingsItems.size();
    }
}
