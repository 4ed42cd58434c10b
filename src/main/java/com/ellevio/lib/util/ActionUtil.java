/*
 * Maps each ActionType to the ActionState shown for it, through one switch with a single return.
 * Inventory, ReadMemory and WriteMemory map to the states suffixed 6c. StartDecode maps to
 * Decoding, and the three stored-tag types map to the matching StoredData states. Each other
 * listed case maps to the state of the same name. A type with no case is logged and falls back to
 * Stop.
 */
package com.ellevio.lib.util;

import com.ellevio.lib.types.ActionState;
import com.ellevio.lib.types.ActionType;
import com.ellevio.lib.util.diagnotics.ATLog;

public class ActionUtil {

    private static final String TAG = ActionUtil.class.getSimpleName();

    /**
     * Change action type to visible action state
     */
    public static ActionState getAction(ActionType type) {
        // Starting at Stop means any type that reaches the default branch still returns Stop,
        // after the error is logged.
        ActionState retValue = ActionState.Stop;

        switch (type) {
            case InventoryAndDecode:
                retValue = ActionState.InventoryAndDecode;
                break;
            case Inventory:
                retValue = ActionState.Inventory6c;
                break;
            case ReadMemory:
                retValue = ActionState.ReadMemory6c;
                break;
            case WriteMemory:
                retValue = ActionState.WriteMemory6c;
                break;
            case Lock:
                retValue = ActionState.Lock;
                break;
            case PermaLock:
                retValue = ActionState.PermaLock;
                break;
            case Kill:
                retValue = ActionState.Kill;
                break;
            case BlockWrite:
                retValue = ActionState.BlockWrite;
                break;
            case BlockErase:
                retValue = ActionState.BlockErase;
                break;
            case StartDecode:
                retValue = ActionState.Decoding;
                break;
            case LoadStoredTag:
                retValue = ActionState.LoadStoredData;
                break;
            case SaveStoredTag:
                retValue = ActionState.SaveStoredData;
                break;
            case RemoveAllStoredTag:
                retValue = ActionState.RemoveAllStoredData;
                break;
            case DefaultParameter:
                retValue = ActionState.DefaultParameter;
                break;
            case Stop:
                retValue = ActionState.Stop;
                break;
            default:
                // Nothing is assigned here, so retValue keeps its Stop default.
                ATLog.e(TAG, "ERROR. getAction(%s) - Failed to unknown action type", type);
                break;
        }

        return retValue;
    }
}
