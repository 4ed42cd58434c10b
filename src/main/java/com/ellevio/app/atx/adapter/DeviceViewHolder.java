/*
 * Draws one reader row from its transport and forwards taps on the row's more button. bind records
 * the row position and sets the product and connection icons, the name and the address. It then
 * picks the button's look from the transport state: a red, green or blue selector for
 * disconnected, listening and connected. For any other state the button is hidden and a progress
 * spinner is shown. onClick passes the last bound position and the tapped view to the adapter's
 * listener, if one is set.
 */
package com.ellevio.app.atx.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.batterylog.DeviceInfo;
import com.ellevio.lib.transport.BaseTransport;

final class DeviceViewHolder implements View.OnClickListener {

	/* private fields */
	private DeviceListAdapter adapter;
	
	/**
	 * The row this holder last showed; -1 until the first bind, and rewritten on each bind because
	 * list rows are recycled.
	 */
	private int position;
	private ImageView typeIcon;
	private ImageView connectIcon;
	private TextView nameText;
	private TextView addressText;
	private Button moreButton;
	private ProgressBar progress;

	public DeviceViewHolder(DeviceListAdapter adapter, View view) {
		
		this.adapter = adapter;
		this.position = -1;
		this.typeIcon = view.findViewById(R.id.device_type);
		this.connectIcon = view.findViewById(R.id.connect_type);
		this.nameText = view.findViewById(R.id.device_name);
		this.addressText = view.findViewById(R.id.device_address);
		this.moreButton = view.findViewById(R.id.action_more);
		// The holder handles the button's clicks itself, so a click can be tied to the stored
		// position.
		this.moreButton.setOnClickListener(this);
		this.progress = view.findViewById(R.id.progress_more);
		
		// Lets DeviceListAdapter.getView find this holder again when the view is recycled.
		view.setTag(this);
	}
	
	/**
	 * Bind a transport to view component.
	 * @param position
	 * @param transport
	 */
	public final void bind(int position, BaseTransport transport) {
		
		this.position = position;
		
		this.typeIcon.setImageResource(DeviceInfo.productIconRes(transport.getDeviceClass()));
		this.connectIcon.setImageResource(DeviceInfo.connectTypeIconRes(transport.getType()));
		this.nameText.setText(transport.getDeviceName());
		this.addressText.setText(transport.getDeviceAddress());

		// Every branch sets both the spinner's and the button's visibility, because a recycled row
		// may still carry another state's settings.
		switch( transport.getState() ) {
		
			case Disconnected:
			
				this.progress.setVisibility(View.GONE);
				this.moreButton.setVisibility(View.VISIBLE);

				// The getDrawable overload that takes a theme exists from API 21 (Lollipop), and
				// null means no theme; older devices use the one-argument form.
				if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ) {
					this.moreButton.setBackground(moreButton.getResources().getDrawable(R.drawable.btn_more_red_selector, null));	
				} 
				else {
				
					this.moreButton.setBackground(moreButton.getResources().getDrawable(R.drawable.btn_more_red_selector));
				}
				
				break;
				
			case Listen:
				
				this.progress.setVisibility(View.GONE);
				this.moreButton.setVisibility(View.VISIBLE);

				if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ) {
				this.moreButton.setBackground(moreButton.getResources().getDrawable(R.drawable.btn_more_green_selector, null));	
				} 
				else {
				
					this.moreButton.setBackground(moreButton.getResources().getDrawable(R.drawable.btn_more_green_selector));
				}
				
				break;
				
			case Connected:
				
				this.progress.setVisibility(View.GONE);
				this.moreButton.setVisibility(View.VISIBLE);
				
				if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ) {
				this.moreButton.setBackground(moreButton.getResources().getDrawable(R.drawable.btn_more_blue_selector, null));
				} 
				else {
					this.moreButton.setBackground(moreButton.getResources().getDrawable(R.drawable.btn_more_blue_selector));
				}
				
				break;
				
			// Any state not listed above shows the spinner in place of the button, so there is
			// nothing to tap.
			default:
				
				this.progress.setVisibility(View.VISIBLE);
				this.moreButton.setVisibility(View.GONE);
				break;
		}
	}
	
	/**
	 * Enable more button.
	 * @param enabled
	 */
	public final void setMoreEnabled(boolean enabled) {
		this.moreButton.setEnabled(enabled);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		
		// Without a listener the tap does nothing.
		if( adapter.listener == null ) {
			return;
		}

		adapter.listener.onItemAction(position, view);
	}
}
