/*
 * Forwards each ringer-mode-changed broadcast to VoiceBtn.setIconForMode for the button passed in
 * at construction; intents with any other action are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.qihoo360.launcher.statusbar.widget.quickswitch.VoiceBtn;

/**
 * Passes ringer mode changes on to the ringer button's icon.
 */
public class RingerReceiver extends BroadcastReceiver {
    final VoiceBtn button;

    public RingerReceiver(VoiceBtn button) {
        this.button = button;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent.getAction())) {
            // When the intent carries no ringer mode extra, -1 is passed on as the mode.
            VoiceBtn.setIconForMode(button, intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, -1));
        }
    }
}
