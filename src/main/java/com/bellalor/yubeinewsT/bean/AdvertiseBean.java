/*
 * Holds an advertisement list reply: a return code, its message and a list of AdvertiseModel
 * entries. It can be built empty and filled by setters, or built in one constructor call.
 */
package com.bellalor.yubeinewsT.bean;

import java.io.Serializable;
import java.util.List;

public class AdvertiseBean implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -6983228300597025393L;
	private int retcode;//返回码
	private String retmsg;//状态码描述
	/**
	 * Serializing also needs the concrete list to be serializable.
	 */
	private List<AdvertiseModel> result_list;//数据源
	public int getRetcode() {
		return retcode;
	}
	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}
	public String getRetmsg() {
		return retmsg;
	}
	public void setRetmsg(String retmsg) {
		this.retmsg = retmsg;
	}
	public List<AdvertiseModel> getResult_list() {
		return result_list;
	}
	public void setResult_list(List<AdvertiseModel> result_list) {
		this.result_list = result_list;
	}
	public AdvertiseBean() {
		
	}
	public AdvertiseBean(int retcode, String retmsg,
			List<AdvertiseModel> result_list) {
		this.retcode = retcode;
		this.retmsg = retmsg;
		this.result_list = result_list;
	}
	@Override
	public String toString() {
		return "AdvertiseBean [retcode=" + retcode + ", retmsg=" + retmsg
				+ ", result_list=" + result_list + "]";
	}
	
}
