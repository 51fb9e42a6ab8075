package com.zalbefen.phone.protect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalbefen.phone.protect.databinding.BottomSheetOptionPickerBinding;
import com.zalbefen.phone.protect.databinding.ItemOptionsBinding;
import com.zalbefen.phone.protect.dialog.PrefManager;
import com.zalbefen.phone.protect.model.SettingsItem;
import com.zalbefen.phone.protect.model.SettingsOptionsItem;
import com.zalbefen.phone.protect.services.StellarOSService;

/**
 * Bottom sheet listing a setting's choices ("wipe after N failed unlocks", "wipe after N days
 * without unlock"). A choice stores its label under the item's duration key and its number under
 * the count key that the row shows, pushes the matching global setting, refreshes the list and
 * closes the sheet.
 */
public class OptionPickerBottomSheetDialog extends BottomSheetDialogFragment {
    private static final String TAG = "OptionPickerBottomSheetDialog";

    private SettingsAdapter.OnSettingItemClickListener onSettingItemClickListener;
    private SettingsItem settingsItem;

    public static void showOptionPickerDialog(FragmentManager fragmentManager,
                                              SettingsAdapter.OnSettingItemClickListener onSettingItemClickListener,
                                              SettingsItem settingsItem) {
        OptionPickerBottomSheetDialog dialog = new OptionPickerBottomSheetDialog();
        dialog.onSettingItemClickListener = onSettingItemClickListener;
        dialog.settingsItem = settingsItem;
        dialog.show(fragmentManager, TAG);
    }

    @Override
    public int getTheme() {
        return R.style.CustomBottomSheetDialogTheme;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BottomSheetOptionPickerBinding binding = BottomSheetOptionPickerBinding.inflate(inflater, container, false);
        binding.imageLock.setImageResource(settingsItem.getDisplayImage());
        binding.txtTitle.setText(settingsItem.getTitle());
        binding.rvOptions.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvOptions.setAdapter(new OptionsAdapter());
        return binding.getRoot();
    }

    private void onOptionPicked(SettingsOptionsItem option) {
        PrefManager prefManager = PrefManager.getInstance(requireContext());
        prefManager.setIntValue(settingsItem.getDurationKey(), option.getOptionString());
        if (PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS.equals(settingsItem.getKey())) {
            prefManager.setIntValue(PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT, option.getDays());
            // As on boot: a count below 1 gives the OS's 21 tries.
            StellarOSService.updateGlobalSettingInt("max_unlock_tries_before_wipe", option.getDays() < 1 ? 21 : option.getDays(), requireContext());
        } else {
            prefManager.setIntValue(PrefManager.WIPE_DATA_2_DURATION_IN_DAYS, option.getDays());
            StellarOSService.updateGlobalSettingInt("device_wipe_unlock_timeout_in_days", option.getDays(), requireContext());
        }
        onSettingItemClickListener.updateUI();
        dismiss();
    }

    private class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionViewHolder> {

        private class OptionViewHolder extends RecyclerView.ViewHolder {
            private final ItemOptionsBinding binding;

            OptionViewHolder(ItemOptionsBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OptionViewHolder(ItemOptionsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
            SettingsOptionsItem option = settingsItem.getSettingsOptionsItemArrayList().get(position);
            holder.binding.txtDescripton.setText(option.getOptionString());
            holder.binding.getRoot().setOnClickListener(view -> onOptionPicked(option));
        }

        @Override
        public int getItemCount() {
            return settingsItem.getSettingsOptionsItemArrayList().size();
        }
    }
}
