/*
 * Maps each LegacyCommand to its RfidCommand counterpart, so code using the older command names
 * can drive the newer command set. Most names carry over unchanged, and a few are renamed, such as
 * Inventory to Inventory6c and LoadStoredTag to LoadStoredData.
 */
package com.ellevio.lib.reader2;

import com.ellevio.lib.common.LegacyCommand;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.reader2.LogUtils.Logger;

public class ActionConverter {
	private static final String logTag = "a";
	public static RfidCommand convert(LegacyCommand type) {
		switch (type) {
		case InventoryAndDecode:
			return RfidCommand.InventoryAndDecode;			
		case Inventory:
			return RfidCommand.Inventory6c;
		case ReadMemory:
			return RfidCommand.ReadMemory6c;
		case WriteMemory:
			return RfidCommand.WriteMemory6c;
		case Lock:
			return RfidCommand.Lock;
		case PermaLock:
			return RfidCommand.PermaLock;
		case Kill:
			return RfidCommand.Kill;
		case StartDecode:
			return RfidCommand.Decoding;
		case Stop:
			return RfidCommand.Stop;
		case BlockErase:
			return RfidCommand.BlockErase;
		case BlockWrite:
			return RfidCommand.BlockWrite;
		case LoadStoredTag:
			return RfidCommand.LoadStoredData;
		case SaveStoredTag:
			return RfidCommand.SaveStoredData;
		case RemoveAllStoredTag:
			return RfidCommand.RemoveAllStoredData;
		case DefaultParameter:
			return RfidCommand.DefaultParameter;
		// An unmapped value is logged and becomes Stop instead of throwing.
		default:
			Logger.log(logTag, "ERROR. getAction(%s) - Failed to unknown action type", type);
			return RfidCommand.Stop;
		}
	}
}
