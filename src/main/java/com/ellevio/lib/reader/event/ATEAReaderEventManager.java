/*
 * Queues reader events raised on any thread onto the Android main thread and hands them to a
 * registered listener. Each generate method returns early when no listener is registered, wraps
 * its arguments in a small holder object and posts it to a Handler bound to the main looper,
 * tagged with an event code. The handler callback switches on that code, casts the holder back and
 * calls the matching on-method. That method looks up the most recently added listener, invokes its
 * callback and logs any exception the callback throws. The listener list is read twice: once when
 * deciding whether to post, and again when the message runs.
 */
package com.ellevio.lib.reader.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ellevio.lib.reader.ATEAReader;
import com.ellevio.lib.reader.types.KeyState;
import com.ellevio.lib.reader.types.KeyType;
import com.ellevio.lib.reader.types.NotificationState;
import com.ellevio.lib.reader.types.OperationMode;
import com.ellevio.lib.reader.types.UsbChargerState;
import com.ellevio.lib.reader.types.UsbChargerType;
import com.ellevio.lib.transport.types.ConnectState;
import com.ellevio.lib.types.ActionState;
import com.ellevio.lib.types.ResultCode;
import com.ellevio.lib.util.diagnotics.ATLog;

import java.util.ArrayList;
import java.util.Locale;

public class ATEAReaderEventManager {

    // ===========================================================
    // Constants
    // ===========================================================

    private static final String TAG = ATEAReaderEventManager.class.getSimpleName();

    /**
     * Message what codes, one per event kind. The callback's switch maps each code to one holder
     * type and on-method, so each value must stay unique within this handler and must match the
     * cast applied to msg.obj.
     */
    private static final int EVENT_STATE_CHANGED = 1000;

    private static final int EVENT_ACTION_CHANGED = 1001;

    private static final int EVENT_OPERATION_MODE_CHANGED = 1002;

    private static final int EVENT_BATTERY_STATE = 1003;

    private static final int EVENT_KEY_CHANGED = 1004;

    private static final int EVENT_USB_CHARGER_CHANGED = 1005;

    private static final int EVENT_NOTIFICATION_STATE = 1006;

    // ===========================================================
    // Inner/Anonymous Classes
    // ===========================================================

    private class StateChangedEventArgs {

        /**
         * Carries one state-change call in Message.obj from the posting thread to the main thread.
         * Params is passed through untouched and left out of toString.
         */
        private final ATEAReader Reader;
        private final ConnectState State;
        private final Object Params;

        protected StateChangedEventArgs(ATEAReader reader, ConnectState state, Object params) {
            Reader = reader;
            State = state;
            Params = params;
        }

        @Override
        public String toString() {
            return String.format(Locale.US, "[%s], %s", Reader, State);
        }

    };

    private class ActionChangedEventArgs {

        private final ATEAReader Reader;
        private final ResultCode Code;
        private final ActionState Action;
        private final Object Params;

        protected ActionChangedEventArgs(
                ATEAReader reader, ResultCode code, ActionState action, Object params) {
            Reader = reader;
            Code = code;
            Action = action;
            Params = params;
        }

        @Override
        public String toString() {
            return String.format(Locale.US, "[%s], %s, %s", Reader, Code, Action);
        }

    };

    private class OperationModeChangedEventArgs {

        private final ATEAReader Reader;
        private final OperationMode Mode;
        private final Object Params;

        protected OperationModeChangedEventArgs(ATEAReader reader, OperationMode mode, Object params) {
            Reader = reader;
            Mode = mode;
            Params = params;
        }

        @Override
        public String toString() {
            // Prints the literal NULL in place of a missing Params so the error log shows it. For
            // example, mode Barcode with no params gives "[" + reader + "], Barcode, [NULL]".
            return String.format(Locale.US, "[%s], %s, [%s]",
                    Reader, Mode, (Params == null) ? "NULL" : Params);
        }

    }

    private class BatteryStateEventArgs {

        private final ATEAReader Reader;
        private final int BatteryState;
        private final Object Params;

        protected BatteryStateEventArgs(ATEAReader reader, int batteryState, Object params) {
            Reader = reader;
            BatteryState = batteryState;
            Params = params;
        }

        @Override
        public String toString() {
            // %d prints the raw int, so a battery state of 80 with null params logs as "..., 80,
            // [NULL]".
            return String.format(Locale.US, "[%s], %d, [%s]",
                    Reader, BatteryState, (Params == null) ? "NULL" : Params);
        }

    }

    /**
     * This holder and the next two define no toString, so the error log shows Object's default
     * form for them.
     */
    private class KeyChangedEventArgs {

        private final ATEAReader Reader;
        private final KeyType Type;
        private final KeyState State;
        private final Object Params;

        protected KeyChangedEventArgs(ATEAReader reader, KeyType type, KeyState state, Object params) {
            Reader = reader;
            Type = type;
            State = state;
            Params = params;
        }
    }

    private class UsbChargerChangedEventArgs {

        private final ATEAReader Reader;
        private final UsbChargerType Type;
        private final UsbChargerState State;
        private final Object Params;

        protected UsbChargerChangedEventArgs(
                ATEAReader reader, UsbChargerType type, UsbChargerState state, Object params) {
            Reader = reader;
            Type = type;
            State = state;
            Params = params;
        }
    }

    private class NotificationStateEventArgs {

        private final ATEAReader Reader;
        private final NotificationState State;
        private final Object Params;

        protected NotificationStateEventArgs(
                ATEAReader reader, NotificationState state, Object params) {
            Reader = reader;
            State = state;
            Params = params;
        }
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private Handler.Callback mEventCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            boolean handled = true;

            // The cast on msg.obj relies on each generate method pairing its code with the
            // matching holder type. A mismatched pair would throw ClassCastException on the main
            // thread.
            switch (msg.what) {
                case EVENT_STATE_CHANGED:
                    onStateChanged((StateChangedEventArgs) msg.obj);
                    break;
                case EVENT_ACTION_CHANGED:
                    onActionChanged((ActionChangedEventArgs) msg.obj);
                    break;
                case EVENT_OPERATION_MODE_CHANGED:
                    onOperationModeChanged((OperationModeChangedEventArgs) msg.obj);
                    break;
                case EVENT_BATTERY_STATE:
                    onBatteryState((BatteryStateEventArgs) msg.obj);
                    break;
                case EVENT_KEY_CHANGED:
                    onKeyChanged((KeyChangedEventArgs) msg.obj);
                    break;
                case EVENT_USB_CHARGER_CHANGED:
                    onUsbChargerChanged((UsbChargerChangedEventArgs) msg.obj);
                    break;
                case EVENT_NOTIFICATION_STATE:
                    onNotificationState((NotificationStateEventArgs) msg.obj);
                    break;
                // Codes not defined here return false, so Handler passes the message on to its own
                // handleMessage.
                default:
                    handled = false;
                    break;
            }
            return handled;
        }
    };

    /**
     * Registered listeners in insertion order; callbacks go to the last entry only. destroy sets
     * this to null, after which add, remove and clear do nothing and every generate method returns
     * early.
     */
    private ArrayList<IATEAReaderEventListener> mListeners;
    /**
     * Bound to the main looper, so on-methods and listener callbacks run on the UI thread
     * whichever thread called a generate method.
     */
    private Handler mHandler;


    // ===========================================================
    // Constructors
    // ===========================================================

    public ATEAReaderEventManager() {
        mListeners = new ArrayList<>();
        // Passing the main looper explicitly lets the manager be built on a thread that has no
        // looper of its own.
        mHandler = new Handler(Looper.getMainLooper(), mEventCallback);
    }


    // ===========================================================
    // Methods
    // ===========================================================
    public void destroy() {
        // Drops the listener list only. Messages already queued still run, but getLastListener
        // then returns null, so they reach no listener.
        if (mHandler != null) {
            if (mListeners != null) {
                mListeners.clear();
                mListeners = null;
            }
        }
    }

    /**
     * The list accepts duplicates and null. The newest entry receives callbacks, and the previous
     * one takes over again once that entry is removed.
     */
    public void addListener(IATEAReaderEventListener listener) {
        if (mListeners != null) {
            mListeners.add(listener);
        }
    }

    /**
     * ArrayList.remove(Object) drops only the first equal entry, so a listener added twice stays
     * registered after one call.
     */
    public void removeListener(IATEAReaderEventListener listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    /**
     * Empties the list but keeps it, unlike destroy, so listeners can still be added afterwards.
     */
    public void clear() {
        if (mListeners != null) {
            mListeners.clear();
        }
    }

    /**
     * Returns without posting when no listener is registered. Events raised then are discarded,
     * not held for a listener added later.
     */
    public void generateReaderStateChanged(ATEAReader reader, ConnectState state, Object params) {
        if (mListeners == null || mListeners.isEmpty()) {
            return;
        }

        StateChangedEventArgs args = new StateChangedEventArgs(reader, state, params);
        mHandler.sendMessage(mHandler.obtainMessage(EVENT_STATE_CHANGED, args));
    }

    public void generateReaderActionChanged(ATEAReader reader, ResultCode code, ActionState action, Object params) {
        if (mListeners == null || mListeners.isEmpty()) {
            return;
        }

        ActionChangedEventArgs args = new ActionChangedEventArgs(reader, code, action, params);
        mHandler.sendMessage(mHandler.obtainMessage(EVENT_ACTION_CHANGED, args));
    }

    /**
     * Besides the listener check, this drops a Normal change when the reader has no RFID UHF
     * module and a Barcode change when it has no barcode module; TID and KeyEventOnly pass this
     * filter. reader must be non-null for Normal and Barcode because its getters are called.
     */
    public void generateReaderOperationModeChanged(ATEAReader reader, OperationMode mode, Object params) {
        if (mListeners == null || mListeners.isEmpty()) {
            return;
        } else if (mode == OperationMode.Normal && reader.getRfidUhf() == null) {
            return;
        } else if (mode == OperationMode.Barcode && reader.getBarcode() == null) {
            return;
        }
        OperationModeChangedEventArgs args = new OperationModeChangedEventArgs(reader, mode, params);
        mHandler.sendMessage(mHandler.obtainMessage(EVENT_OPERATION_MODE_CHANGED, args));
    }

    /**
     * batteryState is forwarded as a raw int with no range check.
     */
    public void generateReaderBatteryState(ATEAReader reader, int batteryState, Object params) {
        if (mListeners == null || mListeners.isEmpty()) {
            return;
        }
        BatteryStateEventArgs args = new BatteryStateEventArgs(reader, batteryState, params);
        mHandler.sendMessage(mHandler.obtainMessage(EVENT_BATTERY_STATE, args));
    }

    public void generateReaderKeyChanged(ATEAReader reader, KeyType type, KeyState state, Object params) {
        if (mListeners == null || mListeners.isEmpty()) {
            return;
        }
        KeyChangedEventArgs args = new KeyChangedEventArgs(reader, type, state, params);
        mHandler.sendMessage(mHandler.obtainMessage(EVENT_KEY_CHANGED, args));
    }

    public void generateReaderUsbChargerChanged(ATEAReader reader, UsbChargerType type, UsbChargerState state, Object params) {
        if (mListeners == null || mListeners.isEmpty()) {
            return;
        }
        UsbChargerChangedEventArgs args = new UsbChargerChangedEventArgs(reader, type, state, params);
        mHandler.sendMessage(mHandler.obtainMessage(EVENT_USB_CHARGER_CHANGED, args));
    }

    public void generateReaderNotificationState(ATEAReader reader, NotificationState state, Object params) {
        if (mListeners == null || mListeners.isEmpty()) {
            return;
        }
        NotificationStateEventArgs args = new NotificationStateEventArgs(reader, state, params);
        mHandler.sendMessage(mHandler.obtainMessage(EVENT_NOTIFICATION_STATE, args));
    }

    /**
     * Returns the entry at index size()-1, or null when the list is empty or destroyed. For
     * example, after adding A then B this yields B, and after removing B it yields A.
     */
    private IATEAReaderEventListener getLastListener() {
        IATEAReaderEventListener listener = null;
        if (mListeners != null) {
            int listenerIndex = mListeners.size() - 1;
            if (listenerIndex >= 0) {
                listener = mListeners.get(listenerIndex);
            }
        }
        return listener;
    }

    /**
     * The listener is read at delivery time, so a listener added or removed between posting and
     * this call decides who gets the event. A null result skips the callback.
     */
    private void onStateChanged(StateChangedEventArgs args) {
        IATEAReaderEventListener listener = getLastListener();
        try {
            if (listener != null) {
                listener.onReaderStateChanged(args.Reader, args.State, args.Params);
            }
        } catch(Exception ex) {
            // Catching here keeps a throwing listener from propagating out of handleMessage onto
            // the main looper. Only Exception is caught, so Errors still escape.
            ATLog.e(TAG, ex, "ERROR. onReaderStateChange([%s])", args);
        }
    }

    private void onActionChanged(ActionChangedEventArgs args) {
        IATEAReaderEventListener listener = getLastListener();
        try {
            if (listener != null) {
                listener.onReaderActionChanged(args.Reader, args.Code, args.Action, args.Params);
            }
        } catch(Exception ex) {
            ATLog.e(TAG, ex, "ERROR. onReaderActionChanged([%s])", args);
        }
    }

    private void onOperationModeChanged(OperationModeChangedEventArgs args) {
        IATEAReaderEventListener listener = getLastListener();
        try {
            if (listener != null) {
                listener.onReaderOperationModeChanged(args.Reader, args.Mode, args.Params);
            }
        } catch(Exception ex) {
            ATLog.e(TAG, ex, "ERROR. onOperationModeChanged([%s])", args);
        }
    }

    private void onBatteryState(BatteryStateEventArgs args) {
        IATEAReaderEventListener listener = getLastListener();
        try {
            if (listener != null) {
                listener.onReaderBatteryState(args.Reader, args.BatteryState, args.Params);
            }
        } catch(Exception ex) {
            ATLog.e(TAG, ex, "ERROR. onBatteryState([%s])", args);
        }
    }

    private void onKeyChanged(KeyChangedEventArgs args) {
        IATEAReaderEventListener listener = getLastListener();
        try {
            if (listener != null) {
                listener.onReaderKeyChanged(args.Reader, args.Type, args.State, args.Params);
            }
        } catch(Exception ex) {
            ATLog.e(TAG, ex, "ERROR. onKeyChanged([%s])", args);
        }
    }

    private void onUsbChargerChanged(UsbChargerChangedEventArgs args) {
        IATEAReaderEventListener listener = getLastListener();
        try {
            if (listener != null) {
                listener.onReaderUsbChargerChanged(args.Reader, args.Type, args.State, args.Params);
            }
        } catch(Exception ex) {
            ATLog.e(TAG, ex, "ERROR. onKeyChanged([%s])", args);
        }
    }

    private void onNotificationState(NotificationStateEventArgs args) {
        IATEAReaderEventListener listener = getLastListener();
    }

}
