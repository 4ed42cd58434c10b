package com.ellevio.app.atx.adapter;

import android.view.View;
import android.widget.TextView;

import com.ellevio.app.atx.R;

import java.util.Locale;

/**
 * One row of item_data_list: the data (a tag's EPC or a barcode), under it the tag's TID or the
 * barcode's symbology and code ID, and the read count. The instance is stored as the row's tag.
 */
final class DataItemViewHolder {

	private TextView dataText;
	private View barcodeItem;
	private TextView codeTypeText;
	private TextView codeIdText;
	private View tagItem;
	private TextView tidText;
	private TextView countText;

	DataItemViewHolder(DataListAdapter adapter, View view) {

		this.dataText = view.findViewById(R.id.data_type);
		this.barcodeItem = view.findViewById(R.id.barcode_item);
		this.codeTypeText = view.findViewById(R.id.code_type);
		this.codeIdText = view.findViewById(R.id.code_id);
		this.tagItem = view.findViewById(R.id.tag_item);
		this.tidText = view.findViewById(R.id.tid_value);
		this.countText = view.findViewById(R.id.count);

		view.setTag(this);
	}

	final void bind(DataItem item) {

		// Kind 0 is a tag, kind 1 a barcode.
		this.dataText.setText(item.getLabel());
		this.tagItem.setVisibility(item.getKind() == 0 ? View.VISIBLE : View.GONE);
		this.barcodeItem.setVisibility(item.getKind() == 1 ? View.VISIBLE : View.GONE);
		this.tidText.setText(item.getSubtitle());
		this.codeTypeText.setText(item.getTransportType().toString());
		this.codeIdText.setText(item.getSubtitle());
		this.countText.setText(String.format(Locale.US, "%d", item.getCount()));
	}
}
