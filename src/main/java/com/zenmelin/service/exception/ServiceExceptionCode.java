/*
 * Lists the numeric service error codes and maps a number back to its constant. Each constant
 * carries an int that getCodeValue reads; getExceptionCode scans values() in declaration order and
 * returns the first constant whose current value matches, or null when none does.
 */
package com.zenmelin.service.exception;

/**
 * <p>Title: ServiceExceptionCode.java</p>
 * <p>Description: 异常类型</p>
 * @ClassName: ServiceExceptionCode.java
 *
 */
public enum ServiceExceptionCode {
	
	defaultExceptionCode(0), objectNullCode(1),databaseNullCode(2),initFileCode(3),logExceptionCode(4),urlExceptionCode(5),unsupportedEncodingCode(6),
	httpObjectNullCode(7),clientProtocolCode(8),httpIOExceptionCode(9),connectionPoolTimeoutCode(10),connectTimeout(11),socketTimeout(12),taskPauseCode(13),
	taskCancelCode(14),httpGetInputStreamErrorCode(15),httpFileLengthErrorCode(16),httpRequestParamsErrorCode(17),httpDefaultErrorCode(18),jsonParseExceptionCode(19),
	ioExceptionCode(20),sdCardStatusErrorCode(21),fieldIsNullExceptionCode(22),fileNotPassFilterCode(23),filePassFilterCode(24),fileSizeExceedMaxSizeCode(25),fileIsDownloadingCode(26),
	/**
	 * This constant holds 45 but is declared among 26 to 28, so declaration order does not follow
	 * code order; in the shown set each of 0 to 45 appears exactly once.
	 */
	fileCancelBeforeUploadCode(45),fileHasUploadedCode(27),fileIsUploadingCode(28),fileUploadFailedCode(29),fileSizeExceedSdcardSizeCode(30),
	sameDownloadFilePathCode(31),httpHttpHostConnectExceptionCode(32),socketExceptionCode(33),paramsErrorCode(34),httpNoHttpResponseExceptionCode(35),
	databaeseIsCloseCode(36),methodParameterIsNull(37),methodParameterIllegal(38),socketErrorCode(39),socketCancelErrorCode(40),
	socketDataAnalyzeErrorCode(41),socketDataSendErrorCode(42),socketConnectErrorCode(43),socketAlreadyConnectedCode(44);
	
	
	
	private int codeValue;

	private ServiceExceptionCode(int codeValue) {
		this.codeValue = codeValue;
	}

	public int getCodeValue() {
		return codeValue;
	}

	/**
	 * Enum constants are shared, so changing a value here affects every later getExceptionCode
	 * lookup; if two constants end up equal, the one declared first wins.
	 */
	public void setCodeValue(int codeValue) {
		this.codeValue = codeValue;
	}
	
	public static ServiceExceptionCode getExceptionCode(int codeValue){
		for(ServiceExceptionCode exceptionCode:values()){
			if (exceptionCode.getCodeValue()==codeValue) {
				return exceptionCode;
			}
		}
		return null;
	}

}
