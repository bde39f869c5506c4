/*
 * Serializable record of one order holding its times, amounts, product, buyer, payment type and
 * audit fields. Every field is a string except two boolean status flags. Setters store values as
 * given and getters return them, with no parsing or checks. Because amounts and times stay text,
 * any arithmetic or date handling falls to the callers.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

/**
 * 订单信息
 */

public class Orderinfo implements Serializable {

	/**
	 * Explicit stream version, so Java serialization checks this fixed id rather than one computed
	 * from the current fields.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 交易开始时间:string
	 */
	private String createAt;


	/**
	 * 交易结束时间:string
	 */
	private String update_at;

	/**
	 * 订单金额:string
	 */
	private String amount;
	/**
	 * 旧付费标志:string
	 */

	private String oldPath;

	/**
	 * Stored and returned unchanged; no format check happens here.
	 */
	private String bankNumber;


	private String id;

	private String code;
	/**
	 * 订单总金额
	 */
	private String price = "";
	/**
	 * 交易序列号:string
	 */
	private String orderCode;

	/**
	 * Has no access modifier, unlike the other fields, so classes in this package can read it
	 * directly; it defaults to false.
	 */
	boolean businessStatus;
	/**
	 * 商品名称:string
	 */
	private String productName;
	/**
	 * 会员用户名:string
	 */
	private String username;
	/**
	 * 商品数量:string
	 */
	private String productNum;


	/**
	 * Has the same package-private access as businessStatus and stays false until
	 * setPayStatus(true) is called.
	 */
	boolean payStatus;
	/**
	 * 创建人：String
	 */
	private String create_author;

	/**
	 * 修改人：String
	 */
	private String update_author;


	/**
	 * 订单 支付类型
	 */
	private String payType;

	private String safeCode;

	private String sn;

	/**
	 * 支付时间
	 */
	private String payTime;

	/**
	 * Returns null until setAmount is called, unlike getPrice, which starts out empty.
	 */
	public String getAmount() {
		return amount;
	}

	public String getBankNumber() {
		return bankNumber;
	}

	public String getCode() {
		return code;
	}

	public String getCreateAt() {
		return createAt;
	}

	public String getCreate_author() {
		return create_author;
	}

	public String getId() {
		return id;
	}

	public String getOldPath() {
		return oldPath;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getPayTime() {
		return payTime;
	}

	public String getPayType() {
		return payType;
	}

	/**
	 * Returns "" on a fresh instance, but returns null after setPrice(null).
	 */
	public String getPrice() {
		return price;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductNum() {
		return productNum;
	}

	public String getSafeCode() {
		return safeCode;
	}

	public String getSn() {
		return sn;
	}

	public String getUpdate_at() {
		return update_at;
	}

	public String getUpdate_author() {
		return update_author;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Uses the is prefix because the field is a primitive boolean, following bean accessor naming.
	 */
	public boolean isBusinessStatus() {
		return businessStatus;
	}

	public boolean isPayStatus() {
		return payStatus;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBankNumber(String bankNumber) {
		this.bankNumber = bankNumber;
	}

	public void setBusinessStatus(boolean businessStatus) {
		this.businessStatus = businessStatus;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}

	public void setCreate_author(String create_author) {
		this.create_author = create_author;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOldPath(String oldPath) {
		this.oldPath = oldPath;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setPayStatus(boolean payStatus) {
		this.payStatus = payStatus;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}

	public void setSafeCode(String safeCode) {
		this.safeCode = safeCode;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}

	public void setUpdate_author(String update_author) {
		this.update_author = update_author;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
