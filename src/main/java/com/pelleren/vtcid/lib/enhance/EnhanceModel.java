/*
 * Immutable snapshot of the partner configuration in the init answer, read once in the
 * constructor. Each string falls back to "" and the version to 0 when its key is missing, so the
 * getters never return null.
 */
package com.pelleren.vtcid.lib.enhance;

import org.json.JSONObject;

/** The partner configuration that init returns: enhance services, payment types and links. */
public class EnhanceModel {
	private final String enhanceServices;
	private final String cpServiceId;
	private final String paymentLink;
	private final String linkEvent;
	private final String linkDownload;
	private final String paymentTypes;
	private final int version;

	/**
	 * o is the whole init response object; InitTask builds this only after a positive
	 * ResponseStatus.
	 */
	public EnhanceModel(JSONObject o) {
		enhanceServices = o.optString("EnhanceServices");
		cpServiceId = o.optString("CpServiceId");
		paymentLink = o.optString("PaymentLink");
		linkEvent = o.optString("LinkEvent");
		linkDownload = o.optString("LinkDownload");
		paymentTypes = o.optString("PaymentTypes");
		version = o.optInt("Version");
	}

	public String getEnhanceServices() {
		return enhanceServices;
	}

	public String getCpServiceId() {
		return cpServiceId;
	}

	public String getPaymentLink() {
		return paymentLink;
	}

	public String getLinkEvent() {
		return linkEvent;
	}

	public String getLinkDownload() {
		return linkDownload;
	}

	public String getPaymentTypes() {
		return paymentTypes;
	}

	public int getVersion() {
		return version;
	}
}
