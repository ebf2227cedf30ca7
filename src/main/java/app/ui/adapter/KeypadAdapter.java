/*
 * Supplies a twelve-key numeric keypad grid: digits 1 to 9 in rows of three, then a clear key, 0
 * and a back key. The key list is static, built once when the class loads and shared by every
 * instance. Each key's type doubles as its item view type, so a recycled view always has the
 * layout inflated for that type. getView attaches the public clickListener to every key but clear
 * and tags each view with its KeypadKey, so clickListener must be assigned before the grid asks
 * for views.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class KeypadAdapter extends BaseAdapter {

    public static class KeypadKey {
        public String label;
        public int type;

        public KeypadKey(String label, int type) {
            this.label = label;
            this.type = type;
        }
    }

    // key types, also used as item view types
    public static final int IGNORE = 0;
    public static final int BACK = 1;
    public static final int CLEAR = 2;

    /**
     * List order is grid order: position i shows keys.get(i). Every type stored here must stay
     * within 0 to 2, because getViewTypeCount reports 3.
     */
    public static List<KeypadKey> keys = new ArrayList<KeypadKey>();

    static {
        keys.add(new KeypadKey("1", IGNORE));
        keys.add(new KeypadKey("2", IGNORE));
        keys.add(new KeypadKey("3", IGNORE));


        keys.add(new KeypadKey("4", IGNORE));
        keys.add(new KeypadKey("5", IGNORE));
        keys.add(new KeypadKey("6", IGNORE));


        keys.add(new KeypadKey("7", IGNORE));
        keys.add(new KeypadKey("8", IGNORE));
        keys.add(new KeypadKey("9", IGNORE));


        // Clear and back carry a one-space label, so the text set in getView is blank for them.
        keys.add(new KeypadKey(" ", CLEAR));
        keys.add(new KeypadKey("0", IGNORE));
        keys.add(new KeypadKey(" ", BACK));


    }

    public View.OnClickListener clickListener;

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int i) {
        return keys.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every key reports id 0, so keys are told apart by position or by the view tag, never by
        // id.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per key type: IGNORE, BACK and CLEAR.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the key's type as its view type; for example, position 11 is the back key,
        // giving type 1.
        return keys.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeypadKey key = keys.get(position);
        int viewType = getItemViewType(position);
        Context context = AppUtils.appContext;
        LayoutInflater inflater = LayoutInflater.from(context);

        // A non-null convertView already matches this key's type, so only its listener, text and
        // tag are rebound below.
        if (convertView == null) {

            switch (viewType) {
                case IGNORE:
                    convertView = inflater.inflate(R.layout.money_control_grid_button, null);
                    break;
                case BACK:
                    convertView = inflater.inflate(R.layout.money_control_grid_back_button, null);
                    break;
                case CLEAR:
                    convertView = inflater.inflate(R.layout.money_control_grid_button, null);
                    break;

                default:
                    break;
            }

        }

        // The clear key never gets clickListener, and because clear has its own view type, a
        // recycled clear view cannot carry one over from a digit.
        if (viewType != CLEAR) {
            convertView.setOnClickListener(clickListener);
        }

        ((Button) convertView).setText(key.label);
        // The click handler can read the pressed key's label and type from this tag.
        convertView.setTag(key);

        return convertView;
    }

}
