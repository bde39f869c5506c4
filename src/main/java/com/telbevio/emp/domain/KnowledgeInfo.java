/*
 * Holds a record whose fields are named for a product order and its payment: product code, name
 * and count, price and total amount, pay type and time, a bankNumber, an order code, a safeCode,
 * and payment and business status flags. It also holds an old storage path, a username, and
 * creation and update stamps with their authors. Amounts and counts are Strings, so any sums or
 * comparisons need parsing by the caller. The class has only accessors and does no validation.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

public class KnowledgeInfo  implements Serializable{
	
/**
 * Fixes the serialization id, so under Java's default rules, adding fields keeps older serialized
 * forms readable.
 */
private static final long serialVersionUID = 1L;
private String id;
private String code;
private String sn;      //商品编码
private String productName;
private String productNum;//商品数量
private String payType;// 支付类型
/**
 * price and amount are separate strings, and nothing here keeps amount equal to price times
 * productNum.
 */
private String price;
private String payTime;
private String amount;//总金额
private String bankNumber;//交易号
private String orderCode;//订单号
private String safeCode;//安全校验码
/**
 * payStatus and businessStatus have package access, unlike the private fields, so classes in this
 * package can set them without the setters; both start false.
 */
boolean payStatus;//支付状态
boolean businessStatus;//业务状态
private String oldPath; //旧数据存储路径
private String username;
private String createAt;
private String update_at;
private String create_author;
private String update_author;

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
