/*
 * Controls the ringer mode. It shows silent, vibrate or normal as read from AudioManager, a click
 * moves to the next mode in a three-step cycle, and a long press opens sound settings. A receiver
 * for the platform's ringer-mode-changed broadcast is registered in the constructor and removed in
 * onDetach. The static setIconForMode lets code outside the class set the icon from a given mode
 * value without querying AudioManager.
 */
package com.qihoo360.launcher.statusbar.widget.quickswitch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.View;

import com.qihoo360.launcher.statusbar.R;

import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.RingerReceiver;
import unnamed.StatusBarHelper;

public class VoiceBtn extends AbsBtn {

    private AudioManager audioManager;

    private BroadcastReceiver ringerReceiver = new RingerReceiver(this);

    public static void setIconForMode(VoiceBtn voiceBtn, int mode) {
        voiceBtn.setIconForMode(mode);
    }

    public VoiceBtn(Context context, int text, QuickSwitchContainer parent) {
        super(context, text, parent);

        // Must be assigned before refreshIcon, which reads the ringer mode from it.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        refreshIcon();

        try {
            IntentFilter filter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
            // A failed registration is ignored; the icon then changes only on this button's own
            // clicks and refreshes.
            mContext.registerReceiver(ringerReceiver, filter);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            mContext.unregisterReceiver(ringerReceiver);
        } catch (Exception ignore) {

        }
    }

    @Override
    public void refreshIcon() {
        // Modes outside the three handled cases leave the current icon unchanged.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT: {
                setIcon(R.drawable.switcher_sound_state_off);
                break;
            }
            case AudioManager.RINGER_MODE_VIBRATE: {
                setIcon(R.drawable.switcher_sound_state_vibrate);
                break;
            }
            case AudioManager.RINGER_MODE_NORMAL: {
                setIcon(R.drawable.switcher_sound_state_on);
                break;
            }
        }
    }

    private void setIconForMode(int mode) {
        // Uses the same mapping as refreshIcon, but driven by the mode passed in rather than the
        // one AudioManager reports.
        switch (mode) {
            case AudioManager.RINGER_MODE_SILENT: {
                setIcon(R.drawable.switcher_sound_state_off);
                break;
            }
            case AudioManager.RINGER_MODE_VIBRATE: {
                setIcon(R.drawable.switcher_sound_state_vibrate);
                break;
            }
            case AudioManager.RINGER_MODE_NORMAL: {
                setIcon(R.drawable.switcher_sound_state_on);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        cycleRingerMode(mContext);
        // The icon is read back from AudioManager after the change, e.g. from vibrate the click
        // sets normal and shows the sound-on icon.
        refreshIcon();
    }

    // Cycles silent -> vibrate -> normal -> silent
    public void cycleRingerMode(Context context) {
        // Does nothing when no AudioManager was obtained; a mode other than the three cases is
        // also left as it is.
        if (audioManager != null) {
            switch (audioManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT: {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    break;
                }
                case AudioManager.RINGER_MODE_VIBRATE: {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    break;
                }
                case AudioManager.RINGER_MODE_NORMAL: {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    break;
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            // Any exception from starting the activity, such as when no candidate resolves, is
            // logged, and the status bar still collapses.
            mContext.startActivity(createSoundSettingsIntent());
        } catch (Exception exception) {
            Logger.debug("Launcher.VoiceBtn", "VoiceBtn onLongClick exception:"+exception);
        }
        StatusBarHelper.collapseStatusBar(mContext);
        return false;
    }

    private Intent createSoundSettingsIntent(){
        // Candidates are tried in order, and each replaces the last one only when that is
        // unresolvable; the fourth is kept without a check.
        Intent intent = AppUtils.createComponentIntent("com.android.settings", "com.android.settings.SoundSettings");
        if(!AppUtils.canResolveIntent(mContext, intent)){
            intent.setClassName("com.android.settings", "com.android.settings.SoundAndDisplaySettings");
        }
        if(!AppUtils.canResolveIntent(mContext, intent)){
            intent.setClassName("com.android.settings", "com.android.settings.audioprofile.AudioProfileSettings");
        }
        if(!AppUtils.canResolveIntent(mContext, intent)){
            intent.setClassName("com.android.settings", "com.android.settings.profile.ProfileSettings");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
