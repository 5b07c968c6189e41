/*
 * Holds one bank card's details for display and comparison. Fields are set through plain
 * accessors. equals and hashCode treat two cards as the same when their bank id and short PAN
 * match. toString renders a one-line summary, passing the PAN and phone through CommonUtils
 * formatting helpers.
 */
package com.brilavia.bean;

import com.brilavia.tools.CommonUtils;

import java.io.Serializable;

/**
 * 银行卡基本信息bean
 */
public class CardInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cardFullNum;//卡号
	private String cardBankName;//银行名称
	private String cardId;
	private String cardBankId;//银行标识
	private String cardType;//卡类型
	private String cardShortPan;//卡前四后四
	private String cardShortPhone;//手机号前三后二
	private String cardLastUsedTime;

	public String getCardFullNum() {
		return cardFullNum;
	}

	public void setCardFullNum(String cardFullNum) {
		this.cardFullNum = cardFullNum;
	}

	public String getCardBankName() {
		return cardBankName;
	}

	public void setCardBankName(String cardBankName) {
		this.cardBankName = cardBankName;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCardBankId() {
		return cardBankId;
	}

	public void setCardBankId(String cardBankId) {
		this.cardBankId = cardBankId;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardShortPan() {
		return cardShortPan;
	}

	public void setCardShortPan(String cardShortPan) {
		this.cardShortPan = cardShortPan;
	}

	public String getCardShortPhone() {
		return cardShortPhone;
	}

	public void setCardShortPhone(String cardShortPhone) {
		this.cardShortPhone = cardShortPhone;
	}

	public String getCardLastUsedTime() {
		return cardLastUsedTime;
	}

	public void setCardLastUsedTime(String cardLastUsedTime) {
		this.cardLastUsedTime = cardLastUsedTime;
	}

	/**
	 * Equality ignores every field except bank id and short PAN, so the same card read with a
	 * different cardId or last-used time still matches, for example in list lookups.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if(!(obj instanceof CardInfo))
			return false;
		CardInfo other = (CardInfo)(obj);
		return this.getCardBankId().equals(other.getCardBankId()) && this.getCardShortPan().equals(other.getCardShortPan());
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, with null mapped to 0, so equal cards hash equally:
		// hash = 31 * bankId.hashCode() + shortPan.hashCode().
		int result = cardBankId == null ? 0 : cardBankId.hashCode();
		return 31 * result + (cardShortPan == null ? 0 : cardShortPan.hashCode());
	}

	@Override
	public String toString() {
		// Card type "1" prints as credit card and any other value prints as debit card.
		return "cardId: " + cardId+"    " + "cardBankId: " + cardBankId+"    " +"cardType: " + (cardType.equals("1") ? "信用卡":"借记卡")+"    "
				+ "cardShortPan: " + CommonUtils.getFormatedBankCardNum(cardShortPan)+"    " + "cardShortPhone: " + CommonUtils.getFormatedPhoneNum(cardShortPhone)+"    "
				+ "cardLastUsedTime: " + cardLastUsedTime +"    "
				+ "\n";
	}
	
}
