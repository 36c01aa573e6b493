/*
 * List adapter over the widget's modes, read through PhoneModeWidget.getAllModes on every call, so
 * it shows whatever list the widget holds at that moment. Each row is freshly inflated, shows the
 * mode's name and description, and gets a ModeItemClickListener that selects that row's mode.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.qihoo360.launcher.statusbar.R;
import com.qihoo360.launcher.statusbar.widget.phonemode.PhoneModeWidget;

public class PhoneModeAdapter extends BaseAdapter {
    final PhoneModeWidget widget;

    private PhoneModeAdapter(PhoneModeWidget widget) {
        this.widget = widget;
    }

    public PhoneModeAdapter(PhoneModeWidget widget, PhoneModeCheckListener listener) {
        // The listener argument is not stored; it only selects this public constructor.
        this(widget);
    }

    @Override
    public Object getItem(int position) {
        return getModeItem(position);
    }

    @Override
    public int getCount() {
        // A null mode list yields 0 rows, while getModeItem and getView still read the list
        // directly.
        return PhoneModeWidget.getAllModes(widget) == null ? 0 :
                PhoneModeWidget.getAllModes(widget).size();
    }

    public PhoneMode getModeItem(int position) {
        return (PhoneMode) PhoneModeWidget.getAllModes(widget).get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhoneMode mode = (PhoneMode) PhoneModeWidget.getAllModes(widget).get(position);

        // XXX need cache
        convertView = View.inflate(widget.getContext(),
                R.layout.status_bar_panel_widget_phone_mode_item, null);
        convertView.setOnClickListener(new ModeItemClickListener(this, mode));
        RadioButton radioBtn = (RadioButton) convertView.findViewById(
                R.id.checked);
        // On platforms where AndroidVersion.noRadioButtonMargin() is true the radio button's right
        // margin is set to 0.
        if (AndroidVersion.noRadioButtonMargin()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) radioBtn.getLayoutParams();
            layoutParams.rightMargin = 0;
            radioBtn.setLayoutParams(layoutParams);
        }
        // With modes enabled and current mode B, only B's row is checked; with modes disabled no
        // row is checked.
        radioBtn.setChecked(PhoneModeWidget.isModeEnabled(widget) &&
                mode.equals(PhoneModeWidget.getCurrentMode(widget)));
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(mode.modeName);
        TextView desc = (TextView) convertView.findViewById(R.id.description);
        desc.setText(mode.description);

        return convertView;
    }
}
