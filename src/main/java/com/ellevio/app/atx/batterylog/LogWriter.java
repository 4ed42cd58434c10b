/*
 * Writes comma-separated or plain text lines, each ended by CRLF, to a file. The file comes either
 * from a directory and name under device storage or from a given File. Callers open, write one or
 * more lines, then close; a write before the first open fails and returns false. The resolved path
 * is kept after open, so getPath and scanFile can report it or publish it through the shared
 * MediaScanner.
 */
package com.ellevio.app.atx.batterylog;

import android.content.Context;
import android.os.Environment;

import com.ellevio.lib.util.StringUtil;
import com.ellevio.lib.reader2.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogWriter {
	//============================================================================================================
	// Static Members
	private static final String TAG = "b";
	
	//============================================================================================================
	// Members
		
	private File file;
	private String directory;
	private String fileName;
	private char delimiter;
	private boolean append;
	private BufferedWriter writer;
	private String path;
	private MediaScanner scanner;
	private StringBuilder buffer;
	
	public LogWriter(String directory, String fileName) {
		this.file = null;
		this.directory = directory;
		this.fileName = fileName;
		this.delimiter = ',';
		this.append = false;
		
		this.writer = null;
		this.path = null;
		this.scanner = null;
		this.buffer = new StringBuilder();
	}

	/**
	 * This constructor sets append mode, so repeated opens add to the file; the other two truncate
	 * it on each open.
	 */
	public LogWriter(String directory, String fileName, boolean newFile) {
		this.file = null;
		this.directory = directory;
		this.fileName = fileName;
		this.delimiter = ',';
		this.append = true;
		
		this.writer = null;
		this.path = null;
		this.scanner = null;
		this.buffer = new StringBuilder();
	}
	
	public LogWriter(File logFile) {
		this.file = logFile;
		this.directory = null;
		this.fileName = null;
		this.delimiter = ',';
		this.append = false;
		
		this.writer = null;
		this.path = null;
		this.scanner = null;
		this.buffer = new StringBuilder();
	}
	
	public synchronized boolean open() {
		// A non-empty directory and name take precedence over the File; if either is missing, the
		// File's absolute path is used.
		if ( StringUtil.isNullOrEmpty(directory) || StringUtil.isNullOrEmpty(fileName)) {
			if ( file != null ) {
				path = file.getAbsolutePath();
			}
		}
		else {
			File dir = null;
			String name = Environment.getExternalStorageState();

			// External storage is used when it is mounted, otherwise the system root directory.
			if (!name.equals(Environment.MEDIA_MOUNTED))
				dir =  Environment.getRootDirectory();
			else 
				dir = Environment.getExternalStorageDirectory();

			String newDir = null;
			
			// The directory is normalized to a leading and trailing slash, so "logs" becomes
			// "/logs/". The field keeps the result, so later opens leave it unchanged, and path
			// becomes the storage root plus "/logs/" plus the name.
			if ( !directory.startsWith("/") )
				directory = "/" + directory;
			if ( !directory.endsWith("/"))
				directory = directory + "/";
			
			newDir = dir.getAbsolutePath() + directory;
			
			dir = new File(newDir);
			if ( !dir.exists() ) {
			    // Only a failed mkdirs aborts; an existing directory is reused.
			    if ( !dir.mkdirs() ) {
			    	Logger.error(TAG, "ERROR. open() - Failed to make directory[%s]", dir.getAbsoluteFile());
			    	return false;
			    }
			}
			
			path = String.format("%s%s", newDir, fileName);			
		}
		
		try {
			writer = new BufferedWriter(new FileWriter(path, append));
		} catch (IOException  e) {
			Logger.error(TAG, e, "ERROR. open() - Failed to create file writer [%s]", path);
			return false;
		}

		return true;
	}
	
	public synchronized String getPath() {
		return path;
	}
	
	public synchronized boolean close() {
		if ( writer != null ) {
			// A flush failure is logged, but close still runs in the finally block; only a close
			// failure returns false.
			try {
				writer.flush();
			} catch (IOException e) {
				Logger.error(TAG, e, "ERROR. close() - Failed to flush data");
			} finally {
				try {
					writer.close();
				} catch (IOException e) {
					Logger.error(TAG, e, "ERROR. close() - Failed to close file writer");
					return false;
				}
			}	
		}
	
		return true;
	}
	
	public synchronized boolean writeFile(String[] values) {
		if ( writer == null ) {
			Logger.error(TAG, "ERROR. writeFile() - Failed to write data , file is not initialize");
			return false;
		}
		
		// Joins values with the delimiter, so {"12", "ok"} gives "12,ok\r\n".
		for ( int i = 0; i < values.length; i++ ) {
			if ( i != 0 ) {
				buffer.append(delimiter);				
			}
			buffer.append(values[i]);
		}
	
		buffer.append("\r\n");
		
		try {
			writer.write(buffer.toString());
			writer.flush();
		} catch (IOException e) {
			Logger.error(TAG, "ERROR. write(%s) - Failed to write data", buffer.toString());
			// The shared buffer is cleared on failure too, so a failed line is not prefixed to the
			// next write.
			buffer.setLength(0);
			buffer.trimToSize();
			return false;
		}
		
		buffer.setLength(0);
		buffer.trimToSize();
				
		return true;
	}
	
	public synchronized boolean writeFile(String buff) {
		if ( writer == null ) {
			Logger.error(TAG, "ERROR. writeFile() - Failed to write data , file is not initialize");
			return false;
		}
		
	
		buffer.append(buff);
		buffer.append("\r\n");
		
		try {
			writer.write(buffer.toString());
			writer.flush();
		} catch (IOException e) {
			Logger.error(TAG, "ERROR. write(%s) - Failed to write data", buffer.toString());
			buffer.setLength(0);
			buffer.trimToSize();
			return false;
		}
		
		buffer.setLength(0);
		buffer.trimToSize();
				
		return true;
	}
	
	public synchronized void scanFile(Context context) {
		if ( scanner == null )
			scanner = MediaScanner.getInstance(context);
		
		// The scanner is fetched once and reused; the path scanned is the one set by the last
		// open.
		scanner.scan(path);
	}
	
}
