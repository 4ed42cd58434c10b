/*
 * Writes rows of strings as separator-joined lines to a file. The file is either named by a
 * directory path and file name under external storage, or given directly as a File. open must run
 * before write: it resolves the full path, creates any missing directories, and opens a writer
 * that overwrites the existing file. close flushes and closes the writer, and refreshMedia asks
 * the media scanner to index the resolved path. The methods that touch the writer are
 * synchronized, so rows written from several threads don't interleave.
 */
package com.ellevio.app.atx.util;

import android.content.Context;
import android.os.Environment;

import com.ellevio.lib.util.StringUtil;
import com.ellevio.lib.util.diagnotics.ATLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class CSVWriter {

    private static final String TAG = CSVWriter.class.getSimpleName();

    /**
     * Separator used by the constructors that take no separator argument.
     */
    private static final char DEFAULT_SEPERATOR = ',';

    private File mFile;
    private String mPath;
    private String mName;
    private char mSeperator;
    /**
     * Passed to FileWriter as the append flag. Every constructor sets it false, so open replaces
     * the file's contents.
     */
    private boolean mIsAppend;

    private BufferedWriter mWriter;
    /**
     * Set by open and returned by getPath; it is null before open.
     */
    private String mFilePath;

    /**
     * 생성자
     * @param path
     * @param name
     */
    public CSVWriter(String path, String name) {
        mFile = null;
        mPath = path;
        mName = name;
        mSeperator = DEFAULT_SEPERATOR;
        mIsAppend = false;

        mWriter = null;
        mFilePath = null;
    }

    /**
     * 생성자
     * @param path
     * @param name
     * @param seperator
     */
    public CSVWriter(String path, String name, char seperator) {
        mFile = null;
        mPath = path;
        mName = name;
        mSeperator = seperator;
        mIsAppend = false;

        mWriter = null;
        mFilePath = null;
    }

    /**
     * 생성자
     * @param file
     */
    public CSVWriter(File file) {
        mFile = file;
        mPath = null;
        mName = null;
        mSeperator = DEFAULT_SEPERATOR;
        mIsAppend = false;

        mWriter = null;
        mFilePath = null;
    }

    /**
     * 생성자
     * @param file
     * @param seperator
     */
    public CSVWriter(File file, char seperator) {
        mFile = file;
        mPath = null;
        mName = null;
        mSeperator = seperator;
        mIsAppend = false;

        mWriter = null;
        mFilePath = null;
    }

    /**
     *  파일을 오픈합니다.
     * @return 성공여부
     */
    public synchronized boolean open() {

        /* 경로와 이름 정보가 있는 경우 파일 경로를 생성합니다. */
        if ( !StringUtil.isNullOrEmpty(mPath) && !StringUtil.isNullOrEmpty(mName) ) {

            /*
             * 파일경로를 생성합니다.
             * SDCard -> RootDirectory
             */
            File dir;
            // When external storage is not mounted, the system root directory is used as the base
            // instead.
            if ( !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ) {
                dir = Environment.getRootDirectory();
            }
            else {
                dir = Environment.getExternalStorageDirectory();
            }

            /* 디렉토리 형식에 맞게 경로를 설정합니다. */
            if ( !mPath.startsWith("/") ) {
                // Normalizes mPath in place to start and end with a slash, so it can be joined to
                // the base directory and the file name; for example, "logs" becomes "/logs/".
                mPath = "/" + mPath;
            }
            if ( !mPath.endsWith("/") ) {
                mPath = mPath + "/";
            }
            // For example, a base of /storage/emulated/0 with "/logs/" gives
            // /storage/emulated/0/logs/.
            String pathName = dir.getAbsolutePath() + mPath;

            /* 경로를 생성합니다. */
            dir = new File(pathName);
            if ( !dir.exists() ) {
                // mkdirs also creates any missing parent directories. If it fails, open stops and
                // no writer is created.
                if ( !dir.mkdirs() ) {
                    ATLog.e(TAG, "ERROR. open() - Failed to make directory[%s]", dir.getAbsoluteFile());
                    return false;
                }
            }

            /* 파일 경로를 생성합니다. */
            mFilePath = String.format("%s%s", pathName, mName);

        }

        /* 파일정보가 있는 경우 해당 파일을 오픈합니다. */
        else if ( mFile != null ) {
            // The path and name take priority; the File is used only when either of them is null
            // or empty.
            mFilePath = mFile.getAbsolutePath();
        }

        /* 파일 스트림 생성 */
        try {

            mWriter = new BufferedWriter(new FileWriter(mFilePath, mIsAppend));

        }
        catch( IOException e ) {

            ATLog.e(TAG, e, "ERROR. open() - Failed to create file writer [%s]", mFilePath);
            return false;

        }

        return true;

    }

    /**
     * @return 파일 경로를 나타냅니다.
     */
    public synchronized String getPath() {
        return mFilePath;
    }

    /**
     * 파일 쓰기를 종료합니다.
     * @return 성공여부
     */
    public synchronized boolean close() {

        /* 스트림 종료 */
        if ( mWriter != null ) {
            try {

                // A flush failure is only logged; close still runs in the finally block.
                mWriter.flush();

            }
            catch ( IOException e ) {
                ATLog.e(TAG, e, "ERROR. close() - Failed to flush data");
            }
            finally {
                try {

                    mWriter.close();

                }
                catch ( IOException e ) {
                    ATLog.e(TAG, e, "ERROR. close() - Failed to close file writer");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 파일에 데이터를 추가합니다.
     * @param params
     * @return 성공여부
     */
    public synchronized boolean write( final String[] params ) {

        if ( mWriter != null ) {

            StringBuilder data = new StringBuilder();

            // Joins the fields with mSeperator and does no quoting or escaping; for example,
            // {"a","b"} with ',' gives "a,b\r\n".
            for ( int i = 0 ; i < params.length ; i++ ) {
                if(i != 0) {
                    data.append(mSeperator);
                }
                data.append(params[i]);
            }
            // Every row ends with CR LF.
            data.append("\r\n");

            try {

                // The row only reaches the buffer; it is written to the file when the buffer fills
                // or when close flushes it.
                mWriter.write(data.toString());
                return true;

            }
            catch( IOException e ) {

                ATLog.e(TAG, "ERROR. write(%s) - Failed to write data", data.toString());

            }

        }
        else {
            ATLog.e(TAG, "ERROR. writeFile() - Failed to write data , file is not initialize");
        }

        return false;

    }

    /**
     * Not synchronized. It passes the path resolved by open to MediaScanner, which scans the file
     * asynchronously.
     */
    public void refreshMedia(Context context) {
        MediaScanner mediaScanner = MediaScanner.newInstance(context);
        mediaScanner.scanMedia(mFilePath);
    }

}
