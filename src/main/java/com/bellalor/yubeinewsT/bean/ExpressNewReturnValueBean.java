/*
 * Holds a return code and message built by the status parser; there are no setters, so both values
 * stay as constructed.
 */
package com.bellalor.yubeinewsT.bean;

/**
 * 接口返回的状态：返回码和描述
 */
public class ExpressNewReturnValueBean {
	private String retcode;//返回码，"1"为成功
	private String retmsg;//状态码描述

	public ExpressNewReturnValueBean(String retcode, String retmsg) {
		this.retcode = retcode;
		this.retmsg = retmsg;
	}

	public String getRetcode() {
		return retcode;
	}

	public String getRetmsg() {
		return retmsg;
	}
}
