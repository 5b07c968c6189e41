package com.brilavia.interfaceVo.querybankbind;

import com.brilavia.BaseResponse;
import com.brilavia.bean.BankCheckInfoItem;

import java.util.HashMap;

/**
 * M007 message response: the fields that BankBindPuller reads.
 */
public class BankBindResponse extends BaseResponse {

    private String shortPans;

    private String shortPhones;

    private String bankIds;

    private String authBankIds;

    private String cardIds;

    private String lastUsedTimes;

    private String authDebitBankIds;

    private String cardTypes;

    private HashMap<String, BankCheckInfoItem> bankCheckInfosMap;

    public String getShortPans() {
        return shortPans;
    }

    public void setShortPans(String shortPans) {
        this.shortPans = shortPans;
    }

    public String getShortPhones() {
        return shortPhones;
    }

    public void setShortPhones(String shortPhones) {
        this.shortPhones = shortPhones;
    }

    public String getBankIds() {
        return bankIds;
    }

    public void setBankIds(String bankIds) {
        this.bankIds = bankIds;
    }

    public String getAuthBankIds() {
        return authBankIds;
    }

    public void setAuthBankIds(String authBankIds) {
        this.authBankIds = authBankIds;
    }

    public String getCardIds() {
        return cardIds;
    }

    public void setCardIds(String cardIds) {
        this.cardIds = cardIds;
    }

    public String getLastUsedTimes() {
        return lastUsedTimes;
    }

    public void setLastUsedTimes(String lastUsedTimes) {
        this.lastUsedTimes = lastUsedTimes;
    }

    public String getAuthDebitBankIds() {
        return authDebitBankIds;
    }

    public void setAuthDebitBankIds(String authDebitBankIds) {
        this.authDebitBankIds = authDebitBankIds;
    }

    public String getCardTypes() {
        return cardTypes;
    }

    public void setCardTypes(String cardTypes) {
        this.cardTypes = cardTypes;
    }

    public HashMap<String, BankCheckInfoItem> getBankCheckInfosMap() {
        return bankCheckInfosMap;
    }

    public void setBankCheckInfosMap(HashMap<String, BankCheckInfoItem> bankCheckInfosMap) {
        this.bankCheckInfosMap = bankCheckInfosMap;
    }
}
