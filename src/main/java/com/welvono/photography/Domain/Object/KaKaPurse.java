/*
 * Holds a worker's purse: the money and all_money amounts, a convert figure, bank name and card, a
 * purse password string and the owning worker. All amounts are boxed Float, so each reads null
 * until set. Every accessor passes values through unchanged, with no checks or formatting.
 */
package com.welvono.photography.Domain.Object;

/**
 * 小金库
 * 
 */
public class KaKaPurse extends Base {

	private static final long serialVersionUID = 296679048634949945L;
	/**
	 * money and all_money are separate fields and nothing here keeps them in step, so a caller
	 * that changes one must update the other itself.
	 */
	private Float money;
	private Float all_money;
	private Float convert;
	private String bank;
	private String bankcard;
	private String purse_passwd;
	private User worker;
	
	public User getWorker() {
		return worker;
	}
	public void setWorker(User worker) {
		this.worker = worker;
	}
	public String getBank() {
		return bank;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	public String getBankcard() {
		return bankcard;
	}
	public void setBankcard(String bankcard) {
		this.bankcard = bankcard;
	}
	public Float getConvert() {
		return convert;
	}
	public void setConvert(Float convert) {
		this.convert = convert;
	}
	public Float getMoney() {
		return money;
	}
	public void setMoney(Float money) {
		this.money = money;
	}
	
	public Float getAll_money() {
		return all_money;
	}
	public void setAll_money(Float all_money) {
		this.all_money = all_money;
	}
	public String getPurse_passwd() {
		return purse_passwd;
	}
	public void setPurse_passwd(String purse_passwd) {
		this.purse_passwd = purse_passwd;
	}
	
	
}
