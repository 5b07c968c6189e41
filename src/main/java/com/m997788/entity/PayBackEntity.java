/*
 * Mutable record of one payment's details, all kept as plain strings and exposed through getters
 * and setters, with one constructor that sets every field at once.
 */
package com.m997788.entity;

public class PayBackEntity {
	private String subject;//支付标题
	/**
	 * Held as text rather than a number, so callers must parse it before doing any arithmetic.
	 */
	private String real_money;//支付的金额
	private String out_trade_no;//本次支付的订单号
    private String user_ID;//支付的用户ID
    private String back_state;//支付的状态


    /**
     * Stores each argument exactly as given; nothing is validated, so nulls and empty strings pass
     * straight through.
     */
    public PayBackEntity(String subject, String real_money, String out_trade_no, String user_ID,String back_state) {
		super();
		this.subject = subject;
		this.real_money = real_money;
		this.out_trade_no = out_trade_no;
		this.user_ID = user_ID;
		this.back_state = back_state;
	}


	public String getSubject() {
		return subject;
	}


	public void setSubject(String subject) {
		this.subject = subject;
	}


	public String getReal_money() {
		return real_money;
	}


	public void setReal_money(String real_money) {
		this.real_money = real_money;
	}


	public String getOut_trade_no() {
		return out_trade_no;
	}


	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}


	public String getUser_ID() {
		return user_ID;
	}


	public void setUser_ID(String user_ID) {
		this.user_ID = user_ID;
	}


	public String getBack_state() {
		return back_state;
	}


	public void setBack_state(String back_state) {
		this.back_state = back_state;
	}

}
