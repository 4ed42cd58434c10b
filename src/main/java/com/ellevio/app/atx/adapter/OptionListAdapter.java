/*
 * Builds the device option list for an expandable list view, choosing which options appear from
 * the reader model, and lets callers fill each option's value text through setSummary. Row views
 * come from inflated layouts whose holders are cached as view tags. Child ids are the fixed option
 * keys, recovered by reverse lookup in childMap, and group ids are positions. Neither changes
 * after the constructor, which is what hasStableIds reports.
 */
package com.ellevio.app.atx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.ellevio.app.atx.R;
import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.reader2.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Groups come from the option_group array, and every option item goes into the first group.
 * childMap keys each item by a fixed option key from 0 to 7, so setSummary reaches an option
 * whatever rows this model shows.
 */
@SuppressLint("UseSparseArrays")
public class OptionListAdapter extends BaseExpandableListAdapter {
	
	private static final String TAG = "t";
	
	private LayoutInflater inflater;
	
	private ArrayList groups;
	/**
	 * Maps boxed Integer option keys to their OptionItem; put and get both box the int key, so
	 * lookups match by value.
	 */
	private HashMap childMap;
	
	private BaseReader device;
	
	public OptionListAdapter(Context context, BaseReader device) {

		this.device = device;
		
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.groups = new ArrayList();
		this.childMap = new HashMap();
		
		Resources res = context.getResources();
		
		// Each childArray row is { option key, string resource }. ATS100 and ATD100 omit keys 2
		// and 3, ASR250G omits key 2, and every other model gets all eight keys.
		int [][] childArray = null;
		
		//=======================================================
		// Initialize group lists
		
		String [] groupNames = res.getStringArray(R.array.option_group);

		//=======================================================
		// Generate child lists

		if (this.device.getReaderModel() == ReaderModel.ATS100 || this.device.getReaderModel() == ReaderModel.ATD100) {
			
			childArray = new int [][] {
				{ 0, R.string.firmware_version },
				{ 1, R.string.serial_no },
				{ 4, R.string.auto_off_time },
				{ 5, R.string.button_mode },
				{ 6, R.string.button_notify },
				{ 7, R.string.alert_notify },
			};
			
		} else {
			
			if (this.device.getReaderModel() == ReaderModel.ASR250G) {
				
				childArray = new int [][] {
					{ 0, R.string.firmware_version },
					{ 1, R.string.serial_no },
					{ 3, R.string.display_off_time },
					{ 4, R.string.auto_off_time },
					{ 5, R.string.button_mode },
					{ 6, R.string.button_notify },
					{ 7, R.string.alert_notify },
				};
				
			} else {
				
				childArray = new int [][] {
					{ 0, R.string.firmware_version },
					{ 1, R.string.serial_no },
					{ 2, R.string.system_time },
					{ 3, R.string.display_off_time },
					{ 4, R.string.auto_off_time },
					{ 5, R.string.button_mode },
					{ 6, R.string.button_notify },
					{ 7, R.string.alert_notify },
				};
				
			}
			
		}
		
		for (int i=0 ; i<groupNames.length ; i++) {

			this.groups.add(new OptionGroup(this, groupNames[i]));
		
		}

		// Needs option_group to have at least one entry, or get(0) throws.
		ArrayList list = ((OptionGroup)this.groups.get(0)).getItems();

		// Row order follows childArray, so for ASR250G child position 2 holds key 3,
		// display_off_time.
		for (int i=0 ; i<childArray.length ; i++) {
		
			OptionItem item = new OptionItem(this, res.getString(childArray[i][1]));
			
			this.childMap.put(childArray[i][0], item);
			
			list.add(item);
			
		}

	}

	/**
	 * Only the keys chosen for this model are in childMap; key 2 on an ATS100 returns null and
	 * setValue then throws NullPointerException. No refresh is triggered here.
	 */
	public final void setSummary(int index, String value) {
		
		OptionItem item = (OptionItem)this.childMap.get(index);
		
		item.setValue(value);
		
	}

	// ============================================================
	//
	// ExpandableListAdapter Override Methods
	// 

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((OptionGroup)this.groups.get(groupPosition)).getItems().size();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		OptionItem item = (OptionItem)((OptionGroup)this.groups.get(groupPosition)).getItems().get(childPosition);
		
		// Scans childMap for the entry whose value is this item, so the id is the option key
		// rather than the row position; 0 is returned when no entry matches.
		Iterator i = this.childMap.entrySet().iterator();
		
		while (i.hasNext()) {
			
			Map.Entry e = (Map.Entry)i.next();
			
			if (item.equals(e.getValue())) {

				return (Integer)e.getKey();
				
			}
			
		}
		
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		

		OptionGroupHolder holder;
		
		if (convertView == null) {
		
			convertView = this.inflater.inflate(R.layout.item_option_group, parent, false);

			holder = new OptionGroupHolder(this, convertView);
			
		} else {

			holder = (OptionGroupHolder)convertView.getTag();
			
		}
		
		holder.setName(((OptionGroup)this.groups.get(groupPosition)).getTitle());

		return convertView;
	
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		OptionItemHolder holder;
		
		if (convertView == null) {
			
			convertView = this.inflater.inflate(R.layout.item_option_item, parent, false);

			holder = new OptionItemHolder(this, convertView);
		
		} else {

			holder = (OptionItemHolder)convertView.getTag();
			
		}
		
		// A bad position is logged instead of thrown, and the view is returned without a new bind,
		// still showing any earlier text.
		try {
			
			holder.bind((OptionItem)((OptionGroup)this.groups.get(groupPosition)).getItems().get(childPosition));

		} catch (Exception e) {
			
			Logger.error(TAG, e, "ERROR. getChildView(%d, %d, %s)", new Object[] { groupPosition, childPosition, isLastChild });
			
		}
		
		return convertView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Unlike getChildView, an out-of-range position throws here.
		return (OptionItem)((OptionGroup)this.groups.get(groupPosition)).getItems().get(childPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return (OptionGroup)this.groups.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		// True because the ids come from option keys and group positions, and neither changes
		// after the constructor.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
