/*
 * Drives a UHF RFID reader module through a ReaderCommands transport, covering tag operations,
 * reader configuration and the module's device callbacks. Most getters and setters follow one
 * pattern: refuse unless the settings' action is Stop, take the transport's monitor, run one or
 * more device commands, then commit the settings, or record the error, roll back and rethrow. The
 * four tag-access commands first save and disable continuous mode and set the access password
 * through prepareAction. If the command fails to start, restoreContinuousMode writes the saved
 * mode back, and onTag writes it back when a tag event arrives. Version, power range, region,
 * inventory time and idle time are cached in fields, and the last three feed the range checks for
 * the timing and frequency setters.
 */
package com.ellevio.lib.d.b.b.uhf;

import android.util.Pair;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.LegacyCommand;
import com.ellevio.lib.common.ReaderModule;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.scanner.AbstractScanner;
import com.ellevio.lib.rfid.gen2.InventoryAction;
import com.ellevio.lib.rfid.gen2.InventoryTarget;
import com.ellevio.lib.rfid.gen2.MemoryBank;
import com.ellevio.lib.rfid.gen2.QValueMode;
import com.ellevio.lib.rfid.gen2.RegionCode;
import com.ellevio.lib.rfid.gen2.Session;
import com.ellevio.lib.rfid.gen2.SessionFlag;
import com.ellevio.lib.rfid.gen2.SlFilter;
import com.ellevio.lib.reader.model.FrequencyChannels;
import com.ellevio.lib.reader.model.IntPair;
import com.ellevio.lib.reader.model.LockConfig;
import com.ellevio.lib.reader.model.PermaLockConfig;
import com.ellevio.lib.reader.model.TagConfig;
import com.ellevio.lib.reader.listener.ReaderListener;
import com.ellevio.lib.reader.command.ReaderCommands;
import com.ellevio.lib.reader.ReaderDevice;
import com.ellevio.lib.reader2.ActionConverter;
import com.ellevio.lib.util.StringUtil;
import com.ellevio.lib.reader2.Logger;

/**
 * The cached values are volatile, so a value written under the transport lock is seen by callers
 * that read it outside that lock. Examples are getVersion's emptiness check, getPowerRange's null
 * check and the region and time checks in setInventoryTime and setIdleTime.
 */
public final class UhfModule extends AbstractScanner implements ReaderListener {
    // Default limits (inventory time + idle time must not exceed maxTotalTime)
    private static int maxTotalTime = 400;
    /**
     * These apply when the cached region is neither a Japan band nor Europe nor India. In that
     * branch setInventoryTime accepts 50 to 400, and the combined inventory-plus-idle limit is
     * also enforced.
     */
    private static int maxInventoryTime = 400;
    private static int minInventoryTime = 50;
    private static int maxIdleTime = 400;
    /**
     * Has no initializer, so Java gives it 0.
     */
    private static int minIdleTime;

    // Limits for Europe and India
    private static int maxInventoryTimeEu = 4000;
    private static int minInventoryTimeEu = 50;
    private static int maxIdleTimeEu = 4000;
    /**
     * For Europe and India the idle floor of 100 is higher than the inventory floor of 50.
     */
    private static int minIdleTimeEu = 100;

    // Limits for the Japan bands
    private static int maxInventoryTimeJp = 4000;
    private static int minInventoryTimeJp = 50;
    private static int maxIdleTimeJp = 4000;
    private static int minIdleTimeJp = 50;

    private volatile IntPair powerRange;
    /**
     * An empty string marks the version as not yet read. getVersion queries the device again
     * whenever StringUtil.isNullOrEmpty accepts this value.
     */
    private volatile String version;
    /**
     * A single field holds the mode saved by the most recent prepareAction. A later prepareAction
     * overwrites it before the earlier access has been reported.
     */
    private volatile boolean continuousMode;
    private volatile RegionCode region;
    /**
     * Cached inventory time, set by getInventoryTime and by a successful setInventoryTime. It
     * starts at 0, so until one of those runs, setIdleTime's combined check sees no inventory time
     * at all.
     */
    private volatile int inventoryTime;
    /**
     * Cached idle time, set by getIdleTime and by a successful setIdleTime. It starts at 0, with
     * the same effect on setInventoryTime's combined check.
     */
    private volatile int idleTime;

    /**
     * Builds the module around one ReaderCommands transport. That transport serves as both the
     * command channel and the lock object for every synchronized block in this class.
     */
    public UhfModule(ReaderModule readerModule, ReaderDevice readerDevice) {
        super(readerDevice);
        // The runtime class name is the tag passed to every Logger call in this class.
        this.className = getClass().getName();
        // The transport gets the device's parser and this object, which implements ReaderListener
        // and so provides onString, onTag and onValue.
        this.transport = new ReaderCommands(readerDevice, readerModule, readerDevice.getParser(), this);
        // A null range means not yet fetched. getPowerRange and initialize fill it.
        this.powerRange = null;
        this.version = "";
        // Overwritten by prepareAction before every tag access, and written back by
        // restoreContinuousMode on a failed start or by onTag when the access has ended.
        this.continuousMode = true;
        // The cached region starts as Korea and is replaced only by getGlobalBand. setGlobalBand
        // does not update it, so the range checks in setInventoryTime, setIdleTime and setFrequencyTable
        // use the last region read back from the device.
        this.region = RegionCode.Korea;
        this.inventoryTime = 0;
        this.idleTime = 0;
    }

    /**
     * Fetches the power range as a start-up probe. A failed read is logged and reported as false,
     * and the exception does not propagate to the caller.
     */
    @Override
    public final boolean initialize() {
        try {
            // This probe does not check the operation state or take the transport lock. A
            // successful read also fills the cached power range that getPowerRange returns.
            Pair<Integer, Integer> range = ((ReaderCommands) this.transport).getPowerRange();
            // The boxed Integer pair from the device is unboxed into an IntPair in
            // first-then-second order. The same conversion appears in getPowerRange.
            this.powerRange = new IntPair(((Integer) range.first).intValue(), ((Integer) range.second).intValue());
            return true;
        } catch (ResultException e) {
            Logger.error(this.className, e, "ERROR. %s() - Failed to get power range", new Object[]{Logger.methodName()});
            return false;
        }
    }

    /**
     * Starts an inventory without the continuous-mode save or the password step that tag accesses
     * use. The action is set to Inventory6c before the device call, then either committed on
     * success or rolled back on failure. While the settings report that action, every method that
     * calls checkNotInOperation refuses with InOperation.
     */
    @Override
    public final ErrorCode startInventory() {
        try {
            // Throws with InvalidModule, NotSupported or InOperation. The check stores that code
            // in settings before throwing, which is why the catch can return settings.getError().
            checkNotInOperation();
        } catch (ResultException e) {
            Logger.error(this.className, "ERROR. %s() - Failed to assert action", new Object[]{Logger.methodName()});
            return this.settings.getError();
        }
        // Holding the transport's monitor keeps this device exchange from interleaving with any
        // other synchronized block in this class.
        synchronized (this.transport) {
            this.settings.setAction(RfidCommand.Inventory6c);
            // The transport's return value becomes the settings error directly. NoError is the
            // only value treated as success.
            this.settings.setError(((ReaderCommands) this.transport).startInventory());
            if (this.settings.getError() != ErrorCode.NoError) {
                Logger.error(this.className, "ERROR. %s() - Failed to start inventory", new Object[]{Logger.methodName()});
                this.settings.rollback();
                return this.settings.getError();
            }
            this.settings.commit();
        }
        Logger.log(this.className, 6, "()");
        return ErrorCode.NoError;
    }

    /**
     * Runs in three stages: the operation check outside the lock, then prepareAction under the
     * lock, then the read command. offset and length are passed to the device unchanged, and no
     * range check is done here. The method returns as soon as the read has started.
     */
    @Override
    public final ErrorCode readMemory(MemoryBank memoryBank, int offset, int length, String accessPassword) {
        try {
            checkNotInOperation();
        } catch (ResultException e) {
            Logger.error(this.className, e, "ERROR. %s(%s, %d, %d, [%s]) - Failed to assert action", new Object[]{Logger.methodName(), memoryBank, Integer.valueOf(offset), Integer.valueOf(length), accessPassword});
            return this.settings.getError();
        }
        synchronized (this.transport) {
            try {
                // When prepareAction fails it has already rolled back the settings, and after a
                // password failure it has also restored continuous mode. So this catch only
                // returns the stored error.
                prepareAction(RfidCommand.ReadMemory6c, accessPassword);
            } catch (ResultException e) {
                Logger.error(this.className, e, "ERROR. %s(%s, %d, %d, [%s]) - Failed to set action", new Object[]{Logger.methodName(), memoryBank, Integer.valueOf(offset), Integer.valueOf(length), accessPassword});
                return this.settings.getError();
            }
            // This runs while still holding the lock, so no other configuration call can reach the
            // device between disabling continuous mode and issuing the read. memoryBank.getCode()
            // supplies the bank's numeric code.
            this.settings.setError(((ReaderCommands) this.transport).readMemory(memoryBank.getCode(), offset, length));
            if (this.settings.getError() != ErrorCode.NoError) {
                Logger.error(this.className, "ERROR. %s(%s, %d, %d, [%s]) - Failed to start read memory", new Object[]{Logger.methodName(), memoryBank, Integer.valueOf(offset), Integer.valueOf(length), accessPassword});
                // On failure, the saved continuous mode is restored and the settings are rolled
                // back. On success, continuous mode stays off until onTag reports the result.
                return restoreContinuousMode();
            }
            // Commit keeps the action that prepareAction set. Later calls that check the operation
            // are refused until the settings' action is Stop again.
            this.settings.commit();
        }
        Logger.log(this.className, 6, "(%s, %d, %d, [%s])", memoryBank, Integer.valueOf(offset), Integer.valueOf(length), accessPassword);
        return ErrorCode.NoError;
    }

    /**
     * Follows the same three stages as readMemory. data is sent as given, and its format and
     * length are not checked here.
     */
    @Override
    public final ErrorCode writeMemory(MemoryBank memoryBank, int offset, String data, String accessPassword) {
        try {
            checkNotInOperation();
        } catch (ResultException e) {
            Logger.error(this.className, e, "ERROR. %s(%s, %d, [%s], [%s]) - Failed to assert action", new Object[]{Logger.methodName(), memoryBank, Integer.valueOf(offset), data, accessPassword});
            return this.settings.getError();
        }
        synchronized (this.transport) {
            try {
                prepareAction(RfidCommand.WriteMemory6c, accessPassword);
            } catch (ResultException e) {
                Logger.error(this.className, e, "ERROR. %s(%s, %d, [%s], [%s]) - Failed to set action", new Object[]{Logger.methodName(), memoryBank, Integer.valueOf(offset), data, accessPassword});
                return this.settings.getError();
            }
            // By this point continuous mode is off and the access password has been written,
            // because prepareAction finished without throwing.
            this.settings.setError(((ReaderCommands) this.transport).writeMemory(memoryBank.getCode(), offset, data));
            if (this.settings.getError() != ErrorCode.NoError) {
                Logger.error(this.className, "ERROR. %s(%s, %d, [%s], [%s]) - Failed to start write memory", new Object[]{Logger.methodName(), memoryBank, Integer.valueOf(offset), data, accessPassword});
                return restoreContinuousMode();
            }
            this.settings.commit();
        }
        Logger.log(this.className, 6, "(%s, %d, [%s], [%s])", memoryBank, Integer.valueOf(offset), data, accessPassword);
        return ErrorCode.NoError;
    }

    /**
     * Computes both masks before the operation check, then follows the same prepareAction,
     * command, then commit-or-restore sequence as readMemory.
     */
    @Override
    public final ErrorCode lock(LockConfig lockConfig, String accessPassword) {
        int lockMask = lockConfig.getLockMask();
        // Every bit of the lock mask is also set in the second mask. For example, lock mask 0b0011
        // with unlock mask 0b0100 gives 0b0111, and the device receives lock(0b0011, 0b0111).
        int unlockMask = lockConfig.getUnlockMask() | lockMask;
        try {
            checkNotInOperation();
        } catch (ResultException e) {
            Logger.error(this.className, e, "ERROR. %s([%s], [%s]) - Failed to assert action", new Object[]{Logger.methodName(), lockConfig, accessPassword});
            return this.settings.getError();
        }
        synchronized (this.transport) {
            try {
                prepareAction(RfidCommand.Lock, accessPassword);
            } catch (ResultException e) {
                Logger.error(this.className, e, "ERROR. %s([%s], [%s]) - Failed to set action", new Object[]{Logger.methodName(), lockConfig, accessPassword});
                return this.settings.getError();
            }
            // Only the two integers reach the device. The LockConfig object itself appears only in
            // the log messages.
            this.settings.setError(((ReaderCommands) this.transport).lock(lockMask, unlockMask));
            if (this.settings.getError() != ErrorCode.NoError) {
                Logger.error(this.className, "ERROR. %s([%s], [%s]) - Fialed to start lock", new Object[]{Logger.methodName(), lockConfig, accessPassword});
                return restoreContinuousMode();
            }
            this.settings.commit();
        }
        Logger.log(this.className, 6, "([%s], [%s])", lockConfig, accessPassword);
        return ErrorCode.NoError;
    }

    /**
     * Same sequence as lock, but with a single mask taken from the PermaLockConfig.
     */
    @Override
    public final ErrorCode permaLock(PermaLockConfig permaLockConfig, String accessPassword) {
        int permaLockMask = permaLockConfig.getPermaLockMask();
        try {
            checkNotInOperation();
        } catch (ResultException e) {
            Logger.error(this.className, e, "ERROR. %s([%s], [%s]) - Failed to assert action", new Object[]{Logger.methodName(), permaLockConfig, accessPassword});
            return this.settings.getError();
        }
        synchronized (this.transport) {
            try {
                prepareAction(RfidCommand.PermaLock, accessPassword);
            } catch (ResultException e) {
                Logger.error(this.className, e, "ERROR. %s([%s], [%s]) - Failed to set action", new Object[]{Logger.methodName(), permaLockConfig, accessPassword});
                return this.settings.getError();
            }
            // The same mask is sent as both arguments. A mask of 0x5 gives permaLock(0x5, 0x5).
            this.settings.setError(((ReaderCommands) this.transport).permaLock(permaLockMask, permaLockMask));
            if (this.settings.getError() != ErrorCode.NoError) {
                Logger.error(this.className, "ERROR. %s([%s], [%s]) - Fialed to start lock", new Object[]{Logger.methodName(), permaLockConfig, accessPassword});
                return restoreContinuousMode();
            }
            this.settings.commit();
        }
        Logger.log(this.className, 6, "([%s], [%s])", permaLockConfig, accessPassword);
        return ErrorCode.NoError;
    }

    /**
     * Only checkModule runs here, so stop is accepted while an action is in progress. Any method
     * that calls checkNotInOperation would refuse in that state.
     */
    @Override
    public final ErrorCode stop() {
        try {
            checkModule();
        } catch (ResultException e) {
            Logger.error(this.className, "ERROR. %s() - Failed to assert module", new Object[]{Logger.methodName()});
            return this.settings.getError();
        }
        synchronized (this.transport) {
            // The transport's stop result is stored as the settings error, then rolled back on
            // failure or committed on success, the same handling as startInventory.
            this.settings.setError(((ReaderCommands) this.transport).stop());
            if (this.settings.getError() != ErrorCode.NoError) {
                Logger.error(this.className, "ERROR. %s() - Failed to stop action", new Object[]{Logger.methodName()});
                this.settings.rollback();
                return this.settings.getError();
            }
            this.settings.commit();
        }
        Logger.log(this.className, 6, "()");
        return ErrorCode.NoError;
    }

    /**
     * Once a version is cached, both the operation check and the lock are skipped. A cached
     * version is therefore returned even while an inventory is running.
     */
    @Override
    public final String getVersion() throws ResultException {
        if (StringUtil.isNullOrEmpty(this.version)) {
            checkNotInOperation();
            synchronized (this.transport) {
                try {
                    this.version = ((ReaderCommands) this.transport).getVersion();
                } catch (ResultException e) {
                    // rollbackError stores the device's error in settings and rolls back. The
                    // original exception is then rethrown unchanged.
                    rollbackError(e);
                    Logger.error(this.className, e, "ERROR. %s() - Failed to get rfid uhf version [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                    throw e;
                }
                this.settings.commit();
            }
        }
        Logger.log(this.className, 6, "() - [%s]", this.version);
        return this.version;
    }

    /**
     * A failed read leaves powerRange null, so the next call tries the device again.
     */
    @Override
    public final IntPair getPowerRange() throws ResultException {
        // The power range is fetched once and then reused. initialize can also fill it. A cached
        // value skips the operation check.
        if (this.powerRange == null) {
            checkNotInOperation();
            synchronized (this.transport) {
                try {
                    Pair<Integer, Integer> range = ((ReaderCommands) this.transport).getPowerRange();
                    // The boxed pair is unboxed into a new IntPair, which replaces the null marker
                    // only after the device call succeeded.
                    this.powerRange = new IntPair(((Integer) range.first).intValue(), ((Integer) range.second).intValue());
                } catch (ResultException e) {
                    rollbackError(e);
                    Logger.error(this.className, e, "ERROR. %s() - Failed to get power [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                    throw e;
                }
                this.settings.commit();
            }
        }
        Logger.log(this.className, 6, "() - [%s]", this.powerRange);
        return this.powerRange;
    }

    /**
     * The gain is read live on each call, under the operation check and the lock. Nothing is
     * cached.
     */
    @Override
    public final int getPowerGain() throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                // Unlike getPowerRange, this value is read from the device on every call.
                int power = ((ReaderCommands) this.transport).getPowerGain();
                // Commit runs before the value is returned, so the settings are committed only
                // after a successful read.
                this.settings.commit();
                Logger.log(this.className, 6, "() - [%d]", Integer.valueOf(power));
                return power;
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s() - Failed to get power [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * The value goes to the device without a local bound check against powerRange.
     */
    @Override
    public final void setPowerGain(int power) throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                ((ReaderCommands) this.transport).setPowerGain(power);
                // Nothing local caches the gain, so getPowerGain always asks the device.
                this.settings.commit();
                Logger.log(this.className, 6, "(%d)", Integer.valueOf(power));
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d) - Failed to set power [%s]", new Object[]{Logger.methodName(), Integer.valueOf(power), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Reads the device rather than the continuousMode field, so it reports the live setting.
     * During a tag access the operation check refuses the call before the device is asked.
     */
    @Override
    public final boolean isContinuousMode() throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                int channel = ((ReaderCommands) this.transport).getContinuousMode();
                // Any positive value counts as enabled. Zero or a negative value counts as
                // disabled.
                boolean enabled = channel > 0;
                this.settings.commit();
                Logger.log(this.className, 6, "() - [%s]", Boolean.valueOf(enabled));
                return enabled;
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s() - Failed to get continuous mode [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Writes 1 or 0 and leaves the continuousMode field alone. The next prepareAction reads the
     * device again and saves whatever it finds there.
     */
    @Override
    public final void setContinuousMode(boolean enabled) throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                ((ReaderCommands) this.transport).setContinuousMode(enabled ? 1 : 0);
                this.settings.commit();
                Logger.log(this.className, 6, "(%s)", Boolean.valueOf(enabled));
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%s) - Failed to set continuous mode [%s]", new Object[]{Logger.methodName(), Boolean.valueOf(enabled), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Returns the device's string as it is. The same device setting is overwritten by
     * prepareAction before every tag access.
     */
    @Override
    public final String getAccessPassword() throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                String identity = ((ReaderCommands) this.transport).getAccessPassword();
                this.settings.commit();
                Logger.log(this.className, 6, "() - [%s]", identity);
                return identity;
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s() - Failed to get access password [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Unlike prepareAction, this passes the argument to the device without the StringUtil.getNull
     * conversion.
     */
    @Override
    public final void setAccessPassword(String accessPassword) throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                ((ReaderCommands) this.transport).setAccessPassword(accessPassword);
                this.settings.commit();
                Logger.log(this.className, 6, "([%s])", accessPassword);
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s([%s]) - Failed to set access password [%s]", new Object[]{Logger.methodName(), accessPassword, this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Call this after setGlobalBand so that setInventoryTime, setIdleTime and setFrequencyTable
     * validate against the band now on the device.
     */
    @Override
    public final RegionCode getGlobalBand() throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                // RegionCode.fromCode turns the device's numeric band into the enum. The field is
                // assigned before commit and is what the method returns.
                this.region = RegionCode.fromCode(((ReaderCommands) this.transport).getGlobalBand());
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s() - Failed to get global band [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                throw e;
            }
            this.settings.commit();
        }
        Logger.log(this.className, 6, "() - [%s]", this.region);
        return this.region;
    }

    /**
     * Sends regionCode.getCode() to the device. Because the cached region is unchanged, setting a
     * Japan band here does not yet let setFrequencyTable through.
     */
    @Override
    public final void setGlobalBand(RegionCode regionCode) throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                ((ReaderCommands) this.transport).setGlobalBand(regionCode.getCode());
                this.settings.commit();
                Logger.log(this.className, 6, "(%s)", regionCode);
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%s) - Failed to set global band [%s]", new Object[]{Logger.methodName(), regionCode, this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Reads the RSSI-report setting live from the device and maps it to a boolean.
     */
    @Override
    public final boolean isReportRssi() throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                int extended = ((ReaderCommands) this.transport).getReportRssi();
                // Any positive value reads as enabled. setReportRssi writes only 1 or 0.
                boolean enabled = extended > 0;
                this.settings.commit();
                Logger.log(this.className, 6, "() - [%s]", Boolean.valueOf(enabled));
                return enabled;
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s() - Failed to get report rssi [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * The boolean becomes 1 or 0, the same encoding that setContinuousMode and setReportMode use.
     */
    @Override
    public final void setReportRssi(boolean enabled) throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                ((ReaderCommands) this.transport).setReportRssi(enabled ? 1 : 0);
                this.settings.commit();
                Logger.log(this.className, 6, "(%s)", Boolean.valueOf(enabled));
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%s) - Failed to set report rssi [%s]", new Object[]{Logger.methodName(), Boolean.valueOf(enabled), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * The device value is returned without caching. setOperationTime likewise sends its argument
     * without a local range check.
     */
    @Override
    public final int getOperationTime() throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                int interval = ((ReaderCommands) this.transport).getOperationTime();
                this.settings.commit();
                Logger.log(this.className, 6, "() - [%d]", Integer.valueOf(interval));
                return interval;
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s() - Failed to get operation time [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * No local validation runs here, unlike setInventoryTime and setIdleTime.
     */
    @Override
    public final void setOperationTime(int operationTime) throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                ((ReaderCommands) this.transport).setOperationTime(operationTime);
                this.settings.commit();
                Logger.log(this.className, 6, "(%d)", Integer.valueOf(operationTime));
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d) - Failed to set operation time [%s]", new Object[]{Logger.methodName(), Integer.valueOf(operationTime), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Reads the inventory time from the device and stores it in the cache before committing.
     */
    @Override
    public final int getInventoryTime() throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                // Reading refreshes the cached inventory time used by setIdleTime's combined-time
                // check.
                this.inventoryTime = ((ReaderCommands) this.transport).getInventoryTime();
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s() - Failed to get inventory time [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                throw e;
            }
            this.settings.commit();
        }
        Logger.log(this.className, 6, "() - [%d]", Integer.valueOf(this.inventoryTime));
        return this.inventoryTime;
    }

    /**
     * Validates against the cached region before touching the device. Japan bands and Europe/India
     * allow 50 to 4000. Any other region allows 50 to 400 and also requires the cached idle time
     * plus the new value to stay within 400. A validation failure throws OutOfRange without
     * writing the settings error, and it comes before the operation check, so an out-of-range
     * value is reported even during an operation.
     */
    @Override
    public final void setInventoryTime(int inventoryTime) throws ResultException {
        // Japan125mW, Japan1W and Japan250mW share one range. Membership is tested by identity
        // against the cached region.
        if (this.region == RegionCode.Japan125mW || this.region == RegionCode.Japan1W || this.region == RegionCode.Japan250mW) {
            if (inventoryTime < minInventoryTimeJp || inventoryTime > maxInventoryTimeJp) {
                Logger.error(this.className, "ERROR. %s(%d) - The input value is out of range.[%d ~ %d]", new Object[]{Logger.methodName(), Integer.valueOf(inventoryTime), Integer.valueOf(minInventoryTimeJp), Integer.valueOf(maxInventoryTimeJp)});
                throw new ResultException(ErrorCode.OutOfRange);
            }
        } else if (this.region == RegionCode.Europe || this.region == RegionCode.India) {
            if (inventoryTime < minInventoryTimeEu || inventoryTime > maxInventoryTimeEu) {
                Logger.error(this.className, "ERROR. %s(%d) - The input value is out of range.[%d ~ %d]", new Object[]{Logger.methodName(), Integer.valueOf(inventoryTime), Integer.valueOf(minInventoryTimeEu), Integer.valueOf(maxInventoryTimeEu)});
                throw new ResultException(ErrorCode.OutOfRange);
            }
        } else if (inventoryTime < minInventoryTime || inventoryTime > maxInventoryTime) {
            Logger.error(this.className, "ERROR. %s(%d) - The input value is out of range.[%d ~ %d]", new Object[]{Logger.methodName(), Integer.valueOf(inventoryTime), Integer.valueOf(minInventoryTime), Integer.valueOf(maxInventoryTime)});
            throw new ResultException(ErrorCode.OutOfRange);
        } else if (this.idleTime + inventoryTime > maxTotalTime) {
            Logger.error(this.className, "ERROR. %s(%d) - The input value is exceed total inventory/idle time value [%d]", new Object[]{Logger.methodName(), Integer.valueOf(inventoryTime), Integer.valueOf(maxTotalTime)});
            Logger.error(this.className, "ERROR. %s(%d) - Inventory Time [%d] , Idle Time [%d]", new Object[]{Logger.methodName(), Integer.valueOf(inventoryTime), Integer.valueOf(inventoryTime), Integer.valueOf(this.idleTime)});
            throw new ResultException(ErrorCode.OutOfRange);
        }
        // Reached only after validation succeeds. From this point, failures come from the module
        // state or the device.
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                ((ReaderCommands) this.transport).setInventoryTime(inventoryTime);
                // The cache is updated after the device accepts the value and before commit, so
                // setIdleTime's combined check sees the new inventory time.
                this.inventoryTime = inventoryTime;
                this.settings.commit();
                Logger.log(this.className, 6, "(%d)", Integer.valueOf(inventoryTime));
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d) - Failed to set inventory time [%s]", new Object[]{Logger.methodName(), Integer.valueOf(inventoryTime), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Reads the idle time from the device and stores it in the cache.
     */
    @Override
    public final int getIdleTime() throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                // Reading refreshes the cached idle time used by setInventoryTime's combined-time
                // check.
                this.idleTime = ((ReaderCommands) this.transport).getIdleTime();
                this.settings.commit();
                Logger.log(this.className, 6, "() - [%d]", Integer.valueOf(this.idleTime));
                return this.idleTime;
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s() - Failed to get idle time [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Uses the same region branches as setInventoryTime. Europe and India raise the floor to 100,
     * and the default branch allows 0 to 400 instead of starting at 50. Validation errors throw
     * OutOfRange before the operation check and without touching the settings.
     */
    @Override
    public final void setIdleTime(int idleTime) throws ResultException {
        // Example in the default region with a cached inventory time of 300: a request of 150
        // gives 450 and fails the combined check, while a request of 100 gives exactly 400 and
        // passes.
        if (this.region == RegionCode.Japan125mW || this.region == RegionCode.Japan1W || this.region == RegionCode.Japan250mW) {
            if (idleTime < minIdleTimeJp || idleTime > maxIdleTimeJp) {
                Logger.error(this.className, "ERROR. %s(%d) - The input value is out of range.[%d ~ %d]", new Object[]{Logger.methodName(), Integer.valueOf(idleTime), Integer.valueOf(minIdleTimeJp), Integer.valueOf(maxIdleTimeJp)});
                throw new ResultException(ErrorCode.OutOfRange);
            }
        } else if (this.region == RegionCode.Europe || this.region == RegionCode.India) {
            if (idleTime < minIdleTimeEu || idleTime > maxIdleTimeEu) {
                Logger.error(this.className, "ERROR. %s(%d) - The input value is out of range.[%d ~ %d]", new Object[]{Logger.methodName(), Integer.valueOf(idleTime), Integer.valueOf(minIdleTimeEu), Integer.valueOf(maxIdleTimeEu)});
                throw new ResultException(ErrorCode.OutOfRange);
            }
        } else if (idleTime < 0 || idleTime > maxIdleTime) {
            // The lower bound printed here is the literal 0 that the default branch tests against.
            Logger.error(this.className, "ERROR. %s(%d) - The input value is out of range.[%d ~ %d]", new Object[]{Logger.methodName(), Integer.valueOf(idleTime), Integer.valueOf(0), Integer.valueOf(maxIdleTime)});
            throw new ResultException(ErrorCode.OutOfRange);
        } else if (this.inventoryTime + idleTime > maxTotalTime) {
            Logger.error(this.className, "ERROR. %s(%d) - The input value is exceed total inventory/idle time value [%d]", new Object[]{Logger.methodName(), Integer.valueOf(idleTime), Integer.valueOf(maxTotalTime)});
            Logger.error(this.className, "ERROR. %s(%d) - Inventory Time [%d] , Idle Time [%d]", new Object[]{Logger.methodName(), Integer.valueOf(idleTime), Integer.valueOf(this.inventoryTime), Integer.valueOf(idleTime)});
            throw new ResultException(ErrorCode.OutOfRange);
        }
        // As in setInventoryTime, the operation check comes only after the range and combined-time
        // checks.
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                ((ReaderCommands) this.transport).setIdleTime(idleTime);
                // This is updated only after a successful write, so setInventoryTime checks against
                // an idle time the device has accepted.
                this.idleTime = idleTime;
                this.settings.commit();
                Logger.log(this.className, 6, "(%d)", Integer.valueOf(idleTime));
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d) - Failed to set idle time [%s]", new Object[]{Logger.methodName(), Integer.valueOf(idleTime), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Reads the report-mode setting live from the device and maps it to a boolean.
     */
    @Override
    public final boolean isReportMode() throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                int mask = ((ReaderCommands) this.transport).getReportMode();
                // Any positive mask reads as enabled. setReportMode writes only 1 or 0.
                boolean enabled = mask > 0;
                this.settings.commit();
                Logger.log(this.className, 6, "() - [%s]", Boolean.valueOf(enabled));
                return enabled;
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s() - Failed to get report mode [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * The boolean is sent as 1 or 0 and is not cached locally.
     */
    @Override
    public final void setReportMode(boolean enabled) throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                ((ReaderCommands) this.transport).setReportMode(enabled ? 1 : 0);
                this.settings.commit();
                Logger.log(this.className, 6, "(%s)", Boolean.valueOf(enabled));
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%s) - Failed to set report mode [%s]", new Object[]{Logger.methodName(), Boolean.valueOf(enabled), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Reads the Q algorithm from the device on every call.
     */
    @Override
    public final QValueMode getAlgorithm() throws ResultException {
        QValueMode qValueMode = QValueMode.FixedQ;
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                // QValueMode.fromCode turns the device's numeric code into the returned value.
                QValueMode fromCode = QValueMode.fromCode(((ReaderCommands) this.transport).getAlgorithm());
                this.settings.commit();
                Logger.log(this.className, 6, "() - [%s]", fromCode);
                return fromCode;
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s() - Failed to get algorithm type [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Sends the enum's numeric code from qValueMode.getCode().
     */
    @Override
    public final void setAlgorithm(QValueMode qValueMode) throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                ((ReaderCommands) this.transport).setAlgorithm(qValueMode.getCode());
                this.settings.commit();
                Logger.log(this.className, 6, "(%s)", qValueMode);
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%s) - Failed to set algorithm type [%s]", new Object[]{Logger.methodName(), qValueMode, this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Reads the starting Q value from the device and returns it unchanged.
     */
    @Override
    public final int getStartQ() throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                int quality = ((ReaderCommands) this.transport).getStartQ();
                this.settings.commit();
                Logger.log(this.className, 6, "() - [%d]", Integer.valueOf(quality));
                return quality;
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s() - Failed to get start Q [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * No relation between start, min and max Q is checked here. Each of the three is written on
     * its own.
     */
    @Override
    public final void setStartQ(int startQ) throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                ((ReaderCommands) this.transport).setStartQ(startQ);
                this.settings.commit();
                Logger.log(this.className, 6, "(%d)", Integer.valueOf(startQ));
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d) - Failed to set start Q [%s]", new Object[]{Logger.methodName(), Integer.valueOf(startQ), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Reads the minimum Q value live from the device.
     */
    @Override
    public final int getMinQ() throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                int noise = ((ReaderCommands) this.transport).getMinQ();
                this.settings.commit();
                Logger.log(this.className, 6, "() - [%d]", Integer.valueOf(noise));
                return noise;
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s() - Failed to get min Q [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Sent without comparing it against the start or max Q on the device.
     */
    @Override
    public final void setMinQ(int minQ) throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                ((ReaderCommands) this.transport).setMinQ(minQ);
                this.settings.commit();
                Logger.log(this.className, 6, "(%d)", Integer.valueOf(minQ));
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d) - Failed to set min Q [%s]", new Object[]{Logger.methodName(), Integer.valueOf(minQ), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Reads the maximum Q value live from the device.
     */
    @Override
    public final int getMaxQ() throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                int limit = ((ReaderCommands) this.transport).getMaxQ();
                this.settings.commit();
                Logger.log(this.className, 6, "() - [%d]", Integer.valueOf(limit));
                return limit;
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s() - Failed to get max Q [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Sent without comparing it against the start or min Q on the device.
     */
    @Override
    public final void setMaxQ(int maxQ) throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                ((ReaderCommands) this.transport).setMaxQ(maxQ);
                this.settings.commit();
                Logger.log(this.className, 6, "(%d)", Integer.valueOf(maxQ));
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d) - Failed to set max Q [%s]", new Object[]{Logger.methodName(), Integer.valueOf(maxQ), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Builds the channel list in three device steps under one lock hold: the channel table value,
     * the channel mask, then one frequency query per channel, followed by a sort by frequency. A
     * failure at any step rolls back and rethrows, so no partial table is returned.
     */
    @Override
    public final FrequencyChannels getFrequencyTable() throws ResultException {
        checkNotInOperation();
        FrequencyChannels frequencyChannels;
        synchronized (this.transport) {
            long uid;
            try {
                // The table and mask are read as longs, and the channel count used by the loop
                // below comes from FrequencyChannels, which is built from them.
                uid = ((ReaderCommands) this.transport).getFrequencyTable();
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s() - Failed to get frequency table [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                throw e;
            }
            long key;
            try {
                key = ((ReaderCommands) this.transport).getFrequencyMask();
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s() - Failed to get frequency mask table [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                throw e;
            }
            // Both values must be read before this construction, because the loop bound and the
            // per-channel indices come from the resulting object.
            frequencyChannels = new FrequencyChannels(uid, key);
            for (int index = 0; index < frequencyChannels.size(); index++) {
                try {
                    // Each query uses frequencyChannels.getIndex(index) rather than the loop
                    // counter, and the answer is stored at the loop position. One device round
                    // trip is made per channel.
                    frequencyChannels.setFrequency(index, ((ReaderCommands) this.transport).getChannelFrequency(frequencyChannels.getIndex(index)));
                } catch (ResultException e) {
                    // Records the error and rolls back inline, the same two steps rollbackError
                    // performs.
                    this.settings.setError(e.getError());
                    this.settings.rollback();
                    Logger.error(this.className, e, "ERROR. %s() - Failed to get frequency [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                    throw e;
                }
            }
            // Sorting runs only after every frequency is filled, so the final order depends on the
            // values read from the device.
            frequencyChannels.sortByFrequency();
            this.settings.commit();
        }
        Logger.log(this.className, 6, "() - [%s]", frequencyChannels.toString());
        return frequencyChannels;
    }

    /**
     * Allowed only when the cached region is one of the three Japan bands. Any other cached
     * region, including the initial Korea, throws InvalidParameter before the operation check,
     * without writing the settings error.
     */
    @Override
    public final void setFrequencyTable(FrequencyChannels frequencyChannels) throws ResultException {
        if (this.region != RegionCode.Japan125mW && this.region != RegionCode.Japan250mW && this.region != RegionCode.Japan1W) {
            ErrorCode errorCode = ErrorCode.InvalidParameter;
            // The cached region is logged with the error, showing which band caused the refusal.
            Logger.error(this.className, "ERROR. %s([%s]) - [%s : %s]", new Object[]{Logger.methodName(), frequencyChannels.toString(), errorCode, this.region.toString()});
            throw new ResultException(errorCode);
        }
        // Only the channel mask is sent. Frequencies held in frequencyChannels are not written to
        // the device.
        long mask = frequencyChannels.getMask();
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                ((ReaderCommands) this.transport).setFrequencyTable(mask);
                // Nothing is cached on success. getFrequencyTable reads table, mask and
                // frequencies from the device again.
                this.settings.commit();
                Logger.log(this.className, 6, "([%s])", frequencyChannels.toString());
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s([%s]) - Failed to set frequency table [%s]", new Object[]{Logger.methodName(), frequencyChannels.toString(), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Reads the select flag live from the device.
     */
    @Override
    public final SlFilter getSelectFlag() throws ResultException {
        SlFilter slFilter = SlFilter.All;
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                // SlFilter.fromCode converts the device's numeric code into the returned enum.
                SlFilter fromCode = SlFilter.fromCode(((ReaderCommands) this.transport).getSelectFlag());
                this.settings.commit();
                Logger.log(this.className, 6, "() - [%s]", fromCode);
                return fromCode;
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s() - Failed to get select flag [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Sends the enum's numeric code from slFilter.getCode().
     */
    @Override
    public final void setSelectFlag(SlFilter slFilter) throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                ((ReaderCommands) this.transport).setSelectFlag(slFilter.getCode());
                this.settings.commit();
                Logger.log(this.className, 6, "(%s)", slFilter);
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%s) - Failed to set select flag [%s]", new Object[]{Logger.methodName(), slFilter, this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Reads the session flag from the device on every call.
     */
    @Override
    public final InventoryTarget getSessionFlag() throws ResultException {
        InventoryTarget inventoryTarget = InventoryTarget.AB;
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                // InventoryTarget.fromCode converts the device code into the returned value.
                InventoryTarget fromCode = InventoryTarget.fromCode(((ReaderCommands) this.transport).getSessionFlag());
                this.settings.commit();
                Logger.log(this.className, 6, "() - [%s]", fromCode);
                return fromCode;
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s() - Failed to get session flag [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Sends inventoryTarget.getCode() to the device.
     */
    @Override
    public final void setSessionFlag(InventoryTarget inventoryTarget) throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                ((ReaderCommands) this.transport).setSessionFlag(inventoryTarget.getCode());
                this.settings.commit();
                Logger.log(this.className, 6, "(%s)", inventoryTarget);
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%s) - Failed to set session flag [%s]", new Object[]{Logger.methodName(), inventoryTarget, this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Reads the session target from the device on every call.
     */
    @Override
    public final Session getSessionTarget() throws ResultException {
        Session session = Session.S0;
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                // Session.fromCode converts the device code into the returned value.
                Session fromCode = Session.fromCode(((ReaderCommands) this.transport).getSessionTarget());
                this.settings.commit();
                Logger.log(this.className, 6, "() - [%s]", fromCode);
                return fromCode;
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s() - Failed to get session target [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Sends session.getCode() to the device.
     */
    @Override
    public final void setSessionTarget(Session session) throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                ((ReaderCommands) this.transport).setSessionTarget(session.getCode());
                this.settings.commit();
                Logger.log(this.className, 6, "(%s)", session);
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%s) - Failed to set session target [%s]", new Object[]{Logger.methodName(), session, this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * No local range check is made on index before it reaches the device.
     */
    @Override
    public final boolean isSelectMask6cEnabled(int index) throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                int enable = ((ReaderCommands) this.transport).getSelectMaskEnabled(index);
                // Any positive value counts as enabled, matching the other boolean getters here.
                boolean enabled = enable > 0;
                this.settings.commit();
                Logger.log(this.className, 6, "(%d) - [%s]", Integer.valueOf(index), Boolean.valueOf(enabled));
                return enabled;
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d) - Failed to get mask 6c enabled [%s]", new Object[]{Logger.methodName(), Integer.valueOf(index), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Writes only the enable flag, encoded as 1 or 0. setSelectMask6c writes it together with the
     * other five properties.
     */
    @Override
    public final void setSelectMask6cEnabled(int index, boolean enabled) throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                ((ReaderCommands) this.transport).setSelectMaskEnabled(index, enabled ? 1 : 0);
                this.settings.commit();
                Logger.log(this.className, 6, "(%d, %s)", Integer.valueOf(index), Boolean.valueOf(enabled));
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d, %s) - Failed to set mask 6c enabled [%s]", new Object[]{Logger.methodName(), Integer.valueOf(index), Boolean.valueOf(enabled), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Reads six properties of one select mask in a fixed order under one lock hold: enabled,
     * target, action, bank, pointer and pattern. It stops at the first failure. The result is
     * assembled into a TagConfig only after all six reads succeed and the settings are committed.
     */
    @Override
    public final TagConfig getSelectMask6c(int index) throws ResultException {
        SessionFlag sessionFlag = SessionFlag.SL;
        InventoryAction inventoryAction = InventoryAction.AB;
        MemoryBank memoryBank = MemoryBank.EPC;
        ReaderCommands readerCommands = (ReaderCommands) this.transport;
        checkNotInOperation();
        boolean enabled;
        SessionFlag target;
        InventoryAction action;
        MemoryBank bank;
        int offset;
        Pair<String, Integer> pattern;
        synchronized (this.transport) {
            try {
                // Any positive enable value counts as enabled.
                enabled = readerCommands.getSelectMaskEnabled(index) > 0;
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d) - Failed to get mask 6c used [%s]", new Object[]{Logger.methodName(), Integer.valueOf(index), this.settings.getError()});
                throw e;
            }
            try {
                target = SessionFlag.fromCode(readerCommands.getSelectMaskTarget(index));
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d) - Failed to get mask 6c target [%s]", new Object[]{Logger.methodName(), Integer.valueOf(index), this.settings.getError()});
                throw e;
            }
            try {
                action = InventoryAction.fromCode(readerCommands.getSelectMaskAction(index));
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d) - Failed to get mask 6c action [%s]", new Object[]{Logger.methodName(), Integer.valueOf(index), this.settings.getError()});
                throw e;
            }
            try {
                MemoryBank fromCode = MemoryBank.fromCode(readerCommands.getSelectMaskBank(index));
                // A Reserved bank read from the device is reported as EPC. setSelectMask6c applies
                // the same mapping when writing.
                bank = fromCode == MemoryBank.Reserved ? MemoryBank.EPC : fromCode;
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d) - Failed to get mask 6c bank [%s]", new Object[]{Logger.methodName(), Integer.valueOf(index), this.settings.getError()});
                throw e;
            }
            try {
                // The pointer is returned as the device gave it and becomes the TagConfig offset.
                offset = readerCommands.getSelectMaskPointer(index);
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d) - Failed to get mask 6c offset [%s]", new Object[]{Logger.methodName(), Integer.valueOf(index), this.settings.getError()});
                throw e;
            }
            try {
                // The pattern arrives as a Pair of a string and an integer and is passed into
                // TagConfig unchanged.
                pattern = readerCommands.getSelectMaskPattern(index);
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d) - Failed to get mask 6c pattern [%s]", new Object[]{Logger.methodName(), Integer.valueOf(index), this.settings.getError()});
                throw e;
            }
            this.settings.commit();
        }
        // The TagConfig is built outside the lock, from local values only.
        TagConfig tagConfig = new TagConfig(enabled, target, action, bank, offset, pattern);
        Logger.log(this.className, 6, "(%d) - [%s]", Integer.valueOf(index), tagConfig);
        return tagConfig;
    }

    /**
     * Writes the six properties in the same order getSelectMask6c reads them. A failure stops the
     * sequence and rolls back the settings, but properties already written to the device stay
     * written, because this method does not undo them.
     */
    @Override
    public final void setSelectMask6c(int index, TagConfig tagConfig) throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            ReaderCommands readerCommands = (ReaderCommands) this.transport;
            try {
                // The enable flag is written first, before target, action, bank, pointer and
                // pattern.
                readerCommands.setSelectMaskEnabled(index, tagConfig.getEnabled() ? 1 : 0);
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d, [%s]) - Failed to set mask 6c used [%s]", new Object[]{Logger.methodName(), Integer.valueOf(index), tagConfig, this.settings.getError()});
                throw e;
            }
            try {
                readerCommands.setSelectMaskTarget(index, tagConfig.getSelectFlag().getCode());
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d, [%s]) - Failed to set mask 6c target [%s]", new Object[]{Logger.methodName(), Integer.valueOf(index), tagConfig, this.settings.getError()});
                throw e;
            }
            try {
                readerCommands.setSelectMaskAction(index, tagConfig.getInventoryFlag().getCode());
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d, [%s]) - Failed to set mask 6c action [%s]", new Object[]{Logger.methodName(), Integer.valueOf(index), tagConfig, this.settings.getError()});
                throw e;
            }
            try {
                MemoryBank memoryBank = tagConfig.getMemoryBank();
                // Reserved is replaced by EPC before writing, so this method never writes the
                // Reserved bank.
                if (memoryBank == MemoryBank.Reserved) {
                    memoryBank = MemoryBank.EPC;
                }
                readerCommands.setSelectMaskBank(index, memoryBank.getCode());
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d, [%s]) - Failed to set mask 6c bank [%s]", new Object[]{Logger.methodName(), Integer.valueOf(index), tagConfig, this.settings.getError()});
                throw e;
            }
            try {
                readerCommands.setSelectMaskPointer(index, tagConfig.getPointer());
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d, [%s]) - Failed to set mask 6c offset [%s]", new Object[]{Logger.methodName(), Integer.valueOf(index), tagConfig, this.settings.getError()});
                throw e;
            }
            try {
                // The mask and its length are sent together in one command.
                readerCommands.setSelectMaskPattern(index, tagConfig.getMask(), tagConfig.getMaskLength());
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d, [%s]) - Failed to set mask 6c pattern [%s]", new Object[]{Logger.methodName(), Integer.valueOf(index), tagConfig, this.settings.getError()});
                throw e;
            }
            // Commit happens only after all six writes have succeeded.
            this.settings.commit();
        }
        Logger.log(this.className, 6, "(%d, [%s])", Integer.valueOf(index), tagConfig);
    }

    /**
     * Returns the device's current link profile without caching. setCurrentLinkProfile accepts
     * only 0 to 3.
     */
    @Override
    public final int getCurrentLinkProfile() throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                int size = ((ReaderCommands) this.transport).getCurrentLinkProfile();
                this.settings.commit();
                Logger.log(this.className, 6, "() - [%d]", Integer.valueOf(size));
                return size;
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s() - Failed to get link profile [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                throw e;
            }
        }
    }

    @Override
    public final void setCurrentLinkProfile(int profile) throws ResultException {
        // Profiles outside 0 to 3 throw InvalidParameter before the operation check, without
        // writing the settings error. For example, 4 or -1 fail here.
        if (profile < 0 || profile > 3) {
            ErrorCode errorCode = ErrorCode.InvalidParameter;
            Logger.error(this.className, "ERROR. %s(%d) - [%s]", new Object[]{Logger.methodName(), Integer.valueOf(profile), errorCode});
            throw new ResultException(errorCode);
        }
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                ((ReaderCommands) this.transport).setCurrentLinkProfile(profile);
                this.settings.commit();
                Logger.log(this.className, 6, "(%d)", Integer.valueOf(profile));
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d) - Failed to set link profile [%s]", new Object[]{Logger.methodName(), Integer.valueOf(profile), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Reads the default link profile from the device and returns it unchanged.
     */
    @Override
    public final int getDefaultLinkProfile() throws ResultException {
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                int length = ((ReaderCommands) this.transport).getDefaultLinkProfile();
                this.settings.commit();
                Logger.log(this.className, 6, "() - [%d]", Integer.valueOf(length));
                return length;
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s() - Failed to get link profile [%s]", new Object[]{Logger.methodName(), this.settings.getError()});
                throw e;
            }
        }
    }

    @Override
    public final void setDefaultLinkProfile(int profile) throws ResultException {
        // Same 0 to 3 range as setCurrentLinkProfile, checked before the operation check.
        if (profile < 0 || profile > 3) {
            ErrorCode errorCode = ErrorCode.InvalidParameter;
            Logger.error(this.className, "ERROR. %s(%d) - [%s]", new Object[]{Logger.methodName(), Integer.valueOf(profile), errorCode});
            throw new ResultException(errorCode);
        }
        checkNotInOperation();
        synchronized (this.transport) {
            try {
                ((ReaderCommands) this.transport).setDefaultLinkProfile(profile);
                this.settings.commit();
                Logger.log(this.className, 6, "(%d)", Integer.valueOf(profile));
            } catch (ResultException e) {
                rollbackError(e);
                Logger.error(this.className, e, "ERROR. %s(%d) - Failed to set link profile [%s]", new Object[]{Logger.methodName(), Integer.valueOf(profile), this.settings.getError()});
                throw e;
            }
        }
    }

    /**
     * Forwards a string reply to the registered listeners, with this module as the source. It
     * changes no settings and checks no state.
     */
    @Override
    public final void onString(String data, Object obj) {
        listeners.postStringEvent(this, data, obj);
        // Guarding with isLoggable avoids building the argument array when that level is off.
        if (Logger.isLoggable(6)) {
            Logger.log(this.className, 6, "([%s])", data);
        }
    }

    /**
     * Writes continuous mode without taking the transport lock or checking the module. It does so
     * for every tag event, including events from an inventory, where it writes the value saved by
     * the latest prepareAction, or 1 if none has run.
     */
    @Override
    public final void onTag(ErrorCode errorCode, LegacyCommand legacyCommand, String tag, String data, Object obj) {
        // The tag access has ended: continuous mode goes back to what prepareAction saved.
        try {
            ((ReaderCommands) this.transport).setContinuousMode(this.continuousMode ? 1 : 0);
        } catch (ResultException e) {
            // A failed restore is only logged. The tag event is still posted below.
            Logger.error(this.className, e, "ERROR. %s() - Failed to restore continuous mode", new Object[]{Logger.methodName()});
        }
        // The legacy command is converted by ActionConverter before listeners see it.
        listeners.postTagEvent(this, errorCode, ActionConverter.convert(legacyCommand), tag, data, obj);
        if (Logger.isLoggable(6)) {
            Logger.log(this.className, 6, "(%s, %s, [%s], [%s])", errorCode, legacyCommand, tag, data);
        }
    }

    /**
     * Forwards a numeric event to the listeners. Unlike onTag, it does not touch continuous mode.
     */
    @Override
    public final void onValue(int value, Object obj) {
        listeners.postValueEvent(this, value, obj);
        if (Logger.isLoggable(6)) {
            Logger.log(this.className, 6, "(%d)", Integer.valueOf(value));
        }
    }

    /**
     * Stores the failure code in settings before throwing, so callers that catch and return
     * settings.getError() report the same code. A null transport gives InvalidModule, and a
     * transport whose getTransport is ReaderModule.None gives NotSupported.
     */
    private void checkModule() throws ResultException {
        // The null check must come first, because the next check calls a method on the transport.
        if (this.transport == null) {
            this.settings.setError(ErrorCode.InvalidModule);
            Logger.error(this.className, "ERROR. %s() - Failed to invalid module object", new Object[]{Logger.methodName()});
            throw new ResultException(ErrorCode.InvalidModule);
        }
        if (this.transport.getTransport() == ReaderModule.None) {
            this.settings.setError(ErrorCode.NotSupported);
            Logger.error(this.className, "ERROR. %s() - Failed to not supported", new Object[]{Logger.methodName()});
            throw new ResultException(this.settings.getError());
        }
    }

    /**
     * Every caller runs this outside the transport lock, so the action can change between this
     * check and the synchronized block that follows.
     */
    private void checkNotInOperation() throws ResultException {
        checkModule();
        // Any action other than Stop makes this throw InOperation, whether it is an inventory or a
        // tag access set by prepareAction.
        if (this.settings.getAction() != RfidCommand.Stop) {
            this.settings.setError(ErrorCode.InOperation);
            Logger.error(this.className, "ERROR. %s() - Failed to in operation", new Object[]{Logger.methodName()});
            throw new ResultException(this.settings.getError());
        }
    }

    // Saves and disables continuous mode and sets the access password before a tag access.
    private void prepareAction(RfidCommand rfidCommand, String accessPassword) throws ResultException {
        // Every caller runs this inside its synchronized block, so these three device calls and
        // the command that follows form one uninterrupted sequence. On any failure the action is
        // left unset.
        ReaderCommands readerCommands = (ReaderCommands) this.transport;
        // The converted password is used both for the device call and for the log messages below.
        String password = StringUtil.getNull(accessPassword);
        try {
            // If this read fails, the assignment never runs, so the field keeps the value saved by
            // the previous access.
            this.continuousMode = readerCommands.getContinuousMode() > 0;
        } catch (ResultException e) {
            this.settings.setError(e.getError());
            this.settings.rollback();
            Logger.error(this.className, e, "ERROR. %s(%s, [%s]) - Failed to get continuous mode", new Object[]{Logger.methodName(), rfidCommand, password});
            throw new ResultException(this.settings.getError());
        }
        try {
            // At this point only the read above has run, so a failure here gets a rollback but no
            // restore attempt.
            readerCommands.setContinuousMode(0);
        } catch (ResultException e) {
            this.settings.setError(e.getError());
            this.settings.rollback();
            Logger.error(this.className, e, "ERROR. %s(%s, [%s]) - Failed to disable continuous mode", new Object[]{Logger.methodName(), rfidCommand, password});
            throw new ResultException(this.settings.getError());
        }
        try {
            // Continuous mode is already off, so a failure here calls restoreContinuousMode, which
            // writes it back and rolls back. Its return value is ignored. The exception thrown
            // below carries settings.getError(), which is the restore error if that write failed
            // and the password error otherwise.
            readerCommands.setAccessPassword(password);
        } catch (ResultException e) {
            this.settings.setError(e.getError());
            restoreContinuousMode();
            Logger.error(this.className, e, "ERROR. %s(%s, [%s]) - Failed to set access password", new Object[]{Logger.methodName(), rfidCommand, password});
            throw new ResultException(this.settings.getError());
        }
        // The action is set only after all three steps succeed. The caller commits it once the
        // command starts, or restoreContinuousMode rolls it back.
        this.settings.setAction(rfidCommand);
    }

    /**
     * Called when the tag command fails to start after prepareAction disabled continuous mode. It writes back the
     * continuous mode saved by prepareAction. If that write fails, its error replaces the
     * command's error.
     */
    private ErrorCode restoreContinuousMode() {
        // When the write-back succeeds, it rolls back and returns the error the caller stored, so
        // readMemory and the other tag-access methods return the command's own failure code.
        try {
            ((ReaderCommands) this.transport).setContinuousMode(this.continuousMode ? 1 : 0);
        } catch (ResultException e) {
            this.settings.setError(e.getError());
            this.settings.rollback();
            Logger.error(this.className, e, "ERROR. %s() - Failed to restore continuous mode", new Object[]{Logger.methodName()});
            return this.settings.getError();
        }
        // Rollback runs on this path too, so a failed start never commits the action that
        // prepareAction set.
        this.settings.rollback();
        return this.settings.getError();
    }

    /**
     * Shared by the getter and setter failure paths. setError runs before rollback, the same order
     * as the inline catch blocks in prepareAction and getFrequencyTable.
     */
    private void rollbackError(ResultException resultException) {
        this.settings.setError(resultException.getError());
        this.settings.rollback();
    }
}
