/*
 * Edits eight TagConfig select masks through two levels of dialog. show fills a MaskListAdapter
 * from the masks and checks the "use select mask" box when any mask is enabled. Tapping a row
 * opens an editor whose six fields each open a picker; the editor's OK writes the pickers' values
 * into that row's item. Save copies every row back into the masks, records the box for reset, and
 * calls onConfirm; Cancel and Back call onDismiss. show must run before any row, button or field
 * callback, because those use the context, adapter, dialog and callbacks it stores.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.adapter.MaskListAdapter;
import com.ellevio.lib.reader.model.TagConfig;
import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.rfid.gen2.SessionFlag;

/**
 * Select Mask Dialog: the eight select masks in a list (activity_select_mask_6c). A row opens the
 * mask's editor (dialog_select_mask_6c); Save keeps the list's masks and calls onConfirm, Cancel
 * and Back call onDismiss.
 */
public class SelectMaskDialog
        implements AdapterView.OnItemClickListener, View.OnClickListener, DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener, SelectCallback {

    static final String TAG = "SelectMaskDialog";

    ///////////////////////////////////////////////////////////////////////////////////////
    // Fields

    private final TagConfig[] masks = new TagConfig[8];

    /**
     * The "use select mask" box at the last Save; off, reset sends every mask disabled.
     */
    private boolean used = true;

    /**
     * These are set by show and read by the row, button and cancel listeners, which receive only a
     * view or a dialog as their argument.
     */
    private Context context;
    private AlertDialog dialog;
    private CheckBox useMaskBox;
    private MaskListAdapter adapter;
    /**
     * Save calls confirmCallback without a null check, so show needs a non-null onConfirm;
     * dismissCallback may be null.
     */
    private ConfirmCallback2 confirmCallback;
    private DismissCallback2 dismissCallback;

    // The mask being edited and the pickers of its editor
    private TagConfig item;
    /**
     * The pickers are rebuilt on every row tap, so they always hold the row last opened; the field
     * cases of onClick and onSelect expect a row's editor to have been opened first.
     */
    private ListPicker targetPicker;
    private MaskSelectDialog actionPicker;
    private MemoryBankDialog bankPicker;
    private NumberInputDialog offsetPicker;
    private HexStringDialog patternPicker;
    private NumberInputDialog lengthPicker;


    ///////////////////////////////////////////////////////////////////////////////////////
    // Constructors

    public SelectMaskDialog() {
        // Each slot gets its own TagConfig, so getMask, show and Save have an object to work on
        // before any setMask.
        for (int i = 0; i < masks.length; i++) {
            masks[i] = new TagConfig();
        }
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    // Property Methods

    public final TagConfig getMask(int index) {
        // The index must be 0 to 7; any other value throws ArrayIndexOutOfBoundsException.
        return masks[index];
    }

    public final void setMask(int index, TagConfig mask) {
        // Save copies into whatever object is stored here, so a mask passed in is the one that
        // later receives the edits.
        masks[index] = mask;
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    // Methods

    /**
     * Disables every mask when the last Save had "use select mask" off.
     */
    public final void reset() {
        // used starts true, so reset does nothing until a Save is made with the box cleared; even
        // then only each mask's enabled flag changes.
        if (used)
            return;

        for (TagConfig mask : masks) {
            mask.setEnabled(false);
        }
    }

    public final void show(Context context, ConfirmCallback2 onConfirm, DismissCallback2 onDismiss) {
        this.context = context;
        this.confirmCallback = onConfirm;
        this.dismissCallback = onDismiss;

        final LinearLayout layout = (LinearLayout) LinearLayout.inflate(context, R.layout.activity_select_mask_6c, null);

        // The list starts from the kept masks, so an edit left by Cancel is dropped.
        adapter = new MaskListAdapter(context);
        // For example, if masks 2 and 5 are enabled the box starts checked; if none are enabled it
        // starts clear.
        boolean anyUsed = false;
        for (int i = 0; i < masks.length; i++) {
            adapter.setItem(i, masks[i]);
            anyUsed |= masks[i].getEnabled();
        }

        useMaskBox = layout.findViewById(R.id.use_mask);
        useMaskBox.setChecked(anyUsed);
        final ListView list = layout.findViewById(R.id.mask_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        layout.findViewById(R.id.action_save).setOnClickListener(this);
        layout.findViewById(R.id.action_cancel).setOnClickListener(this);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.title_select_mask_6c);
        builder.setView(layout);
        // Back cancels through onCancel.
        builder.setCancelable(true);
        builder.setOnCancelListener(this);

        dialog = builder.create();
        // A touch outside the dialog does not close it, so only Save, Cancel or Back end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Level 3 is written only while the logger's level is 3 or higher.
        Logger.log(TAG, 3, "INFO. showDialog()");
    }

    /**
     * Opens the editor of the mask in the row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is the adapter's own object, so the editor's OK changes the row in place; the
        // masks change only on Save.
        item = adapter.getItemAt(position);

        final LinearLayout layout = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_select_mask_6c, null);

        // The target list is built from SessionFlag values, which is why onSelect and the editor's
        // OK can cast the selection to SessionFlag.
        targetPicker = new ListPicker(field(layout, R.id.target), SessionFlag.copyValues());
        targetPicker.setSelected(item.getSelectFlag());
        targetPicker.refreshText();
        actionPicker = new MaskSelectDialog(field(layout, R.id.action));
        // The action picker is given the target before its action is set, so the actions are named
        // in that target's words.
        actionPicker.setTargetType(item.getSelectFlag());
        actionPicker.setSelectedAction(item.getInventoryFlag());
        actionPicker.refreshText();
        bankPicker = new MemoryBankDialog(field(layout, R.id.bank));
        bankPicker.setMemoryBank(item.getMemoryBank());
        bankPicker.refreshText();
        offsetPicker = new NumberInputDialog(field(layout, R.id.offset));
        offsetPicker.setValue(item.getPointer());
        offsetPicker.refreshText();
        patternPicker = new HexStringDialog(field(layout, R.id.pattern));
        patternPicker.setValue(item.getMask());
        patternPicker.refreshText();
        lengthPicker = new NumberInputDialog(field(layout, R.id.length));
        lengthPicker.setValue(item.getMaskLength());
        lengthPicker.refreshText();

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.title_select_mask_6c_item);
        builder.setView(layout);
        builder.setPositiveButton(R.string.action_ok, this);
        // The editor's Cancel has no listener, so the row's item is left as it was.
        builder.setNegativeButton(R.string.action_cancel, null);
        builder.show();
    }

    /**
     * Save, Cancel, and the editor's fields, each opening its picker.
     */
    @Override
    public void onClick(View view) {
        // One listener serves the list dialog's Save and Cancel and the six editor fields that
        // field() wires up, told apart by view id.
        switch (view.getId()) {

            case R.id.action_save:
                // The box is read only here, so a box toggled and then cancelled does not change
                // what reset does.
                used = useMaskBox.isChecked();
                for (int i = 0; i < masks.length; i++) {
                    // Each saved row is written into the TagConfig already held in masks, not into
                    // a new object.
                    masks[i].copyFrom(adapter.getItemAt(i));
                }
                // dismiss, unlike cancel, does not run onCancel, so a Save reaches only onConfirm
                // and not onDismiss.
                dialog.dismiss();
                confirmCallback.onConfirm();
                break;

            case R.id.action_cancel:
                // cancel runs onCancel, the same path that Back takes.
                dialog.cancel();
                break;

            case R.id.target:
                // Passing this as the SelectCallback makes a new target refresh the action names
                // through onSelect.
                targetPicker.show(context, R.string.mask_target, this);
                break;

            case R.id.action:
                actionPicker.show(context, R.string.mask_action);
                break;

            case R.id.bank:
                bankPicker.show(context, R.string.bank);
                break;

            case R.id.offset:
                offsetPicker.show(context, R.string.offset);
                break;

            case R.id.pattern:
                patternPicker.show(context, R.string.mask_pattern);
                break;

            case R.id.length:
                lengthPicker.show(context, R.string.length);
                break;

        }
    }

    /**
     * A new target names the actions in its own words.
     */
    @Override
    public void onSelect(OptionDialogBase picker) {
        actionPicker.setTargetType((SessionFlag) targetPicker.getSelected());
        actionPicker.refreshText();
    }

    /**
     * The editor's OK writes the fields into the mask of the row.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // item was set by the row tap that opened this editor.
        item.setSelectFlag((SessionFlag) targetPicker.getSelected());
        item.setInventoryFlag(actionPicker.getSelectedAction());
        item.setMemoryBank(bankPicker.getMemoryBank());
        item.setPointer(offsetPicker.getValue());
        item.setMask(patternPicker.getValue());
        item.setMaskLength(lengthPicker.getValue());
        // The list rows are redrawn to show the edited values.
        adapter.notifyDataSetChanged();
    }

    /**
     * Cancel and Back.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // onDismiss may have been given as null.
        if (dismissCallback != null)
            dismissCallback.onDismiss();
    }

    private TextView field(LinearLayout layout, int id) {
        // Each field also opens its own picker through onClick.
        final TextView view = layout.findViewById(id);
        view.setOnClickListener(this);
        return view;
    }

} // SelectMaskDialog
