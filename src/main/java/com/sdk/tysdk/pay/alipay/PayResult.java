package com.sdk.tysdk.pay.alipay;

import android.text.TextUtils;

/**
 * Reads Alipay's raw result string: resultStatus={...};result={...};memo={...}.
 * A part that is absent stays null.
 */
public final class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult))
			return;
		// Drop the last closing brace, then each part ends where "};" starts the next one, so a
		// value may itself hold ';' or '}'.
		String raw = rawResult.endsWith("}") ? rawResult.substring(0, rawResult.length() - 1) : rawResult;
		for (String part : raw.split("\\};")) {
			int i = part.indexOf("={");
			if (i < 0)
				continue;
			String key = part.substring(0, i);
			if (key.equals("resultStatus"))
				resultStatus = part.substring(i + 2);
			else if (key.equals("result"))
				result = part.substring(i + 2);
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
