package com.ellevio.lib.atx88.device;

import android.annotation.SuppressLint;

import com.ellevio.lib.atx88.protocol.ATProtocolATx88;
import com.ellevio.lib.atx88.types.DeviceOptionType;
import com.ellevio.lib.diagnostics.ATException;
import com.ellevio.lib.protocol.IProtocolEventListener;
import com.ellevio.lib.protocol.Response;
import com.ellevio.lib.reader.device.ATDevice;
import com.ellevio.lib.reader.params.StoredDataList;
import com.ellevio.lib.reader.types.KeyState;
import com.ellevio.lib.reader.types.KeyType;
import com.ellevio.lib.reader.types.NotificationState;
import com.ellevio.lib.reader.types.OperationMode;
import com.ellevio.lib.reader.types.UsbChargerState;
import com.ellevio.lib.reader.types.UsbChargerType;
import com.ellevio.lib.transport.ATransport;
import com.ellevio.lib.transport.types.ConnectState;
import com.ellevio.lib.types.ActionType;
import com.ellevio.lib.types.ResultCode;
import com.ellevio.lib.util.StringUtil;
import com.ellevio.lib.util.converts.BitConvert;
import com.ellevio.lib.util.diagnotics.ATLog;
import com.ellevio.lib.util.HexaUtil;

import java.nio.charset.Charset;
import java.util.Locale;

@SuppressLint({"NewApi", "SimpleDateFormat"})
public class ATDeviceATx88 extends ATDevice
    implements ATransport.IBufferControlEventListener, IProtocolEventListener {

    // Constants
    //  - Default 설정
    //
    private static final int MIN_BUFFER_CONTROL_SIZE = 1024;
    private static final int MAX_BUFFER_CONTROL_SIZE = 2048;
    private static final int DEFAULT_TIMEOUT = 3000;
    private static final boolean mIsUseFlowControl = true;

    // Variables
    //  - 이벤트 인터페이스
    //
    private IDeviceEventListener mListener;
    //  - 응답 대기 타임아웃 설정
    //
    private int mTimeout;
    //  - 버퍼 overflow 상태 전달 변수
    //
    private volatile static boolean mIsXoff;

    // Constructor
    //  - 생성자
    //
    public ATDeviceATx88(ATransport transport, IDeviceEventListener listener) {
        super(transport);
        TAG = ATDeviceATx88.class.getSimpleName();
        mListener = listener;
        transport.setBufferControlListener(MIN_BUFFER_CONTROL_SIZE, MAX_BUFFER_CONTROL_SIZE, this);
        mProtocol = new ATProtocolATx88(transport, this);
        mTimeout = DEFAULT_TIMEOUT;
        mIsXoff = false;
    }

    @Override
    public ATProtocolATx88 getProtocol() { return (ATProtocolATx88) mProtocol; }

    /**
     * 응답 대기 타임아웃 값을 반환한다.
     *
     * @return 설정된 응답 대기 타임아웃
     */
    public int getTimeout() { return mTimeout; }

    /**
     * 응답 대기 타임아웃 값을 설정한다.
     *
     * @param timeout 응답 대기 타임아웃
     */
    public void setTimeout(int timeout) { mTimeout = timeout; }
    
    /**
     * 단말기에 저장된 태그 리스트를 요청한다.
     *
     * @return ResultCode.NoError 요청을 성공하면 발생한다.
     *         그 외 응답에 대한 오류가 발생할 수 있다
     */
    public ResultCode loadStoredTag() {

        ResultCode res;
        ResultCode code = ResultCode.NoError;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().post((byte) 'a', (byte) 'L', null);

        if (res != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. loadStoredTag() - Failed to send action [%s]", res);
            code = res;
        } else {
            ATLog.i(TAG, 7, "INFO. loadStoredTag()");
            code = ResultCode.NoError;
        }

        // Return
        //  - 처리 결과를 반환한다.
        //
        return code;
    }

    /**
     * 지정된 태그 리스트를 단말기에 저장한다.
     *  저장이 완료되면 이벤트 리스너의 onActionChanged 메소드로 전달된다.
     *
     * @param datas 저장하려는 태그 리스트
     * @return ResultCode.NoError 요청을 성공하면 발생한다.
     *         그 외 응답에 대한 오류가 발생할 수 있다
     */
    public ResultCode saveStoredTag(StoredDataList datas) {

        ResultCode res;
        ResultCode code = ResultCode.NoError;

        // Parameters
        //  - 파라미터를 확인한다.
        //
        if (datas == null || datas.size() == 0) {
            ATLog.e(
                TAG,
                "ERROR. saveStoredTag(%d) - Failed to invalid parameter [%s]",
                datas == null ? 0 : datas.size(),
                ResultCode.InvalidParameter
            );
            code = ResultCode.InvalidParameter;
        } else {

            // Actions
            //  - 요청을 전송한다.
            //
            res = getProtocol().post((byte) 'a', (byte) 'T', null);

            if (res != ResultCode.NoError) {
                ATLog.e(TAG, "ERROR. saveStoredTag(%d) - Failed to send action [%s]", datas.size(), res);
                code = res;
            } else {
                ATLog.i(TAG, 7, "INFO. saveStoredTag(%d)", datas.size());
                code = ResultCode.NoError;
            }
        }

        // Return
        //  - 처리 결과를 반환한다.
        //
        return code;
    }

    /**
     * 단말기에 저장된 전체 태그 리스트를 삭제한다.
     *  삭제가 완료되면 이벤트 리스너의 onActionChanged 메소드로 전달된다.
     *
     * @return ResultCode.NoError 요청을 성공하면 발생한다.
     *         그 외 응답에 대한 오류가 발생할 수 있다
     */
    public ResultCode removeAllStoredTag() {

        ResultCode res;
        ResultCode code = ResultCode.NoError;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().post((byte) 'a', (byte) 'D', null);

        if (res != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. removeAllStoredTag() - Failed to send action [%s]", res);
            code = res;
        } else {
            ATLog.i(TAG, 7, "INFO. removeAllStoredTag()");
            code = ResultCode.NoError;
        }

        // Return
        //  - 처리 결과를 반환한다.
        //
        return code;
    }

    /**
     * 단말기와 호스트간의 통신을 해제한다.
     *
     * @return ResultCode.NoError 요청을 성공하면 발생한다.
     *         그 외 응답에 대한 오류가 발생할 수 있다
     */
    public ResultCode releaseHost() {

        ResultCode res;
        ResultCode code = ResultCode.NoError;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().post((byte) 'a', (byte) 'b', null);

        if (res != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. releaseHost() - Failed to send action [%s]", res);
            code = res;
        } else {
            ATLog.i(TAG, 7, "INFO. releaseHost()");
            code = ResultCode.NoError;
        }

        // Return
        //  - 처리 결과를 반환한다.
        //
        return code;
    }

    /**
     * 단말기를 리셋한다.
     *
     * @return ResultCode.NoError 요청을 성공하면 발생한다.
     *         그 외 응답에 대한 오류가 발생할 수 있다
     */
    public ResultCode reset() {

        ResultCode res;
        ResultCode code = ResultCode.NoError;


        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().post((byte) 'a', (byte) 'h', null);

        if (res != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. reset() - Failed to send action [%s]", res);
            code = res;
        } else {
            ATLog.i(TAG, 7, "INFO. reset()");
            code = ResultCode.NoError;
        }

        // Return
        //  - 처리 결과를 반환한다.
        //
        return code;
    }

    /**
     * 초기모드 명령어로 설정을 초기화한다.
     *
     * @return ResultCode.NoError 요청을 성공하면 발생한다.
     *         그 외 응답에 대한 오류가 발생할 수 있다
     */
    public ResultCode resetParams() {

        ResultCode res;
        ResultCode code = ResultCode.NoError;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().post((byte) 'a', (byte) 'a', null);

        if (res != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. resetParams() - Failed to send action [%s]", res);
            code = res;
        } else {
            ATLog.i(TAG, 7, "INFO. resetParams()");
            code = ResultCode.NoError;
        }

        // Return
        //  - 처리 결과를 반환한다.
        //
        return code;
    }

    /**
     * 단말기의 펌웨어 버전정보를 반환한다.
     *
     * @return 요청 성공시 단말기의 펌웨어 버전 정보가 반환된다.
     *         오류가 발생한 경우 빈 문자열이 반환된다.
     */
    @Override
    public String getVersion() {

        String data;
        Response res;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'r', (byte) 'v', null, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() == ResultCode.NoError) {
            data = BitConvert.toString(res.getData());
            ATLog.i(TAG, 7, "INFO. getVersion() - [%s]", data);
        } else {
            ATLog.e(TAG, "ERROR. getVersion() - Failed to response error [%s]", res.getCode());
            data = "";
        }

        return data;
    }

    /**
     * 단말기의 부저 설정값을 반환한다.
     *
     * @return 요청 성공시 단말기의 부저 설정 값이 반환된다.
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public int getBuzzer() throws ATException {

        int data;
        Response res;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'r', (byte) 'b', null, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getBuzzer() - Failed to response [%s]", res.getCode());
            throw new ATException(res.getCode());
        } else {
            data = BitConvert.toInteger(res.getData());
            ATLog.i(TAG, 7, "INFO. getBuzzer() - [%d]", data);
        }

        return data;
    }

    /**
     * 단말기의 부저 설정값을 설정한다.
     *
     * @param value 부저 설정 값
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public void setBuzzer(int value) throws ATException {

        byte[] data;
        Response res;

        data = BitConvert.toBytes(value);

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'w', (byte) 'b', data, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. setBuzzer(%d) - Failed to response [%s]", value, res.getCode());
            throw new ATException(res.getCode());
        } else {
            ATLog.i(TAG, 7, "INFO. setBuzzer(%d)", value);
        }
    }

    /**
     * 단말기의 Bluetooth 의 버전정보를 반환한다.
     *
     * @return 요청 성공시 단말기의 Bluetooth 의 버전 정보가 반환된다.
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public String getBleVersion() throws ATException {

        String data;
        byte[] param;
        Response res;

        param = BitConvert.toBytes("etIlogicF");
        res = getProtocol().send((byte) 'd', (byte) 'g', param, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getBleVersion() - Failed to response [%s]", res.getCode());
            throw new ATException(res.getCode());
        } else {
            data = BitConvert.toString(res.getData());
            ATLog.i(TAG, 7, "INFO. getBleVersion() - [%s]", data);
        }

        return data;
    }

    /**
     * 단말기의 Display Off 시간 설정값을 반환한다.
     *
     * @return 요청 성공시 단말기의 Display Off 시간 설정 값이 반환된다.
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public int getDisplayOffTime() throws ATException {

        int data;
        Response res;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'r', (byte) 'y', null, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getDisplayOffTime() - Failed to response [%s]", res.getCode());
            throw new ATException(res.getCode());
        } else {
            data = BitConvert.toInteger(res.getData());
            ATLog.i(TAG, 7, "INFO. getDisplayOffTime() - [%s]", data);
        }

        return data;
    }

    /**
     * 단말기의 Display Off 시간 설정값을 설정한다.
     *
     * @param value Display Off 시간 설정 값
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public void setDisplayOffTime(int value) throws ATException {

        byte[] data;
        Response res;

        data = BitConvert.toBytes(value);

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'w', (byte) 'y', data, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. setDisplayOffTime(%d) - Failed to response [%s]", value, res.getCode());
            throw new ATException(res.getCode());
        } else {
            ATLog.i(TAG, 7, "INFO. setDisplayOffTime(%d)", value);
        }
    }

    /**
     * 단말기의 Auto Off 시간 설정값을 반환한다.
     *
     * @return 요청 성공시 단말기의 Auto Off 시간 설정값이 반환된다.
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public int getAutoOffTime() throws ATException {

        int data;
        Response res;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'r', (byte) 't', null, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getAutoOffTime() - Failed to response [%s]", res.getCode());
            throw new ATException(res.getCode());
        } else {
            data = BitConvert.toInteger(res.getData());
            ATLog.i(TAG, 7, "INFO. getAutoOffTime() - [%s]", data);
        }

        return data;
    }

    /**
     * 단말기의 Auto Off 시간 설정값을 설정한다.
     *
     * @param value Auto Off 시간 설정값
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public void setAutoOffTime(int value) throws ATException {

        byte[] data;
        Response res;

        data = BitConvert.toBytes(value);

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'w', (byte) 't', data, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. setAutoOffTime(%d) - Failed to response [%s]", value, res.getCode());
            throw new ATException(res.getCode());
        } else {
            ATLog.i(TAG, 7, "INFO. setAutoOffTime(%d)", value);
        }
    }

    /**
     * 단말기의 알림 주기 설정값을 반환한다.
     *
     * @return 요청 성공시 단말기의 알림 주기 설정값이 반환된다.
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public int getNotifyTerm() throws ATException {

        int data;
        byte[] param;
        Response res;

        param = BitConvert.toBytes("notmode");

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'r', (byte) '&', param, mTimeout);

        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getNotifyTerm() - Failed to response [%s]", res.getCode());
            throw new ATException(res.getCode());
        }

        try {
            String[] tokens = BitConvert.toString(res.getData()).split(",");
            if (!tokens[0].equals("notmode")) {
                ATLog.e(TAG, "ERROR. getNotifyTerm() - Failed to invalid response extend parameter [%s]", res.getCode());
                throw new ATException(ResultCode.InvalidResponseExParam);
            }

            data = StringUtil.toInteger(tokens[1]);
        } catch (Exception e) {
            ATLog.e(TAG, "ERROR. getNotifyTerm() - Failed to invalid response data [%s]", res.getCode());
            throw new ATException(ResultCode.InvalidResponse);
        }

        // Return
        //  - 처리 결과를 반환한다.
        //
        ATLog.i(TAG, 7, "INFO. getNotifyTerm() - [%d]", data);

        return data;
    }

    /**
     * 단말기의 알림 주기 설정값을 설정한다.
     *
     * @param value 알림 주기 설정값
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public void setNotifyTerm(int value) throws ATException {

        byte[] data;
        Response res;

        data = BitConvert.toBytes(String.format(Locale.US, "", "notmode", value));

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'w', (byte) '&', data, mTimeout);

        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. setNotifyTerm(%d) - Failed to response [%s]", value, res.getCode());
            throw new ATException(res.getCode());
        }

        try {
            String tokens = BitConvert.toString(res.getData());
            if (!tokens.equals("notmode")) {
                ATLog.e(TAG, "ERROR. setNotifyTerm(%d) - Failed to invalid response extend parameter [%s]", value, res.getCode());
                throw new ATException(ResultCode.InvalidResponseExParam);
            }
        } catch (Exception e) {
            ATLog.e(TAG, "ERROR. setNotifyTerm(%d) - Failed to invalid response [%s]", value, res.getCode());
            throw new ATException(ResultCode.InvalidResponse);
        }

        // Return
        //  - 처리 결과를 반환한다.
        //

        ATLog.i(TAG, 7, "INFO. setNotifyTerm(%d)", value);
    }

    /**
     * 단말기의 기능키 상태값을 알림할 것인지 여부를 반환한다.
     *
     * @return 요청 성공시 단말기의 기능키 상태값을 알림할 것인지 여부가 반환된다.
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public int getButtonNotify() throws ATException {

        int data;
        byte[] param;
        Response res;

        param = BitConvert.toBytes("buttonnot");

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'r', (byte) '&', param, mTimeout);

        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getButtonNotify() - Failed to response [%s]", res.getCode());
            throw new ATException(res.getCode());
        }

        try {
            String[] tokens = BitConvert.toString(res.getData()).split(",");
            if (!tokens[0].equals("buttonnot")) {
                ATLog.e(TAG, "ERROR. getButtonNotify() - Failed to invalid response extend parameter [%s]", res.getCode());
                throw new ATException(ResultCode.InvalidResponseExParam);
            }

            data = StringUtil.toInteger(tokens[1]);
        } catch (Exception e) {
            ATLog.e(TAG, "ERROR. getButtonNotify() - Failed to invalid response data [%s]", res.getCode());
            throw new ATException(ResultCode.InvalidResponse);
        }

        // Return
        //  - 처리 결과를 반환한다.
        //
        ATLog.i(TAG, 7, "INFO. getButtonNotify() - [%d]", data);

        return data;
    }

    /**
     * 단말기의 기능키 상태값을 알림할 것인지 여부를 설정한다.
     *
     * @param value 기능키 상태값을 알림할 것인지 여부
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public void setButtonNotify(int value) throws ATException {

        byte[] data;
        Response res;

        data = BitConvert.toBytes(String.format(Locale.US, "", "buttonnot", value));

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'w', (byte) '&', data, mTimeout);

        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. setButtonNotify(%d) - Failed to response [%s]", value, res.getCode());
            throw new ATException(res.getCode());
        }

        try {
            String tokens = BitConvert.toString(res.getData());
            if (!tokens.equals("buttonnot")) {
                ATLog.e(TAG, "ERROR. setButtonNotify(%d) - Failed to invalid response extend parameter [%s]", value, res.getCode());
                throw new ATException(ResultCode.InvalidResponseExParam);
            }
        } catch (Exception e) {
            ATLog.e(TAG, "ERROR. setButtonNotify(%d) - Failed to invalid response [%s]", value, res.getCode());
            throw new ATException(ResultCode.InvalidResponse);
        }

        // Return
        //  - 처리 결과를 반환한다.
        //

        ATLog.i(TAG, 7, "INFO. setButtonNotify(%d)", value);
    }

    /**
     * 단말기의 Alert Message 알림여부를 반환한다.
     *
     * @return 요청 성공시 단말기의 Alert Message 알림여부가 반환된다.
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public int getAlertNotify() throws ATException {

        int data;
        byte[] param;
        Response res;

        param = BitConvert.toBytes("alertnot");

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'r', (byte) '&', param, mTimeout);

        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getAlertNotify() - Failed to response [%s]", res.getCode());
            throw new ATException(res.getCode());
        }

        try {
            String[] tokens = BitConvert.toString(res.getData()).split(",");
            if (!tokens[0].equals("alertnot")) {
                ATLog.e(TAG, "ERROR. getAlertNotify() - Failed to invalid response extend parameter [%s]", res.getCode());
                throw new ATException(ResultCode.InvalidResponseExParam);
            }

            data = StringUtil.toInteger(tokens[1]);
        } catch (Exception e) {
            ATLog.e(TAG, "ERROR. getAlertNotify() - Failed to invalid response data [%s]", res.getCode());
            throw new ATException(ResultCode.InvalidResponse);
        }

        // Return
        //  - 처리 결과를 반환한다.
        //
        ATLog.i(TAG, 7, "INFO. getAlertNotify() - [%d]", data);

        return data;
    }

    /**
     * 단말기의 Alert Message 알림여부를 설정한다.
     *
     * @param value Alert Message 알림여부
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public void setAlertNotify(int value) throws ATException {

        byte[] data;
        Response res;

        data = BitConvert.toBytes(String.format(Locale.US, "", "alertnot", value));

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'w', (byte) '&', data, mTimeout);

        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. setAlertNotify(%d) - Failed to response [%s]", value, res.getCode());
            throw new ATException(res.getCode());
        }

        try {
            String tokens = BitConvert.toString(res.getData());
            if (!tokens.equals("alertnot")) {
                ATLog.e(TAG, "ERROR. setAlertNotify(%s) - Failed to invalid response extend parameter [%s]", value, res.getCode());
                throw new ATException(ResultCode.InvalidResponseExParam);
            }
        } catch (Exception e) {
            ATLog.e(TAG, "ERROR. setAlertNotify(%s) - Failed to invalid response [%s]", value, res.getCode());
            throw new ATException(ResultCode.InvalidResponse);
        }

        // Return
        //  - 처리 결과를 반환한다.
        //

        ATLog.i(TAG, 7, "INFO. setAlertNotify(%d)", value);
    }

    /**
     * 단말기의 키에 따른 동작설정값을 반환한다.
     *
     * @return 요청 성공시 단말기의 키에 따른 동작설정값이 반환된다.
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public int getKeyAction() throws ATException {

        int data;
        Response res;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'r', (byte) 'k', null, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getKeyAction() - Failed to response [%s]", res.getCode());
            throw new ATException(res.getCode());
        } else {
            data = BitConvert.toInteger(res.getData());
            ATLog.i(TAG, 7, "INFO. getKeyAction() - [%d]", data);
        }

        return data;
    }

    /**
     * 단말기의 키에 따른 동작설정값을 설정한다.
     *
     * @param value 키에 따른 동작설정값
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public void setKeyAction(int value) throws ATException {

        byte[] data;
        Response res;

        data = BitConvert.toBytes(value);

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'w', (byte) 'k', data, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. setKeyAction(%d) - Failed to response [%s]", value, res.getCode());
            throw new ATException(res.getCode());
        } else {
            ATLog.i(TAG, 7, "INFO. setKeyAction(%d)", value);
        }
    }

    /**
     * 단말기의 배터리 잔량을 요청한다.
     *  배터리 잔량은 이벤트 리스너의 onBatteryState 메소드로 전달된다.
     *
     * @return 요청 성공시 true 가 반환된다.
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public boolean getBatteryRemains() throws ATException {

        ResultCode res;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().post((byte) 'r', (byte) 'e', null);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getBatteryRemains() - Failed to response [%s]", res.getCode());
            throw new ATException(res);
        } else {
            ATLog.i(TAG, 7, "INFO. getBatteryRemains() ");
        }

        return true;
    }

    /**
     * 단말기의 시간을 반환한다.
     *
     * @return 요청 성공시 단말기의 시간 설정 값이 반환된다.
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public String getTime() throws ATException {

        String data;
        Response res;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'r', (byte) 'r', null, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getTime() - Failed to response [%s]", res.getCode());
            throw new ATException(res.getCode());
        } else {
            data = BitConvert.toString(res.getData());
            ATLog.i(TAG, 7, "INFO. getTime() - [%s]", data);
        }

        return data;
    }

    /**
     * 단말기의 시간을 설정한다.
     *
     * @param data 단말기의 시간 설정 값
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public void setTime(String data) throws ATException {

        byte[] param;
        Response res;

        param = BitConvert.toBytes(data);

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'w', (byte) 'r', param, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. setTime([%s]) - Failed to response [%s]", data, res.getCode());
            throw new ATException(res.getCode());
        } else {
            ATLog.i(TAG, 7, "INFO. setTime([%s])", data);
        }
    }

    /**
     * 단말기의 시리얼 번호를 반환한다.
     *
     * @return 요청 성공시 단말기의 시리얼 번호 설정 값이 반환된다.
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public String getSerialNo() throws ATException {
        
        String data;
        Response res;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'r', (byte) 'S', null, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getSerialNo() - Failed to response [%s]", res.getCode());
            throw new ATException(res.getCode());
        } else {
            data = BitConvert.toString(res.getData());
            ATLog.i(TAG, 7, "INFO. getSerialNo() - [%s]", data);
        }

        return data;
    }

    /**
     * 단말기의 시리얼 번호를 설정한다.
     *
     * @param data 단말기의 시리얼 번호 설정 값
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public void setSerialNo(String data) throws ATException {

        byte[] param;
        Response res;

        param = BitConvert.toBytes(data);

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'w', (byte) 'S', param, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. setSerialNo([%s]) - Failed to response [%s]", data, res.getCode());
            throw new ATException(res.getCode());
        } else {
            ATLog.i(TAG, 7, "INFO. setSerialNo([%s])", data);
        }
    }

    /**
     * 단말기의 저장모드를 반환한다.
     *
     * @return 요청 성공시 단말기의 저장모드 설정 값이 반환된다.
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public int getStoredMode() throws ATException {

        int data;
        Response res;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'r', (byte) 'I', null, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getStoredMode() - Failed to response [%s]", res.getCode());
            throw new ATException(res.getCode());
        } else {
            data = BitConvert.toInteger(res.getData());
            ATLog.i(TAG, 7, "INFO. getStoredMode() - [%d]", data);
        }

        return data;
    }

    /**
     * 단말기의 저장모드를 설정한다.
     *
     * @param value 단말기의 저장모드 설정 값
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public void setStoredMode(int value) throws ATException {

        byte[] data;
        Response res;

        data = BitConvert.toBytes(value);

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'w', (byte) 'I', data, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. setStoredMode(%d) - Failed to response [%s]", value, res.getCode());
            throw new ATException(res.getCode());
        } else {
            ATLog.i(TAG, 7, "INFO. setStoredMode(%d)", value);
        }
    }

    /**
     * 단말기의 자동 저장모드를 반환한다.
     *
     * @return 요청 성공시 단말기의 자동 저장모드 설정 값이 반환된다.
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public int getAutoSaveMode() throws ATException {

        int data;
        Response res;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'r', (byte) 'J', null, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getAutoSaveMode() - Failed to response [%s]", res.getCode());
            throw new ATException(res.getCode());
        } else {
            data = BitConvert.toInteger(res.getData());
            ATLog.i(TAG, 7, "INFO. getAutoSaveMode() - [%d]", data);
        }

        return data;
    }

    /**
     * 단말기의 자동 저장모드를 설정한다.
     *
     * @param value 단말기의 자동 저장모드 설정값
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public void setAutoSaveMode(int value) throws ATException {
        
        byte[] data;
        Response res;

        data = BitConvert.toBytes(value);

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'w', (byte) 'J', data, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. setAutoSaveMode(%d) - Failed to response [%s]", value, res.getCode());
            throw new ATException(res.getCode());
        } else {
            ATLog.i(TAG, 7, "INFO. setAutoSaveMode(%d)", value);
        }
    }

    /**
     * 단말기에 저장된 데이터 개수를 반환한다.
     *
     * @return 요청 성공시 단말기에 저장된 데이터 개수가 반환된다.
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public int getStoredDataCount() throws ATException {

        int data;
        Response res;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'r', (byte) 'C', null, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getStoredDataCount() - Failed to response [%s]", res.getCode());
            throw new ATException(res.getCode());
        } else {
            data = BitConvert.toInteger(res.getData());
            ATLog.i(TAG, 7, "INFO. getStoredDataCount() - [%d]", data);
        }

        return data;
    }

    /**
     * 단말기의 레지스터의 설정값을 가져온다.
     *
     * @return 요청 성공시 단말기에 설정된 레지스터 값이 반환된다.
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public String getRegister() throws ATException {

        String data;
        Response res;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'r', (byte) 'j', null, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getRegister() - Failed to response [%s]", res.getCode());
            throw new ATException(res.getCode());
        } else {
            data = BitConvert.toString(res.getData());
            ATLog.i(TAG, 7, "INFO. getRegister() - [%s]", data);
        }

        return data;
    }

    /**
     * 단말기의 레지스터값을 설정한다.
     *
     * @param data 단말기의 레지스터값 설정 값
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public void setRegister(String data) throws ATException {

        byte[] param;
        Response res;

        param = BitConvert.toBytes(data);

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'w', (byte) 'j', param, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. setRegister([%s]) - Failed to response [%s]", data, res.getCode());
            throw new ATException(res.getCode());
        } else {
            ATLog.i(TAG, 7, "INFO. setRegister([%s])", data);
        }
    }

    /**
     * 바코드리더기의 전원제어 설정값을 반환한다.
     *
     * @return 요청 성공시 바코드리더기의 전원제어 설정 값이 반환된다.
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public int getBarocdePowerState() throws ATException {

        int data;
        Response res;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'r', (byte) 'R', null, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getBarocdePowerState() - Failed to response [%s]", res.getCode());
            throw new ATException(res.getCode());
        } else {
            data = BitConvert.toInteger(res.getData());
            ATLog.i(TAG, 7, "INFO. getBarocdePowerState() - [%s]", data);
        }

        return data;
    }

    /**
     * 바코드리더기의 전원제어 설정값을 설정한다.
     *
     * @param value 바코드리더기의 전원제어 설정값
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public void setBarocdePowerState(int value) throws ATException {

        byte[] data;
        Response res;

        data = BitConvert.toBytes(value);

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'w', (byte) 'R', data, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. setBarocdePowerState(%s) - Failed to response [%s]", value, res.getCode());
            throw new ATException(res.getCode());
        } else {
            ATLog.i(TAG, 7, "INFO. setBarocdePowerState(%s)", value);
        }
    }

    /**
     * 바코드리더기의 상태 설정값을 반환한다.
     *
     * @return 요청 성공시 바코드리더기의 상태 설정 값이 반환된다.
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public int getBarcodeState() throws ATException {

        int data;
        Response res;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'r', (byte) 'x', null, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getBarcodeState() - Failed to response [%s]", res.getCode());
            throw new ATException(res.getCode());
        } else {
            data = BitConvert.toInteger(res.getData());
            ATLog.i(TAG, 7, "INFO. getBarcodeState() - [%s]", data);
        }

        return data;
    }

    /**
     * 바코드리더기의 상태 설정값을 설정한다.
     *
     * @param value 바코드리더기의 상태 설정값
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public void setBarcodeState(int value) throws ATException {
        
        byte[] data;
        Response res;

        data = BitConvert.toBytes(value);

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'w', (byte) 'x', data, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. setBarcodeState(%s) - Failed to response [%s]", value, res.getCode());
            throw new ATException(res.getCode());
        } else {
            ATLog.i(TAG, 7, "INFO. setBarcodeState(%s)", value);
        }
    }

    /**
     * 단말기의 동작모드 설정값을 반환한다.
     *
     * @return 요청 성공시 단말기의 동작모드 설정 값이 반환된다.
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public int getOperationMode() throws ATException {

        int data;
        Response res;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'r', (byte) 'o', null, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getOperationMode() - Failed to response [%s]", res.getCode());
            throw new ATException(res.getCode());
        } else {
            data = BitConvert.toInteger(res.getData());
            ATLog.i(TAG, 7, "INFO. getOperationMode() - [%d]", data);
        }

        return data;
    }

    /**
     * 단말기의 동작모드 설정값을 설정한다.
     *
     * @param value 단말기의 동작모드 설정값
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public void setOperationMode(int value) throws ATException {
        
        byte[] data;
        Response res;

        data = BitConvert.toBytes(value);

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'w', (byte) 'o', data, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. setOperationMode(%d) - Failed to response [%s]", value, res.getCode());
            throw new ATException(res.getCode());
        } else {
            ATLog.i(TAG, 7, "INFO. setOperationMode(%d)", value);
        }
    }

    /**
     * 단말기의 원격제어 설정값을 반환한다.
     *
     * @return 요청 성공시 단말기의 원격제어 설정 값이 반환된다.
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public int getRemoteMode() throws ATException {
        
        int data;
        Response res;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'r', (byte) 'h', null, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getRemoteMode() - Failed to response [%s]", res.getCode());
            throw new ATException(res.getCode());
        } else {
            data = BitConvert.toInteger(res.getData());
            ATLog.i(TAG, 7, "INFO. getRemoteMode() - [%d]", data);
        }

        return data;
    }

    /**
     * 단말기의 원격제어 설정값을 설정한다.
     *
     * @param value 단말기의 원격제어 설정값
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public void setRemoteMode(int value) throws ATException {

        byte[] data;
        Response res;

        data = BitConvert.toBytes(value);

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'w', (byte) 'h', data, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. setRemoteMode(%d) - Failed to response [%s]", value, res.getCode());
            throw new ATException(res.getCode());
        } else {
            ATLog.i(TAG, 7, "INFO. setRemoteMode(%d)", value);
        }
    }

    /**
     * 단말기의 연결타입 설정값을 반환한다.
     *
     * @return 요청 성공시 단말기의 연결타입 설정 값이 반환된다.
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public int getCommType() throws ATException {

        int data;
        Response res;

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'r', (byte) '#', null, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getCommType() - Failed to response [%s]", res.getCode());
            throw new ATException(res.getCode());
        } else {
            data = BitConvert.toInteger(res.getData());
            ATLog.i(TAG, 7, "INFO. getCommType() - [%d]", data);
        }

        return data;
    }

    /**
     * 단말기의 연결타입 설정값을 설정한다.
     *
     * @param value 단말기의 연결타입 설정값
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public void setCommType(int value) throws ATException {

        byte[] data;
        Response res;

        data = BitConvert.toBytes(value);

        // Actions
        //  - 요청을 전송한다.
        //
        res = getProtocol().send((byte) 'w', (byte) '#', data, mTimeout);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. setCommType(%d) - Failed to response [%s]", value, res.getCode());
            throw new ATException(res.getCode());
        } else {
            ATLog.i(TAG, 7, "INFO. setCommType(%d)", value);
        }
    }

    /**
     * 단말기의 USB 충전모드를 설정한다.
     *
     * @param value USB 충전모드
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public void setUsbChargingPhone(int value) throws ATException {

        byte[] data;
        ResultCode res;

        data = BitConvert.toBytes(value);

        // Actions
        //  - 요청을 전송한다. 응답은 기다리지 않는다.
        //
        res = getProtocol().post((byte) 'h', (byte) 'z', data);

        // Return
        //  - 처리 결과를 반환한다.
        //
        if (res != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. setUsbChargingPhone(%d) - Failed to response [%s]", value, res.getCode());
            throw new ATException(res);
        } else {
            ATLog.i(TAG, 7, "INFO. setUsbChargingPhone(%d)", value);
        }
    }

    public void initModuleInfo() throws ATException {

        byte[] data;
        String crc;
        Response res;

        data = BitConvert.toBytes("actoryGetCrc");
        res = getProtocol().send((byte) 'd', (byte) 'F', data, mTimeout);

        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. initModuleInfo() - Failed to response [%s]", res.getCode());
            throw new ATException(res.getCode());
        } else {
            crc = BitConvert.toString(res.getData());
            ATLog.i(TAG, 7, "INFO. initModuleInfo() - [%s]", crc);
        }
    }

    /**
     * 옵션정보를 반환한다.
     *
     * @param type 옵션타입
     * @throws ATException 처리 도중 오류가 발생하면 발생한다.
     */
    public int getModuleInfo(DeviceOptionType type) throws ATException {

        byte[] data;
        int value;
        Response res;

        data = BitConvert.toBytes(String.format(Locale.US, "config %s=?", type.getType()));
        res = getProtocol().send((byte) 'd', (byte) '1', data, mTimeout);

        if (res.getCode() != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. getModuleInfo(%s) - Failed to response [%s]", type, res.getCode());
            throw new ATException(res.getCode());
        } else {
            value = BitConvert.toInteger(res.getData(), 16);
            ATLog.i(TAG, 7, "INFO. getModuleInfo(%s) - [%s]", type, value);
        }

        return value;
    }

    //------------------------------------------------------
    // Overrides
    //------------------------------------------------------

    @Override
    public void onOverflow() throws ATException {

        ResultCode res;

        // Procedure
        //  - 현재 상태가 XOFF 상태인지 확인한다.
        //    XOFF 상태가 아닌 경우 XOFF 명령을 전송한다.
        //
        if (!mIsXoff) {
            res = getProtocol().post(new byte[] {});
            if (res != ResultCode.NoError) {
                ATLog.e(TAG, "ERROR. onOverflow() - Failed to response [%s]", res.getCode());
                throw new ATException(res);
            } else {
                mIsXoff = true;
                if (ATLog.isLogging(7)) {
                    ATLog.i(TAG, 7, "EVENT. onOverflow()");
                }
            }
        }
    }

    @Override
    public void onUnderflow() throws ATException {

        ResultCode res;

        // Procedure
        //  - 현재 상태가 XOFF 상태인지 확인한다.
        //    XOFF 상태인 경우 XON 명령을 전송한다.
        //
        if (mIsXoff) {
            res = getProtocol().post(new byte[] {});
            if (res != ResultCode.NoError) {
                ATLog.e(TAG, "ERROR. onUnderflow() - Failed to response [%s]", res.getCode());
                throw new ATException(res);
            } else {
                mIsXoff = false;
                if (ATLog.isLogging(7)) {
                    ATLog.i(TAG, 7, "EVENT. onUnderflow()");
                }
            }
        }
    }

    @Override
    public void onEvent(int cmd, int sub, byte[] data) {

        // Event Handing
        //  - 각 이벤트에 대해 처리한다.
        //
        switch (cmd) {

            // Event
            //  - Action 처리
            //
            case 'A':
                procAction(sub, data);
                break;

            // Event
            //  - Event 처리
            //
            case 'e':
                procEvent(sub, data);
                break;
            case 'R':
                if (sub == 'e') {
                    int value = BitConvert.toInteger(data) * 25;
                    if (mListener != null) {
                        mListener.onBatteryState(value, null);
                    }
                }
                break;
            default:
                break;
        }

        if (ATLog.isLogging(7)) {
            ATLog.i(TAG, 7, "EVENT. onEvent([%c], [%c], [%s])", cmd, sub, HexaUtil.toString(data));
        }
    }

    //------------------------------------------------------
    // Internals
    //------------------------------------------------------

    private void procAction(int sub, byte[] data) {

        ResultCode res;
        ActionType action;

        // Procedure
        //  - 데이터를 변환한다.
        //
        try {
            res = Response.getResultCode(data);
            action = ActionType.valueOf(sub);
            if (mListener != null) {
                mListener.onActionChanged(res, action, null);
            }
        } catch (Exception e) {
            ATLog.e(
                TAG,
                e,
                "ERROR. procAction([%c], [%s]) - Failed to process action response",
                sub, HexaUtil.toString(data)
            );
            return;
        }

        // Log
        //  - 로그를 남긴다.
        //
        if (ATLog.isLogging(7)) {
            ATLog.i(TAG, 7, "INFO. procAction([%c], [%s])", sub, HexaUtil.toString(data));
        }
    }

    private void procEvent(int sub, byte[] data) {

        switch (sub) {

            // Data
            //  - OperationMode 변화
            //
            case 'o':
                if (mListener != null) {
                    int value = StringUtil.toInteger(new String(data, Charset.forName("UTF-8")));
                    mListener.onOperationModeChanged(OperationMode.valueOf(value), null);
                }
                break;

            // Data
            //  - Notifiaction 변화
            //
            case 'R':
                if (mListener != null) {
                    String value = new String(data, Charset.forName("UTF-8"));
                    int state = StringUtil.toInteger(value);
                    mListener.onNotificationState(NotificationState.valueOf(state), null);
                }
                break;

            // Data
            //  - KeyEvent 변화
            //
            case 'B':
                if (mListener != null) {
                    String[] values = new String(data, Charset.forName("UTF-8")).split(",");
                    int type = StringUtil.toInteger(values[0]);
                    int state = StringUtil.toInteger(values[1]);

                    mListener.onKeyEvent(KeyType.valueOf(type), KeyState.valueOf(state), null);
                }
                break;

            // Data
            //  - ChargerState 변화
            //
            case 'U':
                if (mListener != null) {
                    String[] values = new String(data, Charset.forName("UTF-8")).split(",");
                    int type = StringUtil.toInteger(values[0]);
                    int state = StringUtil.toInteger(values[1]);

                    mListener.onUsbChargerChanged(
                        UsbChargerType.valueOf(type),
                        UsbChargerState.valueOf(state), null
                    );
                }
                break;

            default:
                if (mListener != null) {
                    mListener.onEvent(sub, data);
                }
                break;
        }

        // Log
        //  - 로그를 남긴다.
        //
        if (ATLog.isLogging(7)) {
            ATLog.i(TAG, 7, "INFO. procEvent([%c], [%s])", sub, HexaUtil.toString(data));
        }
    }

    //------------------------------------------------------
    // Interfaces
    //------------------------------------------------------

    public interface IDeviceEventListener {
        void onEvent(int event, byte[] data);
        void onActionChanged(ResultCode code, ActionType action, Object param);
        void onNotificationState(NotificationState state, Object param);
        void onStateChanged(ConnectState state, Object param);
        void onOperationModeChanged(OperationMode mode, Object param);
        void onUsbChargerChanged(UsbChargerType type, UsbChargerState state, Object param);
        void onKeyEvent(KeyType type, KeyState state, Object param);
        void onBatteryState(int value, Object param);
    }
}
