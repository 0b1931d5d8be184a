package com.pelleren.vtcid.lib.common;

/** The account balance that the balance request returned. */
public class AccountBalanceModel {
	private long balance;

	public final void setBalance(long balance) {
		this.balance = balance;
	}

	public long getBalance() {
		return balance;
	}
}
