/*
 * Lets the user pick an RFID global band from a single-choice list in an AlertDialog, and mirrors
 * the chosen band into an optional TextView held by BaseDialog. showDialog builds the list from an
 * adapter that leaves out Unknown and six fixed bands. When the dialog appears it checks the row
 * of the current value, and on OK it stores the checked row's band and notifies the change
 * listener. setValue records both the current value and a fallback value, so restoreValue can undo
 * a pick. display must be called to push the value into the TextView. isChangeable returns false
 * for exactly the six bands the adapter hides.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.lib.module.rfid.uhf.types.GlobalBandType;
import com.ellevio.lib.util.StringUtil;
import com.ellevio.lib.util.diagnotics.ATLog;

import java.util.ArrayList;

public class GlobalBandDialog extends BaseDialog {

    /**
     * Level argument passed with every ATLog.i call in this class.
     */
    private static final int INFO = 3;
    private static final String TAG = GlobalBandDialog.class.getSimpleName();

    /**
     * Default band used when neither a constructor argument nor setValue supplies one.
     */
    private GlobalBandType mGlobalBand = GlobalBandType.Korea;
    /**
     * Stays null until setValue is called, which is how restoreValue tells whether there is a
     * value to return to.
     */
    private GlobalBandType mOldGlobalBand;

    /**
     * 생성자
     */
    public GlobalBandDialog() {
    }

    /**
     * 생성자
     * @param globalBand
     */
    public GlobalBandDialog(GlobalBandType globalBand) {
        // Constructors set only the current band and leave mOldGlobalBand null, so restoreValue
        // keeps the current band until setValue runs.
        mGlobalBand = globalBand;
    }

    /**
     * 생성자
     * @param txtValue
     */
    public GlobalBandDialog(TextView txtValue) {
        super(txtValue);
    }

    /**
     * 생성자
     * @param txtValue
     * @param globalBand
     */
    public GlobalBandDialog(TextView txtValue, GlobalBandType globalBand) {
        super(txtValue);
        mGlobalBand = globalBand;
    }

    /**
     * @return 값의 정보를 나타냅니다.
     */
    public GlobalBandType getValue() {
        return mGlobalBand;
    }

    /**
     * 값의 정보를 설정합니다.
     * @param globalBand
     */
    public void setValue(GlobalBandType globalBand) {
        // Both fields get the same band, so this becomes the point restoreValue returns to, while
        // picks made in the dialog change only mGlobalBand.
        mGlobalBand = globalBand;
        mOldGlobalBand = globalBand;
    }

    /**
     * 값의 정보를 복원합니다.
     */
    public void restoreValue() {
        // Returns to the value last passed to setValue and refreshes the TextView. Any pick made
        // in the dialog since then is dropped. Before any setValue call the current value is kept.
        if ( mOldGlobalBand != null ) {
            mGlobalBand = mOldGlobalBand;
        }
        display();
    }

    /**
     * @return 정보의 변경가능 여부
     */
    public boolean isChangeable() {
        // These six bands are the same ones the adapter leaves out of the pick list, so a band
        // that can't be picked is reported as not changeable. Unknown is not listed here and
        // returns true.
        if ( mGlobalBand == GlobalBandType.Europe
                || mGlobalBand == GlobalBandType.China
                || mGlobalBand == GlobalBandType.Japan1W
                || mGlobalBand == GlobalBandType.Japan250mW
                || mGlobalBand == GlobalBandType.India
                || mGlobalBand == GlobalBandType.Japan125mW ) {
            return false;
        }
        return true;
    }

    /**
     * 값의 정보를 표현합니다.
     */
    @Override
    public void display() {
        // txtValue may be null when the dialog was built without a TextView, in which case the
        // value is only kept in memory.
        if ( txtValue != null ) {
            // Shows the enum constant's toString, the same text used for the list rows.
            txtValue.setText(mGlobalBand.toString());
        }
    }

    /**
     * Dialog 를 표시합니다.
     * @param context
     * @param title
     * @param changedListener
     * @param cancelListener
     */
    @Override
    public void showDialog(Context context, String title, final IValueChangedListener changedListener, final ICancelListener cancelListener) {

        // A disabled TextView blocks the dialog completely, and neither listener is called.
        if ( txtValue != null && !txtValue.isEnabled() ) {
            return;
        }

        final GlobalBandAdapter adapter;
        final ListView list;

        // The layout must contain a ListView with id list. A new adapter is made on each call, so
        // the rows always follow the filter in GlobalBandAdapter.
        LinearLayout layout = (LinearLayout)LinearLayout.inflate(context, R.layout.dialog_list_view, null);
        list = (ListView)layout.findViewById(R.id.list);
        adapter = new GlobalBandAdapter(context);
        list.setAdapter(adapter);
        // Single choice mode is what lets getCheckedItemPosition report the row the user tapped.
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title is passed to the builder as an empty string.
        builder.setTitle((StringUtil.isNullOrEmpty(title)) ? "" : title);
        builder.setView(layout);

        builder
                .setPositiveButton(R.string.action_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // The position indexes the adapter's filtered list, not
                                // GlobalBandType.values(), so getItem maps it back to the band.
                                int position = list.getCheckedItemPosition();
                                // The new band replaces mGlobalBand before the listener runs, so
                                // onValueChanged can read it through getValue. display is not
                                // called here, so the TextView only changes if the listener
                                // updates it.
                                mGlobalBand = adapter.getItem(position).GlobalBand;
                                if ( changedListener != null ) {
                                    changedListener.onValueChanged(GlobalBandDialog.this);
                                }
                                ATLog.i(TAG, INFO, "INFO. showDialog().$PositiveButton.onClick()");
                            }
                        });
        // The Cancel button and a back-key cancel both call onCanceled and leave mGlobalBand
        // untouched.
        builder.setNegativeButton(R.string.action_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if ( cancelListener != null ) {
                            cancelListener.onCanceled(GlobalBandDialog.this);
                        }
                        ATLog.i(TAG, INFO, "INFO. showDialog().$NegativeButton.onClick()");

                    }
                });
        builder.setCancelable(true);
        // A cancel by the back key is reported through the same listener as the Cancel button.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if ( cancelListener != null ) {
                    cancelListener.onCanceled(GlobalBandDialog.this);
                }
                ATLog.i(TAG, INFO, "INFO. showDialog().onCancel()");
            }

        });

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // This runs after the dialog is shown, when the list exists. A band missing from
                // the list maps to position 0 and checks the first row; for example, Europe is
                // filtered out, so getItemPosition(Europe) returns 0.
                int position = adapter.getItemPosition(mGlobalBand);
                list.setItemChecked(position, true);
                // Scrolls the checked row to the top of the list view.
                list.setSelectionFromTop(position, 0);
                ATLog.i(TAG, INFO, "INFO. showDialog().onShow()");
            }
        });
        // Touches outside the dialog don't dismiss it, but the back key still cancels it because
        // setCancelable(true) was set on the builder.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ATLog.i(TAG, INFO, "INFO. showDialog()");
    }

    /**
     * GlobalBand 목록을 위한 Adapter 입니다.
     */
    private class GlobalBandAdapter extends BaseAdapter {

        /**
         * mInflater is used by getView; mList holds only the pickable bands, in enum declaration
         * order.
         */
        private LayoutInflater mInflater;
        private ArrayList<GlobalBandItem> mList;

        /**
         * 생성자
         * @param context
         */
        public GlobalBandAdapter(Context context) {

            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mList = new ArrayList<>();

            // Walks values() in declaration order, skipping Unknown and the six bands that
            // isChangeable rejects. Every added item is marked enabled.
            for ( GlobalBandType type : GlobalBandType.values() ) {
                if ( type != GlobalBandType.Unknown
                        && type != GlobalBandType.Europe
                        && type != GlobalBandType.China
                        && type != GlobalBandType.Japan1W
                        && type != GlobalBandType.Japan250mW
                        && type != GlobalBandType.India
                        && type != GlobalBandType.Japan125mW ) {
                    mList.add(new GlobalBandItem(type, true));
                }
            }

        }

        /**
         * Item에대한 Position을 표현합니다.
         * @param value
         * @return
         */
        public int getItemPosition(GlobalBandType value) {
            // Linear search by identity, which works because enum constants are singletons. It
            // returns 0 rather than -1 when nothing matches, so a caller gets the first row
            // whenever the list is non-empty.
            for ( int i = 0 ; i < mList.size() ; i++ ) {
                if ( value == mList.get(i).GlobalBand ) {
                    return i;
                }
            }
            return 0;
        }

        /* (non-Javadoc)
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            return mList.size();
        }

        /* (non-Javadoc)
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public GlobalBandItem getItem(int position) {
            return mList.get(position);
        }

        /* (non-Javadoc)
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            // A row's position doubles as its id.
            return position;
        }

        /* (non-Javadoc)
         * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            GlobalBandViewHolder holder;
            // Recycled rows already carry their holder in the tag, set by the holder constructor,
            // so inflation and findViewById happen only for new rows.
            if ( convertView == null ) {
                // The platform single-choice layout supplies the check mark and a TextView with id
                // text1.
                convertView = mInflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                holder = new GlobalBandViewHolder(convertView);
            }
            else {
                holder = (GlobalBandViewHolder)convertView.getTag();
            }
            holder.display(position, mList.get(position));
            return convertView;

        }

        /**
         * GlobalBandItem 정보
         */
        private class GlobalBandItem {
            /**
             * The dialog and the view holder read these fields directly; IsEnabled decides whether
             * the row text is drawn enabled.
             */
            private GlobalBandType GlobalBand;
            private boolean IsEnabled;

            private GlobalBandItem(GlobalBandType globalBand, boolean enabled) {
                GlobalBand = globalBand;
                IsEnabled = enabled;
            }

        };

        /**
         * GlobalBand ViewHolder 입니다.
         */
        private class GlobalBandViewHolder {

            private TextView txtValue;
            /**
             * Holds -1 until display assigns a row, then updates each time the view is reused for
             * another position.
             */
            private int mPosition = -1;

            /**
             * 생성자
             * @param view
             */
            private GlobalBandViewHolder(View view) {
                txtValue = (TextView)view.findViewById(android.R.id.text1);
                // Stores the holder on the view so getView can fetch it when the view is reused.
                view.setTag(this);
            }

            /**
             * Position 의 GlobalBand 정보를 표현합니다.
             * @param position
             * @param data
             */
            private void display(int position, GlobalBandItem data) {

                mPosition = position;
                txtValue.setText(data.GlobalBand.toString());
                // Enabled state is set in both branches because a recycled view may carry the
                // state of its previous row.
                if ( data.IsEnabled ) {
                    txtValue.setEnabled(true);
                }
                else {
                    txtValue.setEnabled(false);
                }

            }

        }

    }

}
