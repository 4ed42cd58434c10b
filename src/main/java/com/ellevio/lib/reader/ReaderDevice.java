/*
 * Reader state used by decoders: BaseDecoder sets the action and error around each command and
 * then calls commit or rollback; version, model and response parser are also exposed.
 */
package com.ellevio.lib.reader;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.info.CommandResponseParser;

public interface ReaderDevice
{
	public abstract int getVersion();
	
	public abstract void setAction(RfidCommand action);
	public abstract RfidCommand getAction();
	
	public abstract void setError(ErrorCode error);
	public abstract ErrorCode getError();
	
	public abstract void commit();
	public abstract void rollback();
	
	public abstract ReaderModel getReaderModel();
	
	public abstract CommandResponseParser getParser();
	
}
