/*
 * Lists the transfer speeds offered for sending money, one TextView row each. A row reads as the
 * speed's name, followed by its fee in parentheses when there is a fee. The typeface and inflater
 * are created once in the constructor, and a recycled row is reused when getView is given one.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeed;

import app.banking.helpers.BankingHelper;

import java.util.List;

public class TransferSpeedAdapter extends ArrayAdapter {
	public final List<P2PTransferSpeed> transfers;
	public final Context context;
	public final Typeface typeface;
	public final LayoutInflater inflater;

	public TransferSpeedAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);
		// getItem and getView read this list, so it has to be the same list the superclass holds.
		this.transfers = objects;
		this.context = context;
		typeface = BankingHelper.loadRobotoTypeface(context, 13);
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getItem(int position) {
		return transfers.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		P2PTransferSpeed transferSpeed = this.transfers.get(position);
		
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.p2p_sendmoney_popup_deliverspeed_list_row,null);
		}

		// The tag is the bound speed, so a click handler can read the selected speed from the row
		// view.
		v.setTag(transferSpeed);
		
		TextView transferspeedInfo = (TextView) v.findViewById(R.id.speedInfo);
		transferspeedInfo.setTypeface(typeface);
		
		String transferMethod = transferSpeed.getDeliverySpeed().transferSpeed;
		String delfee = transferSpeed.getFeeAmount();
		
		String displayLabel=transferMethod;
		// The escapes are a space and a pair of parentheses. For example, method "Standard" with
		// fee "1.00" shows "Standard (1.00)", and an empty fee shows just "Standard".
		if (!delfee.isEmpty()) {
				displayLabel = transferMethod + "\u0020\u0028"
                        + delfee + "\u0029";
			} 
		transferspeedInfo.setText(displayLabel);
		return v;
	}
}
